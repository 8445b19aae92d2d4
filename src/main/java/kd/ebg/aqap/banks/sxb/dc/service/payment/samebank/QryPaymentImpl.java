/*
 * Checks the final state of a transfer sent by either PaymentImpl. pack builds a lookup request
 * that refers to the original transfer by its serial number. parse maps the bank's business status
 * onto SUCCESS, FAIL, UNKNOWN or SUBMITED for every payment in the request. Both payment classes
 * name this class as their default query, so it serves same-bank and cross-bank transfers alike.
 */
package kd.ebg.aqap.banks.sxb.dc.service.payment.samebank;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.sxb.dc.service.TestDateUtil;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.egf.common.utils.datetime.DateUtil;

public class QryPaymentImpl extends AbstractQueryPayImpl implements IQueryPay {

    @Override
    public int getBatchSize() {
        return 0;
    }


    @Override
    public String pack(BankPayRequest bankPayRequest) {

        List<PaymentInfo> paymentInfoList = bankPayRequest.getPaymentInfos();
        // Only the first payment is looked up; an empty list makes get(0) throw.
        PaymentInfo currentPaymentInfo = paymentInfoList.get(0);
        JSONObject requestJSON = new JSONObject();
        requestJSON.put("headReqDate", DateUtil.formatDate(new Date()));
        requestJSON.put("headReqTime", DateUtil.formatTime(new Date()));
        // The query's own serial comes from Sequence rather than from the payment; the transfer
        // being checked is identified by reqSerialNo below.
        requestJSON.put("headReqSerialNo", Sequence.gen14Sequence());
        requestJSON.put("headTrCode", getBizCode());
        requestJSON.put("reqDate", TestDateUtil.getQueryDate(currentPaymentInfo));
        // This is the value the payment classes sent as headReqSerialNo, which ties this query to
        // that transfer.
        requestJSON.put("reqSerialNo", currentPaymentInfo.getBankBatchSeqID());

        return requestJSON.toString();
    }


    /**
     * 根据返回的业务状态设置支付状态
     *
     * @param bankPayRequest -- 支付请求
     * @param bankResponse   -- 返回报文
     * @return 支付响应
     */
    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String bankResponse) {
        List<PaymentInfo> paymentInfoList = bankPayRequest.getPaymentInfos();
        // A reply that fastjson cannot parse into an object throws before any state is set.
        JSONObject bankResponseJSONObject = JSONObject.parseObject(bankResponse);
        String respType = bankResponseJSONObject.getString("respType");
        String respMsg = bankResponseJSONObject.getString("respMsg");
        // respType is compared ignoring case and busiStat exactly; any respType other than S,
        // including a missing one, ends in UNKNOWN without busiStat being read.
        if ("S".equalsIgnoreCase(respType)) {//交易正常
            String busiStat = bankResponseJSONObject.getString("busiStat");
            if ("S".equals(busiStat)) {//交易成功
                EBGBusinessUtils.setPaymentState(paymentInfoList, PaymentState.SUCCESS,
                        ResManager.loadKDString("交易成功", "QryPaymentImpl_0", "ebg-aqap-banks-sxb-dc",
                                new Object[0]),
                        busiStat, respMsg);
            } else if ("F".equals(busiStat)) {//交易失败
                EBGBusinessUtils.setPaymentState(paymentInfoList, PaymentState.FAIL,
                        ResManager.loadKDString("交易失败", "QryPaymentImpl_1", "ebg-aqap-banks-sxb-dc",
                                new Object[0]), busiStat, respMsg);

            } else if ("U".equals(busiStat)) {//交易状态未知
                EBGBusinessUtils.setPaymentState(paymentInfoList, PaymentState.UNKNOWN,
                        "", busiStat, respMsg);
            } else {
                EBGBusinessUtils.setPaymentState(paymentInfoList, PaymentState.SUBMITED,
                        "", busiStat, respMsg);
            }
        } else {//交易不正常
            EBGBusinessUtils.setPaymentState(paymentInfoList, PaymentState.UNKNOWN, "", respType, respMsg);
        }
        return new EBBankPayResponse(paymentInfoList);
    }

    @Override
    public String getDeveloper() {
        return "jdoe";
    }


    @Override
    public String getBizCode() {
        return "03020104A0239";
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        // Posts to the same JSON URI as the payment classes, so only headTrCode in the body marks
        // this as a query.
        super.configFactory(factory);
        factory.setHttpHeader("content-type", "application/json");
        factory.setUri("/api/json");
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("交易查证", "QryPaymentImpl_2", "ebg-aqap-banks-sxb-dc",
                new Object[0]);
    }
}
