/*
 * Abstract base screen for binding a scanned device to a vehicle. Subclasses supply the title,
 * video, description, button and link resources, and they learn the bind outcome through abstract
 * callbacks. onActivityCreated finds the vehicle id, either from the arguments or from the host's
 * BindCallback, and creates a DeviceScanner when that vehicle exists. onViewCreated caches the
 * subclass resources and applies them to the views. startDeviceScan scans for a device and hands
 * the result to bindScannedDevice. That method stores the device, switches to the vehicle, waits
 * for a connection and maps API error codes to handlers.
 */
package us.tallerio.zus.bind;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ArrayRes;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.SingleSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.api.common.exception.ApiException;
import us.tallerio.zus.api.common.exception.NetworkException;
import us.tallerio.zus.api.common.exception.handle.ApiExceptionHandler;
import us.tallerio.zus.api.common.exception.handle.ErrorCode;
import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.app.domain.interfactor.Device;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.app.tool.LoadingOverlay;
import us.tallerio.zus.app.tool.MacAddressUtils;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.app.ui.MainActivity;
import us.tallerio.zus.bind.item.BindRequest;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.ui.dialog.ZusCommonDialog;
import us.tallerio.zus.rx.SimpleSingleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.widgets.DescriptionTextView;
import us.tallerio.zus.widgets.ZusVideoView;

public abstract class BaseBindFragment extends ZusFragment {
    /**
     * Guice-injected, and used to look up, list and switch vehicles.
     */
    @Inject
    private VehicleManager vehicleInteractor;
    /**
     * Stays null unless onActivityCreated finds a vehicle. startDeviceScan checks it before use.
     */
    protected DeviceScanner deviceScanner;

    /**
     * Assigned in onAttach by casting the host context, so a host that does not implement
     * BindCallback fails there with ClassCastException.
     */
    private WelcomeBindFragment.BindCallback vehicleSelectionListener;

    /**
     * These view fields are package-private so the generated ViewInjector in the same package can
     * assign and reset them.
     */
    @InjectView(R.id.baseBindVideo)
    ZusVideoView bindVideo;
    @InjectView(R.id.baseBindDesc)
    DescriptionTextView descTv;
    @InjectView(R.id.baseBindLink)
    TextView linkTv;
    @InjectView(R.id.buttonBindBottom)
    Button bindButton;

    private Vehicle vehicle;
    private String vehicleId;
    private String dealershipId;
    private String dealershipCode;
    /**
     * Recorded before the bind request so the duplicate-MAC handler can report which address was
     * rejected.
     */
    private String boundDeviceMac;
    /**
     * Set by onBindSucceeded and then passed to onBindResult when the connection wait finishes.
     */
    private boolean couponSent;

    /**
     * Resource ids cached by initResources. For the optional ones, 0 means the subclass supplied
     * none.
     */
    @StringRes
    private int titleRes;
    @RawRes
    private int videoRes;
    @StringRes
    private int descriptionRes;
    @ArrayRes
    private int descriptionsRes;
    @ArrayRes
    private int descriptionValuesRes;
    @StringRes
    private int buttonTextRes;
    @StringRes
    private int linkTextRes;

    /**
     * True when getDescriptionRes returned 0. onResume then fills the description from the paired
     * arrays instead of a single string.
     */
    private boolean useArrayDescriptions;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        vehicleSelectionListener = (WelcomeBindFragment.BindCallback) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_bind, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When arguments exist, their vehicle id is pushed to the host so other steps can read it
        // through getCurrentVehicleId. Without arguments the id the host already holds is used.
        // Arguments without the key give a null id.
        Bundle bundle = getArguments();
        if (bundle != null) {
            vehicleId = bundle.getString(BindDeviceActivity.ARG_VEHICLE_ID);
            dealershipId = bundle.getString(BindDeviceActivity.ARG_DEALERSHIP_ID);
            dealershipCode = bundle.getString(BindDeviceActivity.ARG_DEALERSHIP_CODE);
            vehicleSelectionListener.onVehicleSelected(vehicleId);
            Timber.d(vehicleId);
        } else {
            vehicleId = vehicleSelectionListener.getCurrentVehicleId();
            Timber.d(vehicleId);
        }

