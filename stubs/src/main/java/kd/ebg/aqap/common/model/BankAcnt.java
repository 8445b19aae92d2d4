// Stand-in for the platform that loads this plug-in: the account a request is about.
package kd.ebg.aqap.common.model;

public class BankAcnt {
    private final String accNo;

    public BankAcnt(String accNo) {
        this.accNo = accNo;
    }

    public String getAccNo() { return accNo; }
}
