/*
 * Keeps the TPMS alarm settings for one vehicle: pressure gates for the front and rear axles, an
 * alarm mode and a temperature limit. Two maps hold the values in kPa and Celsius: currentSettings
 * holds edits and savedSettings holds the last loaded or uploaded state, so comparing them shows
 * unsaved changes. Getters convert to the user's pressure and temperature units; setters convert
 * user input back. Loading runs when the vehicle is added and on each detail update. Saving
 * uploads the changed keys, copies current into saved, notifies listeners and can then write byte
 * commands to the vehicle's TPMS device.
 */
package us.tallerio.zus.dashboard.tpms.domain.impl;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.google.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.util.MapUtils;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.app.domain.interfactor.Device;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.config.userconfig.UserConfig;
import us.tallerio.zus.config.vehicle.data.model.ConfigKey;
import us.tallerio.zus.config.vehicle.data.model.VehicleConfig;
import us.tallerio.zus.dashboard.tpms.domain.SettingsWriter;
import us.tallerio.zus.dashboard.tpms.domain.contract.TireSettings;
import us.tallerio.zus.obd.data.model.unit.PressureUnit;
import us.tallerio.zus.obd.data.model.unit.TempUnit;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.SimpleSingleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.util.TireDataCodec;
import us.tallerio.zus.util.UnitConverter;

public class TpmsSettings implements TireSettings {
    private static final ConfigKey alarmModeKey = ConfigKey.TPMS_PRESSURE_ALARM_MODE;
    private static final ConfigKey recommendFrontPressureKey = ConfigKey.TPMS_RECOMMEND_PRESSURE_FRONT;
    private static final ConfigKey recommendRearPressureKey = ConfigKey.TPMS_RECOMMEND_PRESSURE_REAR;
    private static final ConfigKey customizeLowFrontKey = ConfigKey.TPMS_CUSTOMIZE_PRESSURE_LOW_FRONT;
    private static final ConfigKey customizeHighFrontKey = ConfigKey.TPMS_CUSTOMIZE_PRESSURE_HIGH_FRONT;
    private static final ConfigKey customizeLowRearKey = ConfigKey.TPMS_CUSTOMIZE_PRESSURE_LOW_REAR;
    private static final ConfigKey customizeHighRearKey = ConfigKey.TPMS_CUSTOMIZE_PRESSURE_HIGH_REAR;
    private static final ConfigKey recommendFrontTempKey = ConfigKey.TPMS_RECOMMEND_TEMP_FRONT;
    private static final ConfigKey recommendRearTempKey = ConfigKey.TPMS_RECOMMEND_TEMP_REAR;
    /**
     * The recommended pressure is multiplied by these ratios to get the gates; for a recommended
     * 240 kPa the high gate is 288 kPa and the low gate 192 kPa.
     */
    private static final float HIGH_RATIO = 1.2F;
    private static final float LOW_RATIO = 0.8F;
    /**
     * DEFAULT_LOW_LIMIT and DEFAULT_HIGH_LIMIT come from the TireSettings interface.
     */
    private static final float defaultFrontPressure = DEFAULT_LOW_LIMIT;
    private static final float defaultRearPressure = DEFAULT_LOW_LIMIT;
    private static final float defaultFrontTemp = DEFAULT_HIGH_LIMIT;
    private static final float defaultRearTemp = DEFAULT_HIGH_LIMIT;

    @Inject
    AccountManager account;
    /**
     * Emitting on this ends the vehicle-detail subscription made in onVehicleAdd.
     */
    private final Subject<RxVoid> destroySubject = PublishSubject.create();

    /**
     * Both maps start with defaults so getters work before the first load; stored pressures are in
     * kPa and temperatures in Celsius.
     */
    private Map<ConfigKey, Object> currentSettings = createDefaultSettings();
    private Map<ConfigKey, Object> savedSettings = createDefaultSettings();
    private List<OnSettingsChangedListener> listeners = new ArrayList<>();

