/*
 * Binds the timeline fragment's RecyclerView and refresh layout from a view hierarchy by resource
 * id, and clears them in reset. inject must come before any code in the fragment touches these
 * fields.
 */
package us.tallerio.zus.timeline.ui;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class TimelineFragment$$ViewInjector<T extends us.tallerio.zus.timeline.ui.TimelineFragment>
    implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing, so a layout
    // without either view fails here.
    view = finder.findRequiredView(source, R.id.recycleView, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.recycleView, "field 'mRecycleView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
  }

  @Override
  public void reset(T target) {
    // Clearing both fields lets the old views be collected after the fragment's view is destroyed.
    target.mRecycleView = null;
    target.mRefreshLayout = null;
  }
}
