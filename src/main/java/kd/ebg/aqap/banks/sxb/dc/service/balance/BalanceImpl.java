/*
 * Queries the balance of one account. pack builds a JSON request with a header (date, time, a
 * serial from Sequence.gen14Sequence and the trade code) plus the account and currency. The
 * framework sends it through the factory set up in configFactory. parse turns a successful reply
 * into a single BalanceInfo, and any other reply becomes a service exception.
 */
package kd.ebg.aqap.banks.sxb.dc.service.balance;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;

import java.time.LocalDateTime;
import java.util.Date;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.egf.common.utils.datetime.DateUtil;
import kd.ebg.egf.common.utils.string.StringUtils;

public class BalanceImpl extends AbstractBalanceImpl implements IBalance {

    @Override
    public String pack(BankBalanceRequest bankBalanceRequest) {
        String accno = bankBalanceRequest.getAcnt().getAccNo();
        String currency = bankBalanceRequest.getBankCurrency();
        JSONObject json = new JSONObject();

        // 请求日期-20180706
        json.put("headReqDate", DateUtil.formatDate(new Date()));
        // 请求时间-104530
        json.put("headReqTime", DateUtil.formatTime(new Date()));
        // 流水号
        json.put("headReqSerialNo", Sequence.gen14Sequence());
        // 交易码
        json.put("headTrCode", getBizCode());
        // 账号
        json.put("acctNo", accno);
        // 币种-人民币 CNY
        json.put("currency", currency);

        return json.toString();
    }

    @Override
    public EBBankBalanceResponse parse(BankBalanceRequest bankBalanceRequest, String rspStr) {
        JSONObject json = JSONObject.parseObject(rspStr);
        // Only respType S counts as success; any other value, including a missing one, leads to
        // the exception branch.
        String respType = json.getString("respType");
        String respMsg = json.getString("respMsg");

        BalanceInfo balanceInfo = new BalanceInfo();
        if ("S".equals(respType)) {// 成功
            // On success the figures come from the nested dto object and are passed as strings to
            // the inherited setters.
            JSONObject dto = json.getJSONObject("dto");
            String bookBal = dto.getString("bookBal");// 账面余额
            setCurrentBalance(balanceInfo,bookBal);
            String avaliableBal = dto.getString("avaliableBal");// 可用余额
            setAvailableBalance(balanceInfo,avaliableBal);
            String frzBal = dto.getString("frzBal");// 冻结金额
            setFreezeBalance(balanceInfo,frzBal);
            // Currency and account are copied from the request, not read from the reply.
            setBankCurrency(balanceInfo,bankBalanceRequest.getBankCurrency());
            setBankAcnt(balanceInfo,bankBalanceRequest.getAcnt());
            // The reply carries no balance time, so the moment of parsing is recorded instead.
            setBalanceDateTime(balanceInfo,LocalDateTime.now());
        } else {//应答不成功
            // The message joins respType and respMsg with a space, so the bank's code and its text
            // both reach the caller.
            String errorMsg = String.format(ResManager.loadKDString("余额查询失败 :%s。", "BalanceImpl_0", "ebg-aqap-banks-sxb-dc", new Object[0]),
                    StringUtils.catWithSpace(respType,respMsg));
            throw EBExceiptionUtil.serviceException(errorMsg);
        }
        // Exactly one BalanceInfo is returned, because each request covers a single account.
        return new EBBankBalanceResponse(Lists.newArrayList(balanceInfo));
    }

    @Override
    public String getDeveloper() {
        return "jdoe";
    }

    @Override
    public String getBizCode() {
        return "03020101A0008";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("账户信息查询", "BalanceImpl_1", "ebg-aqap-banks-sxb-dc", new Object[0]);
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        super.configFactory(factory);
        // The request body is JSON, so the content type is set after the inherited defaults; the
        // path is the same one DetailImpl uses.
        factory.setHttpHeader("content-type", "application/json");
        factory.setUri("/api/json");
    }

}
