/*
 * Fetches an account's transaction details for a date range, 20 records per call. pack builds the
 * JSON request and starts the record offset at 1. parse checks the reply, moves the offset kept in
 * the inherited current-page state forward, and sets the last-page flag that decides whether
 * another round follows. Each record becomes a DetailInfo whose receipt number comes from
 * MatchRule and is made unique within the page.
 */
package kd.ebg.aqap.banks.sxb.dc.service.detail;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.common.framework.match.MatchRule;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.egf.common.utils.datetime.DateUtil;
import kd.ebg.egf.common.utils.string.StringUtils;

public class DetailImpl extends AbstractDetailImpl implements IDetail, IHisDetail {
    @Override
    public String pack(BankDetailRequest bankDetailRequest) {
        String accno = bankDetailRequest.getAcnt().getAccNo();
        String currency = bankDetailRequest.getBankCurrency();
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


        // Start and end dates are sent as yyyyMMdd strings, exactly as the request gives them.
        String beginDate = bankDetailRequest.getStartDate().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        String endDate = bankDetailRequest.getEndDate().format(DateTimeFormatter.ofPattern("yyyyMMdd"));

        // 开始日期
        json.put("startDate", beginDate);
        // 结束日期
        json.put("endDate", endDate);


        String currentPage = getCurrentPage();
        // An empty value or "0" means nothing has been fetched yet. The offset is reset to 1 and
        // stored, so that parse later reads the same value.
        if (StringUtils.isEmpty(currentPage) || currentPage.equalsIgnoreCase("0")) {
            currentPage = "1";
            //首次请求从第1条记录开始，之后每次后移20条
            setCurrentPage(currentPage);
        }

        // 起始记录号
        json.put("start", Integer.parseInt(currentPage));
        // 每页记录数
        json.put("size", 20);

        return json.toString();
    }

