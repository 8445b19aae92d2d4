// Stand-in for the platform that loads this plug-in: the grouping key a payment route gives.
package kd.ebg.aqap.business.payment.atomic;

public class BusiImplInfo {
    private String packageKey;

    public String getPackageKey() { return packageKey; }
    public void setPackageKey(String packageKey) { this.packageKey = packageKey; }
}
