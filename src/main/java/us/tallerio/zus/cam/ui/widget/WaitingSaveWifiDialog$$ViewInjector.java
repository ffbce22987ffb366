/*
 * Binds the connection view field of WaitingSaveWifiDialog. inject finds the required view by id,
 * casts it to the field's type and stores it, using the quoted name only in failure messages.
 * reset sets the field back to null.
 */
package us.tallerio.zus.cam.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class WaitingSaveWifiDialog$$ViewInjector<T extends WaitingSaveWifiDialog>
    implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target,
      Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wait_save_wifi_connect_view,
        "field 'mCameraConnectView'");
    target.mCameraConnectView = finder.castView(view,
        R.id.wait_save_wifi_connect_view, "field 'mCameraConnectView'");
  }

  @Override
  public void reset(T target) {
    target.mCameraConnectView = null;
  }
}
