/*
 * Binds the views of a CarFinderMainFragment into its fields from a ButterKnife finder and source,
 * and routes taps on the poor-GPS layout to the fragment's onPoorGPSClick. inject fills all seven
 * fields. reset sets the same seven fields back to null, so the fragment keeps no view references
 * once unbound. findRequiredView fails with the quoted description when an id is missing from the
 * inflated layout.
 */
package us.tallerio.zus.carfinder.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mine.ui.widget.LocationPermissionTipView;
import us.tallerio.zus.widgets.TimeAgoAutoTextView;
import us.tallerio.zus.widgets.ToolbarLayout;

/**
 * The type parameter bounded by CarFinderMainFragment lets this injector also fill subclasses of
 * the fragment.
 */
public class CarFinderMainFragment$$ViewInjector<T extends CarFinderMainFragment>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the click method, so a missing layoutPoorGPS id
        // reports both of its users.
        view = finder.findRequiredView(source, R.id.layoutPoorGPS, "field 'mLayoutPoorGPS' and method 'onPoorGPSClick'");
        target.mLayoutPoorGPS = finder.castView(view, R.id.layoutPoorGPS, "field 'mLayoutPoorGPS'");
        // DebouncingOnClickListener ignores taps that arrive in quick succession, so a burst of
        // taps opens the info dialog once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View clickedView
                    ) {
                        target.onPoorGPSClick();
                    }
                });
        // Each remaining field is found and then cast to its declared type in one step.
        target.mParkingTime = finder.castView(finder.findRequiredView(source, R.id.parking_time, "field 'mParkingTime'"), R.id.parking_time, "field 'mParkingTime'");
        target.mParkingCreator = finder.castView(finder.findRequiredView(source, R.id.parking_creator, "field 'mParkingCreator'"), R.id.parking_creator, "field 'mParkingCreator'");
        target.mDebugPeopleLocation = finder.castView(finder.findRequiredView(source, R.id.debug_people_location, "field 'mDebugPeopleLocation'"), R.id.debug_people_location, "field 'mDebugPeopleLocation'");
        target.mToolBarLayout = finder.castView(finder.findRequiredView(source, R.id.tool_bar_layout, "field 'mToolBarLayout'"), R.id.tool_bar_layout, "field 'mToolBarLayout'");
        target.mAvatarImageView = finder.castView(finder.findRequiredView(source, R.id.img_sharee_avatar, "field 'mAvatarImageView'"), R.id.img_sharee_avatar, "field 'mAvatarImageView'");
        target.mLocationPermissionTipView = finder.castView(finder.findRequiredView(source, R.id.carFinderTripView, "field 'mLocationPermissionTipView'"), R.id.carFinderTripView, "field 'mLocationPermissionTipView'");
    }

    @Override
    public void reset(T target) {
        target.mLayoutPoorGPS = null;
        target.mParkingTime = null;
        target.mParkingCreator = null;
        target.mDebugPeopleLocation = null;
        target.mToolBarLayout = null;
        target.mAvatarImageView = null;
        target.mLocationPermissionTipView = null;
    }
}
