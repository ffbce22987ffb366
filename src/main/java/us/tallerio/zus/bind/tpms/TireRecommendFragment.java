/*
 * Lets the user set recommended front and rear tire pressures at the end of the tire bind flow.
 * setUpScreen picks the vehicle, loads its TireSettings and fills both RecommendPressureLayouts
 * with a unit-specific default and a range derived from fixed kPa bounds. A unit change in either
 * layout is mirrored to the other, and both values are converted. Saving needs a connected general
 * TPMS, tracked through two Rx streams, and valid values in both layouts. It then writes the
 * settings to the device, sends the unit to the user config, applies that unit to every vehicle,
 * and opens a survey or restarts MainActivity.
 */
package us.tallerio.zus.bind.tpms;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import us.tallerio.util.NumberUtils;
import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.account.model.UserInfo;
import us.tallerio.zus.app.data.AppDataRepository;
import us.tallerio.zus.app.data.model.RemoteConfig;
import us.tallerio.zus.app.domain.interfactor.Device;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.app.ui.MainActivity;
import us.tallerio.zus.bind.WelcomeBindFragment;
import us.tallerio.zus.bind.widget.RecommendPressureLayout;
import us.tallerio.zus.config.user.UserConfigApi;
import us.tallerio.zus.config.userconfig.UserConfig;
import us.tallerio.zus.dashboard.tpms.domain.contract.TireSettings;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.obd.data.model.unit.PressureUnit;
import us.tallerio.zus.rx.SilentObserver;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.util.BrowserUtils;
import us.tallerio.zus.util.LanguageManager;
import us.tallerio.zus.util.UnitConverter;

public class TireRecommendFragment extends ZusFragment {

    @InjectView(R.id.img_tips)
    ImageView mImgTips;
    @InjectView(R.id.tv_error)
    TextView mTvTips;
    @InjectView(R.id.rpl_front)
    RecommendPressureLayout mRplFront;
    @InjectView(R.id.rpl_rear)
    RecommendPressureLayout mRplRear;
    @InjectView(R.id.btn_cancel)
    Button mBtnCancel;
    @InjectView(R.id.btn_save)
    Button mBtnSave;

    @Inject
    private VehicleManager vehicleManager;
    @Inject
    private AccountManager userManager;
    @Inject
    private UserConfigApi pressureConfigService;

    /**
     * Set by setUpScreen and read by every conversion, unit change and save, so those paths rely
     * on setUpScreen having run.
     */
    private TireSettings tpmsConfig;
    /**
     * Created in setUpScreen; finishWithSurvey reads the remote config from it.
     */
    private AppDataRepository commonConfigStore;

    /**
     * Host activity cast in onAttach; a host that does not implement BindCallback makes onAttach
     * throw ClassCastException.
     */
    private WelcomeBindFragment.BindCallback bindListener;
    private String vehicleId;
    /**
     * Stays null when the vehicle has no general TPMS, and in that case null is formatted into the
     * survey URL.
     */
    private String tpmsDeviceId;
    /**
     * Changed only by the two connection streams; with no general TPMS it stays false, so save
     * always stops at the disconnected message.
     */
    private boolean tpmsConnected = false;
    // This variable works like a intelligent suppressor, so that the selection
    // changing triggered by one can be suppressed while changing the other spinner.
    private boolean suppressChange = true;

    /**
     * Both layouts report the new spinner position and unit string to the same handler.
     */
    private RecommendPressureLayout.PressureUnitCallback frontCallback = (position, unit) ->
            onRecommendChanged(position, unit);

