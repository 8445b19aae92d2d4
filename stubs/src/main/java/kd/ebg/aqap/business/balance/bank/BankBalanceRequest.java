// Stand-in for the platform that loads this plug-in: a balance query.
package kd.ebg.aqap.business.balance.bank;

import kd.ebg.aqap.common.model.BankAcnt;

public class BankBalanceRequest {
    private final BankAcnt acnt;
    private final String bankCurrency;

    public BankBalanceRequest(BankAcnt acnt, String bankCurrency) {
        this.acnt = acnt;
        this.bankCurrency = bankCurrency;
    }

    public BankAcnt getAcnt() { return acnt; }
    public String getBankCurrency() { return bankCurrency; }
}
