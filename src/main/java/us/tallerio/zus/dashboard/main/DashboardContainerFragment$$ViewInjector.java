/*
 * Binds the fragment's name text view and toolbar layout out of the inflated view by resource id,
 * failing if either id is absent, and clears both references in reset; inject has to run after the
 * view exists and before either field is read.
 */
package us.tallerio.zus.dashboard.main;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class DashboardContainerFragment$$ViewInjector<T extends DashboardContainerFragment>
    implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.tool_bar_layout, "field 'mToolBarLayout'");
        target.mToolBarLayout = finder.castView(view, R.id.tool_bar_layout, "field 'mToolBarLayout'");
    }

    @Override
    public void reset(T target) {
        target.mTvName = null;
        target.mToolBarLayout = null;
    }
}
