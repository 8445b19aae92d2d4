// Stand-in for the platform that loads this plug-in: how a detail's unique-rule field is compared.
package kd.ebg.aqap.common.constant;

public enum DetailUniqueTypeEnum {
    STRING;

    public String getType() { return name(); }
}
