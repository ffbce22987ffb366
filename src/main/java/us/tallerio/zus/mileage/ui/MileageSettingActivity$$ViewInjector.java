/*
 * Binds the rows of the mileage settings layout to the matching fields of a MileageSettingActivity
 * and routes clicks on the delete-data view to deleteData. inject finds each id in source, fails
 * if the id is missing, casts the view to the field's type and stores it. reset clears all five
 * fields afterwards.
 */
package us.tallerio.zus.mileage.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class MileageSettingActivity$$ViewInjector<T extends us.tallerio.zus.mileage.ui.MileageSettingActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_mileage_subscription, "field 'mItemMileageSubscription'");
        target.mItemMileageSubscription = finder.castView(view, R.id.item_mileage_subscription, "field 'mItemMileageSubscription'");
        view = finder.findRequiredView(source, R.id.item_mileage_unlock, "field 'mItemMileageUnlock'");
        target.mItemMileageUnlock = finder.castView(view, R.id.item_mileage_unlock, "field 'mItemMileageUnlock'");
        view = finder.findRequiredView(source, R.id.item_mileage_rate, "field 'mItemMileageRate'");
        target.mItemMileageRate = finder.castView(view, R.id.item_mileage_rate, "field 'mItemMileageRate'");
        view = finder.findRequiredView(source, R.id.item_email_notification, "field 'mItemEmailNotification'");
        target.mItemEmailNotification = finder.castView(view, R.id.item_email_notification, "field 'mItemEmailNotification'");
        // A single lookup feeds both mItemDeleteData and the click listener.
        view = finder.findRequiredView(source, R.id.mileage_setting_delete_data, "field 'mItemDeleteData' and method 'deleteData'");
        target.mItemDeleteData = finder.castView(view, R.id.mileage_setting_delete_data, "field 'mItemDeleteData'");
        // The debouncing listener keeps a double tap from opening two delete dialogs.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.deleteData();
            }
          });
      }

  /**
   * Each field set in inject is nulled here. The two methods must list the same fields.
   */
  @Override public void reset(T target) {
    target.mItemMileageSubscription = null;
    target.mItemMileageUnlock = null;
    target.mItemMileageRate = null;
    target.mItemEmailNotification = null;
    target.mItemDeleteData = null;
  }
}
