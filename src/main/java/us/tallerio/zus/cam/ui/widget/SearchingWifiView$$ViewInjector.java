/*
 * Fills the image and title fields of SearchingWifiView from a view hierarchy, and clears them
 * again. inject looks up each id as a required view, casts it to the field's type and assigns it.
 * The quoted field names only label failure messages. reset sets both fields back to null.
 */
package us.tallerio.zus.cam.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class SearchingWifiView$$ViewInjector<T extends SearchingWifiView>
    implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target,
      Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_wifi_view_img,
        "field 'mImageView'");
    target.mImageView = finder.castView(view,
        R.id.search_wifi_view_img, "field 'mImageView'");

    view = finder.findRequiredView(source, R.id.search_wifi_view_title,
        "field 'mTitle'");
    target.mTitle = finder.castView(view,
        R.id.search_wifi_view_title, "field 'mTitle'");
  }

  @Override
  public void reset(T target) {
    target.mImageView = null;
    target.mTitle = null;
  }
}
