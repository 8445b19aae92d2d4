// Stand-in for the platform that loads this plug-in: one payment, its route and its state.
package kd.ebg.aqap.common.model;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;

public class PaymentInfo {
    private String subBizType;
    private String bankBatchSeqID;
    private String accNo;
    private String accName;
    private String currency;
    private BigDecimal amount;
    private String incomeAccNo;
    private String incomeAccName;
    private String incomeBankName;
    private String incomeCnaps;
    private String abstractMsg;
    private String explanation;
    private boolean sameBank;
    private boolean urgent;
    private String implClassName;
    private String packageKey;
    private PaymentState paymentState;
    private String stateMsg;
    private String bankStatus;
    private String bankMsg;
    private LocalDateTime submitSuccessTime;

    public String getSubBizType() { return subBizType; }
    public void setSubBizType(String subBizType) { this.subBizType = subBizType; }
    public String getBankBatchSeqID() { return bankBatchSeqID; }
    public void setBankBatchSeqID(String bankBatchSeqID) { this.bankBatchSeqID = bankBatchSeqID; }
    public String getAccNo() { return accNo; }
    public void setAccNo(String accNo) { this.accNo = accNo; }
    public String getAccName() { return accName; }
    public void setAccName(String accName) { this.accName = accName; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public BigDecimal getAmount() { return amount; }
    public void setAmount(BigDecimal amount) { this.amount = amount; }
    public String getIncomeAccNo() { return incomeAccNo; }
    public void setIncomeAccNo(String incomeAccNo) { this.incomeAccNo = incomeAccNo; }
    public String getIncomeAccName() { return incomeAccName; }
    public void setIncomeAccName(String incomeAccName) { this.incomeAccName = incomeAccName; }
    public String getIncomeBankName() { return incomeBankName; }
    public void setIncomeBankName(String incomeBankName) { this.incomeBankName = incomeBankName; }
    public String getIncomeCnaps() { return incomeCnaps; }
    public void setIncomeCnaps(String incomeCnaps) { this.incomeCnaps = incomeCnaps; }
    public String getAbstractMsg() { return abstractMsg; }
    public void setAbstractMsg(String abstractMsg) { this.abstractMsg = abstractMsg; }
    public String getExplanation() { return explanation; }
    public boolean is2SameBank() { return sameBank; }
    public void set2SameBank(boolean sameBank) { this.sameBank = sameBank; }
    public boolean is2Urgent() { return urgent; }
    public void set2Urgent(boolean urgent) { this.urgent = urgent; }
    public String getImplClassName() { return implClassName; }
    public void setImplClassName(String implClassName) { this.implClassName = implClassName; }
    public String getPackageKey() { return packageKey; }
    public void setPackageKey(String packageKey) { this.packageKey = packageKey; }
    public PaymentState getPaymentState() { return paymentState; }
    public void setPaymentState(PaymentState paymentState) { this.paymentState = paymentState; }
    public String getStateMsg() { return stateMsg; }
    public void setStateMsg(String stateMsg) { this.stateMsg = stateMsg; }
    public String getBankStatus() { return bankStatus; }
    public void setBankStatus(String bankStatus) { this.bankStatus = bankStatus; }
    public String getBankMsg() { return bankMsg; }
    public void setBankMsg(String bankMsg) { this.bankMsg = bankMsg; }
    public LocalDateTime getSubmitSuccessTime() { return submitSuccessTime; }
    public void setSubmitSuccessTime(LocalDateTime submitSuccessTime) { this.submitSuccessTime = submitSuccessTime; }
}
