/*
 * Shows and edits weekly and monthly mileage email settings: two master switches and, when there
 * is more than one vehicle, a per-vehicle switch list for each period. Each vehicle's stored
 * config is read into weeklyItems and monthlyItems, and weeklyEnabled and monthlyEnabled drive the
 * switches and the visibility of the lists. A master switch change turns the period on or off in
 * the user config and then on every vehicle. A row change updates only that vehicle. Results come
 * back through saveEmailState or refresh, which reload the items and redraw, and every request is
 * held in disposables until the view is destroyed.
 */
package us.tallerio.zus.mileage.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.google.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

import us.tallerio.itemview.SwitchItemView;
import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.app.ui.GeneralSettingActivity;
import us.tallerio.zus.config.user.UserConfigApi;
import us.tallerio.zus.config.vehicle.data.model.VehicleConfig;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mileage.util.VehicleAdapter;
import us.tallerio.zus.mileage.ui.event.MileageEvent;
import us.tallerio.zus.mileage.ui.list.VehicleItem;
import us.tallerio.zus.rx.ErrorConsumer;
import us.tallerio.zus.rx.transform.Transformers;

/**
 * Mileage setting for setting's page
 */

public class MileageEmailSettingFragment extends ZusFragment {

    @Inject
    VehicleManager vehicleInteractor;
    @Inject
    AccountManager accountManager;

    @InjectView(R.id.item_mileage_email_weekly)
    SwitchItemView mItemMileageEmailWeekly;
    @InjectView(R.id.item_mileage_email_monthly)
    SwitchItemView mItemMileageEmailMonthly;
    @InjectView(R.id.weekly_list)
    RecyclerView weeklyList;
    @InjectView(R.id.month_list)
    RecyclerView monthList;

