// Stand-in for the platform that loads this plug-in: the states of a payment.
package kd.ebg.aqap.common.entity.biz.status;

public enum PaymentState {
    SUCCESS, FAIL, UNKNOWN, SUBMITED
}
