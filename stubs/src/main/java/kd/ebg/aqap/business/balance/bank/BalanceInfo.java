// Stand-in for the platform that loads this plug-in: one account's balance.
package kd.ebg.aqap.business.balance.bank;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import kd.ebg.aqap.common.model.BankAcnt;

public class BalanceInfo {
    private BigDecimal currentBalance;
    private BigDecimal availableBalance;
    private BigDecimal freezeBalance;
    private String bankCurrency;
    private BankAcnt bankAcnt;
    private LocalDateTime balanceDateTime;

    public BigDecimal getCurrentBalance() { return currentBalance; }
    public void setCurrentBalance(BigDecimal currentBalance) { this.currentBalance = currentBalance; }
    public BigDecimal getAvailableBalance() { return availableBalance; }
    public void setAvailableBalance(BigDecimal availableBalance) { this.availableBalance = availableBalance; }
    public BigDecimal getFreezeBalance() { return freezeBalance; }
    public void setFreezeBalance(BigDecimal freezeBalance) { this.freezeBalance = freezeBalance; }
    public String getBankCurrency() { return bankCurrency; }
    public void setBankCurrency(String bankCurrency) { this.bankCurrency = bankCurrency; }
    public BankAcnt getBankAcnt() { return bankAcnt; }
    public void setBankAcnt(BankAcnt bankAcnt) { this.bankAcnt = bankAcnt; }
    public LocalDateTime getBalanceDateTime() { return balanceDateTime; }
    public void setBalanceDateTime(LocalDateTime balanceDateTime) { this.balanceDateTime = balanceDateTime; }
}
