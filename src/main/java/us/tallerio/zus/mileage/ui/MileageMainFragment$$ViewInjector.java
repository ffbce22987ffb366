/*
 * Binds each view field of a MileageMainFragment to the view with the matching id in the
 * fragment's layout, and clears those fields again. inject runs once the layout exists and
 * `source` holds it. Each lookup goes through findRequiredView, so a layout without one of these
 * ids fails at bind time. castView then converts the view to the field's declared type. The
 * item_activity view also gets a click listener that calls the fragment's clickActivity. reset
 * nulls every field that inject set.
 */
package us.tallerio.zus.mileage.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mine.ui.widget.LocationPermissionTipView;
import us.tallerio.zus.widgets.DrawerItemView;
import us.tallerio.zus.widgets.LabelView;
import us.tallerio.zus.widgets.ToolbarLayout;
import us.tallerio.zus.widgets.component.MonthYearPickerView;

public class MileageMainFragment$$ViewInjector<T extends MileageMainFragment>
        implements ButterKnife.Injector<T> {
    /**
     * `target` is final so the anonymous click listener below can call clickActivity on it after
     * inject returns.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The quoted description is only used in the error message when the id is missing or the
        // view has the wrong type.
        target.mDateTitleMileage = finder.castView(
                finder.findRequiredView(source, R.id.date_title_mileage, "field 'mDateTitleMileage'"),
                R.id.date_title_mileage, "field 'mDateTitleMileage'");
        target.mLabelDrivers = finder.castView(
                finder.findRequiredView(source, R.id.label_drivers, "field 'mLabelDrivers'"),
                R.id.label_drivers, "field 'mLabelDrivers'");
        target.mLockDrivesTabMileage = finder.castView(
                finder.findRequiredView(source, R.id.lock_drives_tab_mileage, "field 'mLockDrivesTabMileage'"),
                R.id.lock_drives_tab_mileage, "field 'mLockDrivesTabMileage'");
        target.mLabelDistance = finder.castView(
                finder.findRequiredView(source, R.id.label_distance, "field 'mLabelDistance'"),
                R.id.label_distance, "field 'mLabelDistance'");
        target.mLabelLogged = finder.castView(
                finder.findRequiredView(source, R.id.label_logged, "field 'mLabelLogged'"),
                R.id.label_logged, "field 'mLabelLogged'");
        target.mRgMileageFilter = finder.castView(
                finder.findRequiredView(source, R.id.rg_mileage_filter, "field 'mRgMileageFilter'"),
                R.id.rg_mileage_filter, "field 'mRgMileageFilter'");
        // The id and the field name differ here; the description names the field, so a failure
        // points at mRbUnclassifiedMileage.
        target.mRbUnclassifiedMileage = finder.castView(
                finder.findRequiredView(source, R.id.rb_unclassified_trip, "field 'mRbUnclassifiedMileage'"),
                R.id.rb_unclassified_trip, "field 'mRbUnclassifiedMileage'");
        target.mRbAllMileage = finder.castView(
                finder.findRequiredView(source, R.id.rb_all_trip, "field 'mRbAllMileage'"),
                R.id.rb_all_trip, "field 'mRbAllMileage'");
        target.mRvTrip = finder.castView(
                finder.findRequiredView(source, R.id.rv_trip, "field 'mRvTrip'"),
                R.id.rv_trip, "field 'mRvTrip'");
        target.mRefreshMileage = finder.castView(
                finder.findRequiredView(source, R.id.refresh_mileage, "field 'mRefreshMileage'"),
                R.id.refresh_mileage, "field 'mRefreshMileage'");
        // The field is a plain View, so no cast step is needed; the fragment only changes its
        // visibility, focus and clickability.
        target.mLoadingView = finder.findRequiredView(source, R.id.loading, "field 'mLoadingView'");
        target.mToolBarLayout = finder.castView(
                finder.findRequiredView(source, R.id.tool_bar_layout, "field 'mToolBarLayout'"),
                R.id.tool_bar_layout, "field 'mToolBarLayout'");
        // One lookup serves both the field and the click binding, and its description names both,
        // so a missing id reports both uses.
        View view = finder.findRequiredView(source, R.id.item_activity, "field 'mItemActivity' and method 'clickActivity'");
        target.mItemActivity = finder.castView(view, R.id.item_activity, "field 'mItemActivity'");
        // DebouncingOnClickListener passes clicks to doClick and filters out rapid repeated
        // clicks, so quick double taps do not open the activity screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickActivity();
            }
        });
        target.mLocationPermissionTipView = finder.castView(
                finder.findRequiredView(source, R.id.carFinderTripView, "field 'mLocationPermissionTipView'"),
                R.id.carFinderTripView, "field 'mLocationPermissionTipView'");
    }

    /**
     * After this runs, every bound field is null. Fragment code that can run after that point,
     * such as hideLoading and checkLocationPermission, checks for null first.
     */
    @Override
    public void reset(T target) {
        target.mDateTitleMileage = null;
        target.mLabelDrivers = null;
        target.mLockDrivesTabMileage = null;
        target.mLabelDistance = null;
        target.mLabelLogged = null;
        target.mRgMileageFilter = null;
        target.mRbUnclassifiedMileage = null;
        target.mRbAllMileage = null;
        target.mRvTrip = null;
        target.mRefreshMileage = null;
        target.mLoadingView = null;
        target.mToolBarLayout = null;
        // Only the field is cleared; the click listener set in inject stays attached to the view
        // itself.
        target.mItemActivity = null;
        target.mLocationPermissionTipView = null;
    }
}
