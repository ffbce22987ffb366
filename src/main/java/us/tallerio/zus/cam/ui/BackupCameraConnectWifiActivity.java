/*
 * Guides the user to join the backup camera's Wi-Fi. onCreate reads the channel and vehicle id
 * from the intent, takes the vehicle's camera device and controller, and fills the guide text.
 * onStart subscribes to the device's state stream, and handleBcamState reacts to each state by
 * showing or dismissing a charging dialog, asking the camera to open its Wi-Fi, or cancelling that
 * request. linkWifi calls the controller's linkWifi behind a waiting dialog and finishes the
 * screen on success; it runs on the first bind, on a charging retry and after a return from system
 * Wi-Fi settings. onDestroy gives back the controller taken in loadCamera.
 */
package us.tallerio.zus.cam.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.inject.Inject;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.app.domain.device.GeneralBCamDevice;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.app.ui.MainActivity;
import us.tallerio.zus.cam.camera.WifiSettings;
import us.tallerio.zus.cam.camer.CameraWifiController;
import us.tallerio.zus.cam.domain.CustomerSupportDialog;
import us.tallerio.zus.cam.ui.widget.ConnectWaitingDialog;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.LocationObservables;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.util.ResourceUtils;
import us.tallerio.zus.widgets.component.DialogBuilder;

public class BackupCameraConnectWifiActivity extends ZusActivity {
    /**
     * Intent extra naming the entry path. Its value is compared with BIND_BCAM_CHANNEL to choose
     * the guide text and to decide whether a CONNECTED state links Wi-Fi at once.
     */
    public static final String EXTRA_CHANNEL = "connect_wifi_channel";
    public static final String EXTRA_VEHICLE_ID = "bcam_vehicleId";
    public static final String BIND_BCAM_CHANNEL = "bind_bcam";
    /**
     * Value startFromBcam puts in EXTRA_CHANNEL; any value other than BIND_BCAM_CHANNEL takes the
     * reconnect path.
     */
    public static final String BCAM_VIEW_CHANNEL = "bcam_view";

    /**
     * Request code for the system Wi-Fi settings screen; onActivityResult links Wi-Fi when a
     * result comes back with this code, whatever the result code is.
     */
    public static final int REQUEST_WIFI_SETTINGS = 123;

    @InjectView(R.id.guide_with_img_image)
    ImageView guideImage;

    @InjectView(R.id.guide_with_img_text)
    TextView guideText;

    @InjectView(R.id.guide_with_img_btn)
    Button guideBtn;

    @InjectView(R.id.guide_with_img_link)
    TextView guideLink;

    @InjectView(R.id.wifi_info)
    TextView wifiInfoTv;

    @Inject
    private VehicleManager vehicleInteractor;

    /**
     * Starts as DISCONNECTED, so openWifiAndLink does nothing until the state stream reports
     * CONNECTED.
     */
    private GeneralBCamDevice.BCamState bcamState = GeneralBCamDevice.BCamState.DISCONNECTED;
    private GeneralBCamDevice bcamDevice;
    private CameraWifiController camera;

    private String channel;
    /**
     * Handle of the running open-Wi-Fi request. openWifiAndLink checks it to avoid a second
     * request, and CHARGING or DISCONNECTED disposes it.
     */
    private Disposable wifiDisposable;
    private DialogBuilder chargingDialog;
    private String wifiName;
    private String wifiPassword;
    /**
     * Stays true until openAndKeepCamWifi first emits. While it is true on the bind channel, each
     * CONNECTED state also calls linkWifi.
     */
    private boolean wifiOpenPending = true;//等待连接wifi

