// Stand-in for the platform that loads this plug-in: one login parameter a bank asks for.
package kd.ebg.egf.common.model.bank.login;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public class BankLoginConfig {
    private final String key;
    private final MultiLangEnumBridge name;
    private final MultiLangEnumBridge desc;
    private final String defaultValue;
    private final boolean required;
    private boolean date8;

    public BankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge desc, String defaultValue, boolean required) {
        this.key = key;
        this.name = name;
        this.desc = desc;
        this.defaultValue = defaultValue;
        this.required = required;
    }

    public BankLoginConfig set2Date8() {
        this.date8 = true;
        return this;
    }

    public String getKey() { return key; }
    public MultiLangEnumBridge getName() { return name; }
    public MultiLangEnumBridge getDesc() { return desc; }
    public String getDefaultValue() { return defaultValue; }
    public boolean isRequired() { return required; }
    public boolean isDate8() { return date8; }
}
