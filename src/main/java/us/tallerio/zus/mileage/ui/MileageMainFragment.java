/*
 * Shows one month of trips with distance, drive count and logged totals, an all/unclassified
 * filter, and actions to delete or reclassify a trip. Year and month come from the arguments or
 * from a YearMonthEvent. Trip requests go through reloadTrips to TripListPresenter. The presenter
 * reports back through the TripListView methods here: updateTripData, updateDriverFilter,
 * hideLoading and the success callbacks. Event-bus handlers set needReload, and the next onStart
 * then re-shows the month and arms filterPending. filterPending makes the next updateDriverFilter
 * choose the filter radio button once. presenter must exist before initViews runs, because
 * initViews reads the current vehicle from it.
 */
package us.tallerio.zus.mileage.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.inject.Inject;

import java.util.Calendar;

import us.tallerio.zus.app.IntentNavigator;
import us.tallerio.zus.app.data.AppDataSource;
import us.tallerio.zus.app.data.model.RemoteConfig;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.app.ui.AdActivity;
import us.tallerio.zus.util.CalendarUtils;
import us.tallerio.zus.util.ResourceUtils;
import us.tallerio.zus.util.SpanUtils;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.mileage.util.MileageHelper;
import us.tallerio.zus.mileage.data.model.MonthlyReport;
import us.tallerio.zus.mileage.data.model.Purpose;
import us.tallerio.zus.mileage.data.model.Trip;
import us.tallerio.zus.mileage.ui.callback.TripActionListener;
import us.tallerio.zus.mileage.ui.event.MileageActionEvent;
import us.tallerio.zus.mileage.ui.event.MileageResultEvent;
import us.tallerio.zus.mileage.ui.event.MileageStatusEvent;
import us.tallerio.zus.mileage.ui.event.MileageSuccessEvent;
import us.tallerio.zus.mileage.ui.event.TripDataEvent;
import us.tallerio.zus.mileage.ui.event.YearMonthEvent;
import us.tallerio.zus.mileage.ui.presenter.TripListPresenter;
import us.tallerio.zus.mileage.ui.list.LabelPair;
import us.tallerio.zus.mileage.ui.list.MileageAdapter;
import us.tallerio.zus.mileage.ui.list.PurposePickerFragment;
import us.tallerio.zus.mileage.ui.view.TripListView;
import us.tallerio.zus.mine.ui.widget.LocationPermissionTipView;
import us.tallerio.zus.widgets.DrawerItemView;
import us.tallerio.zus.widgets.LabelView;
import us.tallerio.zus.widgets.MessageImageView;
import us.tallerio.zus.widgets.ToolbarLayout;
import us.tallerio.zus.widgets.component.MonthYearPickerView;

public class MileageMainFragment extends ZusFragment implements TripActionListener, TripListView {
    /**
     * Bundle keys for the year and month written by newInstance and read back in onCreate.
     */
    private static final String ARG_YEAR_KEY = "ARG_YEAR";
    private static final String ARG_MONTH_KEY = "ARG_MONTH";
    private static final String ARG_BACK_KEY = "ARG_BACK";

    /**
     * When the value comes from newInstance or the onCreate defaults, month uses Calendar
     * numbering, for example 0 for January; reloadTrips adds one before the request.
     */
    private int year;
    private int month;
    /**
     * Never changed in this class, so every trip request asks for page 1.
     */
    private int page = 1;
    /**
     * Starts true, is cleared by updateTripData, and is set again by the action, status and
     * year-month events; onStart reads it.
     */
    private boolean needReload = true;
    /**
     * Set whenever the month is shown or changed, and consumed by the next updateDriverFilter, so
     * the default filter choice happens once per month load.
     */
    private boolean filterPending;

    /**
     * Used in initViews to read the remote config that decides whether the activity entry is
     * shown.
     */
    @Inject
    AppDataSource dataManager;

    @InjectView(R.id.date_title_mileage)
    MonthYearPickerView mDateTitleMileage;
    @InjectView(R.id.label_distance)
    LabelView mLabelDistance;
    @InjectView(R.id.label_logged)
    LabelView mLabelLogged;
    @InjectView(R.id.rg_mileage_filter)
    RadioGroup mRgMileageFilter;
    @InjectView(R.id.rb_unclassified_trip)
    RadioButton mRbUnclassifiedMileage;
    @InjectView(R.id.rb_all_trip)
    RadioButton mRbAllMileage;
    @InjectView(R.id.rv_trip)
    RecyclerView mRvTrip;
    @InjectView(R.id.refresh_mileage)
    SwipeRefreshLayout mRefreshMileage;
    @InjectView(R.id.loading)
    View mLoadingView;
    @InjectView(R.id.tool_bar_layout)
    ToolbarLayout mToolBarLayout;
    @InjectView(R.id.item_activity)
    DrawerItemView mItemActivity;
    @InjectView(R.id.lock_drives_tab_mileage)
    LabelView mLockDrivesTabMileage;
    @InjectView(R.id.carFinderTripView)
    LocationPermissionTipView mLocationPermissionTipView;
    @InjectView(R.id.label_drivers)
    LabelView mLabelDrivers;