    private SettingsWriter deviceWriter;
    private PressureUnit pressureUnit;
    private TempUnit temperatureUnit; //value also can be `f`
    private Vehicle vehicle;

    /**
     * A customize value of 0 means "not set"; the gate getters then fall back to the recommended
     * pressure times a ratio.
     */
    private static Map<ConfigKey, Object> createDefaultSettings() {
        HashMap<ConfigKey, Object> settings = new HashMap<>();
        settings.put(recommendFrontPressureKey, defaultFrontPressure);
        settings.put(recommendRearPressureKey, defaultRearPressure);
        settings.put(recommendFrontTempKey, defaultFrontTemp);
        settings.put(recommendRearTempKey, defaultRearTemp);
        settings.put(alarmModeKey, "recommended");
        settings.put(customizeLowFrontKey, 0F);
        settings.put(customizeHighFrontKey, 0F);
        settings.put(customizeLowRearKey, 0F);
        settings.put(customizeHighRearKey, 0F);
        return settings;
    }

    @Override
    public boolean isSettingAvailiable() {
        // This turns false after onVehicleRemove, which sets savedSettings to null.
        return currentSettings != null && savedSettings != null;
    }

    private Map<ConfigKey, Object> settingsFromConfig(VehicleConfig config) {
        Map<ConfigKey, Object> settings = new HashMap<>();
        settings.put(recommendFrontPressureKey, config.getTpmsRecommendPressureFront());
        settings.put(recommendRearPressureKey, config.getTpmsRecommendPressureRear());
        settings.put(recommendFrontTempKey, config.getTpmsRecommendTempFront());
        settings.put(recommendRearTempKey, config.getTpmsRecommendTempRear());
        settings.put(alarmModeKey, config.getTpmsPressureAlarmMode());
        settings.put(customizeLowFrontKey, config.getTpmsCustomizePressureLowFront());
        settings.put(customizeHighFrontKey, config.getTpmsCustomizePressureHighFront());
        settings.put(customizeLowRearKey, config.getTpmsCustomizePressureLowRear());
        settings.put(customizeHighRearKey, config.getTpmsCustomizePressureHighRear());
        return settings;
    }