    /**
     * Fetched again from the account manager on every master switch change; null there aborts the
     * change.
     */
    private UserConfigApi userConfig;
    /**
     * weeklyEnabled and monthlyEnabled set the master switches and list visibility; loadVehicles
     * only ever sets them to true, while saveEmailState sets them either way.
     */
    private boolean weeklyEnabled;
    private boolean monthlyEnabled;
    private VehicleAdapter weeklyAdapter;
    private VehicleAdapter monthlyAdapter;
    /**
     * Sorted by creation time; weeklyItems and monthlyItems hold one entry per vehicle in this
     * same order, so one index picks the same vehicle in all three lists.
     */
    List<Vehicle> vehicles = new ArrayList<>();
    List<VehicleItem> weeklyItems = new ArrayList<>();
    List<VehicleItem> monthlyItems = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mileage_email_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the adapters must exist before refresh calls notifyDataSetChanged, and
        // the switch listeners are attached only after refresh has set the switches, so those
        // first setChecked calls run with no listener attached.
        loadVehicles();
        initVehicleLists();
        refresh(false);
        mItemMileageEmailWeekly.setOnSwitchListener(this::onWeeklySwitchChanged);
        mItemMileageEmailMonthly.setOnSwitchListener(this::onMonthlySwitchChanged);
    }

    @Override
    public void onDestroyView() {
        // clear, unlike dispose, leaves the container usable for a recreated view while cancelling
        // pending requests whose callbacks would touch this view.
        disposables.clear();
        super.onDestroyView();
    }

    /**
     * Ignores a state that already matches the stored flag, so only a real change reaches the
     * server; e.g. weeklyEnabled true and isChecked true does nothing.
     */
    private void onWeeklySwitchChanged(boolean isChecked) {
        if (weeklyEnabled != isChecked) {
            setMileageEmail("weekly", isChecked);
        }
    }

    private void onMonthlySwitchChanged(boolean isChecked) {
        if (monthlyEnabled != isChecked) {
            setMileageEmail("monthly", isChecked);
        }
    }

    private void initVehicleLists() {
        // Each adapter reports a row's id and state to its handler, and the handlers use that id
        // as an index into the item lists.
        weeklyAdapter = new VehicleAdapter(weeklyItems, getContext());
        weeklyAdapter.setOnSwitchClickListener((id, state) -> this.onWeeklyItemChanged(id, state));

        monthlyAdapter = new VehicleAdapter(monthlyItems, getContext());
        monthlyAdapter.setOnSwitchClickListener((id, state) -> this.onMonthlyItemChanged(id, state));

        weeklyList.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                // No scrolling while embedded in GeneralSettingActivity
                return shouldAllowScroll();
            }
        });
        weeklyList.setAdapter(weeklyAdapter);

        monthList.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                // No scrolling while embedded in GeneralSettingActivity
                return shouldAllowScroll();
            }
        });
        monthList.setAdapter(monthlyAdapter);
    }

    /**
     * Acts only when the reported state equals the stored selection, then requests the opposite
     * weekly value and keeps the stored monthly one; e.g. stored true and reported true gives
     * updateMileageEmail(id, false, monthly). A reported state that differs from the stored one is
     * ignored.
     */
    private void onWeeklyItemChanged(int id, boolean isChecked) {
        if (weeklyItems.get(id).getSelected() == isChecked) {
            updateMileageEmail(id, !isChecked, monthlyItems.get(id).getSelected());
        }
    }

    /**
     * Mirrors onWeeklyItemChanged: the monthly value is flipped and the weekly value at the same
     * index is kept.
     */
    private void onMonthlyItemChanged(int id, boolean isChecked) {
        if (monthlyItems.get(id).getSelected() == isChecked) {
            updateMileageEmail(id, weeklyItems.get(id).getSelected(), !isChecked);
        }
    }

    private boolean shouldAllowScroll() {
        return !(getActivity() instanceof GeneralSettingActivity);
    }

    /**
     * Appends to weeklyItems and monthlyItems without clearing them, so both lists must be empty
     * beforehand, as refresh ensures.
     */
    private void loadVehicles() {
        vehicles = vehicleInteractor.listVehicle();
        // Oldest vehicle first; vehicles with equal creation times keep their order.
        Collections.sort(vehicles, (vehicle1, vehicle2) -> {
            return Long.compare(vehicle1.getCreateAt(), vehicle2.getCreateAt());
        });

        // Flags are only raised here, never cleared; a flag is turned off only through
        // saveEmailState.
        for (Vehicle vehicle : vehicles) {
            VehicleConfig vehicleConfig = vehicle.getVehicleConfigManager().getVehicleConfig();
            this.weeklyItems.add(new VehicleItem(vehicle.getId(), vehicle.getName(), vehicle.getAvatar(), vehicleConfig.isMileageEmailWeekly()));
            this.monthlyItems.add(new VehicleItem(vehicle.getId(), vehicle.getName(), vehicle.getAvatar(), vehicleConfig.isMileageEmailMonthly()));

            if (vehicleConfig.isMileageEmailWeekly()) {
                this.weeklyEnabled = true;
            }

            if (vehicleConfig.isMileageEmailMonthly()) {
                this.monthlyEnabled = true;
            }
        }
    }

    /**
     * Rebuilds both item lists from the vehicles' stored configs, then syncs the master switches
     * and list visibility to the flags and redraws both lists.
     */
    private void refresh(boolean isErrorOccur) {
        weeklyItems.clear();
        monthlyItems.clear();
        loadVehicles();

        // After a failed master switch request the switches are put back with setCheckedSilently;
        // on the normal path setChecked is used.
        if (isErrorOccur) {
            mItemMileageEmailMonthly.setCheckedSilently(monthlyEnabled);
            mItemMileageEmailWeekly.setCheckedSilently(weeklyEnabled);
        } else {
            mItemMileageEmailMonthly.setChecked(monthlyEnabled);
            mItemMileageEmailWeekly.setChecked(weeklyEnabled);
        }

        if (weeklyEnabled) {
            weeklyList.setVisibility(View.VISIBLE);
        } else {
            weeklyList.setVisibility(View.GONE);
        }

        if (monthlyEnabled) {
            monthList.setVisibility(View.VISIBLE);
        } else {
            monthList.setVisibility(View.GONE);
        }

        // With zero or one vehicle both lists stay hidden whatever the flags say; e.g. one vehicle
        // with weekly on still hides weeklyList.
        if (vehicles.size() <= 1) {
            weeklyList.setVisibility(View.GONE);
            monthList.setVisibility(View.GONE);
        }

        weeklyAdapter.notifyDataSetChanged();
        monthlyAdapter.notifyDataSetChanged();
    }

    /**
     * Turns a period's flag off once no item in that period's list is selected; e.g. three weekly
     * items all unselected gives 3 == 3 and saveEmailState("weekly", false). An empty list also
     * counts as all off, since 0 == 0. Each matching period runs its own refresh and event.
     */
    private void updateAllOffState() {
        int totalUnselectedWeekly = 0;
        for (VehicleItem vehicleItem : weeklyItems) {
            if (!vehicleItem.getSelected()) {
                totalUnselectedWeekly += 1;
            }
        }

        int totalUnselectedMonthly = 0;
        for (VehicleItem vehicleItem : monthlyItems) {
            if (!vehicleItem.getSelected()) {
                totalUnselectedMonthly += 1;
            }
        }

        if (totalUnselectedWeekly == weeklyItems.size()) {
            saveEmailState("weekly", false);
        }

        if (totalUnselectedMonthly == monthlyItems.size()) {
            saveEmailState("monthly", false);
        }
    }

    @SuppressLint("CheckResult")
    private void updateMileageEmail(int position, boolean weekly, boolean monthly) {
        // The vehicle id is taken from weeklyItems; the monthly list has the same order, so either
        // list gives the same vehicle. An unknown id sends no request and changes nothing on
        // screen.
        String vehicleId = weeklyItems.get(position).getVehicleId();
        Vehicle vehicle = vehicleInteractor.getVehicle(vehicleId);

        if (vehicle != null) {
            disposables.add(vehicle.getVehicleConfigManager().setMileageEmailConfig(weekly, monthly)
                    .compose(Transformers.async())
                    .compose(Transformers.waiting())
                    .subscribe(vehicleConfig -> onMileageEmailConfigUpdated(position, vehicleConfig), new ErrorConsumer() {
                        // On failure both items at this position get setSelectedError, both lists
                        // redraw and the all-off check runs again; the failure message comes from
                        // onError2.
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                            super.accept(throwable);
                            Timber.e(throwable.toString());
                            weeklyItems.get(position).setSelectedError();
                            monthlyItems.get(position).setSelectedError();
                            weeklyAdapter.notifyDataSetChanged();
                            monthlyAdapter.notifyDataSetChanged();
                            updateAllOffState();
                        }

                        @Override
                        protected void onError2(Throwable throwable) {
                            Parrot.chirp(R.string.operation_failed);
                        }
                    }));
        }
    }

    /**
     * Copies the values the config manager returned into both items, so the rows show what was
     * stored rather than what was clicked. It then rechecks the all-off state and posts a
     * MileageEvent.
     */
    private void onMileageEmailConfigUpdated(int position, VehicleConfig vehicleConfig) throws Exception {
        weeklyItems.get(position).setSelected(vehicleConfig.isMileageEmailWeekly());
        monthlyItems.get(position).setSelected(vehicleConfig.isMileageEmailMonthly());

        weeklyAdapter.notifyDataSetChanged();
        monthlyAdapter.notifyDataSetChanged();
        updateAllOffState();
        new MileageEvent().post();
        Parrot.chirp(R.string.operation_successful);
    }

    @SuppressLint("CheckResult")
    private void setMileageEmail(String type, boolean enabled) {
        // Without a user config the change is dropped with an error message, and the flag keeps
        // its old value.
        userConfig = accountManager.getUserConfigManager();
        if (userConfig == null) {
            Parrot.chirp(R.string.common_error_message);
            return;
        }

        // Turns the period on or off for the user first; each value that call emits then starts
        // the per-vehicle updates.
        Observable<Boolean> observable = enabled ? userConfig.enableEmailMileage(type) : userConfig.disableEmailMileage(type);

        // last(true) keeps only the final per-vehicle result, so success is reported once, and
        // true is used if nothing is emitted. E.g. three vehicles give three Booleans and only the
        // third reaches onEmailConfigApplied; zero vehicles give true.
        disposables.add(observable
                .flatMap(b -> applyEmailConfig(type, enabled, b))
                .last(true).toObservable()
                .compose(Transformers.async())
                .compose(Transformers.waiting())
                .subscribe(b -> onEmailConfigApplied(type, enabled, b), new ErrorConsumer() {
                    // The flags are unchanged on failure, so refresh(true) puts the switches back
                    // to their stored state through setCheckedSilently.
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        super.accept(throwable);
                        refresh(true);
                    }

                    @Override
                    protected void onError2(Throwable throwable) {
                        Parrot.chirp(R.string.operation_failed);
                    }
                }));
    }

    /**
     * The Boolean from the user config call is not used; only type and enabled choose the vehicle
     * updates.
     */
    private ObservableSource<Boolean> applyEmailConfig(String type, boolean enabled, Boolean b) throws Exception {
        return updateEmailConfig(type, enabled);
    }

    private void onEmailConfigApplied(String type, boolean enabled, Boolean b) throws Exception {
        saveEmailState(type, enabled);
        Parrot.chirp(R.string.operation_successful);
    }

    /**
     * Any type other than "weekly" is treated as monthly. The refresh reloads the items and
     * redraws before the MileageEvent is posted.
     */
    private void saveEmailState(String type, boolean enabled) {
        if (type.equals("weekly")) {
            weeklyEnabled = enabled;
        } else {
            monthlyEnabled = enabled;
        }
        refresh(false);
        new MileageEvent().post();
    }

    private Observable<Boolean> updateEmailConfig(String type, boolean enabled) {
        if (type.equals("weekly")) {
            return updateAllWeeklyConfig(enabled);
        } else {
            return updateAllMonthlyConfig(enabled);
        }
    }

    /**
     * Lists the vehicles again rather than using the sorted field. flatMap merges the per-vehicle
     * results as they arrive, so their order can differ from the vehicle order, and one vehicle's
     * error fails the whole stream.
     */
    private Observable<Boolean> updateAllWeeklyConfig(boolean enabled) {
        return Observable.fromIterable(vehicleInteractor.listVehicle())
                .flatMap(new Function<Vehicle, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Vehicle vehicle) throws Exception {
                        return vehicle.getVehicleConfigManager().updateMileageEmailWeeklyConfig(enabled);
                    }
                });
    }

    /**
     * Same as updateAllWeeklyConfig, for the monthly setting.
     */
    private Observable<Boolean> updateAllMonthlyConfig(boolean enabled) {
        return Observable.fromIterable(vehicleInteractor.listVehicle())
                .flatMap(new Function<Vehicle, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Vehicle vehicle) throws Exception {
                        return vehicle.getVehicleConfigManager().updateMileageEmailMonthlyConfig(enabled);
                    }
                });
    }

}