    /**
     * Created in initViews, so it is null until the view exists; the MileageSuccessEvent handler
     * checks for that.
     */
    private MileageAdapter tripAdapter;
    private TripListPresenter presenter;

    /**
     * Opens on the current year and month taken from the Gregorian calendar.
     */
    public static MileageMainFragment newInstance() {
        Calendar gregorianCalendar = CalendarUtils.getGregorianCalendar();
        return newInstance(gregorianCalendar.get(Calendar.YEAR), gregorianCalendar.get(Calendar.MONTH));
    }

    public static MileageMainFragment newInstance(int year, int month) {
        MileageMainFragment fragment = new MileageMainFragment();
        // Year and month travel in the arguments Bundle, which the framework keeps when it
        // recreates the fragment.
        Bundle args = new Bundle();
        args.putInt(ARG_YEAR_KEY, year);
        args.putInt(ARG_MONTH_KEY, month);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // Without arguments, year and month stay 0; if only a key is missing, that value falls
        // back to the current date.
        if (arguments != null) {
            Calendar calendar = Calendar.getInstance();
            year = arguments.getInt(ARG_YEAR_KEY, calendar.get(Calendar.YEAR));
            month = arguments.getInt(ARG_MONTH_KEY, calendar.get(Calendar.MONTH));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_mileage, container, false);
        // Fills the view fields here, so they are set before onViewCreated calls initViews.
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new TripListPresenter(this);
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // When needReload is set, showMonthYear refreshes the picker text and arms filterPending
        // for the next trip result.
        if (needReload) {
            showMonthYear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkLocationPermission();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing a hidden fragment again does not call onResume, so the permission tip is
        // refreshed here as well.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            checkLocationPermission();
        }
    }

    private void checkLocationPermission() {
        // The view is null after the bindings are reset, so this can be called safely late in the
        // lifecycle.
        if (mLocationPermissionTipView != null) {
            mLocationPermissionTipView.checkHasPermission();
        }
    }

