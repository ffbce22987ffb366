/*
 * Runs the OBD adapter pairing screen on top of BaseBindFragment, which calls the overridden hooks
 * here. A bind tap starts a BLE scan for OBD devices, and the strongest result is sorted into one
 * of three paths. A MAC that ObdMacFixHandler reports as duplicate goes to a repair flow, a burned
 * MAC is uploaded and then scanned again, and any other MAC is passed to bindScannedDevice. The
 * base class then reports the outcome through the onBindResult, onBindFailed, onNetworkFailed,
 * onDuplicateMac or onExtraDataRequired hooks. Each of these ends in a dialog or a MainActivity
 * restart. ObdMacFixHandler is a process-wide singleton, so the MACs it records carry over between
 * scans.
 */
package us.tallerio.zus.bind;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.NoSuchElementException;

import timber.log.Timber;

import us.tallerio.zus.api.common.ApiConfig;
import us.tallerio.zus.api.internal.AppInfo;
import us.tallerio.zus.app.IntentNavigator;
import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.app.tool.LoadingOverlay;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.app.ui.MainActivity;
import us.tallerio.zus.bind.item.BindRequest;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.ui.ShareResultDialogFragment;
import us.tallerio.zus.familyshare.ui.dialog.ZusCommonDialog;
import us.tallerio.zus.obd.data.ObdDataRepository;
import us.tallerio.zus.obd.data.ObdDataStore;
import us.tallerio.zus.obd.data.ble.ObdMacFixHandler;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.SimpleSingleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.util.BrowserUtils;
import us.tallerio.zus.util.ResourceUtils;

public class BindObdFragment extends BaseBindFragment {

    /**
     * Supplies the vehicle whose id keys the gas price and the OBD-record flag, so it must be
     * injected before any dialog button that reads it is tapped.
     */
    @Inject CurrentVehicleProvider currentVehicleProvider;

    /**
     * Built directly rather than injected, so each fragment instance gets its own repository
     * object.
     */
    private ObdDataStore obdDataSource = new ObdDataRepository();

