// Stand-in for the platform that loads this plug-in: the common part of a bank request.
package kd.ebg.aqap.common.model;

public class BankHeader {
    private final BankAcnt acnt;

    public BankHeader(BankAcnt acnt) {
        this.acnt = acnt;
    }

    public BankAcnt getAcnt() { return acnt; }
}
