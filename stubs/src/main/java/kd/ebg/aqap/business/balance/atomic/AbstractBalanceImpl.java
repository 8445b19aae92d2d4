// Stand-in for the platform that loads this plug-in: runs a balance query through a bank's pack and parse.
package kd.ebg.aqap.business.balance.atomic;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.common.model.BankAcnt;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;

public abstract class AbstractBalanceImpl implements IBalance {

    public abstract String pack(BankBalanceRequest request);

    public abstract EBBankBalanceResponse parse(BankBalanceRequest request, String response);

    public void configFactory(ConnectionFactory factory) {
    }

    @Override
    public EBBankBalanceResponse doBiz(BankBalanceRequest request) {
        ConnectionFactory factory = new ConnectionFactory();
        configFactory(factory);
        return parse(request, factory.send(pack(request)));
    }

    public void setCurrentBalance(BalanceInfo info, String amount) { info.setCurrentBalance(new BigDecimal(amount)); }
    public void setAvailableBalance(BalanceInfo info, String amount) { info.setAvailableBalance(new BigDecimal(amount)); }
    public void setFreezeBalance(BalanceInfo info, String amount) { info.setFreezeBalance(new BigDecimal(amount)); }
    public void setBankCurrency(BalanceInfo info, String currency) { info.setBankCurrency(currency); }
    public void setBankAcnt(BalanceInfo info, BankAcnt acnt) { info.setBankAcnt(acnt); }
    public void setBalanceDateTime(BalanceInfo info, LocalDateTime time) { info.setBalanceDateTime(time); }
}
