/*
 * ButterKnife injector for DeviceGuideActivity. inject finds the bind-device text view and the
 * guide view, stores them in the activity's fields, and makes a debounced click on the text view
 * call bind(). reset sets both fields back to null.
 */
package us.tallerio.zus.dashboard.guide;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class DeviceGuideActivity$$ViewInjector<T extends DeviceGuideActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method bound to this view, for use in the error
    // reported when the view is missing.
    view = finder.findRequiredView(source, R.id.tv_to_bind_device, "field 'mTvToBindDevice' and method 'bind'");
    target.mTvToBindDevice = finder.castView(view, R.id.tv_to_bind_device, "field 'mTvToBindDevice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.bind();
      }
    });
    target.mGuideView = finder.castView(finder.findRequiredView(source, R.id.guide_view, "field 'mGuideView'"), R.id.guide_view, "field 'mGuideView'");
  }

  @Override public void reset(T target) {
    target.mTvToBindDevice = null;
    target.mGuideView = null;
  }
}
