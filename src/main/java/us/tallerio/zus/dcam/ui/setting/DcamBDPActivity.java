/*
 * Settings screen with a single switch for the camera's parking monitoring. onCreate gets the
 * current vehicle's camera and closes at once if there is none. Otherwise it shows the cached
 * setting and only then attaches the listener, so the initial state is never sent back to the
 * camera. Each toggle sends a request. The cached setting changes only on a true reply; a false
 * reply or an error flips the switch back.
 */
package us.tallerio.zus.dcam.ui.setting;

import android.os.Bundle;

import butterknife.InjectView;

import com.google.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

import us.tallerio.itemview.SwitchItemView;
import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.app.domain.device.DcamDevice;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.dcam.ui.setting.data.ParkingMonitoring;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.SimpleSingleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.util.ResourceUtils;

public class DcamBDPActivity extends ZusActivity {
    @InjectView(R.id.view_automatic_turn)
    SwitchItemView mViewAutomaticTurn;

    @Inject
    private CurrentVehicleProvider domainProvider;

    private DcamDevice dcam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null camera passes the cast and is caught by the check below, before any view is
        // touched.
        dcam = (DcamDevice) domainProvider.get().getDeviceManager().getGeneraDCam();
        if (dcam == null) {
            finish();
            return;
        }

        setActionTitle(R.string.dcam_setting_battery_discharge_prevention);

        showParkingMonitoring();
        bindListeners();
    }

    /**
     * Reads the cached setting data rather than querying the camera, so it shows whatever was last
     * cached.
     */
    private void showParkingMonitoring() {
        if (dcam.getDcamSettingData().isParkingMonitoringOpen()) {
            mViewAutomaticTurn.setCheckedSilently(true);
        } else {
            mViewAutomaticTurn.setCheckedSilently(false);
        }
    }

    private void bindListeners() {
        mViewAutomaticTurn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            applyParkingMonitoring(isChecked);
        });
    }

    private void applyParkingMonitoring(boolean isChecked) {
        // On maps to the Medium level and off maps to OFF; this screen offers no other level.
        String value = isChecked ? ParkingMonitoring.Medium.getValue() : ParkingMonitoring.OFF.getValue();
        // The request passes through the waiting transformer and is tied to the activity
        // lifecycle. Results are observed on the main thread, where the switch is updated.
        dcam.getNVTKitCore().setParkingMonitoring(value)
                .compose(Transformers.waiting())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSingleObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean o) {
                        if (o) {
                            dcam.getDcamSettingData().setParkingMonitoringStatus(isChecked);
                            Parrot.chirp(ResourceUtils.getString(R.string.bind_tire_dialog_successfully_title));
                        } else {
                            // The switch already shows the new state, so a refusal puts it back
                            // silently to match the camera.
                            mViewAutomaticTurn.setCheckedSilently(!isChecked);
                            Parrot.chirp(ResourceUtils.getString(R.string.operation_failed));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Timber.e(e.getMessage());
                        mViewAutomaticTurn.setCheckedSilently(!isChecked);
                        Parrot.chirp(ResourceUtils.getString(R.string.operation_failed));
                    }
                });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_dcam_battery_discharge_prevention;
    }

    @Override
    public String getTrackerPageName() {
        return null;
    }
}
