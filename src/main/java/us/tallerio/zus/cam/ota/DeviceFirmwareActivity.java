/*
 * Shows the firmware versions of one device on a vehicle, lets the owner check for newer firmware,
 * downloads it and hands off to the OTA preparation screens. onCreate resolves the vehicle and
 * device from the intent, throwing if either is missing, and then builds the list. onResume and
 * the check action rebuild firmwareItems from FirmwareList and refresh the adapter. Download
 * requests arrive through the onEventMainThread handlers and go to a DownloadPresenter. That
 * presenter reports back through the FirmwareDownloadView methods, which drive a single progress
 * dialog.
 */
package us.tallerio.zus.cam.ota;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.app.IntentNavigator;
import us.tallerio.zus.app.data.entity.HardwareDO;
import us.tallerio.zus.app.domain.device.BaseDevice;
import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.app.domain.interfactor.DeviceManager;
import us.tallerio.zus.app.domain.interfactor.Device;
import us.tallerio.zus.app.domain.interfactor.FirmwareVersionManager;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.cam.camera.FirmwareInfo;
import us.tallerio.zus.cam.camera.FirmwareList;
import us.tallerio.zus.cam.domain.BcamWifiChecker;
import us.tallerio.zus.cam.ota.args.CameraArgs;
import us.tallerio.zus.cam.ota.args.OtaRequest;
import us.tallerio.zus.cam.ota.presenter.DownloadPresenter;
import us.tallerio.zus.cam.ota.presenter.FirmwareDownloader;
import us.tallerio.zus.cam.ota.view.OTAPrepareActivity;
import us.tallerio.zus.cam.ota.view.FirmwareDownloadView;
import us.tallerio.zus.cam.ota.widget.FirmwareDownloadDialog;
import us.tallerio.zus.cam.ota.widget.FirmwareDownloadFailedDialog;
import us.tallerio.zus.cam.ota.widget.adapter.FirmwareAdapter;
import us.tallerio.zus.dcam.ota.view.DCamOTAPrepareActivity;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.ui.dialog.ZusCommonDialog;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.util.ResourceUtils;
import us.tallerio.zus.vehiclemanagement.devicebind.DeviceDeleteDialog;

public class DeviceFirmwareActivity extends ZusActivity implements FirmwareDownloadView {

    private static final String VEHICLE_ID_KEY = "VEHICLE_ID";
    private static final String DEVICE_ID_KEY = "DEVICE_ID";

    /**
     * Guice supplies this before onCreate runs; loadDevice uses it to look up the vehicle by the
     * id from the intent.
     */
    @Inject
    VehicleManager deviceInteractor;

    @InjectView(R.id.device_firmware_rl)
    RecyclerView deviceFirmwareRl;
    @InjectView(R.id.firmware_contact_us)
    Button contactUsTv;
    @InjectView(R.id.tv_delete_device)
    TextView tvDeleteDevice;

    private FirmwareAdapter adapter;
    /**
     * The adapter holds this same list instance, so updateView refills it in place rather than
     * replacing it.
     */
    private List<FirmwareInfo> firmwareItems = new ArrayList<>();

    private FirmwareDownloader presenter;

    private String vehicleId;
    private Vehicle vehicle;
    private Device device;

    private int titleResId;

    private DeviceDeleteDialog deleteController;

    private FirmwareVersionManager versionManager;

    /**
     * Null until the first download starts; each showDownloadStart replaces it with a fresh
     * dialog.
     */
    FirmwareDownloadDialog downloadDialog;

    /**
     * The caller passes the vehicle id as an extra, and the device type is attached to the intent
     * so loadDevice can pick the device by type.
     */
    public static void start(Activity activity, String vehicleId, DeviceType deviceType) {
        Intent intent = new Intent(activity, DeviceFirmwareActivity.class);
        intent.putExtra(VEHICLE_ID_KEY, vehicleId);
        deviceType.attachTo(intent);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadDevice must run first: setupViews reads titleResId and device, which loadDevice
        // sets.
        loadDevice();
        setupViews();

        deleteController = new DeviceDeleteDialog(this);
    }