    @Override
    public void onVehicleAdd(@NonNull Vehicle vehicle, boolean isTriggeredByUser) {
        this.vehicle = vehicle;
        deviceWriter = new SettingsWriter();

        // Every detail update replaces the vehicle reference and reloads the settings on the main
        // thread until onVehicleRemove fires destroySubject.
        vehicle.vehicleDetailUpdates()
                .takeUntil(destroySubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Vehicle>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Vehicle vehicle) {
                        TpmsSettings.this.vehicle = vehicle;
                        loadSettings();
                    }
                });
    }

    @Override
    public void onPostVehicleAdded() {
        loadSettings();
    }

    private void loadSettings() {
        // Units are read again on each load, so a change in the user config shows up on the next
        // reload.
        UserConfig userConfig = account.getUserConfigManager().getUserConfig();
        temperatureUnit = userConfig.getTemperatureUnit();
        pressureUnit = userConfig.getPressureUnit();

        // singleOrError ends with an error if the config stream emits no item or more than one;
        // the maps are only replaced on success.
        vehicle.getVehicleConfigManager().getVehicleConfigAsync()
                .singleOrError()
                .subscribe(new SimpleSingleObserver<VehicleConfig>() {
                    @Override
                    public void onSuccess(VehicleConfig config) {
                        //get settings of this load
                        currentSettings = settingsFromConfig(config);
                        MapUtils.copy(savedSettings, currentSettings); //copy current settings to saved, that is used for compare current setting changed or not
                    }
                });
    }

    @Override
    public void onVehicleRemove(@NonNull Vehicle vehicle) {
        // This stops the detail subscription before the maps are cleared, so a late update cannot
        // reload into cleared state.
        destroySubject.onNext(RxVoid.INSTANCE);

        if (deviceWriter != null) deviceWriter.clearWriteDisposable();

        //release resources
        listeners.clear();
        currentSettings.clear();
        savedSettings.clear();
        savedSettings = null;
    }

    @Override
    public void addOnSettingsChangedListener(OnSettingsChangedListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeSettingChangedListener(OnSettingsChangedListener listener) {
        listeners.remove(listener);
    }

    /**
     * Check whether settings is changed.
     * */
    @Override
    public boolean isSettingChanged() {
        // Each key is checked with a tolerance, and any one differing key returns true; the order
        // of checks only affects which comparison short-circuits.
        return isPressureChanged(recommendFrontPressureKey)
                || isPressureChanged(recommendRearPressureKey)
                || isPressureChanged(customizeHighRearKey)
                || isPressureChanged(customizeHighFrontKey)
                || isPressureChanged(customizeLowFrontKey)
                || isPressureChanged(customizeLowRearKey)
                || isTempChanged(recommendFrontTempKey)
                || isTempChanged(recommendRearTempKey)
                || isAlarmModeChanged(alarmModeKey)
                ;
    }

    private boolean isPressureChanged(ConfigKey key) {
        // Values are in kPa, so a 240 against 240.5 difference of 0.5 does not count as changed,
        // while 240 against 241 does.
        return Math.abs((Float) currentSettings.get(key) - (Float) savedSettings.get(key)) > .9; //gate around .9
    }

    private boolean isTempChanged(ConfigKey key) {
        return Math.abs((Float) currentSettings.get(key) - (Float) savedSettings.get(key)) > .1;
    }

    private boolean isAlarmModeChanged(ConfigKey key) {
        return !((String) currentSettings.get(key)).equalsIgnoreCase((String) savedSettings.get(key));
    }

    @Override
    public String getPressureUnit() {
        // pressureUnit is only set by loadSettings or setPressureUnit; before either, this call
        // throws NullPointerException.
        return pressureUnit.getStrValue();
    }

    @Override
    public float getPressureFrontHighGate() {
        // Any mode other than "customize" (case ignored) uses the recommended gates; the result is
        // in the user's unit.
        return getPressureAlarmMode().equalsIgnoreCase("customize") ?
                getCustomizeFrontHighGate() : getRecommendFrontHighGate();
    }

    @Override
    public float getPressureFrontLowGate() {
        return getPressureAlarmMode().equalsIgnoreCase("customize") ?
                getCustomizeFrontLowGate() : getRecommendFrontLowGate();
    }

    private float getRecommendFrontHighGate() {
        // The stored kPa value is converted to the user's unit first and the ratio applied after,
        // which gives the same result as scaling first, since the conversion is a plain factor for
        // bar and psi.
        return getPressureAccordingToUserSettings(getFloatSetting(recommendFrontPressureKey, defaultFrontPressure)) * HIGH_RATIO;
    }

    private float getRecommendFrontLowGate() {
        return getPressureAccordingToUserSettings(getFloatSetting(recommendFrontPressureKey, defaultRearPressure)) * LOW_RATIO;
    }

    @Override
    public float getPressureKpaFrontHighGate() {
        // Unlike the getters without Kpa, these return raw kPa values with no unit conversion; a
        // customize value of 0 falls back to recommended times the ratio.
        if (getPressureAlarmMode().equalsIgnoreCase("customize")) {
            float gateValue = getFloatSetting(customizeHighFrontKey, 0.0f);
            if (gateValue == 0f) {
                return getFloatSetting(recommendFrontPressureKey, defaultFrontPressure) * HIGH_RATIO;
            } else {
                return gateValue;
            }
        } else {
            return getFloatSetting(recommendFrontPressureKey, defaultFrontPressure) * HIGH_RATIO;
        }
    }

    @Override
    public float getPressureKpaFrontLowGate() {
        if (getPressureAlarmMode().equalsIgnoreCase("customize")) {
            float gateValue = getFloatSetting(customizeLowFrontKey, 0.0f);
            if (gateValue == 0f) {
                return getFloatSetting(recommendFrontPressureKey, defaultFrontPressure) * LOW_RATIO;
            } else {
                return gateValue;
            }
        } else {
            return getFloatSetting(recommendFrontPressureKey, defaultFrontPressure) * LOW_RATIO;
        }
    }

    @Override
    public float getPressureKpaRearHighGate() {
        if (getPressureAlarmMode().equalsIgnoreCase("customize")) {
            float gateValue = getFloatSetting(customizeHighRearKey, 0.0f);
            if (gateValue == 0f) {
                return getFloatSetting(recommendRearPressureKey, defaultRearPressure) * HIGH_RATIO;
            } else {
                return gateValue;
            }
        } else {
            return getFloatSetting(recommendRearPressureKey, defaultRearPressure) * HIGH_RATIO;
        }
    }

    @Override
    public float getPressureKpaRearLowGate() {
        if (getPressureAlarmMode().equalsIgnoreCase("customize")) {
            float gateValue = getFloatSetting(customizeLowRearKey, 0.0f);
            if (gateValue == 0f) {
                return getFloatSetting(recommendRearPressureKey, defaultRearPressure) * LOW_RATIO;
            } else {
                return gateValue;
            }
        } else {
            return getFloatSetting(recommendRearPressureKey, defaultRearPressure) * LOW_RATIO;
        }
    }

    private void setRecommendFrontPressure(float value) {
        // value is in the user's unit and is stored in kPa.
        float kpa = toKpaFromUserUnit(value);
        currentSettings.put(recommendFrontPressureKey, kpa);
    }

    private void setRecommendRearPressure(float value) {
        float kpa = toKpaFromUserUnit(value);
        currentSettings.put(recommendRearPressureKey, kpa);
    }

    @Override
    public float getPressureRearHighGate() {
        return getPressureAlarmMode().equalsIgnoreCase("customize") ?
                getCustomizeRearHighGate() : getRecommendRearHighGate();
    }

    @Override
    public float getPressureRearLowGate() {
        return getPressureAlarmMode().equalsIgnoreCase("customize") ?
                getCustomizeRearLowGate() : getRecommendRearLowGate();
    }

    private float getRecommendRearHighGate() {
        return getPressureAccordingToUserSettings(getFloatSetting(recommendRearPressureKey, defaultRearPressure)) * HIGH_RATIO;
    }

    private float getRecommendRearLowGate() {
        return getPressureAccordingToUserSettings(getFloatSetting(recommendRearPressureKey, defaultRearPressure)) * LOW_RATIO;
    }

    @Override
    public String getPressureAlarmMode() {
        return getStringSetting(alarmModeKey, "recommended");
    }

    @Override
    public void setPressureAlarmMode(String alarmMode) {
        currentSettings.put(alarmModeKey, alarmMode);
    }

    // axleLocation: 1 front, 2 rear; limitType: 3 high, 4 low
    @Override
    public float getPressureLimitCustomize(int axleLocation, int limitType) {
        // Any axleLocation or limitType other than 1/2 and 3/4 returns 0.
        if (limitType == 3) {
            if (1 == axleLocation) {
                return getCustomizeFrontHighGate();
            } else if (2 == axleLocation) {
                return getCustomizeRearHighGate();
            }
        } else if (limitType == 4) {
            if (1 == axleLocation) {
                return getCustomizeFrontLowGate();
            } else if (2 == axleLocation) {
                return getCustomizeRearLowGate();
            }
        }
        return 0f;
    }

    @Override
    public void setPressureLimitCustomize(int axleLocation, int limitType, float value) {
        // Unknown axleLocation or limitType values leave the settings unchanged.
        if (3 == limitType) {
            if (1 == axleLocation) {
                setCustomizePressure(customizeHighFrontKey, value);
            } else if (2 == axleLocation) {
                setCustomizePressure(customizeHighRearKey, value);
            }
        } else if (4 == limitType) {
            if (1 == axleLocation) {
                setCustomizePressure(customizeLowFrontKey, value);
            } else if (2 == axleLocation) {
                setCustomizePressure(customizeLowRearKey, value);
            }
        }
    }

    /**
     * The fallback is computed in kPa and then converted once along with a set custom value, so
     * both paths return the user's unit.
     */
    private float getCustomizeFrontHighGate() {
        float gateValue = getFloatSetting(customizeHighFrontKey, 0.0f);
        if (gateValue == 0f) {
            gateValue = getFloatSetting(recommendFrontPressureKey, defaultFrontPressure) * HIGH_RATIO;
        }
        return getPressureAccordingToUserSettings(gateValue);
    }

    private float getCustomizeFrontLowGate() {
        float gateValue = getFloatSetting(customizeLowFrontKey, 0.0f);
        if (gateValue == 0f) {
            gateValue = getFloatSetting(recommendFrontPressureKey, defaultFrontPressure) * LOW_RATIO;
        }
        return getPressureAccordingToUserSettings(gateValue);
    }

    private float getCustomizeRearHighGate() {
        float gateValue = getFloatSetting(customizeHighRearKey, 0.0f);
        if (gateValue == 0f) {
            gateValue = getFloatSetting(recommendRearPressureKey, defaultRearPressure) * HIGH_RATIO;
        }
        return getPressureAccordingToUserSettings(gateValue);
    }

    private float getCustomizeRearLowGate() {
        float gateValue = getFloatSetting(customizeLowRearKey, 0.0f);
        if (gateValue == 0f) {
            gateValue = getFloatSetting(recommendRearPressureKey, defaultRearPressure) * LOW_RATIO;
        }
        return getPressureAccordingToUserSettings(gateValue);
    }

    /**
     * value is converted from the user's unit to kPa; 0 stays 0 in every unit, so reset still
     * marks the gate as unset.
     */
    private void setCustomizePressure(ConfigKey key, float value) {
        float kpa = toKpaFromUserUnit(value);
        currentSettings.put(key, kpa);
    }

    @Override
    public float getRecommendPressure(int axleLocation) {
        // Any axleLocation other than 1 is treated as rear.
        if (axleLocation == 1) {
            return getPressureAccordingToUserSettings(getFloatSetting(recommendFrontPressureKey, defaultFrontPressure));
        } else {
            return getPressureAccordingToUserSettings(getFloatSetting(recommendRearPressureKey, defaultRearPressure));
        }
    }

    @Override
    public void setRecommendPressure(float value, int axleLocation) {
        if (axleLocation == 1) {
            setRecommendFrontPressure(value);
        } else {
            setRecommendRearPressure(value);
        }
    }

    @Override
    public float getPressureWithOldValue(float value, String unit) {
        // Converts a value given in bar or psi to kPa and then to the current user unit; any other
        // unit string is taken as kPa.
        float kpaValue = value;
        if ("bar".equalsIgnoreCase(unit)) {
            kpaValue = UnitConverter.barToKpa(kpaValue);
        } else if ("psi".equalsIgnoreCase(unit)) {
            kpaValue = UnitConverter.psiToKpa(kpaValue);
        }
        return getPressureAccordingToUserSettings(kpaValue);
    }

    @Override
    public String getTemperatureUnit() {
        return temperatureUnit.getStrValue();
    }

    private void setRecommendFrontTemp(float value) {
        float celsius = toCelsiusFromUserUnit(value);
        currentSettings.put(recommendFrontTempKey, celsius);
    }

    private void setRecommendRearTemp(float value) {
        float celsius = toCelsiusFromUserUnit(value);
        currentSettings.put(recommendRearTempKey, celsius);
    }

    @Override
    public float getTemperature() {
        // The temperature setter writes the same value to front and rear, so only the front key is
        // read here.
        return getTempAccordingToUserSettings(getFloatSetting(recommendFrontTempKey, defaultRearTemp));
    }

    @Override
    public void setTemperature(float value) {
        setRecommendFrontTemp(value);
        setRecommendRearTemp(value);
    }

    @Override
    public Observable<Boolean> saveAndWriteToDevice() {
        // doOnNext runs saveToDevice for every emitted value, both true and false, and only after
        // saveToServer emits.
        return saveToServer().doOnNext(new Consumer<Boolean>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
                saveToDevice();
            }
        });
    }

    @Override
    public float getTemperatureWithOldValue(float temp, String unit) {
        // Only "f" is converted; any other unit is taken as Celsius.
        float tempValue = temp;
        if ("f".equalsIgnoreCase(unit))
            tempValue = UnitConverter.fToC(tempValue);
        return getTempAccordingToUserSettings(tempValue);
    }

    @Override
    public float getPressureAccordingToUserSettings(float kpaValue) {
        // Units other than bar and psi (case ignored) return the kPa value unchanged.
        String unit = getPressureUnit();
        if ("bar".equalsIgnoreCase(unit)) {
            return UnitConverter.kpaToBar(kpaValue);
        } else if ("psi".equalsIgnoreCase(unit)) {
            return UnitConverter.kpaToPsi(kpaValue);
        }
        return kpaValue;
    }

    private float toKpaFromUserUnit(float value) {
        String unit = getPressureUnit();
        if ("bar".equalsIgnoreCase(unit)) {
            return UnitConverter.barToKpa(value);
        } else if ("psi".equalsIgnoreCase(unit)) {
            return UnitConverter.psiToKpa(value);
        }
        return value;
    }

    @Override
    public float getTempAccordingToUserSettings(float celsius) {
        return "f".equalsIgnoreCase(getTemperatureUnit()) ? UnitConverter.cToF(celsius) : celsius;
    }

    @Override
    public Pair<Float, Float> getCutomizeThresholdValue(String unit) {
        // The bar branch ignores case but the psi branch matches only the exact string "psi"; any
        // other unit gets the third pair.
        if ("bar".equalsIgnoreCase(unit)) {
            return new Pair<>(0.14f, 8.55f);
        } else if ("psi".equals(unit)) {
            return new Pair<>(2f, 124f);
        } else {
            return new Pair<>(14f, 855f);
        }
    }

    @Override
    public float convertPressureToKpa(float value) {
        return toKpaFromUserUnit(value);
    }

    @Override
    public float convertTempToC(float value) {
        return toCelsiusFromUserUnit(value);
    }

    private float toCelsiusFromUserUnit(float temp) {
        return "f".equalsIgnoreCase(getTemperatureUnit()) ? UnitConverter.fToC(temp) : temp;
    }

    private float getFloatSetting(ConfigKey settingKey, float defaultValue) {
        // Integer values are widened to float; any other non-null value must be a Float or the
        // cast throws ClassCastException.
        Object settingObj = currentSettings.get(settingKey);
        if (settingObj != null) {
            if (settingObj instanceof Integer) {
                return ((Integer) settingObj).intValue();
            } else {
                return (Float) settingObj;
            }
        } else {
            return defaultValue;
        }
    }

    private String getStringSetting(ConfigKey settingKey, String defaultValue) {
        String value = (String) currentSettings.get(settingKey);
        return value != null ? value : defaultValue;
    }

    /**
     * Save user settings to server.
     * */
    @Override
    public Observable<Boolean> saveToServer() {
        // The changed keys are collected when this method is called, not on subscription, so edits
        // made after the call are not part of this upload.
        Map<ConfigKey, Object> changedSettings = getChangedSettings(); //get changed settings at present
        Observable<Boolean> observable;
        // For a vehicle that is not the user's, nothing is uploaded and true is emitted, but
        // onSaveSucceeded is skipped, so the saved copy and the listeners are not updated.
        if (isVehicleMine()) {
            observable = uploadSettings(changedSettings)
                    .compose(Transformers.<Boolean>waiting())
                    .compose(Transformers.<Boolean>async())
                    .doOnNext(this::onSaveSucceeded);
        } else {
            observable = Observable.just(true);
        }
        return observable;
    }

    private void onSaveSucceeded(Boolean succeeded) throws Exception {
        if (succeeded) {
            // After this copy, isSettingChanged returns false until the next edit.
            MapUtils.copy(savedSettings, currentSettings);
            notifyListeners();
        }
    }

    private void notifyListeners() {
        if (listeners.size() > 0) {
            for (OnSettingsChangedListener listener : listeners) {
                listener.onSettingsChanged();
            }
        }
    }

    private Observable<Boolean> uploadSettings(Map<ConfigKey, Object> changedSettings) {
        Observable<Boolean> uploadResult;
        // An empty change set emits true without a call, so onSaveSucceeded still copies and
        // notifies.
        if (changedSettings.size() > 0) {
            uploadResult = vehicle.getVehicleConfigManager()
                    .setTpmsConfigs(changedSettings).map(new Function<VehicleConfig, Boolean>() {
                        @Override
                        public Boolean apply(@io.reactivex.annotations.NonNull VehicleConfig config) throws Exception {
                            return config != null;
                        }
                    });
        } else {
            uploadResult = Observable.just(true); //there is no change, just return success
        }
        return uploadResult;
    }

    /**
     * Save user settings to device of vehicle, first write pressure to device then temperature.
     * */
    @Override
    public void saveToDevice() {
        //No TPMS device, no need to save
        if (!hasTpmsDevice()) return;
        // Commands are built from the current settings at write time.
        List<byte[]> commands = buildTpmsCommands();
        deviceWriter.writeSettings(getGeneralTpmsDevice(), commands);
    }

    @Override
    public void reset() {
        setPressureAlarmMode("recommended");
        // The kPa defaults are converted to the user's unit because the setters expect user-unit
        // input and convert back to kPa.
        float defaultFrontValue = getPressureAccordingToUserSettings(defaultFrontPressure);
        float defaultRearValue = getPressureAccordingToUserSettings(defaultRearPressure);
        setRecommendFrontPressure(defaultFrontValue);
        setRecommendRearPressure(defaultRearValue);
        setCustomizePressure(customizeHighFrontKey, 0F);
        setCustomizePressure(customizeLowFrontKey, 0F);
        setCustomizePressure(customizeHighRearKey, 0F);
        setCustomizePressure(customizeLowRearKey, 0F);
        float tempValue = getTempAccordingToUserSettings(defaultFrontTemp);
        setRecommendFrontTemp(tempValue);
        setRecommendRearTemp(tempValue);

        // The reset is saved and written to the device right away; the result value is ignored.
        saveAndWriteToDevice().subscribe(new SimpleObserver<Boolean>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull Boolean succeeded) {
            }
        });
    }

    /**
     * Restore to cache settings which have not save to server.
     * */
    @Override
    public void resetToCache() {
        // With the argument order used in loadSettings, this copies the saved values back into
        // currentSettings and drops unsaved edits.
        MapUtils.copy(currentSettings, savedSettings);
    }

    @Override
    public void setPressureUnit(PressureUnit pressureUnit) {
        // Stored values stay in kPa, so changing the unit only changes what the getters return;
        // listeners are told so they can redraw.
        this.pressureUnit = pressureUnit;
        notifyListeners();
    }

    @Override
    public void setTemperatureUnit(TempUnit temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
        notifyListeners();
    }

    @NonNull
    private Map<ConfigKey, Object> getChangedSettings() {
        Map<ConfigKey, Object> localChangedSettings = new HashMap<>();
        for (Map.Entry<ConfigKey,Object> entry : currentSettings.entrySet()) {
            // Only keys present with non-null values in both maps are compared, and with equals,
            // so 240.0 against 240.5 is uploaded even though isPressureChanged ignores that
            // difference.
            Object currentValue = entry.getValue() == null ? null : entry.getValue();
            Object savedValue = savedSettings.get(entry.getKey()) == null ? null : savedSettings.get(entry.getKey());
            if (currentValue != null && savedValue != null && !currentValue.equals(savedValue)) {
                localChangedSettings.put(entry.getKey(), currentValue);
            }
        }
        return localChangedSettings;
    }

    @Override
    public float getAlarmPressure(int axleLocation, int limitType) {
        // Only the exact mode "recommended" (case ignored) takes the recommended path; any other
        // mode is treated as custom here. The values stay in kPa.
        if (getPressureAlarmMode().equalsIgnoreCase("recommended")) {
            return getRecommendAlarmPressure(axleLocation, limitType);
        } else {
            return getCustomAlarmPressure(axleLocation, limitType);
        }
    }

    private float getRecommendAlarmPressure(int axleLocation, int limitType) {
        float centerPressure = axleLocation == 1 ?
                getFloatSetting(recommendFrontPressureKey, defaultFrontPressure)
                : getFloatSetting(recommendRearPressureKey, defaultRearPressure);
        float recommendPressure = centerPressure;
        // A limitType other than 3 or 4 returns the recommended pressure itself.
        if (limitType == 3) {
            recommendPressure = getRecommendPressureHighGate(centerPressure);
        } else if (limitType == 4){
            recommendPressure = getRecommendPressureLowGate(centerPressure);
        }
        return recommendPressure;
    }

    private float getCustomAlarmPressure(int axleLocation, int limitType) {
        ConfigKey key;
        // Any limitType other than 3 selects a low key.
        if (limitType == 3) {
            key = axleLocation == 1 ? customizeHighFrontKey : customizeHighRearKey;
        } else {
            key = axleLocation == 1 ? customizeLowFrontKey : customizeLowRearKey;
        }

        float customPressure = getFloatSetting(key, 0.0f);
        // An unset custom gate (0) falls back to the recommended value times the ratio.
        if (customPressure == 0f) {
            return getRecommendAlarmPressure(axleLocation, limitType);
        } else {
            return customPressure;
        }
    }

    @Override
    public float getAlarmTemp(int axleLocation) {
        // axleLocation is not used; the front temperature in Celsius is returned for both axles.
        return getFloatSetting(recommendFrontTempKey, defaultRearTemp);
    }

    private boolean hasTpmsDevice() {
        return vehicle.getDeviceManager().hasGeneralTpms();
    }

    private boolean isVehicleMine() { return vehicle.isMine(); }

    private Device getGeneralTpmsDevice() {
        return vehicle.getDeviceManager().getGeneralTpms();
    }

    private List<byte[]> buildTpmsCommands() {
        List<byte[]> commands = new ArrayList<>();
        float highPressureFront = getAlarmPressure(1, 3);
        float lowPressureFront = getAlarmPressure(1, 4);
        float highPressureRear = getAlarmPressure(2, 3);
        float lowPressureRear = getAlarmPressure(2, 4);
        // When both axles share the same gates, one combined pressure command is sent instead of
        // separate front and rear commands. The temperature command always comes last.
        if (highPressureFront == highPressureRear && lowPressureFront == lowPressureRear) {
            commands.add(TireDataCodec.TireCommands.getCommandPressure(lowPressureFront, highPressureFront));
        } else {
            byte[] commandFrontPressure = TireDataCodec.TireCommands.getCommandFrontPressure(lowPressureFront, highPressureFront);
            byte[] commandRearPressure = TireDataCodec.TireCommands.getCommandRearPressure(lowPressureRear, highPressureRear);
            commands.add(commandFrontPressure);
            commands.add(commandRearPressure);
        }
        float tempInCelsius = getAlarmTemp(1);
        commands.add(TireDataCodec.TireCommands.getCommandTemperature(tempInCelsius));
        return commands;
    }

    @Override
    public float getRecommendPressureHighGate(float recommendPressure) {
        return recommendPressure * HIGH_RATIO;
    }

    @Override
    public float getRecommendPressureLowGate(float recommendPressure) {
        return recommendPressure * LOW_RATIO;
    }
}
