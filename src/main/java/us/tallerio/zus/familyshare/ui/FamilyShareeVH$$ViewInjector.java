/*
 * Binds a sharee row's avatar, email text and unshare button to the holder's fields, and sends a
 * tap on the unshare button to onUnshareClick. Each lookup fails with its description string if
 * the view is missing. reset nulls the three fields.
 */
package us.tallerio.zus.familyshare.ui;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class FamilyShareeVH$$ViewInjector<T extends us.tallerio.zus.familyshare.ui.FamilyShareeVH> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.avatar = finder.castView(finder.findRequiredView(source, R.id.item_family_share_content_avatar, "field 'avatar'"), R.id.item_family_share_content_avatar, "field 'avatar'");
    target.email = finder.castView(finder.findRequiredView(source, R.id.item_family_share_content_name, "field 'email'"), R.id.item_family_share_content_name, "field 'email'");
    View view;
    // Held in a local so the same view serves as the unshareBtn field and as the click target,
    // with debounced taps.
    view = finder.findRequiredView(source, R.id.item_family_share_content_unshare, "field 'unshareBtn' and method 'onUnshareClick'");
    target.unshareBtn = finder.castView(view, R.id.item_family_share_content_unshare, "field 'unshareBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onUnshareClick();
        }
      });
  }

  @Override 
  public void reset(T target) {
    target.avatar = null;
    target.email = null;
    target.unshareBtn = null;
  }
}