    /**
     * Entry point for the reconnect path: sets the view channel and the vehicle whose camera is
     * used.
     */
    public static void startFromBcam(Context context, String vehicleId) {
        Intent intent = new Intent(context, BackupCameraConnectWifiActivity.class);
        intent.putExtra(EXTRA_CHANNEL, BCAM_VIEW_CHANNEL);
        intent.putExtra(EXTRA_VEHICLE_ID, vehicleId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadCamera();
        initViews2();
    }

    private void loadCamera() {
        channel = getIntent().getStringExtra(EXTRA_CHANNEL);
        String vehicleId = getIntent().getStringExtra(EXTRA_VEHICLE_ID);
        // The device and controller come from this vehicle. A vehicle without a camera device
        // returns early and leaves bcamDevice, camera, wifiName and wifiPassword null.
        Vehicle vehicle = vehicleInteractor.getVehicle(vehicleId);
        assert vehicle != null;

        bcamDevice = (GeneralBCamDevice) vehicle.getDeviceManager().getGeneraBCam();
        if (bcamDevice == null) return;
        camera = bcamDevice.getCamerAndCount();
        // The shown name comes from the device, while the password is read from WifiSettings under
        // the vehicle id.
        wifiName = bcamDevice.getDisplayWifiName();
        wifiPassword = WifiSettings.getInstance().getWifiPwd(vehicleId);
    }

    @Override
    public void onBackPressed() {
        //forbidden press back button
    }

    private void initViews2() {
        setTitle(R.string.connect_wifi_backup_camera_title);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_guide_cancel);
        guideImage.setImageResource(R.drawable.backup_camera_connect_wifi_bg);
        // First pairing puts the name and password in their own text view. The reconnect path
        // folds them into the centred description and hides that view.
        if (channel.equals(BIND_BCAM_CHANNEL)) {
            //首次配对，包含wifi信息
            guideText.setText(R.string.backup_camera_connect_wifi_desc);
            wifiInfoTv.setText(ResourceUtils.getString(R.string.backup_camera_connect_wifi_info, wifiName, wifiPassword));
            wifiInfoTv.setVisibility(View.VISIBLE);
        } else {
            guideText.setText(ResourceUtils.getString(R.string.backup_camera_connect_wifi_again_desc, wifiName, wifiPassword));
            guideText.setGravity(Gravity.CENTER);
            wifiInfoTv.setVisibility(View.GONE);
        }

        guideBtn.setText(R.string.connect_zus_backup_camera_wifi_btn);
        guideLink.setText(R.string.connect_backup_camera_wifi_help);
        guideLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Lets a long description scroll inside its TextView.
        guideText.setMovementMethod(new ScrollingMovementMethod());
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Subscribing on every start means a return from system Wi-Fi settings subscribes again;
        // bindToLifecycle ties each subscription to the activity's lifecycle.
        observeBcamState();
    }

    private void observeBcamState() {
        if (bcamDevice == null) return;
        bcamDevice.behaviorBCamStateChanged()
                .compose(Transformers.async())
                .compose(bindToLifecycle())
                .subscribe(this::onBcamStateChanged);
    }

    /**
     * Stores the state before handling it, so openWifiAndLink and onChargingRetry read the latest
     * value.
     */
    private void onBcamStateChanged(GeneralBCamDevice.BCamState state) throws Exception {
        bcamState = state;
        handleBcamState(bcamState);
    }

