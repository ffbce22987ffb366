/*
 * Callbacks a trip list screen receives: a monthly report to show, loading on and off, whether to
 * show the driver filter menu, confirmation of trip removal and type change, and error messages.
 */
package us.tallerio.zus.mileage.ui.view;

import us.tallerio.zus.mileage.data.model.MonthlyReport;
import us.tallerio.zus.mileage.ui.lifecycle.FragmentView;

public interface TripListView extends FragmentView {

    void updateTripData(MonthlyReport monthlyReport);

    void showLoading();

    void hideLoading();

    void updateDriverFilter(boolean showDriverFilterMenu);

    void removeTripSuccess();

    void updateTypeSuccess();

    void showErrorToast(String msg);

}