        // With no id or no matching vehicle, deviceScanner stays null and startDeviceScan reports
        // an error instead of scanning.
        if (vehicleId != null) {
            vehicle = vehicleInteractor.getVehicle(vehicleId);
            if (vehicle != null) {
                deviceScanner = new DeviceScanner(getActivity());
                // A scanned device counts as a duplicate if any known vehicle already holds its
                // MAC. The MAC is first escaped into the saved form, and the loop returns true at
                // the first match.
                deviceScanner.setDuplicateChecker(new DeviceScanner.DeviceFilter() {
                    @Override
                    public boolean checkDeviceExist(DeviceScanner.ScanResult2 result) {
                        for (Vehicle v : vehicleInteractor.listVehicle()) {
                            if (v.containsDevice(MacAddressUtils.escapeMacToSave(result.macAddress))) {
                                return true;
                            }
                        }
                        return false;
                    }
                });
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initResources must run first, because applyViews reads the cached fields it fills.
        initResources();
        applyViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The video starts on every resume, since onPause stops and releases it.
        bindVideo.vvPlayVideo(videoRes);
        // Array mode shows nothing unless both array resources are set, because buildDescriptions
        // returns null otherwise.
        if (useArrayDescriptions && buildDescriptions() != null) {
            descTv.setDTVDescriptions(buildDescriptions());
        }
    }

    private void initResources() {
        titleRes = getTitleRes();
        videoRes = getVideoRawRes();
        descriptionRes = getDescriptionRes();
        descriptionsRes = getDescriptionArrayRes();
        descriptionValuesRes = getDescriptionValuesRes();
        buttonTextRes = getButtonTextRes();
        linkTextRes = getLinkTextRes();
    }

    private void applyViews() {
        setActionTitleRes(titleRes);
        descTv.setMovementMethod(new ScrollingMovementMethod());
        // A subclass that keeps the default getDescriptionRes gets 0 here and switches to array
        // descriptions.
        if (descriptionRes == 0) {
            useArrayDescriptions = true;
        } else {
            useArrayDescriptions = false;
            descTv.setText(descriptionRes);
        }
        bindButton.setText(buttonTextRes);
        // The link is hidden when there is no link text, and always for LccBindFragment, whatever
        // its link resource.
        if (linkTextRes != 0 && !(this instanceof LccBindFragment)) {
            linkTv.setText(linkTextRes);
        } else {
            linkTv.setVisibility(View.GONE);
        }
    }

    /**
     * Public, so the generated injector's listener can call it.
     */
    @OnClick(R.id.buttonBindBottom)
    public void onBindButtonClick(View v) {
        onBindClicked();
    }

    @OnClick(R.id.baseBindLink)
    public void onBuyButtonClick(View v) {
        onBuyClicked();
    }

    /**
     * Pairs the i-th string with the i-th integer. For example, 3 strings and 3 values give 3
     * Description2 entries. The count comes from the string array, so the values array needs at
     * least as many entries or indexing throws.
     */
    private DescriptionTextView.Description2[] buildDescriptions() {
        if (descriptionsRes != 0 && descriptionValuesRes != 0) {
            String[] descriptions = getResources().getStringArray(descriptionsRes);
            int[] descriptionValues = getResources().getIntArray(descriptionValuesRes);
            int length = descriptions.length;
            DescriptionTextView.Description2[] descriptions2 = new DescriptionTextView.Description2[length];
            for (int i = 0; i < length; i++) {
                descriptions2[i] = new DescriptionTextView.Description2(descriptions[i], descriptionValues[i]);
            }
            return descriptions2;
        } else {
            return null;
        }
    }

    /**
     * Without a vehicle or scanner, this shows a generic error and leaves through BindAction
     * without scanning.
     */
    protected void startDeviceScan(DeviceType type) {
        if (vehicle == null || deviceScanner == null) {
            Parrot.chirp(R.string.common_error_message);
            new BindAction().action();
            return;
        }
        // On success the overlay stays up through bindScannedDevice, whose observer hides it. On a
        // scan error it is hidden here.
        LoadingOverlay.show();
        deviceScanner.scanDevices(type.getDeviceScanName())
                .subscribe(new SimpleSingleObserver<DeviceScanner.ScanResult2>() {
                    @Override
                    public void onSuccess(DeviceScanner.ScanResult2 scanResult2) {
                        bindScannedDevice(type, scanResult2);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingOverlay.hide();
                        // Only an empty scan, signalled as NoSuchElementException, counts as
                        // device not found. Other errors go only to the base handler.
                        if (e instanceof NoSuchElementException) {
                            onDeviceNotFound();
                        }
                    }
                });
    }

    /**
     * singleOrError needs exactly one emission from addToStore, and an empty result surfaces as
     * NoSuchElementException, handled as device not found. onBindSucceeded then records the coupon
     * flag and switches vehicle, and waitForConnection yields whether the device connected. The
     * chain runs off the main thread through Transformers.async and is tied to the fragment by
     * bindToDestroy.
     */
    protected void bindScannedDevice(final DeviceType type, DeviceScanner.ScanResult2 scanResult2) {
        // Saved before the request so that a DUPLICATE_MAC error can still name the address.
        boundDeviceMac = scanResult2.macAddress;
        vehicle.getDeviceManager()
                .addToStore(type, vehicleId, scanResult2.macAddress, dealershipId, dealershipCode)
                .singleOrError()
                .map(this::onBindSucceeded)
                .flatMap(this::waitForConnection)
                .compose(Transformers.async())
                .compose(bindToDestroy())
                .subscribe(new SimpleSingleObserver<Boolean>() {

                    @Override
                    public void onSuccess(Boolean monitored) {
                        LoadingOverlay.hide();
                        // monitored is true if the device connected within the wait window, false
                        // if the wait timed out.
                        onBindResult(monitored, couponSent);
                    }

                    @Override
                    protected void onError2(Throwable throwable) {
                        LoadingOverlay.hide();
                        if (throwable instanceof NoSuchElementException) {
                            onDeviceNotFound();
                        } else {
                            onBindFailed();
                        }
                    }

                    @Override
                    protected boolean onNetworkError(NetworkException e) {
                        LoadingOverlay.hide();
                        onNetworkFailed();
                        return true;
                    }

                    @Override
                    protected void configureHandler(ApiExceptionHandler handler) {
                        super.configureHandler(handler);
                        LoadingOverlay.hide();
                        handler.addCase(ErrorCode.DUPLICATE_MAC, this::handleDuplicateMac)
                                .addCase(ErrorCode.DEVICE_HAS_BOUND, this::handleDeviceHasBound)
                                .addCase(ErrorCode.USER_IS_NOT_OWNER, this::handleUserNotOwner)
                                .addCase(ErrorCode.DEVICE_BOUND_BY_OWNER, e -> handleBoundByOwner(type, e))
                                .addCase(ErrorCode.DEVICE_OUT_OF_SUM, e -> handleOutOfSum(type, e));
                    }

                    private void handleDuplicateMac(ApiException e) {
                        if (!TextUtils.isEmpty(boundDeviceMac)) {
                            onDuplicateMac(boundDeviceMac);
                        }
                    }

                    private void handleDeviceHasBound(ApiException e) {
                        // The error carries a BindRequest as extra data. Its bindId is replaced
                        // with this screen's vehicle id before the subclass gets it.
                        BindRequest bindRequest = e.getExtraData(BindRequest.class);
                        bindRequest.bindId = vehicleId;
                        onExtraDataRequired(bindRequest);
                    }

                    private void handleUserNotOwner(ApiException e) {
                        Parrot.chirp(R.string.family_share_sharer_edit_tip);
                        new BindAction().action();
                    }

                    // The bound-by-owner and out-of-sum cases both end in the same
                    // back-to-dashboard dialog.
                    private void handleBoundByOwner(DeviceType type, ApiException e) {
                        showBackToDashboardDialog(type);
                    }

                    private void handleOutOfSum(DeviceType type, ApiException e) {
                        showBackToDashboardDialog(type);
                    }
                });
    }

    protected abstract void onExtraDataRequired(BindRequest bindRequest);

    /**
     * Runs inside map, so its side effects happen only after the store accepted the device and
     * before the connection wait begins.
     */
    private Device onBindSucceeded(Device device) throws Exception {
        Timber.d("bind success");
        Timber.d("lccSendCoupon: " + device.getLccSendCoupon());
        couponSent = device.getLccSendCoupon();
        vehicleInteractor.switchToVehicle(vehicleId);
        return device;
    }

    /**
     * observeConnection emits once because of take(1), so singleOrError turns it into the Single
     * that flatMap needs.
     */
    private SingleSource waitForConnection(Device device) throws Exception {
        return observeConnection(device).singleOrError();
    }

    /**
     * Hook that does nothing by default. Subclasses can override it to react to a rejected
     * duplicate MAC.
     */
    protected void onDuplicateMac(String macAddress) {

    }

    /**
     * The cast requires an AppCompatActivity host. The dialog's cancel button switches to the
     * vehicle and restarts MainActivity, which takes the user back to the dashboard.
     */
    private void showBackToDashboardDialog(DeviceType type) {
        ZusCommonDialog.build((AppCompatActivity) getActivity())
                .setContentTitle(R.string.bind_back_dashboard_dialog_tip_title)
                .setContentText(getString(R.string.bind_back_dashboard_dialog_tip, type.getDisplayString()))
                .setCancelBtn(R.string.bind_back_dashboard_dialog_btn, new ZusCommonDialog.CancelListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                        vehicleInteractor.switchToVehicle(vehicleId);
                        MainActivity.restart(getActivity());
                    }
                })
                .show();
    }

    // Emits once, after at least one second: true if the device connected within 10 seconds, else false.
    private Observable<Boolean> observeConnection(Device device) {
        // combineLatest emits only after both sources have emitted. The interval's first tick
        // comes at 1 s. If the device connects at 0.3 s, true comes out at 1 s. If it connects at
        // 4 s, true comes out at about 4 s. If it never connects, the timeout gives false at 10 s.
        // take(1) keeps just that first value.
        return Observable.combineLatest(
                device.behaviorConnected()
                        .map(new Function<Device, Boolean>() {
                            @Override
                            public Boolean apply(@NonNull Device device) throws Exception {
                                return true;
                            }
                        })
                        .timeout(10, TimeUnit.SECONDS)
                        .onErrorReturn(new Function<Throwable, Boolean>() {
                            @Override
                            public Boolean apply(@NonNull Throwable throwable) throws Exception {
                                return false;
                            }
                        }),
                Observable.interval(1, TimeUnit.SECONDS),
                new BiFunction<Boolean, Long, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull Boolean connected, @NonNull Long seconds) throws Exception {
                        // The tick count is ignored, because the interval only sets the timing.
                        return connected;
                    }
                }
        )
                .take(1);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The video is stopped and released only while it is playing. onResume starts it again
        // through vvPlayVideo.
        if (bindVideo != null && bindVideo.isPlaying()) {
            bindVideo.stop();
            bindVideo.release();
        }
    }

    /**
     * monitored is the connection result from observeConnection. couponSent is the flag the device
     * reported when the bind succeeded.
     */
    protected abstract void onBindResult(boolean monitored, boolean couponSent);

    protected abstract void onBindFailed();

    protected abstract void onNetworkFailed();

    protected abstract void onDeviceNotFound();

    /**
     * Required. initResources reads it once per view creation.
     */
    @StringRes
    @NonNull
    protected abstract int getTitleRes();

    @RawRes
    @NonNull
    protected abstract int getVideoRawRes();

    /**
     * Returning 0 makes the screen use the description and value arrays.
     */
    @StringRes
    protected int getDescriptionRes() {
        return 0;
    }

    @ArrayRes
    protected int getDescriptionArrayRes() {
        return 0;
    }

    @ArrayRes
    protected int getDescriptionValuesRes() {
        return 0;
    }

    @StringRes
    @NonNull
    protected abstract int getButtonTextRes();

    /**
     * Returning 0 hides the link view.
     */
    @StringRes
    protected int getLinkTextRes() {
        return 0;
    }

    protected abstract void onBuyClicked();

    protected abstract void onBindClicked();
}
