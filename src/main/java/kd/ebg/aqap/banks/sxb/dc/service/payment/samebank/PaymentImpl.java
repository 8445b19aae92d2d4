/*
 * Sends one same-bank transfer to the bank as JSON and maps the bank's immediate reply to a
 * payment state. pack fills the body from the first PaymentInfo, parse marks the payment FAIL only
 * on an explicit failure and SUBMITED otherwise, leaving the outcome to QryPaymentImpl, and
 * configFactory sets the JSON header and endpoint. The body matches the cross-bank request except
 * that it has no bank flag, urgency flag or receiving bank fields.
 */
package kd.ebg.aqap.banks.sxb.dc.service.payment.samebank;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.sxb.dc.service.TestDateUtil;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.datetime.DateUtil;

public class PaymentImpl extends AbstractPayImpl implements IPay {

    /**
     * Kept at 1 because pack puts only the first PaymentInfo into the body; any further payments
     * in a batch would be missing from the request.
     */
    @Override
    public int getBatchSize() {
        return 1;
    }


    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        return QryPaymentImpl.class;
    }

    @Override
    public String pack(BankPayRequest bankPayRequest) {

        List<PaymentInfo> paymentInfoList = bankPayRequest.getPaymentInfos();
        JSONObject requestJSON = new JSONObject();
        // An empty payment list throws here, since get(0) has nothing to return.
        PaymentInfo currentPaymentInfo = paymentInfoList.get(0);
        requestJSON.put("headReqDate", TestDateUtil.getDate());
        requestJSON.put("headReqTime", DateUtil.formatTime(new Date()));
        // The bank batch sequence ID is the request serial; QryPaymentImpl sends the same value as
        // reqSerialNo when checking this transfer.
        requestJSON.put("headReqSerialNo", currentPaymentInfo.getBankBatchSeqID());
        requestJSON.put("headTrCode", getBizCode());
        requestJSON.put("currency", currentPaymentInfo.getCurrency());
        requestJSON.put("payAcctNo", currentPaymentInfo.getAccNo());
        requestJSON.put("payAcctName", currentPaymentInfo.getAccName());
        requestJSON.put("payAsacNo", "");
        requestJSON.put("payAsacName", "");

        // A null amount throws here; otherwise the amount is sent in its toString form.
        requestJSON.put("amt", currentPaymentInfo.getAmount().toString());
        requestJSON.put("voucherType", "");
        requestJSON.put("voucherNo", "");
        requestJSON.put("referNo", "");
        requestJSON.put("rcvAcctNo", currentPaymentInfo.getIncomeAccNo());
        requestJSON.put("rcvAcctName", currentPaymentInfo.getIncomeAccName());
        requestJSON.put("tfrType", "1");
        requestJSON.put("resTime", "");

        requestJSON.put("summary", currentPaymentInfo.getAbstractMsg());
        requestJSON.put("postscript", currentPaymentInfo.getExplanation());
        requestJSON.put("rcvAcctKind", "");
        return requestJSON.toString();
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String bankResponse) {
        List<PaymentInfo> paymentInfoList = bankPayRequest.getPaymentInfos();
        // A reply that fastjson cannot parse into an object throws before any state is set.
        JSONObject bankResponseJSONObject = JSONObject.parseObject(bankResponse);
        String respType = bankResponseJSONObject.getString("respType");
        String respMsg = bankResponseJSONObject.getString("respMsg");
        String respStatus = bankResponseJSONObject.getString("respStatus");
        // Failure needs both a case-insensitive "S" respType and an exact "F" respStatus; for
        // example, respType "E" with respStatus "F" still yields SUBMITED.
        if ("S".equalsIgnoreCase(respType) && "F".equals(respStatus)) {//支付失败
            EBGBusinessUtils.setPaymentState(paymentInfoList, PaymentState.FAIL,
                    "", respType, respMsg);
        } else {//支付成功或者状态未知，都要调用交易查证接口
            EBGBusinessUtils.setPaymentState(paymentInfoList, PaymentState.SUBMITED,
                    "",
                    respType, respMsg);
        }

        return new EBBankPayResponse(paymentInfoList);
    }


    @Override
    public String getDeveloper() {
        return "jdoe";
    }


    @Override
    public String getBizCode() {
        // Sent as headTrCode by pack; it differs from the cross-bank code, which is how the two
        // transfers are told apart on the shared URI.
        return "03020104B0210";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("行内转账", "PaymentImpl_1", "ebg-aqap-banks-sxb-dc", new Object[0]);
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        return false;
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        // Same header and URI as the cross-bank and query classes.
        super.configFactory(factory);
        factory.setHttpHeader("content-type", "application/json");
        factory.setUri("/api/json");
    }
}
