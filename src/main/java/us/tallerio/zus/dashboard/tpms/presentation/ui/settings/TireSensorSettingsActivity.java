/*
 * Runs the tire-sensor settings screen for one vehicle, mapping the edit fields held by the base
 * activity onto that vehicle's TireSettings. setSettingInteractor picks the vehicle, loads its
 * config, redraws the view and subscribes to the tire device's connect and disconnect streams,
 * which keep the connected flag current. Back, home and save first copy the fields into the config
 * through applyEditsAndCheckChanged. Only a changed config leads to the leave dialog or to a save,
 * and finishAfterSave then closes the screen, reports a failure or switches to another vehicle.
 * Connection subscriptions are cleared on each vehicle change and disposed with the activity.
 */
package us.tallerio.zus.dashboard.tpms.presentation.ui.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.OnClick;

import com.google.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import us.tallerio.util.NumberUtils;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.app.domain.interfactor.Device;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.dashboard.tpms.domain.contract.TireSettings;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.SilentObserver;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.util.KeyboardUtils;

public class TireSensorSettingsActivity extends BaseTireSensorSettingActivity {

    @Inject
    AccountManager userAccount;

    /**
     * Settings of the current vehicle; every getter and setter below reads or writes it, so
     * setSettingInteractor must have run before any of them is called.
     */
    private TireSettings tpmsConfig;
    /**
     * Holds only the two connection subscriptions; cleared when another vehicle is loaded and
     * disposed in onDestroy.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Last state reported by the tire device; it starts false and stays false for a vehicle
     * without one, so save then closes without saving and reset takes the server-only path.
     */
    private boolean connected = false;

    /**
     * @param context parent activity
     */
    public static void start(final Activity context) {
        Intent intent = new Intent(context, TireSensorSettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding the vehicle here also loads its config, redraws the fields and starts the
        // connection watch.
        setSettingInteractor(vehicleProvider.get());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @OnClick(R.id.tire_sensor_settings_reset)
    void resetClick() {
        KeyboardUtils.close(TireSensorSettingsActivity.this);
        // The two dialogs differ only in the positive action: when connected, confirming resets
        // the config to defaults and tracks it; otherwise it saves the current config to the
        // server and redraws, with no reset.
        if (isDeviceConnected()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.tire_sensor_reset_confirm_title)
                    .setPositiveButton(R.string.reset, (dialog, which) -> confirmReset(dialog, which))
                    .setNegativeButton(R.string.Cancel, (dialog, which) -> cancelDialog(dialog, which))
                    .setCancelable(true)
                    .show();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.tire_sensor_reset_confirm_title)
                    .setPositiveButton(R.string.reset, (dialog, which) -> confirmResetUnitSettings(dialog, which))
                    .setNegativeButton(R.string.Cancel, (dialog, which) -> dismissDialog(dialog, which))
                    .setCancelable(true)
                    .show();
        }
    }

