// Stand-in for the platform that loads this plug-in: a detail query for a date range.
package kd.ebg.aqap.business.detail.bank;

import java.time.LocalDate;

import kd.ebg.aqap.common.model.BankAcnt;
import kd.ebg.aqap.common.model.BankHeader;

public class BankDetailRequest {
    private final BankHeader header;
    private final String bankCurrency;
    private final LocalDate startDate;
    private final LocalDate endDate;

    public BankDetailRequest(BankHeader header, String bankCurrency, LocalDate startDate, LocalDate endDate) {
        this.header = header;
        this.bankCurrency = bankCurrency;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public BankHeader getHeader() { return header; }
    public BankAcnt getAcnt() { return header.getAcnt(); }
    public String getBankCurrency() { return bankCurrency; }
    public LocalDate getStartDate() { return startDate; }
    public LocalDate getEndDate() { return endDate; }
}
