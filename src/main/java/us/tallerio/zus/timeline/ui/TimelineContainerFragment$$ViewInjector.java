/*
 * Binds the timeline container fragment's name text and toolbar layout from a view hierarchy by
 * resource id, and clears both references again. inject must run once the fragment's view exists;
 * reset drops the references when that view goes away.
 */
package us.tallerio.zus.timeline.ui;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class TimelineContainerFragment$$ViewInjector<T extends us.tallerio.zus.timeline.ui.TimelineContainerFragment>
    implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is not in the layout, so
    // a renamed id shows up on the first inject.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tool_bar_layout, "field 'mToolBarLayout'");
    target.mToolBarLayout = finder.castView(view, R.id.tool_bar_layout, "field 'mToolBarLayout'");
  }

  @Override
  public void reset(T target) {
    // Nulling both fields lets the destroyed view hierarchy be released while the fragment
    // instance lives on.
    target.mTvName = null;
    target.mToolBarLayout = null;
  }
}
