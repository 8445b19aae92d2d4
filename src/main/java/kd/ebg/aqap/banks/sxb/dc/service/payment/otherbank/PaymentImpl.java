/*
 * Sends one cross-bank transfer to the bank as a JSON request and reads the bank's immediate
 * reply. pack builds the body from the first PaymentInfo of the request, parse turns the reply
 * into a payment state, and configFactory points the connection at the JSON endpoint. Any reply
 * that is not an explicit failure leaves the payment SUBMITED, so the final result comes from the
 * query class named by defaultQueryClass, which the same-bank transfer also uses.
 */
package kd.ebg.aqap.banks.sxb.dc.service.payment.otherbank;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.sxb.dc.service.TestDateUtil;
import kd.ebg.aqap.banks.sxb.dc.service.payment.samebank.QryPaymentImpl;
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

/**
 * 简介:  跨行转账
 */
public class PaymentImpl extends AbstractPayImpl implements IPay {

    /**
     * One payment per request matches pack, which reads only element 0 of the payment list.
     */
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
        // The list must hold at least one entry; an empty list makes get(0) throw before anything
        // is sent.
        PaymentInfo currentPaymentInfo = paymentInfoList.get(0);
        requestJSON.put("headReqDate", TestDateUtil.getDate());
        requestJSON.put("headReqTime", DateUtil.formatTime(new Date()));
        // The bank batch sequence ID doubles as the request serial number, and QryPaymentImpl
        // later sends the same value as reqSerialNo to look this transfer up.
        requestJSON.put("headReqSerialNo", currentPaymentInfo.getBankBatchSeqID());
        requestJSON.put("headTrCode", getBizCode());
        // Unlike the same-bank body, this one carries bankFlag, the urgency flag and the receiving
        // bank's CNAPS number and name.
        requestJSON.put("bankFlag", "2");
        // Urgent payments send urgentFlag "1", all others "0".
        if (currentPaymentInfo.is2Urgent()) {
            requestJSON.put("urgentFlag", "1");
        } else {
            requestJSON.put("urgentFlag", "0");
        }
        requestJSON.put("rcvBankNo", currentPaymentInfo.getIncomeCnaps());
        requestJSON.put("rcvBankName", currentPaymentInfo.getIncomeBankName());
        requestJSON.put("currency", currentPaymentInfo.getCurrency());
        requestJSON.put("payAcctNo", currentPaymentInfo.getAccNo());
        requestJSON.put("payAcctName", currentPaymentInfo.getAccName());
        requestJSON.put("payAsacNo", "");
        requestJSON.put("payAsacName", "");

        // getAmount() must not be null, or toString throws while packing; the amount goes out as
        // its string form.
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
        // A body that fastjson cannot parse into an object throws here, before any payment state
        // is set.
        JSONObject bankResponseJSONObject = JSONObject.parseObject(bankResponse);
        String respType = bankResponseJSONObject.getString("respType");
        String respStatus = bankResponseJSONObject.getString("respStatus");
        String respMsg = bankResponseJSONObject.getString("respMsg");
        // respType is matched ignoring case but respStatus must be exactly "F"; for example,
        // respType "s" with respStatus "F" gives FAIL, while respType "S" with respStatus "f" or
        // no respStatus gives SUBMITED.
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
        // pack also writes this code into the body as headTrCode.
        return "03020104B0211";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("跨行转账", "PaymentImpl_0", "ebg-aqap-banks-sxb-dc",
                new Object[0]);
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        return false;
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        super.configFactory(factory);
        // Both payment classes and the query class post to this same URI, so the requests differ
        // only by the headTrCode and fields inside the body.
        factory.setHttpHeader("content-type", "application/json");
        factory.setUri("/api/json");
    }
}