    private void loadDevice() {
        vehicleId = getIntent().getStringExtra(VEHICLE_ID_KEY);
        // This extra appears only in the error message below; the device itself is chosen by the
        // type attached to the intent.
        String deviceId = getIntent().getStringExtra(DEVICE_ID_KEY);
        // The presenter gets this activity as its view, so download progress comes back through
        // the showDownload methods.
        presenter = new DownloadPresenter(this);

        vehicle = deviceInteractor.getVehicle(vehicleId);
        if (vehicle == null) {
            throw new IllegalStateException(String.format("invalid vehicle: %s", vehicleId));
        }

        DeviceManager deviceManager = vehicle.getDeviceManager();
        if (deviceManager == null) {
            throw new IllegalStateException("invalid DeviceManager");
        }

        // The device is picked by its type within the vehicle's device manager, using the type
        // that start attached to the intent.
        device = deviceManager.getDeviceByType(DeviceType.detachFrom(getIntent()));

        if (device == null) {
            throw new IllegalStateException(String.format("invalid deviceId = %s && vehicleId = %s", deviceId, vehicleId));
        }

        versionManager = device.getVersionManager();

        setFirmwareTitle();

        // isLatest is reported as the negation of whether the version manager says an update is
        // needed.
        TrackingEvents.deviceFirmwareDetail.show
                .addParam("deviceType", device.getDeviceType().getType())
                .addParam("deviceId", device.getId())
                .addParam("isLatest", !versionManager.isNeedUpdateFirmware())
                .track();
    }

    /**
     * Several device types share one title: TPMS with ZUSTPMS, ZUS with LCC, and QBD with OBDPUB.
     */
    private void setFirmwareTitle() {
        switch (device.getDeviceType()) {
            case BCAM:
                titleResId = R.string.bcam_firmware;
                break;
            case OBD:
                titleResId = R.string.obd_firmware;
                break;
            case OBDPUB:
                titleResId = R.string.obd_pub_firmware;
                break;
            case TPMS:
            case ZUSTPMS:
                titleResId = R.string.tpms_firmware;
                break;
            case ZUS:
            case LCC:
                titleResId = R.string.zus_firmware;
                break;
            case DCAM:
                titleResId = R.string.dcam_firmware;
                break;

            case QBD:
                titleResId = R.string.obd_pub_firmware;
                break;
        }
    }

    private void setupViews() {
        setTitle(titleResId);
        tvDeleteDevice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Prefers the full identifier for BaseDevice instances and falls back to a placeholder
        // string when the chosen name is null or empty.
        String name = device.getIdentifier();

        if (device instanceof BaseDevice) {
            name = ((BaseDevice) device).getFullIdentifier();
        }

        name = TextUtils.isEmpty(name) ? ResourceUtils.getString(R.string.device_no_something) : name;
        adapter = new FirmwareAdapter(firmwareItems, name);
        deviceFirmwareRl.setLayoutManager(new LinearLayoutManager(getActivity()));
        deviceFirmwareRl.setHasFixedSize(true);
        deviceFirmwareRl.setAdapter(adapter);
    }

