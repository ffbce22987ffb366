/*
 * Binds the three setting rows of EzzySaverSettingActivity for ButterKnife: inject looks up each
 * view by id in source, casts it to the field's type and stores it on the target, and reset nulls
 * the same three fields.
 */
package us.tallerio.zus.obd.ui;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.itemview.GeneralItemView;
import us.tallerio.itemview.SwitchItemView;
import us.tallerio.zus.elm327.R;

public class EzzySaverSettingActivity$$ViewInjector<T extends EzzySaverSettingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only a description used in the error ButterKnife raises when the id
    // is missing or the view cannot be cast to the field type.
    view = finder.findRequiredView(source, R.id.item_switch_monitor, "field 'mItemSwitchMonitor'");
    target.mItemSwitchMonitor = finder.castView(view, R.id.item_switch_monitor, "field 'mItemSwitchMonitor'");
    view = finder.findRequiredView(source, R.id.item_vin_code, "field 'mItemVinCode'");
    target.mItemVinCode = finder.castView(view, R.id.item_vin_code, "field 'mItemVinCode'");
    view = finder.findRequiredView(source, R.id.item_debug_terminal, "field 'mItemDebugTerminal'");
    target.mItemDebugTerminal = finder.castView(view, R.id.item_debug_terminal, "field 'mItemDebugTerminal'");
  }

  /**
   * Clears every field inject assigned, so the target keeps no view references after reset.
   */
  @Override public void reset(T target) {
    target.mItemSwitchMonitor = null;
    target.mItemVinCode = null;
    target.mItemDebugTerminal = null;
  }
}
