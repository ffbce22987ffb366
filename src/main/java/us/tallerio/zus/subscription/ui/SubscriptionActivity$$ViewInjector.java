/*
 * Binds SubscriptionActivity's views by id and routes their clicks to the activity's handler
 * methods. inject looks up each required view in source, stores three of them in the target's
 * fields and attaches a DebouncingOnClickListener to all four. reset clears the three fields
 * again. inject must run before those fields are read, which SubscriptionActivity does in
 * onCreate.
 */
package us.tallerio.zus.subscription.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class SubscriptionActivity$$ViewInjector<T extends us.tallerio.zus.subscription.ui.SubscriptionActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method that depend on this id and is used in
    // findRequiredView's failure message when the view is absent.
    view = finder.findRequiredView(source, R.id.subscription_mileage, "field 'mItemMileageInfo' and method 'mileageLog'");
    // castView converts the found view to the field's type, GeneralItemView for this activity.
    target.mItemMileageInfo = finder.castView(view, R.id.subscription_mileage, "field 'mItemMileageInfo'");
    // The click reaches the activity through the final target parameter captured by this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.mileageLog();
      }
    });
    view = finder.findRequiredView(source, R.id.subscription_manage, "field 'mItemManage' and method 'manageSubscription'");
    target.mItemManage = finder.castView(view, R.id.subscription_manage, "field 'mItemManage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.manageSubscription();
      }
    });
    view = finder.findRequiredView(source, R.id.subscription_restore, "field 'mItemRestore' and method 'restoreAllPurchase'");
    target.mItemRestore = finder.castView(view, R.id.subscription_restore, "field 'mItemRestore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.restoreAllPurchase();
      }
    });
    // This id has only a click handler, so the view is not stored in a field.
    view = finder.findRequiredView(source, R.id.subscription_redemption_code, "method 'redemptionCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.redemptionCode();
      }
    });
  }

  @Override
  public void reset(T target) {
    // Only the stored fields are cleared; the click listeners stay attached to their views.
    target.mItemMileageInfo = null;
    target.mItemManage = null;
    target.mItemRestore = null;
  }
}
