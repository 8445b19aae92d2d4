// Stand-in for the platform that loads this plug-in: runs a balance query through a bank's pack and parse.
package kd.ebg.aqap.business.balance.atomic;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.common.model.BankAcnt;
import kd.ebg.egf.common.framework.bank.api.AbstractBankBizImpl;

public abstract class AbstractBalanceImpl extends AbstractBankBizImpl<BankBalanceRequest, EBBankBalanceResponse> implements IBalance {

    public void setCurrentBalance(BalanceInfo info, String amount) { info.setCurrentBalance(new BigDecimal(amount)); }
    public void setAvailableBalance(BalanceInfo info, String amount) { info.setAvailableBalance(new BigDecimal(amount)); }
    public void setFreezeBalance(BalanceInfo info, String amount) { info.setFreezeBalance(new BigDecimal(amount)); }
    public void setBankCurrency(BalanceInfo info, String currency) { info.setBankCurrency(currency); }
    public void setBankAcnt(BalanceInfo info, BankAcnt acnt) { info.setBankAcnt(acnt); }
    public void setBalanceDateTime(BalanceInfo info, LocalDateTime time) { info.setBalanceDateTime(time); }
}
