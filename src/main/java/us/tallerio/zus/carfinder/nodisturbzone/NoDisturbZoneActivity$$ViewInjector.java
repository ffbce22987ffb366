/*
 * Finds the dnd_enable switch and the recycleView list in the source and assigns them to the
 * activity's mDndEnable and mRecycleView, failing if either view is missing.
 */
package us.tallerio.zus.carfinder.nodisturbzone;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class NoDisturbZoneActivity$$ViewInjector<T extends us.tallerio.zus.carfinder.nodisturbzone.NoDisturbZoneActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dnd_enable, "field 'mDndEnable'");
    target.mDndEnable = finder.castView(view, R.id.dnd_enable, "field 'mDndEnable'");
    view = finder.findRequiredView(source, R.id.recycleView, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.recycleView, "field 'mRecycleView'");
  }

  /**
   * Both view references are cleared together so that neither outlives the binding.
   */
  @Override public void reset(T target) {
    target.mDndEnable = null;
    target.mRecycleView = null;
  }
}
