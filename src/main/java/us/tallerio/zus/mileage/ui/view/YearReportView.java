/*
 * Callbacks a yearly report screen receives: mileage summaries to show, error and load-failure
 * notices, and whether sending a report succeeded.
 */
package us.tallerio.zus.mileage.ui.view;

import java.util.List;

import us.tallerio.zus.mileage.data.model.MileageSummary;
import us.tallerio.zus.mileage.ui.lifecycle.FragmentView;

public interface YearReportView extends FragmentView {

    void updateYearReport(List<MileageSummary> summaries);

    void showErrorToast(String msg);

    void showGetYearReportFailed();

    void showSendReportResult(boolean result);
}