    @Override protected String getTrackerPageName() {
        return TrackingEvents.obdBindingPage.getPageName();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The array must hold at least three entries, because indexes 0 to 2 are read below and a
        // shorter array throws ArrayIndexOutOfBoundsException.
        String[] texts = ResourceUtils.getArray(R.array.bind_obd_desc_array);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(texts[0]);
        // The second entry is trimmed so the newline appended next is not preceded by trailing
        // whitespace.
        builder.append(texts[1].trim());
        builder.append("\n");
        // The span start is taken after the newline, so only the "can't find port" sentence
        // becomes the tappable link and the surrounding text does not.
        int start = builder.length();
        builder.append(ResourceUtils.getText(R.string.cant_find_obd_port));
        // SPAN_INCLUSIVE_EXCLUSIVE keeps the link from growing over the blank lines and the third
        // entry that are appended after it.
        builder.setSpan(new URLSpan("tallerio://zus/obd/port_location"), start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append("\n\n");
        builder.append(texts[2]);

        // Without LinkMovementMethod the URLSpan would draw as a link but would not respond to
        // taps.
        descTv.setMovementMethod(LinkMovementMethod.getInstance());
        descTv.showDescriptionWithoutHighlight(builder);
        descTv.setLinkTextColor(Color.parseColor("#7F99B1"));
    }

    @Override protected void onBuyClicked() {
        TrackingEvents.bindingAddLcc.buyLcc.track();
        // The buy URL template is filled with the session id, the app version name and two fixed
        // tags that mark this screen as the OBD add page with no device owned.
        BrowserUtils.openUrl(getContext(), getString(R.string.url_buy_obd,
                ApiConfig.getParseSessionId(), AppInfo.getVersionName(getContext()), "addobd", "donthave"));
    }

    @Override protected void onBindClicked() {
        TrackingEvents.bindingAddLcc.bind.track();
        // The tracking event is sent before the scan starts, so every tap is counted, including
        // taps from the retry buttons.
        scanObdDevice();
    }

    private void showGasPriceDialog() {
        // The default of 3.2 is used both as the input hint and as the prefilled text.
        String defaultGasPrice = String.valueOf(3.2f);
        // The dialog cannot be cancelled and empty input is refused, so the only way out is OK
        // with some text in the field.
        new MaterialDialog.Builder(getContext())
                .title(R.string.ezzy_saver_set_gas_price)
                .content(R.string.ezzy_saver_input_gas_price_content)
                .inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .input(defaultGasPrice, defaultGasPrice, false, new MaterialDialog.InputCallback() {
                    @Override public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                    }
                })
                .positiveText(R.string.ok)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        EditText editText = dialog.getInputEditText();
                        if (editText != null) {
                            try {
                                // The price is stored against the current vehicle's id, which
                                // means currentVehicleProvider must return a vehicle at this
                                // point.
                                obdDataSource.setGasPrice(currentVehicleProvider.get().getId(), Float.valueOf(editText.getText().toString()));
                            } catch (NumberFormatException e) {
                                // A lone "." is no price; nothing is saved.
                            }
                        }

                        // The restart runs whether or not the price parsed, so a bad entry still
                        // leaves the screen.
                        MainActivity.restart(getActivity());
                    }
                }).show();
    }


    @Override protected void onDeviceNotFound() {
        showErrorDialog(R.string.bind_obd_detected_title, R.string.bind_obd_detected_content);
    }

    /**
     * Both flags are ignored, and the success dialog is shown the same way for a connected and a
     * disconnected bind.
     */
    @Override protected void onBindResult(boolean isConnected, boolean couponSent) {
        new ShareResultDialogFragment()
                .successBind((AppCompatActivity) getActivity(), new ShareResultDialogFragment.ResultButtonListener() {
                    @Override public void onClick() {
                        // The vehicle is flagged as having an OBD record before MainActivity
                        // restarts, so the restarted UI reads the new flag.
                        obdDataSource.setHasObdRecord(currentVehicleProvider.get().getId(), true);
                        MainActivity.restart(getActivity());
                    }
                });
    }

    @Override protected void onExtraDataRequired(BindRequest bindRequest) {
        BindRequestShareAlert.alert(getActivity(), DeviceType.OBD, bindRequest);
    }

    @Override protected void onNetworkFailed() {
        showErrorDialog(R.string.no_network_connected, R.string.tire_sensor_setting_network);
    }

    @Override protected void onBindFailed() {
        showErrorDialog(R.string.bind_error_title, R.string.common_error_message);
    }

    /**
     * Shared by the not-found, network and bind-failure hooks, so all three offer the same cancel,
     * retry and FAQ choices.
     */
    private void showErrorDialog(@StringRes int title, @StringRes int message) {
        ZusCommonDialog
                .build((AppCompatActivity) getActivity())
                .setContentTitle(title)
                .setContentText(message)
                .setCancelBtn(R.string.dialog_cancel, new ZusCommonDialog.CancelListener() {
                    @Override public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                        new BindAction().action();
                    }
                })
                .setPositiveBtn(R.string.try_again, new ZusCommonDialog.PositiveListener() {
                    @Override
                    public void onPositive(Dialog dialog) {
                        dialog.dismiss();
                        // Retry goes back through onBindClicked, so it tracks another bind event
                        // and starts a fresh scan.
                        onBindClicked();
                    }
                })
                .setNegativeBtn(R.string.notice_bond_by_others_faq, new ZusCommonDialog.NegativeListener() {
                    @Override
                    public void onNegative(Dialog dialog) {
                        dialog.dismiss();
                        // The activity is checked after dismissing, because the fragment may have
                        // been detached while the dialog was open, and the navigator needs a live
                        // activity.
                        if (getActivity() == null) {
                            return;
                        }
                        IntentNavigator navigator = new IntentNavigator(getActivity());
                        navigator.browse(getString(R.string.url_zus_faq));
                    }
                })
                .show();
    }

    /**
     * Called by the base class when the backend rejects the MAC as already in use.
     */
    @Override protected void onDuplicateMac(String macAddress) {
        Timber.d("Found duplicate mac: " + macAddress);
        // The MAC is recorded in the shared handler before rescanning, so the next onSuccess sees
        // it when it calls isDuplicateMac and takes the repair path.
        ObdMacFixHandler.getInstance().appendBlackMac(macAddress);
        scanObdDevice();
    }

    /**
     * The overlay is shown here, and only the error callback below hides it, so the success paths
     * must hide it themselves or leave it to later steps.
     */
    private void scanObdDevice() {
        LoadingOverlay.show();
        // deviceScanner emits only the strongest result, or a NoSuchElementException when nothing
        // passes its filters. Results move to the main thread and are dropped if the fragment's
        // lifecycle ends first.
        deviceScanner.scanDevices(DeviceType.OBD.getDeviceScanName())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<DeviceScanner.ScanResult2>bindToLifecycle())
                .subscribe(new SimpleSingleObserver<DeviceScanner.ScanResult2>() {

                    @Override public void onSuccess(DeviceScanner.ScanResult2 scanResult) {
                        // The duplicate check runs before the burned check, so a MAC that matches
                        // both goes to repair.
                        if (ObdMacFixHandler.getInstance().isDuplicateMac(scanResult.macAddress)) {
                            TrackingEvents.obdFindBlackMac
                                    .buildLogicEvent()
                                    .putValue("mac", scanResult.macAddress)
                                    .log();
                            repairDuplicateMac(scanResult.macAddress);
                        } else if (ObdMacFixHandler.getInstance().isBurnedMac(scanResult.macAddress)) {
                            uploadBurnedMac();
                        } else {
                            bindScannedDevice(DeviceType.OBD, scanResult);
                        }
                    }

                    @Override public void onError(Throwable e) {
                        super.onError(e);
                        LoadingOverlay.hide();
                        // Only an empty scan leads to the not-found dialog. Any other error just
                        // hides the overlay after the base observer has handled it.
                        if (e instanceof NoSuchElementException) {
                            onDeviceNotFound();
                        }
                    }
                });
    }

    private void uploadBurnedMac() {
        ObdMacFixHandler.getInstance().uploadBurnMacResult()
                .compose(Transformers.<Boolean>async())
                .subscribe(new SimpleObserver<Boolean>() {
                    // The Boolean result is not checked, so the scan restarts after both a
                    // successful and an unsuccessful upload. Only an error takes the bind-failed
                    // path.
                    @Override public void onNext(Boolean isSuccess) {
                        startDeviceScan(DeviceType.OBD);
                    }

                    @Override public void onError(Throwable e) {
                        super.onError(e);
                        LoadingOverlay.hide();
                        onBindFailed();
                    }
                });
    }

    private void repairDuplicateMac(String macAddress) {
        Parrot.sing(R.string.find_same_obd_mac);
        // The result comes back on the main thread because the success and failure dialogs below
        // are built from it. The waiting transformer wraps the call, and there is no onError
        // override here, so errors fall through to SimpleObserver's default handling.
        ObdMacFixHandler.getInstance().repairDuplicateMac(macAddress)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Boolean>bindToLifecycle())
                .compose(Transformers.<Boolean>waiting())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override public void onNext(Boolean macFixed) {
                        if (macFixed) {
                            showMacUpgradeSuccess();
                        } else {
                            showMacUpgradeFailed();
                        }
                    }
                });
    }

    private void showMacUpgradeSuccess() {
        new MaterialDialog.Builder(getContext())
                .title(R.string.operation_successful)
                .content(R.string.obd_mac_upgraded_success)
                .positiveText(R.string.ok_got_it)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // After a successful repair the host is closed instead of retrying the
                        // bind.
                        exitHost();
                    }
                })
                .cancelable(false)
                .show();
    }

    private void showMacUpgradeFailed() {
        new MaterialDialog.Builder(getContext())
                .title(R.string.operation_failed)
                .content(R.string.obd_mac_upgraded_failed)
                .positiveText(R.string.ok_got_it)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The support screen is opened before exitHost so that it starts while the
                        // activity reference is still valid.
                        new IntentNavigator(getActivity()).openSupportActivity();
                        exitHost();
                    }
                })
                .cancelable(false)
                .show();
    }

    @Override protected int getTitleRes() {
        return R.string.bind_obd_title;
    }

    @Override protected int getVideoRawRes() {
        return R.raw.bind_obd;
    }

    @Override protected int getButtonTextRes() {
        return R.string.pair_now;
    }

    @Override protected int getLinkTextRes() {
        return R.string.bind_obd_help_buy;
    }
}
