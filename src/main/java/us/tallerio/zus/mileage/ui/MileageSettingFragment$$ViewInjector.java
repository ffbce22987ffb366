/*
 * Binds the views of a MileageSettingFragment root to its nine annotated fields and clears them
 * again. inject looks up each id in source through the ButterKnife Finder and casts the view to
 * the field's type. If a view is missing, it fails with the quoted field description. reset nulls
 * the same nine fields, so the fragment no longer holds its views once they are released. Both
 * methods must list the same fields, and each id must match the one in that field's @InjectView
 * annotation.
 */
package us.tallerio.zus.mileage.ui;

import android.widget.FrameLayout;

import butterknife.ButterKnife;

import us.tallerio.itemview.GeneralItemView;
import us.tallerio.zus.elm327.R;

public class MileageSettingFragment$$ViewInjector<T extends MileageSettingFragment> implements ButterKnife.Injector<T> {

    /**
     * Each lookup is required, so a layout without one of these ids stops injection at that field
     * instead of leaving it null. The quoted string only names the field in that error.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.mItemVehicleDetail = finder.castView(finder.findRequiredView(source, R.id.item_vehicle_detail, "field 'mItemVehicleDetail'"), R.id.item_vehicle_detail, "field 'mItemVehicleDetail'");
        target.mItemMileageRate = finder.castView(finder.findRequiredView(source, R.id.item_mileage_rate, "field 'mItemMileageRate'"), R.id.item_mileage_rate, "field 'mItemMileageRate'");
        target.mItemMileageUnlock = finder.castView(finder.findRequiredView(source, R.id.item_mileage_unlock, "field 'mItemMileageUnlock'"), R.id.item_mileage_unlock, "field 'mItemMileageUnlock'");
        target.mItemMileageSubscription = finder.castView(finder.findRequiredView(source, R.id.item_mileage_subscription, "field 'mItemMileageSubscription'"), R.id.item_mileage_subscription, "field 'mItemMileageSubscription'");
        target.mItemMileageFaq = finder.castView(finder.findRequiredView(source, R.id.item_mileage_faq, "field 'mItemMileageFaq'"), R.id.item_mileage_faq, "field 'mItemMileageFaq'");
        target.mItemFeedback = finder.castView(finder.findRequiredView(source, R.id.item_feedback, "field 'mItemFeedback'"), R.id.item_feedback, "field 'mItemFeedback'");
        target.mFlDisableMileage = finder.castView(finder.findRequiredView(source, R.id.fl_disable_mileage, "field 'mFlDisableMileage'"), R.id.fl_disable_mileage, "field 'mFlDisableMileage'");
        target.mItemEmailNotification = finder.castView(finder.findRequiredView(source, R.id.item_email_notification, "field 'mItemEmailNotification'"), R.id.item_email_notification, "field 'mItemEmailNotification'");
        target.mItemManualAddTrip = finder.castView(finder.findRequiredView(source, R.id.item_manual_add_trip, "field 'mItemManualAddTrip'"), R.id.item_manual_add_trip, "field 'mItemManualAddTrip'");
    }

    /**
     * Sets each field assigned in inject back to null, in the same order.
     */
    @Override
    public void reset(T target) {
        target.mItemVehicleDetail = null;
        target.mItemMileageRate = null;
        target.mItemMileageUnlock = null;
        target.mItemMileageSubscription = null;
        target.mItemMileageFaq = null;
        target.mItemFeedback = null;
        target.mFlDisableMileage = null;
        target.mItemEmailNotification = null;
        target.mItemManualAddTrip = null;
    }
}