    /**
     * Returns true for an empty list; with items whose current versions are "1.0" and "", it
     * returns false at the second item.
     */
    private boolean allFirmwareVersionsKnown() {
        for (FirmwareInfo firmwareInfo : firmwareItems) {
            if (TextUtils.isEmpty(firmwareInfo.getFirmwareCurrentVersion())) {
                return false;
            }
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the list on every return to the foreground, including the first time, right
        // after onCreate.
        updateView();
    }

    @OnClick(R.id.firmware_contact_us)
    void contactUs() {
        new IntentNavigator(getActivity()).openSendARequestActivity();
    }

    @OnClick(R.id.tv_delete_device)
    void deleteDevice() {
        // The delete dialog receives the id, the vehicle and a callback that closes this screen
        // once deletion is reported.
        deleteController.showDeleteDeviceDialog(device.getId(), vehicle, this::finishAfterDelete);
    }

    private Unit finishAfterDelete() {
        finish();
        // The Unit result is not otherwise used, so null is returned.
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The check action is offered only when the vehicle belongs to the current user.
        if (vehicle != null && vehicle.isMine()) {
            getMenuInflater().inflate(R.menu.menu_check, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_check:
                checkFirmwareUpdate();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void checkFirmwareUpdate() {
        // A check runs only when every listed item has a current version; otherwise a dialog
        // explains that checking is not possible.
        if (allFirmwareVersionsKnown()) {
            TrackingEvents.deviceFirmwareDetail.check
                    .track();

            // The list runs off the main thread with a waiting indicator and is tied to this
            // activity's lifecycle.
            versionManager.getLatestFirmwareList()
                    .compose(Transformers.async())
                    .compose(Transformers.waiting())
                    .compose(bindToLifecycle())
                    .subscribe(new SimpleObserver<List<HardwareDO>>() {
                        @Override
                        public void onNext(List<HardwareDO> value) {
                            // The emitted list is not read; the result comes from the version
                            // manager's state after the fetch, followed by a list refresh.
                            if (!device.getVersionManager().isNeedUpdateFirmware()) {
                                Parrot.chirp(R.string.firmware_already_latest_version);
                            }

                            updateView();
                        }
                    });
        } else {
            ZusCommonDialog.build(getActivity())
                    .setContentTitle(R.string.firmware_unable_to_check_title)
                    .setContentText(R.string.firmware_unable_to_check_content)
                    .setCancelBtn(R.string.ok_got_it, Dialog::dismiss)
                    .show();
        }
    }

    public void onEventMainThread(CameraArgs event) {
        // A non-null result from the wifi check means the camera network is not usable, so the
        // download is not started.
        if (BcamWifiChecker.getInstance().check() != null) {
            showWifiNetworkError();
            return;
        }

        TrackingEvents.deviceFirmwareDetail.downloadFirmware
                .track();

        presenter.downloadFirmware(event.camera);
    }

    public void onEventMainThread(OtaRequest event) {
        TrackingEvents.deviceFirmwareDetail.startOta
                .track();

        // DCAM devices go to their own preparation screen; every other type goes to
        // OTAPrepareActivity.
        switch (event.getDeviceType()) {
            case DCAM:
                DCamOTAPrepareActivity.Launcher.start(vehicleId);
                break;

            default:
                OTAPrepareActivity.start(getActivity(), vehicleId);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the progress dialog before the window goes away.
        dismissDownloadDialog();
        super.onDestroy();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_device_firmware;
    }

    @Override
    public String getTrackerPageName() {
        return null;
    }

    @Override
    public void updateView() {
        // Clears first, so items removed since the last refresh do not linger in the list.
        firmwareItems.clear();

        firmwareItems.addAll(FirmwareList.getFirmwareDataList(device, vehicle.isMine()));


        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDownloadStart() {
        downloadDialog = new FirmwareDownloadDialog(getActivity());
        // The dialog cannot be cancelled, so it stays until success, failure or a stop closes it;
        // progress starts from 0.
        downloadDialog.setCancelable(false);
        downloadDialog.show();
        showDownloadProgress(0);
    }

    @Override
    public void showDownloadProgress(int progress) {
        // Progress updates are ignored when no dialog is showing, for example after it was
        // dismissed.
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.update(progress);
        }
    }

    @Override
    public void showDownloadSuccess() {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.complete();
        }
    }

    @Override
    public void showDownloadFailed(FirmwareInfo firmwareInfo) {
        // The progress dialog is closed before the failure dialog appears; retrying reuses the
        // same firmwareInfo.
        dismissDownloadDialog();

        TrackingEvents.downloadFirmwareFailed
                .track();

        FirmwareDownloadFailedDialog downloadFailedDialog = new FirmwareDownloadFailedDialog(getActivity());
        downloadFailedDialog.setOnTryAgain(() -> retryDownload(firmwareInfo));
        downloadFailedDialog.show();
    }

    private void retryDownload(FirmwareInfo firmwareInfo) {
        TrackingEvents.downloadFirmwareFailed.tryAgain
                .track();
        presenter.downloadFirmware(firmwareInfo);
    }

    @Override
    public void showDownloadStopped() {
        dismissDownloadDialog();
    }

    private void dismissDownloadDialog() {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }

    private void showWifiNetworkError() {
        ZusCommonDialog.build(this)
                .setContentTitle(R.string.bcam_wifi_network_error_title)
                .setContentText(R.string.bcam_wifi_network_error_content)
                .setPositiveBtn(R.string.ok_got_it, null)
                .show();
    }
}
