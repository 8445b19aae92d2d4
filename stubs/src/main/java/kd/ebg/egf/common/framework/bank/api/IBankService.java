// Stand-in for the platform that loads this plug-in: what every bank service tells about itself.
package kd.ebg.egf.common.framework.bank.api;

public interface IBankService {

    String getDeveloper();

    String getBizCode();

    String getBizDesc();
}
