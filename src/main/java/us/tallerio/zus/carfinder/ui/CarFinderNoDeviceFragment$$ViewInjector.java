/*
 * Binds the no-device fragment's guide view by id on inject and clears it on reset; the id must
 * exist in the layout.
 */
package us.tallerio.zus.carfinder.ui;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.widgets.GuideView;

public class CarFinderNoDeviceFragment$$ViewInjector<T extends CarFinderNoDeviceFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_view, "field 'mGuideView'");
    target.mGuideView = finder.castView(view, R.id.guide_view, "field 'mGuideView'");
  }

  @Override
  public void reset(T target) {
    target.mGuideView = null;
  }
}