    private void confirmReset(DialogInterface dialog, int which) {
        // Resets first, then tracks; AlertDialog closes itself after a button click, so no dismiss
        // is needed here.
        resetToDefaults();
        TrackingEvents.tpmsSettings.reset.track();
    }

    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void confirmResetUnitSettings(DialogInterface dialog, int which) {
        resetUnitSettings();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public void resetUnitSettings() {
        // The server request is subscribed to, but its outcome is not read here; resetView redraws
        // from the unchanged config.
        tpmsConfig.saveToServer().subscribe(new SilentObserver<>());
        resetView();
    }

    @Override
    protected void setSettingInteractor(Vehicle settingInteractor) {
        this.settingInteractor = settingInteractor;
        // tpmsConfig is assigned before initView and observeTpmsConnection, so any getter they call
        // reads the new vehicle's settings.
        this.tpmsConfig = settingInteractor.getVehicleConfigManager().getTpmsConfigManager();
        initView();
        // Must run after settingInteractor is replaced, because it reads the device manager from
        // the new vehicle.
        observeTpmsConnection();
    }

    private void observeTpmsConnection() {
        // Ends the previous vehicle's subscriptions first, so events from its device can no longer
        // change connected.
        disposables.clear();
        // Without a tire device there is no stream to watch, so only the current state is drawn.
        if (settingInteractor.hasGeneralTpms() && settingInteractor.getDeviceManager().getGeneralTpms() != null) {
            // Each stream is bound to destroy and passed through Transformers.async, and its
            // Disposable is added when subscription starts, so a later clear or dispose ends it.
            settingInteractor.getDeviceManager().getGeneralTpms()
                    .behaviorConnected()
                    .compose(this.bindToDestroy())
                    .compose(Transformers.async())
                    .doOnSubscribe(disposable -> addConnectedDisposable(disposable))
                    .doOnNext(device -> onConnected(device))
                    .subscribe(new SilentObserver());

            // Mirrors the connect stream: a connect sets connected to true and a disconnect sets
            // it to false, and both redraw through toggleConnectionState.
            settingInteractor.getDeviceManager().getGeneralTpms()
                    .becomeDisconnected()
                    .compose(this.bindToDestroy())
                    .compose(Transformers.async())
                    .doOnSubscribe(disposable -> addDisconnectedDisposable(disposable))
                    .doOnNext(device -> onDisconnected(device))
                    .subscribe(new SilentObserver());
        } else {
            // connected is left as it was; only the view is refreshed.
            toggleConnectionState();
        }
    }

    private void addConnectedDisposable(Disposable disposable) throws Exception {
        disposables.add(disposable);
    }

    private void onConnected(Device device) throws Exception {
        connected = true;
        toggleConnectionState();
    }

    private void addDisconnectedDisposable(Disposable disposable) throws Exception {
        disposables.add(disposable);
    }

    private void onDisconnected(Device device) throws Exception {
        connected = false;
        toggleConnectionState();
    }

    private void loadVehicle(@NonNull String vin) {
        // Replaces settingInteractor, tpmsConfig and the connection subscriptions with those of
        // the vehicle with this VIN.
        setSettingInteractor(vehicleManager.getVehicle(vin));
    }

    private void resetToDefaults() {
        // The config is reset before resetView so the redrawn fields show the defaults.
        tpmsConfig.reset();
        resetView();
    }

    /**
     * Emits false without saving when a recommended field, or in custom mode a threshold pair, is
     * invalid. It does not copy the fields itself, so every caller reaches it after
     * applyEditsAndCheckChanged.
     */
    private Observable<Boolean> saveSettings() {
        if (!isRecommendedInputValid()) {
            return Observable.just(false);
        }

        if (!isCustomInputValid()) {
            return Observable.just(false);
        }

        KeyboardUtils.close(TireSensorSettingsActivity.this);
        // A true result from the save is tracked through onSaveFinished; false is passed on
        // untracked.
        return tpmsConfig.saveAndWriteToDevice()
                .doOnNext(saved -> onSaveFinished(saved));
    }

    private void onSaveFinished(Boolean saved) throws Exception {
        if (saved) {
            trackSave();
        }
    }

    private void trackSave() {
        // Values are read back from the config after the save, so the event reports what was
        // stored; limits come from the Kpa getters and the temperature goes through
        // convertTempToC.
        TrackingEvents.tpmsSettings.save
                .addParam("pressureUnit", getPressureUnit())
                .addParam("tempUnit", getTempUnit())
                .addParam("frontRecommendedPressure", getFrontRecommendPressure())
                .addParam("rearRecommendedPressure", getRearRecommendPressure())
                .addParam("thresholdMode", getAlarmMode())
                .addParam("frontTireHighLimit", tpmsConfig.getPressureKpaFrontHighGate())
                .addParam("frontTireLowLimit", tpmsConfig.getPressureKpaFrontLowGate())
                .addParam("rearTireHighLimit", tpmsConfig.getPressureKpaRearHighGate())
                .addParam("rearTireLowLimit", tpmsConfig.getPressureKpaRearLowGate())
                .addParam("tempLimit", tpmsConfig.convertTempToC(getTempRecommend()))
                .track();
    }

    private void showSaveFailed() {
        Parrot.chirp(R.string.tire_sensor_setting_set_failed);
    }

    private void applyEdits() {
        // A recommended value is copied only when its field holds an acceptable value; the alarm
        // mode is always copied.
        if (recommendPressureFrontEdit.checkValueAvailable()) {
            setFrontRecommendValue(recommendPressureFrontEdit.getText().toString());
        }
        if (recommendPressureRearEdit.checkValueAvailable()) {
            setRearRecommendValue(recommendPressureRearEdit.getText().toString());
        }
        if (recommendTempEdit.checkValueAvailable()) {
            setTempRecommendValue(recommendTempEdit.getText().toString());
        }
        setAlarmMode(getSelectedAlarmMode());
        // One bad pair blocks all four custom writes: a front high of 200 with a low of 220 leaves
        // even valid rear limits unapplied. Fields not reporting isOriginalValueChanged keep their
        // stored limits.
        if (isCustomizeMode() && isCustomInputValid()) {
            if (customPressureFrontHighEdit.isOriginalValueChanged()) {
                setFrontHighValue(customPressureFrontHighEdit.getText().toString());
            }
            if (customPressureFrontLowEdit.isOriginalValueChanged()) {
                setFrontLowValue(customPressureFrontLowEdit.getText().toString());
            }
            if (customPressureRearHighEdit.isOriginalValueChanged()) {
                setRearHighValue(customPressureRearHighEdit.getText().toString());
            }
            if (customPressureRearLowEdit.isOriginalValueChanged()) {
                setRearLowValue(customPressureRearLowEdit.getText().toString());
            }
        }
    }

    private boolean isRecommendedInputValid() {
        // All three fields must pass; one bad field makes saveSettings emit false.
        return recommendPressureFrontEdit.checkValueAvailable()
                && recommendTempEdit.checkValueAvailable()
                && recommendPressureRearEdit.checkValueAvailable();
    }

    private boolean isCustomInputValid() {
        // Outside custom mode nothing is checked and the result is true.
        if (isCustomizeMode()) {
            // High must be strictly above low: high 250 with low 250 fails, as does 240 with low
            // 250, while 260 with low 250 passes.
            boolean frontAvailable =
                    customPressureFrontLowEdit.checkValueAvailable()
                            && customPressureFrontHighEdit.checkValueAvailable()
                            && !(customPressureFrontHighEdit.getValue() <= customPressureFrontLowEdit.getValue());
            boolean rearAvailable =
                    customPressureRearLowEdit.checkValueAvailable()
                            && customPressureRearHighEdit.checkValueAvailable()
                            && !(customPressureRearHighEdit.getValue() <= customPressureRearLowEdit.getValue());
            return frontAvailable && rearAvailable;
        }
        return true;
    }

    private boolean applyEditsAndCheckChanged() {
        // Without a tire device the fields are not copied and the result is false, so back and
        // home leave at once and save closes without saving.
        if (hasTpms()) {
            applyEdits();
        }
        return hasTpms() && tpmsConfig.isSettingChanged();
    }

    private boolean hasTpms() {
        // Unlike isDeviceConnected and isSensorBound, this checks settingInteractor for null
        // before using it.
        return settingInteractor != null && settingInteractor.hasGeneralTpms();
    }

    private void confirmLeave(String vin) {
        // The dialog is cancelable by default; dismissing it keeps the screen open with the copied
        // edits still in the config.
        new AlertDialog.Builder(this)
                .setTitle(R.string.tire_sensor_setting_save_confirm_title)
                .setMessage(R.string.tire_sensor_setting_save_confirm_msg)
                .setNegativeButton(R.string.leave, (dialog, which) -> discardAndLeave(vin, dialog, which))
                .setPositiveButton(R.string.save, (dialog, which) -> saveAndLeave(vin, dialog, which))
                .show();
    }

    private void discardAndLeave(String vin, DialogInterface dialog, int which) {
        // resetToCache is called before leaving, and finishAfterSave is told the save succeeded,
        // so an empty vin closes the screen at once.
        tpmsConfig.resetToCache();
        finishAfterSave(true, vin);
    }

    private void saveAndLeave(String vin, DialogInterface dialog, int which) {
        // An error reaches finishAfterSave as a failed save.
        saveSettings().subscribe(new SimpleObserver<Boolean>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull Boolean saved) {
                finishAfterSave(saved, vin);
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                super.onError(e);
                finishAfterSave(false, vin);
            }
        });
    }

    private void finishAfterSave(boolean finish, String vin) {
        // With an empty vin, success closes the screen and failure only shows a message, leaving
        // the user on the screen.
        if (TextUtils.isEmpty(vin)) {
            if (finish) {
                supportFinishAfterTransition();
            } else {
                showSaveFailed();
            }
        } else {
            // With a vin, a failed save first resets this vehicle's config to defaults; the named
            // vehicle is loaded either way.
            if (!finish) {
                resetToDefaults();
            }
            loadVehicle(vin);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home with changes shows the leave dialog and consumes the event; without changes
                // it falls through to super.
                if (applyEditsAndCheckChanged()) {
                    KeyboardUtils.close(TireSensorSettingsActivity.this);
                    confirmLeave("");
                    return true;
                }
                break;
            case R.id.action_save:
                // Saves only when something changed and the device is connected; otherwise the
                // screen closes with no save and no message.
                if (applyEditsAndCheckChanged() && connected) {
                    saveSettings().subscribe(new SimpleObserver<Boolean>() {
                        @Override
                        public void onNext(@io.reactivex.annotations.NonNull Boolean saved) {
                            finishAfterSave(saved, "");
                        }

                        @Override
                        public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                            // An error counts as a failed save, so the screen stays open and the
                            // failure message is shown.
                            super.onError(e);
                            finishAfterSave(false, "");
                        }
                    });
                } else {
                    finishAfterSave(true, "");
                }
                break;
        }
        // Save and an unchanged home both reach super after their own handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Unsaved changes ask before leaving; otherwise the normal back behavior runs.
        if (applyEditsAndCheckChanged()) {
            confirmLeave("");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean isDeviceConnected() {
        // resetClick uses this to choose between a full reset and a server-only save.
        return settingInteractor.hasGeneralTpms() && connected;
    }

    @Override
    protected boolean isSensorBound() {
        return settingInteractor.isMine();
    }

    @Override
    protected String getPressureUnit() {
        return tpmsConfig.getPressureUnit();
    }

    @Override
    protected void setPressureUnit(String value) {
        // Only tracks the chosen unit; nothing is stored in the config here.
        TrackingEvents.tpmsSettings.pressureUnit
                .addParam("unit", value)
                .track();
    }

    @Override
    protected String getTempUnit() {
        return tpmsConfig.getTemperatureUnit();
    }

    @Override
    protected void setTempUnit(String value) {
        TrackingEvents.tpmsSettings.tempUnit
                .addParam("unit", value)
                .track();
    }

    @Override
    protected float getFrontRecommendPressure() {
        // In this class, index 1 is used for front values and 2 for rear values in every recommend
        // and custom-limit call.
        return tpmsConfig.getRecommendPressure(1);
    }

    @Override
    protected void setFrontRecommendValue(String value) {
        // Empty text leaves the stored value unchanged; any other text is parsed by
        // NumberUtils.toFloat before being stored.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        float rawValue = NumberUtils.toFloat(value);
        tpmsConfig.setRecommendPressure(rawValue, 1);
    }

    @Override
    protected float getRearRecommendPressure() {
        return tpmsConfig.getRecommendPressure(2);
    }

    @Override
    protected void setRearRecommendValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        float rawValue = NumberUtils.toFloat(value);
        tpmsConfig.setRecommendPressure(rawValue, 2);
    }

    @Override
    protected float getTempRecommend() {
        return tpmsConfig.getTemperature();
    }

    @Override
    protected void setTempRecommendValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        float rawValue = NumberUtils.toFloat(value);
        tpmsConfig.setTemperature(rawValue);
    }

    @Override
    protected float frontHighFromRecommend(float recommendedValue) {
        // Front and rear use the same gate calculation; only the recommended value passed in
        // differs.
        return tpmsConfig.getRecommendPressureHighGate(recommendedValue);
    }

    @Override
    protected float frontLowFromRecommend(float recommendedValue) {
        return tpmsConfig.getRecommendPressureLowGate(recommendedValue);
    }

    @Override
    protected float rearHighFromRecommend(float recommendedValue) {
        return tpmsConfig.getRecommendPressureHighGate(recommendedValue);
    }

    @Override
    protected float rearLowFromRecommend(float recommendedValue) {
        return tpmsConfig.getRecommendPressureLowGate(recommendedValue);
    }

    @Override
    protected float pressureRangeLimit(float uiPressure) {
        return tpmsConfig.getPressureAccordingToUserSettings(uiPressure);
    }

    @Override
    protected float tempRangeLimit(float uiTemp) {
        return tpmsConfig.getTempAccordingToUserSettings(uiTemp);
    }

    @Override
    protected String getAlarmMode() {
        return tpmsConfig.getPressureAlarmMode();
    }

    @Override
    protected void setAlarmMode(String value) {
        tpmsConfig.setPressureAlarmMode(value);
    }

    @Override
    protected float getFrontHighValue() {
        // The second argument is 3 for every high limit and 4 for every low limit, in both the
        // getters and the setters.
        return tpmsConfig.getPressureLimitCustomize(1, 3);
    }

    @Override
    protected float getRearHighValue() {
        return tpmsConfig.getPressureLimitCustomize(2, 3);
    }

    @Override
    protected float getFrontLowValue() {
        return tpmsConfig.getPressureLimitCustomize(1, 4);
    }

    @Override
    protected float getRearLowValue() {
        return tpmsConfig.getPressureLimitCustomize(2, 4);
    }

    @Override
    protected void setFrontHighValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        float rawValue = NumberUtils.toFloat(value);
        tpmsConfig.setPressureLimitCustomize(1, 3, rawValue);
    }

    @Override
    protected void setFrontLowValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        float rawValue = NumberUtils.toFloat(value);
        tpmsConfig.setPressureLimitCustomize(1, 4, rawValue);
    }

    @Override
    protected void setRearHighValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        float rawValue = NumberUtils.toFloat(value);
        tpmsConfig.setPressureLimitCustomize(2, 3, rawValue);
    }

    @Override
    protected void setRearLowValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        float rawValue = NumberUtils.toFloat(value);
        tpmsConfig.setPressureLimitCustomize(2, 4, rawValue);
    }

    @Override
    protected float toThreshold(float pValue) {
        // Converts an on-screen pressure with convertPressureToKpa; the two ThresholdMethods below
        // then apply the same gate calculation as the recommend path.
        return tpmsConfig.convertPressureToKpa(pValue);
    }

    @Override
    protected float frontHighFromThreshold(float pressureKpaThreshold) {
        return tpmsConfig.getRecommendPressureHighGate(pressureKpaThreshold);
    }

    @Override
    protected float frontLowFromThreshold(float pressureKpaThreshold) {
        return tpmsConfig.getRecommendPressureLowGate(pressureKpaThreshold);
    }

    @Override
    protected Pair<Float, Float> formatPressureRange(String text) {
        // Splitting the text into a pair is left entirely to getCutomizeThresholdValue.
        return tpmsConfig.getCutomizeThresholdValue(text);
    }
}
