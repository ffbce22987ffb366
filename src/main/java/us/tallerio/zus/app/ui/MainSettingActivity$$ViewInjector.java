/*
 * Binds the views of a MainSettingActivity layout to the activity's fields and click methods, and
 * unbinds them again. inject looks up each id through the Finder, casts the view to the field's
 * type and stores it on the target, then attaches a DebouncingOnClickListener that forwards the
 * click to the matching activity method. The description string passed with each lookup names the
 * field and method that the view serves. reset nulls every stored field, but the listeners set on
 * the views are left in place.
 */
package us.tallerio.zus.app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.app.ui.widgets.UserAccountView;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.widgets.DrawerItemView;

/**
 * Typed on T so the same binding works for MainSettingActivity and any subclass of it; it reads
 * and writes the target's fields directly, so those fields must not be private.
 */
public class MainSettingActivity$$ViewInjector<T extends MainSettingActivity> implements ButterKnife.Injector<T> {

  /**
   * Every lookup is a required one, so the layout given as source must contain all eleven ids
   * handled below before this runs.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
    // One local is reused for each view that gets both a field and a click listener, so the
    // listener is attached to the same instance that was stored.
    View view;
    view = finder.findRequiredView(source, R.id.item_carfinder, "field 'mItemCarFinder' and method 'toCarFinderSetting'");
    target.mItemCarFinder = finder.castView(view, R.id.item_carfinder, "field 'mItemCarFinder'");
    // The debouncing listener lets a quick second tap be dropped instead of running
    // toCarFinderSetting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toCarFinderSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.item_mileage, "field 'mItemMileage' and method 'toMileageSetting'");
    target.mItemMileage = finder.castView(view, R.id.item_mileage, "field 'mItemMileage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toMileageSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.item_activity, "field 'mItemActivity' and method 'clickActivity'");
    target.mItemActivity = finder.castView(view, R.id.item_activity, "field 'mItemActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.item_car_blockchain, "field 'mItemCarBlock' and method 'toCarBlockChain'");
    target.mItemCarBlock = finder.castView(view, R.id.item_car_blockchain, "field 'mItemCarBlock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toCarBlockChain();
      }
    });
    // These three views only need a field and no click method, so the lookup result is cast and
    // stored in one step.
    target.mItemSubscriptionRedemption = finder.castView(finder.findRequiredView(source, R.id.item_subscription_redemption, "field 'mItemSubscriptionRedemption'"), R.id.item_subscription_redemption, "field 'mItemSubscriptionRedemption'");
    target.mItemHelpSupport = finder.castView(finder.findRequiredView(source, R.id.item_help_support, "field 'mItemHelpSupport'"), R.id.item_help_support, "field 'mItemHelpSupport'");
    target.mTvUserEmail = finder.castView(finder.findRequiredView(source, R.id.tv_user_email, "field 'mTvUserEmail'"), R.id.tv_user_email, "field 'mTvUserEmail'");
    view = finder.findRequiredView(source, R.id.tv_logout, "field 'logoutButton' and method 'logoutClicked'");
    // logoutButton is declared as a plain View, so no cast is needed before storing it.
    target.logoutButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.logoutClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.img_close, "field 'closeButton' and method 'closeClicked'");
    target.closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.closeClicked();
      }
    });
    target.userAccountView = finder.castView(finder.findRequiredView(source, R.id.userAccountView, "field 'userAccountView'"), R.id.userAccountView, "field 'userAccountView'");
    // item_general gets a click method but no field, so nothing is stored and reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.item_general, "method 'clickGeneralSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickGeneralSetting();
      }
    });
    // img_add_vehicle is likewise click-only and keeps no reference on the target.
    view = finder.findRequiredView(source, R.id.img_add_vehicle, "method 'addVehicleClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.addVehicleClicked();
      }
    });
  }

  /**
   * Clears only the fields set in inject; the two click-only views have no field to clear.
   */
  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mItemCarFinder = null;
    target.mItemMileage = null;
    target.mItemActivity = null;
    target.mItemCarBlock = null;
    target.mItemSubscriptionRedemption = null;
    target.mItemHelpSupport = null;
    target.mTvUserEmail = null;
    target.logoutButton = null;
    target.closeButton = null;
    target.userAccountView = null;
  }
}
