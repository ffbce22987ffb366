/*
 * Report actions that MileageReportPresenter implements: load a year report, send year or month
 * reports, and read the user's email and rate settings.
 */
package us.tallerio.zus.mileage.ui.presenter;

import us.tallerio.zus.mileage.ui.lifecycle.LifecycleBindable;

public interface ReportView extends LifecycleBindable {
    String getUserEmail();
    void getYearReport(int year);
    void sendYearReport(int year);

    void sendMonthReport(int year, int month);

    String getMileageRateCountry();

    double getMileageCustomRateBusiness();
}
