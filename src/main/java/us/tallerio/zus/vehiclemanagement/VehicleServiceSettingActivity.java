/*
 * Lets the owner of a vehicle turn the service reminder on or off and pick a service interval and
 * a last service month, then saves them through the vehicle's config manager. onCreate looks up
 * the vehicle from the intent extra, reads the user's distance unit, builds ten interval options
 * and fills the views from the stored config. The spinner and the date picker only record choices
 * in serviceDistance and serviceLastDate. Nothing is written until the save menu item calls
 * save(), which sends the switch state and the picked values when hasChanges() finds something.
 * For a vehicle that is not the user's own, the controls are locked and save only shows a tip.
 */
package us.tallerio.zus.vehiclemanagement;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.inject.Inject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import us.tallerio.itemview.SwitchItemView;
import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleConfigManager;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.config.vehicle.data.model.VehicleConfig;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mine.ui.widget.NEditSpinner;
import us.tallerio.zus.mine.math.TimeFormatter;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.util.DateTimeUtils;
import us.tallerio.zus.util.ResourceUtils;
import us.tallerio.zus.vehiclemanagement.state.FlagState;

public class VehicleServiceSettingActivity extends ZusActivity {
    @Inject VehicleManager vehicleManager;
    @Inject AccountManager accountManager;

    /**
     * Intent extra key that start() writes and onCreate reads the vehicle id from.
     */
    private static final String VEHICLE_ID = "VEHICLE_ID";
    @InjectView(R.id.switch_service) SwitchItemView mSwitchService;
    @InjectView(R.id.spinner) NEditSpinner mEditSpinner;
    @InjectView(R.id.tv_dc_date) TextView mTvDate;
    @InjectView(R.id.tv_mileage_title) TextView mTvMileageTitle;
    @InjectView(R.id.tv_date_title) TextView mTvDateTitle;

