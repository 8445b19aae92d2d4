/*
 * Unit tests that call the SXB plug-in's parse, pack and route methods directly with hand-written
 * JSON replies, with no server running. Each test builds a platform request and feeds it a reply
 * string. It then checks the payment state, exception text, page offset, receipt number or routing
 * field that the plug-in produces. DetailImpl carries page state from pack to parse, so the detail
 * tests call pack before each parse. The test-date case writes a bank parameter and resets it to
 * empty in a finally block, so the assertions after it see today's date.
 */
package kd.ebg.aqap.banks.sxb.dc.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import org.junit.jupiter.api.Test;

import kd.ebg.aqap.banks.sxb.dc.service.balance.BalanceImpl;
import kd.ebg.aqap.banks.sxb.dc.service.detail.DetailImpl;
import kd.ebg.aqap.banks.sxb.dc.service.payment.PretreatmentImpl;
import kd.ebg.aqap.banks.sxb.dc.service.payment.samebank.PaymentImpl;
import kd.ebg.aqap.banks.sxb.dc.service.payment.samebank.QryPaymentImpl;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.BankAcnt;
import kd.ebg.aqap.common.model.BankHeader;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBServiceException;

class RulesTest {
    /**
     * Error reply shared by the balance and detail cases. Both expected messages are built from
     * its respType "E" and its respMsg text.
     */
    private static final String ERROR_REPLY = "{\"respType\":\"E\",\"respMsg\":\"账号不存在\"}";
    /**
     * JUnit 5 creates a new test instance for each test method by default, so each test gets its
     * own copy of this request.
     */
    private final BankDetailRequest detailRequest = new BankDetailRequest(new BankHeader(new BankAcnt("6230000100000001")), "CNY",
            LocalDate.of(2026, 12, 1), LocalDate.of(2026, 12, 31));

    /**
     * Wraps one empty PaymentInfo in a request and applies the given parse method to the reply. It
     * then reads the state of the first payment in the response, which is the only one.
     */
    private static PaymentState state(BiFunction<BankPayRequest, String, EBBankPayResponse> parse, String reply) {
        return parse.apply(new BankPayRequest(List.of(new PaymentInfo())), reply).getPaymentInfos().get(0).getPaymentState();
    }

    @Test
    void transferReplyFailsOnlyForRespTypeSAndRespStatusExactlyF() {
        PaymentImpl same = new PaymentImpl();
        // Lowercase respType "s" still yields FAIL, so respType is matched without regard to case.
        // respStatus must be exactly uppercase "F".
        assertEquals(PaymentState.FAIL, state(same::parse, "{\"respType\":\"s\",\"respStatus\":\"F\"}"));
        assertEquals(PaymentState.SUBMITED, state(same::parse, "{\"respType\":\"S\",\"respStatus\":\"f\"}"));
        // An error reply with respStatus F is not treated as a failure. Like a missing respStatus,
        // it leaves the payment SUBMITED.
        assertEquals(PaymentState.SUBMITED, state(same::parse, "{\"respType\":\"E\",\"respStatus\":\"F\"}"));
        assertEquals(PaymentState.SUBMITED, state(same::parse, "{\"respType\":\"S\"}"));
        // The cross-bank PaymentImpl has the same simple name in another package, so it is written
        // fully qualified. It follows the same exact-"F" rule.
        kd.ebg.aqap.banks.sxb.dc.service.payment.otherbank.PaymentImpl other = new kd.ebg.aqap.banks.sxb.dc.service.payment.otherbank.PaymentImpl();
        assertEquals(PaymentState.FAIL, state(other::parse, "{\"respType\":\"S\",\"respStatus\":\"F\"}"));
        assertEquals(PaymentState.SUBMITED, state(other::parse, "{\"respType\":\"S\",\"respStatus\":\"f\"}"));
    }

    @Test
    void statusReplyFollowsBusiStatOnlyWhenRespTypeIsS() {
        QryPaymentImpl query = new QryPaymentImpl();
        // With respType S, busiStat maps as follows: S to SUCCESS, F to FAIL, U to UNKNOWN and P
        // to SUBMITED.
        assertEquals(PaymentState.SUCCESS, state(query::parse, "{\"respType\":\"S\",\"busiStat\":\"S\"}"));
        assertEquals(PaymentState.FAIL, state(query::parse, "{\"respType\":\"S\",\"busiStat\":\"F\"}"));
        assertEquals(PaymentState.UNKNOWN, state(query::parse, "{\"respType\":\"S\",\"busiStat\":\"U\"}"));
        assertEquals(PaymentState.SUBMITED, state(query::parse, "{\"respType\":\"S\",\"busiStat\":\"P\"}"));
        // Any respType other than S gives UNKNOWN, even when busiStat says S.
        assertEquals(PaymentState.UNKNOWN, state(query::parse, "{\"respType\":\"E\",\"busiStat\":\"S\"}"));
    }

