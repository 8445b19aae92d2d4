// Stand-in for the platform that loads this plug-in: what a payment route reads and records.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.common.model.PaymentInfo;

public abstract class PretreatmentTrace {
    public static final String PAY = "pay";

    public boolean isPay(PaymentInfo paymentInfo) {
        return PAY.equals(paymentInfo.getSubBizType());
    }

    public boolean isSameBank(PaymentInfo paymentInfo) {
        return paymentInfo.is2SameBank();
    }

    public void setImplClassName(PaymentInfo paymentInfo, String implClassName) {
        paymentInfo.setImplClassName(implClassName);
    }

    public void setPayRouteTrace(PaymentInfo paymentInfo, BusiImplInfo busiImplInfo) {
        paymentInfo.setPackageKey(busiImplInfo.getPackageKey());
    }
}