    private void initViews() {
        mToolBarLayout.refreshAvatar(presenter.getCurrentVehicle().getAvatar());
        mToolBarLayout.refreshRedDot(presenter.getCurrentVehicle().isNeedShowRedDot());
        mToolBarLayout.addSettingView(R.drawable.ic_mileage_month_view, new ToolbarLayout.SettingClickListener() {
            @Override
            public void onClick(MessageImageView v) {
                startActivity(new Intent(getContext(), MileageAllMonthActivity.class));
            }
        });

        RemoteConfig commonConfig = dataManager.getCommonConfig();
        // The activity entry is shown, with title and icon from the remote config, only when that
        // config enables it.
        if (commonConfig.isActivityEnabled()) {
            mItemActivity.setVisibility(View.VISIBLE);
            mItemActivity.setTitle(commonConfig.getActivityEntranceTitle());
            mItemActivity.setIcon(commonConfig.getActivityIcon());
        } else {
            mItemActivity.setVisibility(View.GONE);
        }

        mRvTrip.setLayoutManager(new LinearLayoutManager(getActivity()));
        tripAdapter = new MileageAdapter(this);
        tripAdapter.setShowInstruction(true);
        mRvTrip.setAdapter(tripAdapter);

        mRefreshMileage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once; reloadTrips shows the full-screen loading view
                // instead.
                mRefreshMileage.setRefreshing(false);
                reloadTrips();
            }
        });
        mDateTitleMileage.setOnMonthYearChangedListener(new MonthYearPickerView.OnMonthYearChangedListener() {
            @Override
            public void onMonthYearChanged(int month, int year) {
                TrackingEvents.mileageDatePicker.month.track();
                MileageMainFragment.this.year = year;
                MileageMainFragment.this.month = month;
                filterPending = true;
                reloadTrips();
            }
        });

        // Checked before the group listener is attached, so this start-up state does not call
        // applyFilter or send a tracking event.
        mRbAllMileage.setChecked(true);
        // Shows a count of 0 until the first report replaces it in updateTripData.
        mRbUnclassifiedMileage.setText(getString(R.string.mileage_filters_unclassified, 0));
        mRgMileageFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                applyFilter();
            }
        });
    }


    @OnClick(R.id.item_activity)
    void clickActivity() {
        AdActivity.startMileage(getContext());
    }

    private void showMonthYear() {
        mDateTitleMileage.updateMonthYearText(year, month);
        filterPending = true;
    }

    private void reloadTrips() {
        showLoading();
        // Calendar months are zero-based
        presenter.getTripList(year, month + 1, page);
    }

    private void applyFilter() {
        // If neither radio button is checked, nothing is tracked and the adapter keeps its current
        // list.
        if (mRbAllMileage.isChecked()) {
            TrackingEvents.mileageMain.classifiedTag
                    .addParam("tag", "all").track();
            tripAdapter.showAllTrips();
        } else if (mRbUnclassifiedMileage.isChecked()) {
            TrackingEvents.mileageMain.classifiedTag
                    .addParam("tag", "Unclassified").track();
            tripAdapter.showUnclassifiedTrips();
        }
    }

    @Override
    public void updateTripData(MonthlyReport responseMonthlyReport) {
        // Clearing this means onStart does not re-arm the filter until an event asks for a reload.
        needReload = false;
        mRefreshMileage.setRefreshing(false);

        // The distance and its unit are styled separately. For example, a formatted distance
        // "12.50" and unit "km" give the text "12.50 km", with "12.50" in the main style and " km"
        // in the extra style.
        String[] split = {ResourceUtils.getString(R.string.format_distance_two_digit, responseMonthlyReport.getAllDistance()),
                " " + responseMonthlyReport.getDistanceUnit()};
        // The currency symbol is set before updateLockState, so the estimate formatted by
        // moneyPureWithCurrencySymbol uses this report's symbol.
        MileageHelper.setCurrencySymbol(responseMonthlyReport.getCurrencySymbol());
        MileageHelper.setDistanceUnit(responseMonthlyReport.getOriDistanceUnit());

        // Runs before setTripData, so the adapter already holds this report's ad item, or null,
        // when it gets the trips.
        updateLockState(responseMonthlyReport);

        tripAdapter.setTripData(responseMonthlyReport);
        tripAdapter.setShowMileageBasic(presenter.needShowMileageBasic());

        SpannableString distanceAndLogged = new SpannableString(split[0] + split[1]);
        SpanUtils.spanMainExtraText(distanceAndLogged, 0, split[0], split[1],
                R.style.MileageTabMainAppearance, R.style.MileageTabExtraAppearance);

        mLabelDistance.setText(distanceAndLogged);
        mLabelLogged.setText(responseMonthlyReport.getAllLoggedWithUnit());
        mRbUnclassifiedMileage.setText(getString(R.string.mileage_filters_unclassified, responseMonthlyReport.getUnclassifiedDrives()));
    }

    /**
     * A locked report shows the drive count on the lock label and hides the drivers label. It also
     * sets an ad item: a business ad with the yearly estimate, or else the drive ad with the
     * estimate reset to 0. An unlocked report shows the drivers label, resets the estimate to 0
     * and removes the ad.
     */
    private void updateLockState(MonthlyReport responseMonthlyReport) {
        if (responseMonthlyReport.isLocked()) {
            mLockDrivesTabMileage.setVisibility(View.VISIBLE);
            mLabelDrivers.setVisibility(View.GONE);
            mLockDrivesTabMileage.setText(String.valueOf(responseMonthlyReport.getAllDrives()));
            if (responseMonthlyReport.isNeedShowBusinessAD()) {
                float estimateYear = responseMonthlyReport.getEstimateYearlyValue();
                MileageHelper.setEstimateYearValue(estimateYear);
                LabelPair labelPair = new LabelPair(getString(R.string.mileage_ad_business_title),
                        getString(R.string.mileage_ad_business_content, MileageHelper.moneyPureWithCurrencySymbol(estimateYear)));
                tripAdapter.setItemAd(labelPair);
            } else {
                MileageHelper.setEstimateYearValue(0.0F);
                tripAdapter.setItemAd(new LabelPair(R.string.mileage_ad_drive_title, R.string.mileage_ad_drive_content));
            }
        } else {
            MileageHelper.setEstimateYearValue(0.0F);
            mLockDrivesTabMileage.setVisibility(View.GONE);
            mLabelDrivers.setVisibility(View.VISIBLE);
            mLabelDrivers.setText(String.valueOf(responseMonthlyReport.getAllDrives()));
            tripAdapter.setItemAd(null);
        }
    }

    @Override
    public void updateDriverFilter(boolean onlyHasUnclassified) {
        // On the first call after a month load, the default filter is chosen. If
        // onlyHasUnclassified is true, All is chosen; if false, Unclassified is chosen. For
        // example, with All checked and false passed, Unclassified gets checked and the group
        // listener runs applyFilter. If the chosen button is already checked, or no month load is
        // pending, the current filter is simply reapplied.
        if (filterPending) {
            filterPending = false;
            RadioButton target = onlyHasUnclassified ? mRbAllMileage : mRbUnclassifiedMileage;
            if (!target.isChecked()) {
                // The group listener applies the filter after this change.
                target.setChecked(true);
                return;
            }
        }
        applyFilter();
    }

    @Override
    public void showLoading() {
        // Making the overlay clickable and focused lets it take touches and focus away from the
        // views beneath while it is visible.
        mLoadingView.setClickable(true);
        mLoadingView.setFocusable(true);
        mLoadingView.setFocusableInTouchMode(true);
        mLoadingView.requestFocus();
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // The presenter can report after reset has cleared the field, so a null view is skipped.
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * After a successful delete, the month is fetched again so the totals and list match the
     * server.
     */
    @Override
    public void removeTripSuccess() {
        reloadTrips();
    }

    @Override
    public void updateTypeSuccess() {
        reloadTrips();
    }

    @Override
    public void showErrorToast(String errorMsg) {
        Parrot.chirp(errorMsg);
    }

    /**
     * The trip that gets updated is the adapter's swiped one, and nothing happens if there is
     * none.
     */
    public void onEventMainThread(TripDataEvent event) {
        // The event carries only the purpose and trip type; the trip itself is the one the adapter
        // has marked as swiped.
        MileageAdapter adapter = (MileageAdapter) mRvTrip.getAdapter();
        if (adapter.getSwipedTrip() == null) return;
        updateTripType(event.purpose, event.tripType);
    }

    private void updateTripType(Purpose purpose, String tripType) {
        MileageAdapter adapter = (MileageAdapter) mRvTrip.getAdapter();
        Trip swipedTrip = adapter.getSwipedTrip();
        if (swipedTrip == null) return;
        showLoading();
        // purpose.value() is passed as the purpose string, unlike onChangeTripType, which sends
        // null.
        presenter.updateTripType(swipedTrip, tripType, purpose.value());
    }

    public void onEventMainThread(MileageActionEvent event) {
        // Only marks the month for refresh; the work happens in the next onStart.
        needReload = true;
    }

    public void onEventMainThread(MileageResultEvent event) {
        // Opens the page reached through IntentNavigator, using this fragment's host activity.
        IntentNavigator navigator = new IntentNavigator(getActivity());
        navigator.openMileageLimitZendesk();
    }

    /**
     * Stores the new month without fetching; the next onStart shows it on the picker.
     */
    public void onEventMainThread(YearMonthEvent event) {
        year = event.getYear();
        month = event.getMonth();
        needReload = true;
    }

    public void onEventMainThread(MileageStatusEvent event) {
        needReload = true;
    }

    public void onEventMainThread(MileageSuccessEvent event) {
        // The event can arrive before onViewCreated has created the presenter, so a temporary
        // presenter records the flag instead.
        if (presenter != null) {
            presenter.setShowedMileageBasic();
        } else {
            new TripListPresenter(this).setShowedMileageBasic();
        }
        if (tripAdapter != null) {
            tripAdapter.removeGuide();
        }
        startActivity(new Intent(getActivity(), MileageLogBasicActivity.class));
    }

    @Override
    public void onRemoveTrip(final Trip trip) {
        // The trip is removed only after the user confirms; the cancel button has no listener, so
        // it just closes the dialog.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.confirm)
                .setMessage(R.string.mileage_remove_trip_dialog_message)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoading();
                        presenter.removeTrip(trip);
                    }
                })
                .show();
    }

    @Override
    public void onGotoDetail(Trip trip) {
        MileageDetailActivity.startMileageDetailPage(getContext(), trip.getId());
    }

    @Override
    public void onChangeTripType(String tripType, Trip trip) {
        // A null trip is ignored. Otherwise the type is changed with a null purpose, and the
        // change is tracked as a slide without choosing a purpose.
        if (trip == null) return;
        showLoading();
        presenter.updateTripType(trip, tripType, null);
        TrackingEvents.mileageMain.trackSlide(tripType, false, null);
    }

    @Deprecated
    @Override
    public void onChangeTripPurpose(String tripType, String purpose, Trip trip) {
        if (trip == null) return;
        showLoading();
        presenter.updateTripType(trip, tripType, purpose);
    }

    @Override
    public void onShowChoosePurPose(String tripType, Trip trip) {
        // The picker needs an AppCompatActivity host. The tracking event records the trip's
        // current purpose as the purpose value.
        new PurposePickerFragment().show((AppCompatActivity) getActivity(), tripType, trip);
        TrackingEvents.mileageMain.trackSlide(tripType, true, trip.getPurpose().value());
    }
}
