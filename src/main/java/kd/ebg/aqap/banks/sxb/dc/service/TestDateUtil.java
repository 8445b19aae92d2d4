/*
 * Builds yyyyMMdd date strings for bank requests. When the signDate4Test parameter is configured,
 * its value replaces the real date so that requests line up with the bank's test server.
 */
package kd.ebg.aqap.banks.sxb.dc.service;

import java.time.format.DateTimeFormatter;
import java.util.Date;

import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.datetime.DateTimeUtils;
import kd.ebg.egf.common.utils.string.StringUtils;

public class TestDateUtil {

    public static String getDate() {//请求的时间，未配置测试日期时使用服务器的系统时间，否则使用配置的测试日期
        String signDate4Test = RequestContextUtils.getBankParameterValue(SxbMetaDataImpl.signDate4Test);
        if (StringUtils.isEmpty(signDate4Test)) {
            return DateTimeUtils.format(new Date(), "yyyyMMdd");
        }
        // The configured value is returned unchanged, so it must already be in the form the bank
        // expects.
        return signDate4Test;
    }

    public static String getQueryDate(PaymentInfo info) {//查询的时间，未配置测试日期时使用流水的提交时间，否则使用配置的测试日期
        String signDate4Test = RequestContextUtils.getBankParameterValue(SxbMetaDataImpl.signDate4Test);
        if (StringUtils.isEmpty(signDate4Test)) {
            // Uses the payment's submit-success time rather than today, so a status query sent
            // after midnight still asks about the day the payment was submitted.
            return info.getSubmitSuccessTime().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        }
        return signDate4Test;
    }
}
