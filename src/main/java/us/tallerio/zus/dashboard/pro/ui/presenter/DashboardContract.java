/*
 * Declares the dashboard presenter's start and stop hooks, one-shot availability checks for
 * voltage, tire, BCam and DCam, and the read-and-mark pair for the upgraded dialog.
 */
package us.tallerio.zus.dashboard.pro.ui.presenter;

import io.reactivex.Single;

import us.tallerio.base.mvp.Presenter;
import us.tallerio.zus.dashboard.pro.ui.dashboard.DashboardView;

public interface DashboardContract extends Presenter<DashboardView> {
    void onStart();

    void onStop();

    Single<Boolean> voltageAvailable();

    Single<Boolean> tireInfoAvailable();

    Single<Boolean> bcamAvailable();

    Single<Boolean> dcamAvailable();

    boolean shouldShowUpgradedDialog();

    void showedUpgradedDialog();
}