    private RecommendPressureLayout.PressureUnitCallback rearCallback = (position, unit) ->
            onRecommendChanged(position, unit);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        bindListener = (WelcomeBindFragment.BindCallback) context;
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_tpms_config, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        disableHomeUp();
        setActionTitleRes(R.string.bind_tire_step_4);
        // Must run after ButterKnife has injected the views.
        setUpScreen();
    }

    private void setUpScreen() {
        // The user config's unit drives the default value, the layouts' unit labels and
        // tpmsConfig's unit.
        PressureUnit pressureUnitFromServer = userManager.getUserConfigManager().getUserConfig().getPressureUnit();
        float dvtPressure = getDefaultPressure(pressureUnitFromServer);
        Vehicle vehicle;

        // Prefers the vehicle whose id the host reports; falls back to the manager's current
        // vehicle when there is no host, no id, or no vehicle with that id.
        if (bindListener != null && bindListener.getCurrentVehicleId() != null) {
            vehicle = vehicleManager.getVehicle(bindListener.getCurrentVehicleId());
        } else {
            vehicle = null;
        }

        if (vehicle == null) {
            vehicle = vehicleManager.currentVehicle();
        }

        vehicleId = vehicle.getId();
        tpmsConfig = vehicle.getVehicleConfigManager().getTpmsConfigManager();
        // Set before initPressureLayouts, which computes each layout's min and max through
        // tpmsConfig.
        tpmsConfig.setPressureUnit(pressureUnitFromServer);

        mRplFront.setTitle(getResources().getString(R.string.tire_front_recommend_pressure_title));
        mRplFront.setPressureUnit(pressureUnitFromServer.getStrValue());
        mRplFront.setPressureUnitCallBack(frontCallback);

        mRplRear.setTitle(getResources().getString(R.string.tire_rear_recommend_pressure_title));
        mRplRear.setPressureUnit(pressureUnitFromServer.getStrValue());
        mRplRear.setPressureUnitCallBack(rearCallback);

        initPressureLayouts(pressureUnitFromServer, dvtPressure);

        commonConfigStore = new AppDataRepository();
        TrackingEvents.tpmsRecommendSetting.track();

        observeGeneralTpms(vehicle);
    }

    private void observeGeneralTpms(Vehicle vehicle) {
        // Without a general TPMS device no connection stream is subscribed, and tpmsDeviceId stays
        // null.
        if (!vehicle.hasGeneralTpms() || vehicle.getDeviceManager().getGeneralTpms() == null) {
            return;
        }

        tpmsDeviceId = vehicle.getDeviceManager().getGeneralTpms().getId();

        // Both streams end with the fragment's destroy and switch threads through
        // Transformers.async; doOnNext updates tpmsConnected before SilentObserver receives the
        // device.
        vehicle.getDeviceManager().getGeneralTpms()
                .behaviorConnected()
                .compose(bindToDestroy())
                .compose(Transformers.async())
                .doOnNext(this::onTpmsConnected)
                .subscribe(new SilentObserver());

        vehicle.getDeviceManager().getGeneralTpms()
                .becomeDisconnected()
                .compose(bindToDestroy())
                .compose(Transformers.async())
                .doOnNext(this::onTpmsDisconnected)
                .subscribe(new SilentObserver());
    }

    private void onTpmsConnected(Device device) throws Exception {
        tpmsConnected = true;
    }

    private void onTpmsDisconnected(Device device) throws Exception {
        tpmsConnected = false;
    }

    /**
     * Refresh the recommend pressure when user changes pressure unit,
     * we need to refresh both sides of the value and range.
     */
    private void onRecommendChanged(int position, String unit) {
        /**
         * This logic below is to ensure that there's only 1 spinner changed by one opsition,
         * which may not be the spinner triggered by user.
         */
        if (suppressChange) {
            // With the flag set, this mirrors the position onto both spinners, converts both
            // values, then clears the flag so the following callback is skipped.
            mRplFront.setSpinnerPosition(position);
            mRplRear.setSpinnerPosition(position);

            refreshRecommendPressure(unit);
            suppressChange = false;
        } else {
            // A skipped call restores the flag, so consecutive callbacks alternate: three in a row
            // act, skip, act.
            suppressChange = true;
        }
    }

    @OnClick(R.id.btn_cancel)
    public void clickCancel() {
        // Restores tpmsConfig's unit to the user config's, discarding a unit picked on this
        // screen. It tracks change=false with the kPa default 241 for both sides before leaving.
        String currentUnit = userManager.getUserConfigManager().getUserConfig().getPressureUnit().getStrValue();
        setTpmsUnit(currentUnit);
        trackPressureChange(false, getDefaultPressure(PressureUnit.KPA), getDefaultPressure(PressureUnit.KPA), currentUnit);

        finishWithSurvey();
    }

    @OnClick(R.id.btn_save)
    public void clickSave() {
        saveRecommendPressure();
    }

    private void refreshRecommendPressure(String unit) {
        // The unit is set first because the min and max below are computed through tpmsConfig from
        // the fixed kPa bounds; each value is converted from the unit its own layout last showed.
        setTpmsUnit(unit);

        float convertedFrontPressure = convertPressure(mRplFront.getPressureValue(), mRplFront.getLastUnit());
        mRplFront.changeValue(convertedFrontPressure,
                convertToUserPressure(TireSettings.PRESSURE_KPA_MIN),
                convertToUserPressure(TireSettings.PRESSURE_KPA_MAX),
                unit);

        float convertedRearPressure = convertPressure(mRplRear.getPressureValue(), mRplRear.getLastUnit());
        mRplRear.changeValue(convertedRearPressure,
                convertToUserPressure(TireSettings.PRESSURE_KPA_MIN),
                convertToUserPressure(TireSettings.PRESSURE_KPA_MAX),
                unit);
    }

    private float convertPressure(float currentValue, String currentUnit) {
        return tpmsConfig.getPressureWithOldValue(currentValue, currentUnit);
    }

    private float convertToUserPressure(float kpaPressure) {
        return tpmsConfig.getPressureAccordingToUserSettings(kpaPressure);
    }

    private void initPressureLayouts(PressureUnit pressureUnit, float value) {
        // Both layouts start with the same value and with TireSettings' kPa minimum and maximum
        // passed through tpmsConfig.
        mRplFront.initValue(value,
                tpmsConfig.getPressureAccordingToUserSettings(TireSettings.PRESSURE_KPA_MIN),
                tpmsConfig.getPressureAccordingToUserSettings(TireSettings.PRESSURE_KPA_MAX),
                pressureUnit.getStrValue());
        mRplRear.initValue(value,
                tpmsConfig.getPressureAccordingToUserSettings(TireSettings.PRESSURE_KPA_MIN),
                tpmsConfig.getPressureAccordingToUserSettings(TireSettings.PRESSURE_KPA_MAX),
                pressureUnit.getStrValue());
    }

    /**
     * The defaults are about the same pressure in each unit: 35 psi is close to 241 kPa, which is
     * 2.41 bar. Any unit other than PSI or BAR gets the kPa value.
     */
    private float getDefaultPressure(PressureUnit pressureUnit) {
        switch (pressureUnit) {
            case PSI:
                return 35f;
            case BAR:
                return 2.41f;
            case KPA:
            default:
                return 241f;
        }
    }

    private void saveRecommendPressure() {
        // Connection is checked before the values, so a disconnected device reports that even when
        // a value would fail checkValueAvailable.
        if (!tpmsConnected) {
            showDisconnected();
            return;
        }
        if (!mRplFront.checkValueAvailable() || !mRplRear.checkValueAvailable()) {
            showSaveFailed();
            return;
        }

        // The front layout's unit serves both sides, relying on onRecommendChanged to keep the two
        // spinners on the same position.
        setTpmsUnit(mRplFront.getPressureUnit());

        // Index 1 is front and 2 is rear; an empty string skips the setter and leaves that side's
        // stored value.
        setFrontRecommend(mRplFront.getPressureStr());
        setRearRecommend(mRplRear.getPressureStr());

        // Order matters: the save result is tracked first, then the unit is sent to the user
        // config. Only a value from that second request finishes the screen. An error in either
        // step shows the common error message and does not finish.
        tpmsConfig.saveAndWriteToDevice()
                .doOnNext(this::trackPressureSaved)
                .flatMap(this::chainUnitUpdate)
                .compose(bindToDestroy())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        finishWithSurvey();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Parrot.chirp(R.string.common_error_message);
                    }
                });
    }

    private void trackPressureSaved(Boolean result) throws Exception {
        // Reports both values in kPa using tpmsConfig's unit; with unit "psi" and a front value of
        // 35, the event gets UnitConverter.psiToKpa(35).
        trackPressureChange(true, toKpa(tpmsConfig.getRecommendPressure(1)),
                toKpa(tpmsConfig.getRecommendPressure(2)),
                tpmsConfig.getPressureUnit());
    }

    private ObservableSource<Boolean> chainUnitUpdate(Boolean saved) throws Exception {
        return updateUnitObservable();
    }

    private Observable<Boolean> updateUnitObservable() {
        // Turns tpmsConfig's unit string back into a PressureUnit for the request.
        PressureUnit pressureUnit = PressureUnit.from(tpmsConfig.getPressureUnit());
        // Once the server returns the config, its unit is applied to every vehicle and the result
        // is mapped to TRUE; Transformers.waiting wraps the request.
        return pressureConfigService.setPressureUnit(pressureUnit)
                .doOnNext(this::applyUnitFromConfig)
                .map(TireRecommendFragment::isConfigUpdated)
                .compose(Transformers.async())
                .compose(Transformers.waiting());
    }

    private void applyUnitFromConfig(UserConfig config) throws Exception {
        applyUnitToAllVehicles(config.getPressureUnit());
    }

    private static Boolean isConfigUpdated(UserConfig config) throws Exception {
        // Ignores the config: any returned value counts as success.
        return Boolean.TRUE;
    }

    /**
     * Updates every listed vehicle's TPMS settings, not only the one configured here.
     */
    private void applyUnitToAllVehicles(PressureUnit pressureUnit) {
        for (Vehicle vehicle : vehicleManager.listVehicle()) {
            vehicle.getVehicleConfigManager().getTpmsConfigManager().setPressureUnit(pressureUnit);
        }
    }

    private void finishWithSurvey() {
        RemoteConfig commonConfig = commonConfigStore.getCommonConfig();
        // With no remote config or an empty survey URL, this restarts MainActivity instead of
        // opening the survey.
        if (commonConfig.isNull() || TextUtils.isEmpty(commonConfig.getStsmSurveyUrl())) {
            MainActivity.restart(getActivity());
            return;
        }

        String stsmSurveyUrl = buildSurveyUrl(commonConfig.getStsmSurveyUrl());
        // Opens the survey in the app, titled with the step-5 string, then leaves the host.
        BrowserUtils.openUrlInApp(getActivity(), stsmSurveyUrl, getString(R.string.bind_tire_step_5));

        exitHost();
    }

    private String buildSurveyUrl(String url) {

        StringBuilder builder = new StringBuilder(url);

        UserInfo userInfo = userManager.getCurrentUser();
        // The arguments fill the url_stsm_channel_param placeholders in order: user id, email,
        // TPMS device id, system country, vehicle id.
        String channelParam = getString(R.string.url_stsm_channel_param,
                userInfo.getId(),
                userInfo.getEmail(),
                tpmsDeviceId,
                LanguageManager.getSystemLocale().getCountry(),
                vehicleId);

        // Join with '?' when the URL has no query and '&' otherwise. For example, "/survey" gives
        // "/survey?params" and "/survey?a=1" gives "/survey?a=1&params".
        if (Uri.parse(url).getEncodedQuery() == null) {
            builder.append("?");
        } else {
            builder.append("&");
        }
        builder.append(channelParam);

        return builder.toString();
    }

    private void showSaveFailed() {
        Parrot.chirp(R.string.tire_sensor_setting_set_failed);
    }

    private void showDisconnected() {
        Parrot.chirp(R.string.tire_sensor_setting_disconnected);
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    protected void setTpmsUnit(String tpmsUnit) {
        // Parses the unit string; clickCancel, refreshRecommendPressure and saveRecommendPressure
        // all route unit changes through here.
        tpmsConfig.setPressureUnit(PressureUnit.from(tpmsUnit));
    }

    protected void setRearRecommend(String rearPressure) {
        if (!TextUtils.isEmpty(rearPressure)) {
            float pressure = NumberUtils.toFloat(rearPressure);
            tpmsConfig.setRecommendPressure(pressure, 2);
        }
    }

    protected void setFrontRecommend(String frontPressure) {
        if (!TextUtils.isEmpty(frontPressure)) {
            float pressure = NumberUtils.toFloat(frontPressure);
            tpmsConfig.setRecommendPressure(pressure, 1);
        }
    }

    private void trackPressureChange(boolean change, float front, float rear, String unit) {
        TrackingEvents.tpmsRecommendSetting.result
                .addParam("change", change)
                .addParam("frontPressure", front)
                .addParam("rearPressure", rear)
                .addParam("unit", unit)
                .track();
    }

    /**
     * Chooses the conversion by tpmsConfig's current unit, compared case-insensitively; any unit
     * other than psi or bar returns the value unchanged as kPa. For example, with "bar" and 2.41
     * it returns UnitConverter.barToKpa(2.41).
     */
    private float toKpa(float origin) {
        String originUnit = tpmsConfig.getPressureUnit();
        if ("psi".equalsIgnoreCase(originUnit)) {
            return UnitConverter.psiToKpa(origin);
        }
        if ("bar".equalsIgnoreCase(originUnit)) {
            return UnitConverter.barToKpa(origin);
        }
        return origin;
    }

}