    /**
     * 解析返回。
     *
     * @param bankDetailRequest 银企联标准的请求报文对象。
     * @param rspStr            银行返回的原始报文字符串。
     */
    @Override
    public EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String rspStr) {//分页是看每一次要不要明细
        JSONObject json = JSONObject.parseObject(rspStr);
        String respType = json.getString("respType");
        String respMsg = json.getString("respMsg");

        // Only respType S counts as success; any other value, including a missing one, becomes a
        // service exception before any paging state changes.
        if (!"S".equals(respType)) {//应答不成功
            String errorMsg = String.format(ResManager.loadKDString("明细查询失败 ：%s。", "DetailImpl_0", "ebg-aqap-banks-sxb-dc", new Object[0]),
                    StringUtils.catWithSpace(respType,respMsg));
            throw EBExceiptionUtil.serviceException(errorMsg);
        }
        // pageTag is the offset this request was sent with, as stored by pack.
        String pageTag = getCurrentPage();
        /* setLastPage 是给KD用的，通知KD 是否执行下一次明细本类调用，也依赖于下面的 setCurrentPage */
        long total = json.getLong("total");
        // Example with total 45: offset 1 gives 21, which is not above 45, so the next offset is
        // 21; then 41, so the next is 41; then 61 > 45 ends paging. With total 40, the call at
        // offset 21 already ends it, because 41 > 40.
        if (Integer.parseInt(pageTag) + 20 > total) {
            setLastPage(true);// 当本次拉取记录 + 起始页 > 请求总数时，KD会取消请求
        } else {
            setLastPage(false);
            setCurrentPage(Integer.parseInt(pageTag) + 20 + "");
        }
        JSONArray dtos = json.getJSONArray("dtos");
        // Each entry in dtos is mapped field by field into one DetailInfo.
        List<DetailInfo> detailInfos = new ArrayList<>(1);

        // Counts repeats of each receipt number. The map is local to this call, so the numbering
        // restarts on every page.
        Map<String, Integer> countMap = Maps.newHashMapWithExpectedSize(1);
        for (int i = 0; i < dtos.size(); i++) {
            DetailInfo detailInfo = new DetailInfo();
            JSONObject detail = dtos.getJSONObject(i);
            // 借贷方标识
            String flag = detail.getString("drcrFlag");
            String amt = detail.getString( "amt");// 交易金额
            String bal = detail.getString("balance");// 账户余额
            String bkname = detail.getString( "oppBankName");// 对手银行名称
            String oppactno = detail.getString("oppAcctNo");// 对手账号
            String oppAccName = detail.getString("oppAcctName");// 对手帐户名称
            String acctName = detail.getString("acctName");// 本方账户名称
            String acctNo = detail.getString("acctNo");// 本方账户帐号
            String trDate = detail.getString("trDate");// 交易日期
            String trTime = detail.getString("trTime");// 交易时间
            String summary = detail.getString("summary");// 备注
            String currency = detail.getString("currency");// 币种


            // Only D and C are recognised, in either case, and the unused side is set to 0.00. Any
            // other flag leaves both amounts unset.
            if ("D".equalsIgnoreCase(flag)) {
                detailInfo.setDebitAmount(new BigDecimal(amt));
                detailInfo.setCreditAmount(new BigDecimal("0.00"));
            }
            if ("C".equalsIgnoreCase(flag)) {
                detailInfo.setDebitAmount(new BigDecimal("0.00"));
                detailInfo.setCreditAmount(new BigDecimal(amt));
            }
            detailInfo.setBalance(new BigDecimal(bal));

            detailInfo.setOppBankName(bkname);
            detailInfo.setOppAccNo(oppactno);

            detailInfo.setOppAccName(oppAccName);
            detailInfo.setAccName(acctName);
            detailInfo.setAccNo(acctNo);
            // trDate and trTime are joined with a space to fit the pattern. For example, 20180706
            // and 104530 give 2018-07-06T10:45:30, so trTime must have six digits.
            detailInfo.setTransTime(LocalDateTime.parse(trDate + " " + trTime, DateTimeFormatter.ofPattern("yyyyMMdd HHmmss")));
            detailInfo.setTransDate(LocalDate.parse(trDate, DateTimeFormatter.ofPattern("yyyyMMdd")));
            detailInfo.setExplanation(summary);

            detailInfo.setCurrency(currency);
            // The object is added before its remaining fields are set; the list holds the same
            // reference, so the later setters still apply.
            detailInfos.add(detailInfo);

            // Keeps the bank's raw record as JSON text next to the mapped fields; the same text is
            // passed to MatchRule below.
            detailInfo.setJsonMap(detail.toJSONString());

            // The account number comes from the request header, not from the record's own acctNo.
            String accNo = bankDetailRequest.getHeader().getAcnt().getAccNo();
            String transDate = LocalDateUtil.formatDate(detailInfo.getTransDate());
            String receiptNo = MatchRule.getInstance().getReceiptNo(accNo, transDate, detail.toJSONString());
            // 同一回单号重复出现时追加序号区分
            if (countMap.containsKey(receiptNo)) {
                int count = countMap.get(receiptNo) + 1;
                countMap.put(receiptNo, count);
                receiptNo = receiptNo + "-" + String.format("%04d", count);
            } else {
                countMap.put(receiptNo, 0);
            }
            detailInfo.setReceiptNo(receiptNo);
        }
        return new EBBankDetailResponse(detailInfos);
    }

    @Override
    public String getDeveloper() {
        return "jdoe";
    }

    @Override
    public String getBizCode() {
        return "03020101A0007";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("账户交易明细查询", "DetailImpl_1", "ebg-aqap-banks-sxb-dc", new Object[0]);
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        super.configFactory(factory);
        factory.setHttpHeader("content-type", "application/json");
        factory.setUri("/api/json");
    }

    @Override
    public boolean isSupportPage() {
        return true;
    }

}
