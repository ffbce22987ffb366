/*
 * Binds a timed-out invite row's avatar, email, two buttons and divider line to the holder's
 * fields. Taps on the try-again and cancel buttons go to tryAgainClick and cancelClick. Fields
 * typed as plain View are assigned without a cast. reset nulls all five fields.
 */
package us.tallerio.zus.familyshare.ui;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class FamilyTimeoutVH$$ViewInjector<T extends us.tallerio.zus.familyshare.ui.FamilyTimeoutVH> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.avatar = finder.castView(finder.findRequiredView(source, R.id.item_family_share_list_timeout_avatar, "field 'avatar'"), R.id.item_family_share_list_timeout_avatar, "field 'avatar'");
    target.email = finder.castView(finder.findRequiredView(source, R.id.item_family_share_list_timeout_email, "field 'email'"), R.id.item_family_share_list_timeout_email, "field 'email'");
    View view;
    // The local view is reused: first for the try-again button, then for the cancel button, each
    // getting its own debounced listener before the variable is reassigned.
    view = finder.findRequiredView(source, R.id.item_family_share_list_timeout_again, "field 'tryAgainBtn' and method 'tryAgainClick'");
    target.tryAgainBtn = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.tryAgainClick();
        }
      });
    view = finder.findRequiredView(source, R.id.item_family_share_list_timeout_cancel, "field 'cancelBtn' and method 'cancelClick'");
    target.cancelBtn = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.cancelClick();
        }
      });
    target.timeLine = finder.findRequiredView(source, R.id.time_out_line, "field 'timeLine'");
  }

  @Override 
  public void reset(T target) {
    target.avatar = null;
    target.email = null;
    target.tryAgainBtn = null;
    target.cancelBtn = null;
    target.timeLine = null;
  }
}
