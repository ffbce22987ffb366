/*
 * Lets the user choose pressure, temperature, speed and gas units, and a gas price for each
 * vehicle, for OBD health monitoring. onCreate wires the listeners and then loads the current
 * vehicle and the user config. The three config units are copied into working fields, and their
 * first values are kept for comparison. Pressure, temperature and speed changes stay in memory
 * until saveUnitSettings writes them and a successful result closes the screen. The gas unit and
 * the gas price are written to obdStore as soon as they are chosen. Back is intercepted so the
 * user can save when any of the three config units differs from its original.
 */
package us.tallerio.zus.obd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.inject.Inject;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.functions.Consumer;

import us.tallerio.itemview.GeneralItemView;
import us.tallerio.itemview.OptionsItemView;
import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.app.tool.imageloader.ZusImageLoader;
import us.tallerio.zus.bind.vehicle.VehicleListAdapter;
import us.tallerio.zus.bind.widget.VehicleSelectDialog;
import us.tallerio.zus.config.user.UserConfigApi;
import us.tallerio.zus.config.userconfig.UserConfig;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.obd.data.ObdDataStore;
import us.tallerio.zus.obd.data.model.unit.GasUnit;
import us.tallerio.zus.obd.data.model.unit.PressureUnit;
import us.tallerio.zus.obd.data.model.unit.SpeedUnit;
import us.tallerio.zus.obd.data.model.unit.TempUnit;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.ViewObservables;
import us.tallerio.zus.rx.transform.Transformers;

/**
 * Health Monitor settings
 */
@Deprecated
public class HealthMonitorSettingsActivity extends ZusActivity {

    private static final float DEFAULT_FACTOR = 3.2f;

    /**
     * Starts the activity with an explicit intent and no extras, so every screen state is loaded
     * from the injected services.
     */
    public static void start(Activity caller) {
        caller.startActivity(new Intent(caller, HealthMonitorSettingsActivity.class));
    }

    @Inject
    CurrentVehicleProvider vehicleProvider;
    @Inject
    protected VehicleManager vehicleRepository;
    @Inject
    AccountManager accountManager;
    @Inject
    ObdDataStore obdStore;

    // data

    private Vehicle currentVehicle;
    /**
     * Set once in loadData and read only to fill the working unit fields.
     */
    private UserConfig userConfig;
    private UserConfigApi userConfigManager;

    /**
     * These are the working selections that the option listeners change, and they are what gets
     * saved or reset.
     */
    private PressureUnit pressureUnit;
    private TempUnit tempUnit;
    private SpeedUnit speedUnit;
    private GasUnit gasUnit;

    /**
     * These are snapshots taken at load time and compared by hasUnsavedChanges. The gas unit has
     * no snapshot because it is stored the moment it changes.
     */
    private PressureUnit originalPressureUnit;
    private SpeedUnit originalSpeedUnit;
    private TempUnit originalTempUnit;

    // views

    @InjectView(R.id.iv_vehicle_avatar)
    RoundedImageView mIvVehicleAvatar;

    @InjectView(R.id.tv_vehicle_name)
    TextView mTvVehicleName;

    @InjectView(R.id.ll_vehicle_select)
    LinearLayout mLlVehicleSelect;

    @InjectView(R.id.item_pressure_unit)
    OptionsItemView mItemPressureUnit;

    @InjectView(R.id.item_temp_unit)
    OptionsItemView mItemTempUnit;

    @InjectView(R.id.item_speed_unit)
    OptionsItemView mItemSpeedUnit;

    @InjectView(R.id.item_gas_unit)
    OptionsItemView mItemGasUnit;

    @InjectView(R.id.item_gas_price)
    GeneralItemView mItemGasPrice;

    @InjectView(R.id.tv_reset_settings)
    TextView mTvResetSettings;

    @InjectView(R.id.tv_no_device_tip)
    TextView mTvNoDeviceTip;

    @InjectView(R.id.container_setting)
    ScrollView mContainerSetting;

