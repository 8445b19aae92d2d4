// Stand-in for the platform that loads this plug-in: runs a detail query page by page through a bank's pack and parse.
package kd.ebg.aqap.business.detail.atomic;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;

public abstract class AbstractDetailImpl implements IDetail {
    private String currentPage;
    private boolean lastPage;

    public abstract String pack(BankDetailRequest request);

    public abstract EBBankDetailResponse parse(BankDetailRequest request, String response);

    public void configFactory(ConnectionFactory factory) {
    }

    public boolean isSupportPage() {
        return false;
    }

    @Override
    public EBBankDetailResponse doBiz(BankDetailRequest request) {
        setCurrentPage(null);
        setLastPage(false);
        List<DetailInfo> details = new ArrayList<>();
        do {
            ConnectionFactory factory = new ConnectionFactory();
            configFactory(factory);
            details.addAll(parse(request, factory.send(pack(request))).getDetails());
        } while (isSupportPage() && !isLastPage());
        return new EBBankDetailResponse(details);
    }

    public String getCurrentPage() { return currentPage; }
    public void setCurrentPage(String currentPage) { this.currentPage = currentPage; }
    public boolean isLastPage() { return lastPage; }
    public void setLastPage(boolean lastPage) { this.lastPage = lastPage; }
}
