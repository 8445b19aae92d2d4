// Stand-in for the platform that loads this plug-in: runs one request through a service's configFactory, pack, send and parse.
package kd.ebg.egf.common.framework.bank.api;

import kd.ebg.egf.common.framework.communication.ConnectionFactory;

public abstract class AbstractBankBizImpl<Q, R> {

    public abstract String pack(Q request);

    public abstract R parse(Q request, String response);

    public void configFactory(ConnectionFactory factory) {
    }

    public R doBiz(Q request) {
        ConnectionFactory factory = new ConnectionFactory();
        configFactory(factory);
        return parse(request, factory.send(pack(request)));
    }
}
