// Stand-in for the platform that loads this plug-in: records a bank's answer on each payment.
package kd.ebg.aqap.business.payment.utils;

import java.time.LocalDateTime;
import java.util.List;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;

public class EBGBusinessUtils {

    public static void setPaymentState(List<PaymentInfo> paymentInfos, PaymentState state, String msg, String bankStatus, String bankMsg) {
        for (PaymentInfo info : paymentInfos) {
            info.setPaymentState(state);
            info.setStateMsg(msg);
            info.setBankStatus(bankStatus);
            info.setBankMsg(bankMsg);
            if (state == PaymentState.SUBMITED && info.getSubmitSuccessTime() == null) {
                info.setSubmitSuccessTime(LocalDateTime.now());
            }
        }
    }
}
