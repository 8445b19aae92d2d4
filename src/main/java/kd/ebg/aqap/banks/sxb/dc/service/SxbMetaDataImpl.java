/*
 * Describes this bank's direct-link connector to the framework through a set of overrides. They
 * give the transport settings, the display names and the one login-level parameter. They also list
 * the service classes to load, the property configuration, and the fields that identify a unique
 * detail record.
 */
package kd.ebg.aqap.banks.sxb.dc.service;

import com.google.common.collect.Lists;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.common.constant.DetailUniqueTypeEnum;
import kd.ebg.aqap.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.aqap.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class SxbMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {

    /**
     * Also returned by BankBusinessConfig.getBankVersionID.
     */
    public static final String BANK_VERSION_ID = "SXB_DC";
    /**
     * Key of the test-date login parameter; TestDateUtil reads its value under this same constant,
     * so renaming it affects both.
     */
    public static final String signDate4Test = "signDate4Test";

    @Override
    public void baseConfigInit() {
        // All services use HTTP with UTF-8; BalanceImpl and DetailImpl also set a JSON content
        // type and the /api/json path on their connection factory.
        this.setExchangeProtocol("HTTP");
        this.setTimeOut(3);
        this.setCharSet("UTF-8");
    }

    @Override
    public void metaDataInit() {
        this.setBankName(ResManager.loadKDString("山西银行", "SxbMetaDataImpl_0", "ebg-aqap-banks-sxb-dc", new Object[0]));//银行名字
        this.setBankVersionID(BANK_VERSION_ID);//银行标识
        this.setBankShortName("SXB");//银行简写
        this.setBankVersionName(ResManager.loadKDString("山西银行直联版", "SxbMetaDataImpl_1", "ebg-aqap-banks-sxb-dc", new Object[0]));//银企联服务-银行直联版本名字
        this.setDescription(ResManager.loadKDString("山西银行", "SxbMetaDataImpl_0", "ebg-aqap-banks-sxb-dc", new Object[0]));
        // No key names are registered; an empty list is set rather than leaving the value unset.
        this.setKeyNames(Lists.newArrayList());
    }

    @Override
    public List<BankLoginConfig> getBankLoginBanksConfig() {
        // Exposes a single optional date parameter. It is left empty in production and filled only
        // when the bank's test server runs on a date other than the system date; TestDateUtil then
        // uses it in place of the real date.
        return Lists.newArrayList(
                BankLoginConfigUtil.getMlBankLoginConfig(signDate4Test, new MultiLangEnumBridge("银行测试系统日期", "SxbMetaDataImpl_9", "ebg-aqap-banks-sxb-dc"), new MultiLangEnumBridge(
                        "银行测试服务器日期非当前系统日期时配置，正式环境留空。", "SxbMetaDataImpl_10", "ebg-aqap-banks-sxb-dc"), "", false, true).set2Date8()
        );
    }

    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // Two classes named PaymentImpl live in the otherbank and samebank packages, so the
        // entries are written fully qualified to keep them apart.
        return Lists.newArrayList(
                kd.ebg.aqap.banks.sxb.dc.service.balance.BalanceImpl.class,
                kd.ebg.aqap.banks.sxb.dc.service.detail.DetailImpl.class,
                kd.ebg.aqap.banks.sxb.dc.service.payment.PretreatmentImpl.class,
                kd.ebg.aqap.banks.sxb.dc.service.payment.otherbank.PaymentImpl.class,
                kd.ebg.aqap.banks.sxb.dc.service.payment.samebank.QryPaymentImpl.class,
                kd.ebg.aqap.banks.sxb.dc.service.payment.samebank.PaymentImpl.class
        );
    }

    @Override
    public List<Class<? extends IBankBatchSeqIDCreator>> getBatchSeqIDClasses() {
        // No custom batch or detail sequence creators are registered; both lists are empty.
        return Lists.newArrayList(
        );
    }

    @Override
    public List<Class<? extends IBankDetailSeqIDCreator>> getDetailSeqIDClasses() {
        return Lists.newArrayList(
        );
    }

    @Override
    public BankPropertyConfig getPropertyConfig() {
        return new BankBusinessConfig();
    }

    @Override
    public Map<String, String> getDetailUniqueRule() {
        // LinkedHashMap keeps insertion order, so a detail is identified by account number,
        // transaction date and host serial number in that order, each compared as a string.
        Map<String, String> result = new LinkedHashMap<>(16);
        result.put("accNo", DetailUniqueTypeEnum.STRING.getType());
        result.put("trDate", DetailUniqueTypeEnum.STRING.getType());
        result.put("hostSerialNo", DetailUniqueTypeEnum.STRING.getType());
        return result;
    }

}
