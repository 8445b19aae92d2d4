/*
 * Routes a payment to its bank-specific sender before submission. appendData asks getBusiImplInfo
 * to choose between the same-bank and cross-bank PaymentImpl and to build a grouping key, then
 * records that route through the inherited setPayRouteTrace. Only pay business is accepted; any
 * other business type raises an EBServiceException that names the sub business type.
 */
package kd.ebg.aqap.banks.sxb.dc.service.payment;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.sxb.dc.service.payment.samebank.PaymentImpl;
import kd.ebg.aqap.business.payment.atomic.BusiImplInfo;
import kd.ebg.aqap.business.payment.atomic.IPretreat;
import kd.ebg.aqap.business.payment.atomic.PretreatmentTrace;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBServiceException;

/**
 * 功能:支付预处理
 */
public class PretreatmentImpl extends PretreatmentTrace implements IPretreat {
    @Override
    public void appendData(PaymentInfo paymentInfo) {
        BusiImplInfo impl = getBusiImplInfo(paymentInfo);
        this.setPayRouteTrace(paymentInfo, impl);
    }

    /**
     * The chosen implementation class name is stored on paymentInfo itself by setImplClassName,
     * while the grouping key travels in the returned BusiImplInfo, so callers need both the return
     * value and the changed PaymentInfo.
     */
    public BusiImplInfo getBusiImplInfo(PaymentInfo paymentInfo) {
        BusiImplInfo busiImplInfo = new BusiImplInfo();
        String bizType = paymentInfo.getSubBizType();
        // The key joins account number and same-bank flag; for example, account 123 paying another
        // bank gives "accNo=123;sameBank=false;", so payments that differ in either value get
        // different keys.
        StringBuilder groupingKey = new StringBuilder();
        groupingKey.append("accNo=").append(paymentInfo.getAccNo());
        groupingKey.append(';');
        groupingKey.append("sameBank=").append(paymentInfo.is2SameBank());
        groupingKey.append(';');
        if (this.isPay(paymentInfo)) {//支付
            if (this.isSameBank(paymentInfo)) {//同行
                this.setImplClassName(paymentInfo, PaymentImpl.class.getName());
            } else {//跨行
                // Fully qualified because the imported same-bank PaymentImpl already holds the
                // simple name in this file.
                this.setImplClassName(paymentInfo,
                        kd.ebg.aqap.banks.sxb.dc.service.payment.otherbank.PaymentImpl.class.getName());
            }
            busiImplInfo.setPackageKey(groupingKey.toString());
            return busiImplInfo;
        } else {
            throw new EBServiceException(String.format(ResManager.loadKDString("该业务类型%s未实现，请检查是否正确。",
                    "PretreatmentImpl_0", "ebg-aqap-banks-sxb-dc",
                    new Object[0]), bizType));
        }
    }

    @Override
    public EBBankPayResponse doBiz(BankPayRequest bankPayRequest) {
        return null;
    }

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        return false;
    }

    @Override
    public String getBizCode() {
        return "";
    }

    @Override
    public String getBizDesc() {
        return "";
    }
}