    /**
     * Holds ten labels, "1000" to "10000", each followed by the unit label. Index i stands for (i
     * + 1) * 1000 in the user's unit, and the spinner listener relies on that mapping.
     */
    private List<String> mileageOptions = new ArrayList<>();
    private VehicleConfigManager vehicleConfigManager;
    /**
     * Compared only against "mile"; every other value is treated as kilometers.
     */
    private String distanceUnit;
    /**
     * Stays null until the date picker fires; any non-empty value counts as a change in
     * hasChanges().
     */
    private String serviceLastDate;
    /**
     * Held in the user's unit (miles or km), not meters; 0 means no interval was picked.
     */
    private double serviceDistance;
    private boolean isMine;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_vehicle_service_setting;
    }

    @Override
    public String getTrackerPageName() {
        return null;
    }

    /**
     * Callers use this entry point so that the vehicle id is always stored under VEHICLE_ID.
     */
    public static void start(Context context, String vehicleId) {
        Intent intent = new Intent(context, VehicleServiceSettingActivity.class);
        intent.putExtra(VEHICLE_ID, vehicleId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.car_service_reminder);
        String vehicleId = getIntent().getStringExtra(VEHICLE_ID);
        Vehicle vehicle = vehicleManager.getVehicle(vehicleId);
        // With no vehicle the views keep their layout state, no listeners are attached and isMine
        // stays false, so save() only shows the sharer tip.
        if (null == vehicle) {
            return;
        }
        isMine = vehicle.isMine();
        // Must be read before initMileageOptions and initViews, because both build their labels
        // from it.
        distanceUnit = accountManager.getUserConfigManager().getUserConfig().getMileageCustomDistanceUnit();
        vehicleConfigManager = vehicle.getVehicleConfigManager();
        VehicleConfig vehicleConfig = vehicleConfigManager.getVehicleConfig();
        initMileageOptions();
        initViews(vehicleConfig);
    }

    private void initMileageOptions() {
        for (int i = 0; i < 10; i++) {
            // For i = 0 this gives "1000 Miles" with the mile unit, or "1000 Km" with any other
            // unit.
            String mileageTip = String.format("%s %s", Integer.toString((i + 1) * 1000), getDistanceUnitLabel());
            mileageOptions.add(mileageTip);
        }
    }

    private String getDistanceUnitLabel() {
        if ("mile".equals(distanceUnit)) {
            return "Miles";
        } else {
            return "Km";
        }
    }

    private void initViews(VehicleConfig vehicleConfig) {
        if (null != vehicleConfig) {
            boolean checked = vehicleConfig.isServiceReminderEnable();
            mSwitchService.setChecked(checked);
            // Toggling only recolors and locks or unlocks the other controls; save() reads the new
            // state from the switch itself.
            mSwitchService.setOnCheckedChangeListener((buttonView, isChecked) -> {
                updateEnableState(isChecked);
            });
            mTvDate.setText(formatServiceDate(vehicleConfig.getServiceLastDate()));
            mTvDate.setOnClickListener(v -> {
                showDatePicker();
            });
            // The initial text comes from the stored value and is never parsed back, so
            // serviceDistance stays 0 until the user picks an item.
            mEditSpinner.setText(formatServiceDistance(vehicleConfig.getServiceDistance()));
            ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.spinner_text_item, mileageOptions);
            mEditSpinner.setAdapter(adapter);
            mEditSpinner.setDropDownBackgroundResource(R.drawable.bg_verification);
            mEditSpinner.setEditable(false);
            mEditSpinner.setOnItemClickListener((parent, view, position, id) -> {
                // Position 0 gives 1000 and position 9 gives 10000, in the user's unit;
                // getServiceDistanceMeters converts the value later.
                serviceDistance = (position + 1) * 1000;
            });
            // Runs after the listener is set so the initial colors and clickability match the
            // stored switch state.
            updateEnableState(checked);
        }
        // Runs after updateEnableState so it overrides the clickable state set there. Removing the
        // listener means a toggle by a sharer no longer changes the other controls.
        if (!isMine) {
            mSwitchService.setOnCheckedChangeListener(null);
            mEditSpinner.setNoSpinner();
            mTvDate.setClickable(false);
        }
    }

    private void updateEnableState(boolean enable) {
        if (enable) {
            showEnabled();
        } else {
            showDisabled();
        }
    }

    /**
     * Parses "yyyy-MM-dd" and shows only the short month name and the year. A string that cannot
     * be parsed yields an empty label.
     */
    private String formatServiceDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(date));
        } catch (ParseException e) {
            return "";
        }
        String year = cal.get(Calendar.YEAR) + "";
        return ResourceUtils.getString(R.string.car_service_date_format,
                DateTimeUtils.getShotMonthName(cal.get(Calendar.MONTH)), year);
    }

    // Rounds the stored meters to the nearest thousand in the user's distance unit
    @SuppressLint("DefaultLocale")
    private String formatServiceDistance(double distance) {
        // kmToMiles applied to meters gives thousandths of a mile, so the divisions below work the
        // same way for both units.
        if ("mile".equals(distanceUnit)) {
            distance = kmToMiles(distance);
        }
        // Example: 3,400,000 m gives 3.4, which rounds to 3 and shows "3000 Km". In miles,
        // 8,046,720 m becomes 5,000,000, then 5, and shows "5000 Miles".
        int roundedDistance = (int) Math.round(distance / 1000 / 1000);
        roundedDistance = roundedDistance * 1000;
        return String.format("%s %s", Integer.toString(roundedDistance), getDistanceUnitLabel());
    }

    /**
     * Makes the spinner open and the date clickable; showDisabled undoes both.
     */
    private void showEnabled() {
        int color = ResourceUtils.getColor(R.color.color_white);
        mTvMileageTitle.setTextColor(color);
        mEditSpinner.setTextColor(color);
        mTvDateTitle.setTextColor(color);
        mTvDate.setTextColor(color);
        mEditSpinner.setShowSpinner();
        mTvDate.setClickable(true);
    }

    private void showDisabled() {
        int color = ResourceUtils.getColor(R.color.vehicle_detail_input_hints);
        mTvMileageTitle.setTextColor(color);
        mEditSpinner.setTextColor(color);
        mTvDateTitle.setTextColor(color);
        mTvDate.setTextColor(color);
        mEditSpinner.setNoSpinner();
        mTvDate.setClickable(false);
    }

    @SuppressLint("DefaultLocale")
    private void showDatePicker() {
        // The dialog opens on today's date.
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, (datePicker, year, month, day) -> {
            // The picked day is dropped and day 1 is stored, which matches the month-and-year
            // display. month is the zero-based value the dialog passes.
            serviceLastDate = TimeFormatter.formatDate2String(year, month, 1);
            String shotMonthName = DateTimeUtils.getShotMonthName(month);
            mTvDate.setText(
                    ResourceUtils.getString(R.string.car_service_date_format, shotMonthName, Integer.toString(year)));
        },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE)).show();
    }

    /**
     * Date and distance count as changed once the user picks any value, even one equal to the
     * stored value. Only the switch is compared with the stored config.
     */
    private boolean hasChanges() {
        boolean checked = mSwitchService.isChecked();
        boolean dateChanged = !TextUtils.isEmpty(serviceLastDate);
        boolean distanceChanged = serviceDistance > 0;
        VehicleConfig vehicleConfig = vehicleConfigManager.getVehicleConfig();
        boolean switchChanged = null != vehicleConfig && checked != vehicleConfig.isServiceReminderEnable();
        return switchChanged || dateChanged
                || distanceChanged;
    }

    // Selected distance converted to kilometers, then to meters
    private double getServiceDistanceMeters() {
        // Example: position 2 gives 3000. In km that is 3,000,000 m; in miles it is 3000 *
        // 1.609344 = 4828.032 km, or 4,828,032 m. With nothing picked the result is 0.
        double distance = serviceDistance;
        if ("mile".equals(distanceUnit)) {
            distance = milesToKm(serviceDistance);
            distance = distance * 1000;
        } else {
            distance = distance * 1000;
        }
        return distance;
    }

    private void save() {
        if (!isMine) {
            Parrot.chirp(R.string.family_share_sharer_edit_tip);
            return;
        }
        // With no changes save() does nothing and the screen stays open.
        if (hasChanges()) {
            // When only the switch changed, serviceLastDate may still be null and the distance 0
            // at this point.
            vehicleConfigManager.setVehicleService(
                            mSwitchService.isChecked(), getServiceDistanceMeters(), serviceLastDate)
                    .compose(Transformers.async())
                    .compose(Transformers.waiting())
                    .compose(bindToLifecycle())
                    .subscribe(new SimpleObserver<VehicleConfig>() {
                        @Override
                        public void onNext(VehicleConfig vehicleConfig) {
                            Parrot.chirp(R.string.save_successfully);
                            // Posts the reminder flag taken from the returned config, not from the
                            // switch, and then closes the screen.
                            new FlagState(vehicleConfig.isServiceReminderEnable()).post();
                            VehicleServiceSettingActivity.this.finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // The screen stays open on failure, so the user can save again.
                            Parrot.chirp(R.string.save_failed);
                        }
                    });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_save) {
            save();
        }
        // save() completes asynchronously, so this returns before the result arrives.
        return super.onOptionsItemSelected(item);
    }

    private double milesToKm(double miles) {
        // 1.609344 is the exact number of kilometers in a mile. kmToMiles uses the same factor to
        // turn meters into thousandths of a mile.
        return miles * 1.609344;
    }

    private double kmToMiles(double metric) {
        return metric / 1.609344;
    }
}