    // logic

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initListeners and loadData both use the view fields, so they run only after
        // super.onCreate.
        super.onCreate(savedInstanceState);
        initListeners();
        loadData();
    }

    @Override
    public String getTrackerPageName() {
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_health_monitor_setting;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Saving runs asynchronously, and the screen is finished later from onNext, not here.
        if (item.getItemId() == R.id.action_save) {
            saveUnitSettings();
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveUnitSettings() {
        // Only the pressure, temperature and speed units are sent; the gas unit was already stored
        // in obdStore. The call runs through the project's async, waiting and lifecycle
        // transformers.
        userConfigManager.setObdUnit(pressureUnit, tempUnit, speedUnit)
                .compose(Transformers.<UserConfig>async())
                .compose(Transformers.<UserConfig>waiting())
                .compose(this.<UserConfig>bindToLifecycle())
                .subscribe(new SimpleObserver<UserConfig>() {
                    @Override
                    public void onNext(UserConfig userConfig) {
                        // The screen closes only when a UserConfig arrives in onNext. With no
                        // result, the activity stays open.
                        HealthMonitorSettingsActivity.this.finish();
                    }
                });
    }

    private void initListeners() {
        setTitle(R.string.drawer_svhm);
        ViewObservables.clicks(mLlVehicleSelect).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                showVehicleSelector();
            }
        });

        mItemPressureUnit.setOnOptionSelectListener(new OptionsItemView.OnOptionSelectListener() {
            @Override
            public void onOptionSelected(int index, CharSequence option, boolean selected) {
                // The selection changes only the working field. It is written when the user saves.
                pressureUnit = PressureUnit.from(index);
            }
        });

        mItemTempUnit.setOnOptionSelectListener(new OptionsItemView.OnOptionSelectListener() {
            @Override
            public void onOptionSelected(int index, CharSequence option, boolean selected) {
                tempUnit = TempUnit.from(index);
            }
        });

        mItemGasUnit.setOnOptionSelectListener(new OptionsItemView.OnOptionSelectListener() {
            @Override
            public void onOptionSelected(int index, CharSequence option, boolean selected) {
                // Unlike the other three units, the gas unit is stored at once. The summary is
                // redrawn so that its "GAL" or "L" suffix follows the choice.
                gasUnit = GasUnit.from(index);
                obdStore.setGasUnit(gasUnit);
                updateGasPriceSummary();
            }
        });

        mItemSpeedUnit.setOnOptionSelectListener(new OptionsItemView.OnOptionSelectListener() {
            @Override
            public void onOptionSelected(int index, CharSequence option, boolean selected) {
                speedUnit = SpeedUnit.from(index);
            }
        });

        // Tapping the gas price row opens a numeric input dialog for the current vehicle's price.
        mItemGasPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGasPriceDialog();
            }
        });

        ViewObservables.clicks(mTvResetSettings).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                showResetDialog();
            }
        });
    }

    private void loadData() {
        // The vehicle and the config are read first, because loadUnitSettings and every update
        // method after it use them.
        currentVehicle = vehicleProvider.get();
        userConfigManager = accountManager.getUserConfigManager();
        userConfig = userConfigManager.getUserConfig();

        loadUnitSettings();
        updateVehicleView();
        updateUnitSelections();
        updateGasPriceSummary();
    }


    private void loadUnitSettings() {
        // The chained assignment gives the working field and its snapshot the same value, so
        // hasUnsavedChanges starts out false.
        pressureUnit = originalPressureUnit = userConfig.getPressureUnit();
        tempUnit = originalTempUnit = userConfig.getTemperatureUnit();
        speedUnit = originalSpeedUnit = userConfig.getSpeedUnit();
        gasUnit = obdStore.getGasUnit();
    }

    private void updateVehicleView() {
        // The vehicle selector is hidden when there are zero or one vehicles. The rest of the
        // method still uses currentVehicle for the monitor check.
        if (vehicleRepository.listVehicle().size() <= 1) {
            mLlVehicleSelect.setVisibility(View.GONE);
        } else {
            mLlVehicleSelect.setVisibility(View.VISIBLE);

            mTvVehicleName.setText(currentVehicle.getName());
            ZusImageLoader.display(currentVehicle.getAvatar(), R.drawable.icon_car_default, mIvVehicleAvatar);
        }

        // Settings are shown only if the vehicle has an OBD record or a general monitor; otherwise
        // the no-device tip replaces them.
        if (obdStore.hasObdRecord(currentVehicle.getId()) || currentVehicle.hasGeneralObdMonitor()) {
            mContainerSetting.setVisibility(View.VISIBLE);
            mTvNoDeviceTip.setVisibility(View.GONE);
        } else {
            mContainerSetting.setVisibility(View.GONE);
            mTvNoDeviceTip.setVisibility(View.VISIBLE);
        }

    }

    private void updateUnitSelections() {
        // Each unit's index is used as its option position, the same index the listeners hand to
        // the from() lookups.
        mItemPressureUnit.setSelectedIndex(pressureUnit.getIndex());
        mItemTempUnit.setSelectedIndex(tempUnit.getIndex());
        mItemSpeedUnit.setSelectedIndex(speedUnit.getIndex());
        mItemGasUnit.setSelectedIndex(gasUnit.getIndex());
    }

    private void updateGasPriceSummary() {
        // GAL_MILE gives "GAL" and any other unit gives "L"; for example, if getGasPrice returns
        // 3.5 under GAL_MILE, the summary reads "3.5 / GAL".
        String gasUnitString = gasUnit.equals(GasUnit.GAL_MILE) ? "GAL" : "L";

        mItemGasPrice.setSummary(obdStore.getGasPrice(currentVehicle.getId())+ " / " + gasUnitString);
    }

    private void showVehicleSelector() {
        VehicleSelectDialog.newInstance(vehicleRepository, currentVehicle.getId())
                .setListener(new VehicleSelectDialog.OnVehicleSelectedListener() {
                    @Override
                    public void onItemSelected(VehicleListAdapter.VehicleItem item) {
                        // Switching vehicles reloads only the vehicle-specific views and the gas
                        // price. The unit selections are re-applied from the in-memory fields,
                        // which are user-level and not re-read.
                        currentVehicle = vehicleRepository.getVehicle(item.getVehicleId());
                        updateVehicleView();
                        updateUnitSelections();
                        updateGasPriceSummary();
                    }
                })
                .show(getSupportFragmentManager(), null);
    }

    private void showGasPriceDialog() {
        // The stored price is used as both the hint and the prefilled text. Because empty input is
        // not allowed, OK stays disabled while the field is blank.
        String currentPrice = String.valueOf(obdStore.getGasPrice(currentVehicle.getId()));

        new MaterialDialog.Builder(this)
                .title(R.string.ezzy_saver_set_gas_price)
                .content(R.string.ezzy_saver_input_gas_price_content)
                .inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .input(currentPrice, currentPrice, false, new MaterialDialog.InputCallback() {
                    // This callback does nothing; the value is read from the input field in
                    // onPositive instead.
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {

                    }
                })
                .positiveText(R.string.ok)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        EditText inputEditText = dialog.getInputEditText();

                        if (inputEditText != null) {
                            Float value;
                            try {
                                // Input that cannot be parsed, such as ".", throws here, and the
                                // dialog closes without storing anything. Input such as "1."
                                // parses to 1.0.
                                value = Float.valueOf(inputEditText.getText().toString());
                            } catch (NumberFormatException e) {
                                return;
                            }
                            // The price is stored under the current vehicle's id, so each vehicle
                            // keeps its own price.
                            obdStore.setGasPrice(currentVehicle.getId(), value);
                            updateGasPriceSummary();
                        }
                    }
                })
                .show();
    }


    private void showResetDialog() {
        new MaterialDialog.Builder(this)
                .content(R.string.tire_sensor_reset_confirm_title)
                .positiveText(R.string.reset)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Reset runs only after confirmation, and the dialog can be cancelled or
                        // dismissed.
                        resetToDefaults();
                    }
                })
                .negativeText(R.string.Cancel)
                .cancelable(true)
                .show();
    }

    /**
     * Changes in-memory fields and the views; only the gas unit is written to obdStore here.
     */
    private void resetToDefaults() {
        // After a reset, hasUnsavedChanges is true whenever the original units were not PSI, F and
        // MPH, so Back will offer to save.
        pressureUnit = PressureUnit.PSI;
        tempUnit = TempUnit.F;
        speedUnit = SpeedUnit.MPH;
        gasUnit = GasUnit.GAL_MILE;
        obdStore.setGasUnit(gasUnit);
        updateUnitSelections();
        updateGasPriceSummary();
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while the three config units differ from their snapshots, and the
        // save-or-leave dialog is shown instead.
        if (hasUnsavedChanges()) {
            showUnsavedChangesDialog();
            return;
        }
        super.onBackPressed();
    }

    private boolean hasUnsavedChanges() {
        // The gas unit is left out because it is never pending. For example, if pressure is
        // changed and then set back to its loaded value, no dialog appears.
        return !originalPressureUnit.equals(pressureUnit)
                || !originalTempUnit.equals(tempUnit)
                || !originalSpeedUnit.equals(speedUnit);
    }


    private void showUnsavedChangesDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.setting_have_changed)
                .content(R.string.confirm_save_changes)
                .positiveText(R.string.save)
                .negativeText(R.string.leave)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Saving goes through the same asynchronous path as the menu action, so
                        // the screen closes only on success.
                        saveUnitSettings();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Leaving drops the pending pressure, temperature and speed changes. A gas
                        // unit or price chosen earlier is already stored and stays.
                        HealthMonitorSettingsActivity.this.finish();
                    }
                })
                .show();
    }
}
