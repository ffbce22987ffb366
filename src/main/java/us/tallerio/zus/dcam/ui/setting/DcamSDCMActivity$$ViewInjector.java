/*
 * Wires the SD card management screen's three item views into its activity by resource id, and
 * sends debounced taps on the format row to formatCardClicked. inject assumes the layout is
 * already set, because findRequiredView fails with the quoted field description when an id is
 * absent. reset nulls the same three fields.
 */
package us.tallerio.zus.dcam.ui.setting;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class DcamSDCMActivity$$ViewInjector<T extends us.tallerio.zus.dcam.ui.setting.DcamSDCMActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mViewTotalStorage = finder.castView(finder.findRequiredView(source, R.id.view_total_storage, "field 'mViewTotalStorage'"), R.id.view_total_storage, "field 'mViewTotalStorage'");
    target.mViewAvailableStorage = finder.castView(finder.findRequiredView(source, R.id.view_available_storage, "field 'mViewAvailableStorage'"), R.id.view_available_storage, "field 'mViewAvailableStorage'");
    view = finder.findRequiredView(source, R.id.view_format_card, "field 'mViewFormatCard' and method 'formatCardClicked'");
    target.mViewFormatCard = finder.castView(view, R.id.view_format_card, "field 'mViewFormatCard'");
    // Only the format row gets a click listener; the two storage rows are display-only.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.formatCardClicked();
        }
      });
  }

  @Override public void reset(T target) {
    target.mViewTotalStorage = null;
    target.mViewAvailableStorage = null;
    target.mViewFormatCard = null;
  }
}
