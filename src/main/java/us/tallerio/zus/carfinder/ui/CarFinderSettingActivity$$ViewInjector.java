/*
 * Binds the settings screen's two views into the activity's fields and releases them again. inject
 * looks up each view by id and fails with the quoted field name if the view is missing; reset sets
 * both fields back to null.
 */
package us.tallerio.zus.carfinder.ui;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class CarFinderSettingActivity$$ViewInjector<T extends CarFinderSettingActivity> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.parking_notification_item, "field 'mParkingNotificationItem'");
		target.mParkingNotificationItem = finder.castView(view, R.id.parking_notification_item, "field 'mParkingNotificationItem'");
		view = finder.findRequiredView(source, R.id.no_disturb_zone, "field 'mNoDisturbZone'");
		target.mNoDisturbZone = finder.castView(view, R.id.no_disturb_zone, "field 'mNoDisturbZone'");
	}

	@Override public void reset(T target) {
		target.mParkingNotificationItem = null;
		target.mNoDisturbZone = null;
	}
}