    @Test
    void errorRepliesBecomeServiceExceptionsWithTheBanksCodeAndText() {
        BankBalanceRequest balanceRequest = new BankBalanceRequest(new BankAcnt("1"), "CNY");
        // The two expected messages differ in their separator. Balance uses an ASCII " :" and
        // detail uses a full-width "：", so each parser's text must stay as it is.
        assertEquals("余额查询失败 :E 账号不存在。",
                assertThrows(EBServiceException.class, () -> new BalanceImpl().parse(balanceRequest, ERROR_REPLY)).getMessage());
        assertEquals("明细查询失败 ：E 账号不存在。",
                assertThrows(EBServiceException.class, () -> new DetailImpl().parse(detailRequest, ERROR_REPLY)).getMessage());
    }

    @Test
    void detailPagesMoveTwentyRecordsAtATimeUntilTheTotal() {
        DetailImpl detail = new DetailImpl();
        List<Integer> offsets = new ArrayList<>();
        // Each pass packs the next request, reads its start offset, then parses a reply reporting
        // 45 records in total. Offsets run 1, 21 and 41. A fourth page would begin at 61, beyond
        // the 45 records, so isLastPage ends the loop after three passes.
        do {
            offsets.add(JSONObject.parseObject(detail.pack(detailRequest)).getIntValue("start"));
            detail.parse(detailRequest, "{\"respType\":\"S\",\"total\":45,\"dtos\":[]}");
        } while (!detail.isLastPage());
        assertEquals(List.of(1, 21, 41), offsets);
    }

    @Test
    void repeatedReceiptNumberWithinAPageGetsASuffix() {
        // The record carries no serial field, so its receipt number comes from its content.
        // "another" differs only in balance, so it gets a different number.
        String record = "{\"drcrFlag\":\"D\",\"amt\":\"5.00\",\"balance\":\"95.00\",\"trDate\":\"20261201\",\"trTime\":\"093000\"}";
        String another = record.replace("95.00", "90.00");
        DetailImpl detail = new DetailImpl();
        // pack runs first so the detail object has its page state set before parse reads it, as in
        // the paging test.
        detail.pack(detailRequest);
        List<DetailInfo> details = detail.parse(detailRequest,
                "{\"respType\":\"S\",\"total\":3,\"dtos\":[" + record + "," + record + "," + another + "]}").getDetails();
        // A second identical record on the same page keeps the first one's receipt number with
        // "-0001" appended.
        assertEquals(details.get(0).getReceiptNo() + "-0001", details.get(1).getReceiptNo());
        assertNotEquals(details.get(0).getReceiptNo(), details.get(2).getReceiptNo());
    }

    @Test
    void paymentRouteFollowsSameBankFlagAndRefusesOtherSubBusinessTypes() {
        PretreatmentImpl route = new PretreatmentImpl();
        PaymentInfo info = new PaymentInfo();
        info.setSubBizType("pay");
        info.setAccNo("123");
        info.set2SameBank(true);
        // With sameBank true, the route picks the same-bank PaymentImpl. The package key joins the
        // account number and the flag.
        route.appendData(info);
        assertEquals(PaymentImpl.class.getName(), info.getImplClassName());
        assertEquals("accNo=123;sameBank=true;", info.getPackageKey());
        info.set2SameBank(false);
        // The same PaymentInfo is reused, so this call overwrites both the class name and the
        // package key set before.
        route.appendData(info);
        assertEquals(kd.ebg.aqap.banks.sxb.dc.service.payment.otherbank.PaymentImpl.class.getName(), info.getImplClassName());
        assertEquals("accNo=123;sameBank=false;", info.getPackageKey());
        info.setSubBizType("salary");
        // Any sub-business type other than "pay" throws, and the message names the type it got.
        assertEquals("该业务类型salary未实现，请检查是否正确。",
                assertThrows(EBServiceException.class, () -> route.appendData(info)).getMessage());
    }

    @Test
    void testDateReplacesTodayAndSubmitDateOnlyWhenSet() {
        PaymentInfo info = new PaymentInfo();
        info.setSubmitSuccessTime(LocalDateTime.of(2026, 11, 2, 23, 59));
        try {
            // A set test date replaces both today's date and the payment's submit date in yyyyMMdd
            // form.
            RequestContextUtils.setBankParameterValue(SxbMetaDataImpl.signDate4Test, "20250630");
            assertEquals("20250630", TestDateUtil.getDate());
            assertEquals("20250630", TestDateUtil.getQueryDate(info));
        } finally {
            // The parameter is reset to empty even if an assertion fails, so later lines and tests
            // fall back to real dates.
            RequestContextUtils.setBankParameterValue(SxbMetaDataImpl.signDate4Test, "");
        }
        assertEquals(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), TestDateUtil.getDate());
        // With no test date, the query date is the submit time's day: 2026-11-02 23:59 gives
        // "20261102".
        assertEquals("20261102", TestDateUtil.getQueryDate(info));
    }
}
