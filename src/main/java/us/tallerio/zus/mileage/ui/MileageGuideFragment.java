package us.tallerio.zus.mileage.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import com.google.inject.Inject;

import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.config.userconfig.UserConfig;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mileage.ui.event.MileageDataEvent;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.widgets.GuideView;

/**
 * Introduces mileage logging to a user with a device whose mileage setting is off, and turns it
 * on. Opened from the settings ("source" CHANNEL_SETTING) it then closes; in the mileage tab it
 * shows the main page.
 */
public class MileageGuideFragment extends ZusFragment {

    private static final String ARG_SOURCE = "source";
    private static final String SOURCE_SETTING = "CHANNEL_SETTING";

    @Inject
    AccountManager accountManager;
    @Inject
    VehicleManager vehicleManager;

    GuideView mGuideView;

    @Override
    protected String getTrackerPageName() {
        return TrackingEvents.dashboardMileageIntroduction.getPageName();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mileage_guide, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGuideView = view.findViewById(R.id.guide_view);
        mGuideView.addPage(R.drawable.pic_mileage_purchase_1, R.string.purchase_mileage_page1_label, R.string.purchase_mileage_page1_desc)
                .addPage(R.drawable.pic_mileage_purchase_2, R.string.purchase_mileage_page2_label, R.string.purchase_mileage_page2_desc)
                .addPage(R.drawable.pic_mileage_purchase_3, R.string.purchase_mileage_page3_label, R.string.purchase_mileage_page3_desc)
                .action(R.string.mileage_guide_enable, v -> enableMileage());
    }

    private void enableMileage() {
        accountManager.getUserConfigManager()
                .enableMileage()
                .compose(Transformers.<UserConfig>async())
                .compose(this.<UserConfig>bindToLifecycle())
                .compose(Transformers.<UserConfig>waiting())
                .subscribe(new SimpleObserver<UserConfig>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull UserConfig userConfig) {
                        vehicleManager.startAllVehicleMileage();
                        new MileageDataEvent().post();
                        showMileage();
                    }
                });
    }

    private void showMileage() {
        Bundle arguments = getArguments();
        if (arguments != null && SOURCE_SETTING.equals(arguments.getString(ARG_SOURCE))) {
            finish();
            return;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof MileageContainerFragment) {
            ((MileageContainerFragment) parent).navMileageMainPage();
        }
    }
}