    private void openWifiAndLink() {
        Timber.d("openWifiAndLink===1");
        // Only a connected camera is asked to open Wi-Fi, and a request whose disposable is still
        // live blocks a second one.
        if (bcamState != GeneralBCamDevice.BCamState.CONNECTED) return;
        if (LocationObservables.isNotDisposed(wifiDisposable)) return;
        Timber.d("openWifiAndLink====2");
        camera.openAndKeepCamWifi().compose(Transformers.async())
                .compose(bindToLifecycle())
                .subscribe(new SimpleObserver<RxVoid>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        // Keeping the disposable lets CHARGING and DISCONNECTED cancel the
                        // request, and lets the check above see that one is running.
                        wifiDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull RxVoid rxVoid) {
                        // The first emission clears the pending flag; after that, CONNECTED on the
                        // bind channel no longer starts linkWifi.
                        wifiOpenPending = false;
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        Timber.d(e.toString());
                    }
                });
    }

    private void handleBcamState(GeneralBCamDevice.BCamState state) {
        switch (state) {
            // While charging, the dialog is shown and any open-Wi-Fi request is cancelled; the
            // dialog's buttons decide what happens next.
            case CHARGING:
                Timber.d("charging");
                showChargingDialog();
                LocationObservables.dispose(wifiDisposable);
                break;

            case CONNECTED:
                Timber.d("connected");
                dismissChargingDialog();
                // Camera Wi-Fi is opened first. On the bind channel linkWifi follows while no open
                // has emitted yet, so the first connection during pairing links without the user
                // tapping the button.
                openWifiAndLink();

                if (channel.equals(BIND_BCAM_CHANNEL) && wifiOpenPending)
                    linkWifi();
                break;

            case DISCONNECTED:
                Timber.d("disconnected");
                // On disconnect the charging dialog is dropped and the request cancelled; a later
                // CONNECTED starts the request again.
                dismissChargingDialog();
                LocationObservables.dispose(wifiDisposable);
                break;
        }
    }

    private void showChargingDialog() {
        // Built once and reused, so repeated CHARGING states show the same dialog; the isShowing
        // check keeps it from being shown twice.
        if (chargingDialog == null) chargingDialog = DialogBuilder.create(this)
                .setTitleText(R.string.backup_camera_connect_wifi_charging_title)
                .setContentText(R.string.backup_camera_connect_wifi_charging_content)
                .setPositiveText(R.string.backup_camera_connect_wifi_charging_connect_later)
                .addPositiveListener(() -> {
                    goToMain();
                })
                .setNegativeText(R.string.bind_retry)
                .addNegativeListener(() -> {
                    onChargingRetry();
                });

        if (!chargingDialog.isShowing()) chargingDialog.show();
    }

    private void goToMain() {
        MainActivity.restart(getActivity());
    }

    /**
     * If the camera is connected by now, Wi-Fi is opened and linked whatever the channel.
     * Otherwise the current state is replayed, so for example CHARGING shows the dialog again.
     */
    private void onChargingRetry() {
        if (bcamState == GeneralBCamDevice.BCamState.CONNECTED) {
            openWifiAndLink();
            linkWifi();
        } else {
            handleBcamState(bcamState);
        }
    }

    private void dismissChargingDialog() {
        if (chargingDialog != null && chargingDialog.isShowing()) chargingDialog.dismiss();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_guide_with_img;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the settings screen with this code tries to link, including a plain back
        // press with no changes.
        if (requestCode == REQUEST_WIFI_SETTINGS) {
            linkWifi();
        }
    }

    @Override
    public String getTrackerPageName() {
        return TrackingEvents.bcamConnectWifiTimeout.getPageName();
    }

    @OnClick(R.id.guide_with_img_btn)
    void goSetting() {
        TrackingEvents.bcamConnectWifiTimeout.goSetting.track();

        // Tells the device, if there is one, to skip its Wi-Fi countdown when stopped, before this
        // screen goes to the background for settings.
        if (bcamDevice != null) bcamDevice.skipWifiCountDownWhenStop();

        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivityForResult(intent, REQUEST_WIFI_SETTINGS);
    }

    private void linkWifi() {
        // Without a controller nothing is shown. Otherwise the waiting dialog stays up until the
        // link completes or fails, and both paths dismiss it.
        if (camera == null) return;
        ConnectWaitingDialog dialog = new ConnectWaitingDialog();
        dialog.show(getSupportFragmentManager(), "wait_connect_wifi");
        camera.linkWifi()
                .compose(Transformers.async())
                .compose(bindToLifecycle())
                .subscribe(() -> onWifiLinked(dialog), e -> onWifiLinkError(dialog, e));
    }

    private void onWifiLinked(ConnectWaitingDialog dialog) throws Exception {
        TrackingEvents.bcamWifiConnected.buildLogicEvent().log();
        dialog.dismiss();
        Parrot.chirp(R.string.operation_successful);
        // A successful link ends the screen.
        finish();
    }

    /**
     * Static because it only uses its arguments. The screen stays open after a failure so the user
     * can retry through the settings button.
     */
    private static void onWifiLinkError(ConnectWaitingDialog dialog, Throwable e) throws Exception {
        TrackingEvents.bcamWifiDisconnected.buildLogicEvent()
                .putValue("error", e.toString())
                .log();

        dialog.dismiss();
        Timber.e(e.toString());
        Parrot.chirp("wifi connect timeout, please click \"go setting\"");
    }

    @OnClick(R.id.guide_with_img_link)
    void clickCannotConnectWifi() {
        // Help dialog: the positive button opens customer support, and the negative one only
        // closes the dialog.
        DialogBuilder.create(this)
                .setTitleText(R.string.backup_camera_cannot_connect_wifi_dialog_title)
                .setContentText(R.string.backup_camera_cannot_connect_wifi_dialog_content)
                .setPositiveText(R.string.backup_camera_cannot_connect_wifi_dialog_btn_contact)
                .addPositiveListener(this::contactSupport)
                .setNegativeText(R.string.backup_camera_cannot_connect_wifi_dialog_btn_ok)
                .show();
    }

    private void contactSupport() {
        TrackingEvents.bcamConnectWifiTimeout.contact.track();
        new CustomerSupportDialog(getActivity()).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what getCamerAndCount took in loadCamera.
        if (bcamDevice != null) bcamDevice.returnCamerAndCount();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home-as-up cancel icon asks before leaving. Continue only records the choice and
        // stays; later records it and restarts the main screen. super is still called for every
        // item.
        if (item.getItemId() == android.R.id.home) {
            DialogBuilder.create(this)
                    .setTitleText(R.string.backup_camera_cancel_connect_wifi_dialog_title)
                    .setContentText(R.string.backup_camera_cancel_connect_wifi_dialog_content)
                    .setPositiveText(R.string.backup_camera_cancel_connect_wifi_dialog_btn_continue)
                    .addPositiveListener(BackupCameraConnectWifiActivity::trackContinue)
                    .setNegativeText(R.string.backup_camera_cancel_connect_wifi_dialog_btn_later)
                    .addNegativeListener(this::exitWithLater)
                    .show();
        }
        return super.onOptionsItemSelected(item);
    }

    private static void trackContinue() {
        TrackingEvents.bcamConnectWifiTimeout.close
                .addParam("result", "continue")
                .track();
    }

    private void exitWithLater() {
        TrackingEvents.bcamConnectWifiTimeout.close
                .addParam("result", "later")
                .track();
        MainActivity.restart(getActivity());
    }
}
