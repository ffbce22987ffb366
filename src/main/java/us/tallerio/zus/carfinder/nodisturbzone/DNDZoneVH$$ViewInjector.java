/*
 * Binds the holder's mItem field to the view with id item inside the given source, failing if that
 * view is absent, and sets the field back to null on reset.
 */
package us.tallerio.zus.carfinder.nodisturbzone;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class DNDZoneVH$$ViewInjector<T extends us.tallerio.zus.carfinder.nodisturbzone.DNDZoneVH> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item, "field 'mItem'");
    target.mItem = finder.castView(view, R.id.item, "field 'mItem'");
  }

  @Override public void reset(T target) {
    target.mItem = null;
  }
}
