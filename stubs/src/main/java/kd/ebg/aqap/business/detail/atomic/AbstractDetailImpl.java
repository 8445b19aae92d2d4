// Stand-in for the platform that loads this plug-in: runs a detail query page by page through a bank's pack and parse.
package kd.ebg.aqap.business.detail.atomic;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.framework.bank.api.AbstractBankBizImpl;

public abstract class AbstractDetailImpl extends AbstractBankBizImpl<BankDetailRequest, EBBankDetailResponse> implements IDetail {
    private String currentPage;
    private boolean lastPage;

    public boolean isSupportPage() {
        return false;
    }

    @Override
    public EBBankDetailResponse doBiz(BankDetailRequest request) {
        setCurrentPage(null);
        setLastPage(false);
        List<DetailInfo> details = new ArrayList<>();
        do {
            details.addAll(super.doBiz(request).getDetails());
        } while (isSupportPage() && !isLastPage());
        return new EBBankDetailResponse(details);
    }

    public String getCurrentPage() { return currentPage; }
    public void setCurrentPage(String currentPage) { this.currentPage = currentPage; }
    public boolean isLastPage() { return lastPage; }
    public void setLastPage(boolean lastPage) { this.lastPage = lastPage; }
}
