// Stand-in for the platform that loads this plug-in: one transaction record.
package kd.ebg.aqap.common.model;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class DetailInfo {
    private BigDecimal debitAmount;
    private BigDecimal creditAmount;
    private BigDecimal balance;
    private String oppBankName;
    private String oppAccNo;
    private String oppAccName;
    private String accName;
    private String accNo;
    private LocalDateTime transTime;
    private LocalDate transDate;
    private String explanation;
    private String currency;
    private String jsonMap;
    private String receiptNo;

    public BigDecimal getDebitAmount() { return debitAmount; }
    public void setDebitAmount(BigDecimal debitAmount) { this.debitAmount = debitAmount; }
    public BigDecimal getCreditAmount() { return creditAmount; }
    public void setCreditAmount(BigDecimal creditAmount) { this.creditAmount = creditAmount; }
    public BigDecimal getBalance() { return balance; }
    public void setBalance(BigDecimal balance) { this.balance = balance; }
    public String getOppBankName() { return oppBankName; }
    public void setOppBankName(String oppBankName) { this.oppBankName = oppBankName; }
    public String getOppAccNo() { return oppAccNo; }
    public void setOppAccNo(String oppAccNo) { this.oppAccNo = oppAccNo; }
    public String getOppAccName() { return oppAccName; }
    public void setOppAccName(String oppAccName) { this.oppAccName = oppAccName; }
    public void setAccName(String accName) { this.accName = accName; }
    public void setAccNo(String accNo) { this.accNo = accNo; }
    public LocalDateTime getTransTime() { return transTime; }
    public void setTransTime(LocalDateTime transTime) { this.transTime = transTime; }
    public LocalDate getTransDate() { return transDate; }
    public void setTransDate(LocalDate transDate) { this.transDate = transDate; }
    public String getExplanation() { return explanation; }
    public void setExplanation(String explanation) { this.explanation = explanation; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public void setJsonMap(String jsonMap) { this.jsonMap = jsonMap; }
    public String getReceiptNo() { return receiptNo; }
    public void setReceiptNo(String receiptNo) { this.receiptNo = receiptNo; }
}
