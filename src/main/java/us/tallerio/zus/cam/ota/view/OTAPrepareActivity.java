package us.tallerio.zus.cam.ota.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.widget.Button;

import com.google.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.app.eventbus.AppEventBus;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.cam.ota.presenter.ConnectPresenter;
import us.tallerio.zus.cam.ota.presenter.OtaPresenter;
import us.tallerio.zus.cam.ota.widget.FirmwareUpdateDialog;
import us.tallerio.zus.cam.ota.widget.OtaCheckItemView;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.ui.dialog.ZusCommonDialog;
import us.tallerio.zus.rx.SimpleObserver;

/**
 * Updates the backup camera's Wi-Fi firmware with the image downloaded before. A checklist
 * (Bluetooth, Wi-Fi, not charging, battery) must be all ticked before the update starts; the
 * update then sends the image, verifies it, updates and restarts the camera.
 */
public class OTAPrepareActivity extends ZusActivity implements ConnectView, OtaView {
    private static final String EXTRA_VEHICLE_ID = "vehicleId";

    /**
     * Step numbers of FirmwareUpdateDialog.
     */
    private static final int STEP_SENT = 1;
    private static final int STEP_VERIFYING = 2;
    private static final int STEP_VERIFIED = 3;
    private static final int STEP_UPDATING = 4;
    private static final int STEP_UPDATED = 5;
    private static final int STEP_RESTARTING = 6;
    private static final int STEP_RESTARTED = 7;

    @Inject
    private ConnectPresenter connectPresenter;
    @Inject
    private OtaPresenter otaPresenter;

    private OtaCheckItemView[] checkItems;
    private Button updateButton;
    private FirmwareUpdateDialog updateDialog;

    public static void start(Activity activity, String vehicleId) {
        Intent intent = new Intent(activity, OTAPrepareActivity.class);
        intent.putExtra(EXTRA_VEHICLE_ID, vehicleId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_ota_prepare;
    }

    @Override
    public String getTrackerPageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionTitle(R.string.dcam_ota_firmware_update);
        String vehicleId = getIntent().getStringExtra(EXTRA_VEHICLE_ID);

        checkItems = new OtaCheckItemView[]{
                findViewById(R.id.item_ota_ble),
                findViewById(R.id.item_ota_wifi),
                findViewById(R.id.item_ota_not_charging),
                findViewById(R.id.item_ota_battery)};
        checkItems[0].setOnClickListener(v -> connectPresenter.connectBluetooth());
        checkItems[1].setOnClickListener(v -> connectPresenter.connectWifi());
        updateButton = findViewById(R.id.btn_ota_update);
        updateButton.setEnabled(false);
        updateButton.setOnClickListener(v -> startUpdate());
        updateDialog = new FirmwareUpdateDialog(this);
        updateDialog.setCancelable(false);

        connectPresenter.attach(this);
        connectPresenter.init(vehicleId);
        connectPresenter.enableStatesChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new SimpleObserver<List<Boolean>>() {
                    @Override
                    public void onNext(List<Boolean> states) {
                        showCheckStates(states);
                    }
                });

        // The update presenter takes its vehicle from this sticky event when it attaches.
        AppEventBus.postSticky(new OtaVehicleEvent(vehicleId));
        otaPresenter.attach(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        connectPresenter.checkItems();
    }

    private void showCheckStates(List<Boolean> states) {
        boolean allReady = true;
        for (int i = 0; i < checkItems.length; i++) {
            checkItems[i].stateUpdate(states.get(i));
            allReady &= states.get(i);
        }
        updateButton.setEnabled(allReady);
    }

    private void startUpdate() {
        updateDialog.show();
        updateDialog.changeState(0);
        otaPresenter.sendFirmware();
    }

    @Override
    protected void onDestroy() {
        otaPresenter.detach();
        connectPresenter.detach();
        super.onDestroy();
    }

    @Override
    public Context context() {
        return this;
    }

    @Override
    public void noNeedUpdate() {
        Parrot.chirp(R.string.firmware_already_latest_version);
        finish();
    }

    @Override
    public void dialogNotice(@StringRes int message) {
        ZusCommonDialog.build(this)
                .setContentText(message)
                .setPositiveBtn(R.string.ok_got_it, null)
                .show();
    }

    @Override
    public void updateSendProcess(float progress) {
        updateDialog.updateSendProcess(progress);
    }

    @Override
    public void updateSendResult() {
        updateDialog.changeState(STEP_SENT);
    }

    @Override
    public void startVerify() {
        updateDialog.changeState(STEP_VERIFYING);
    }

    @Override
    public void updateVerifiedResult(boolean verified) {
        if (verified) {
            updateDialog.changeState(STEP_VERIFIED);
            otaPresenter.checkUpdateCondition();
        } else {
            showOTAFailedDialog();
        }
    }

    @Override
    public void showUnableUpdate() {
        updateDialog.dismiss();
        dialogNotice(R.string.ota_unable_to_update);
    }

    @Override
    public void updateUpdateProcess() {
        updateDialog.changeState(STEP_UPDATING);
        otaPresenter.checkUpdateResult();
    }

    @Override
    public void updateOTASuccess() {
        updateDialog.changeState(STEP_UPDATED);
        otaPresenter.restartBcam();
    }

    @Override
    public void showOTAFailedDialog() {
        updateDialog.dismiss();
        ZusCommonDialog.build(this)
                .setContentTitle(R.string.ota_unable_to_update)
                .setContentText(R.string.ota_bcam_failed_content)
                .setPositiveBtn(R.string.ok_got_it, null)
                .show();
    }

    @Override
    public void updateRestarting() {
        updateDialog.changeState(STEP_RESTARTING);
    }

    @Override
    public void updateRestartSuccess() {
        updateDialog.changeState(STEP_RESTARTED);
        updateDialog.dismiss();
        ZusCommonDialog.build(this)
                .setContentTitle(R.string.congratulation)
                .setContentText(R.string.ota_bcam_success)
                .setPositiveBtn(R.string.ok_got_it, dialog -> finish())
                .show();
    }
}
