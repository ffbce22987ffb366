/*
 * Binds the single state TextView of TLDeBcamView by resource id, failing with the quoted field
 * name if it is missing; reset clears that field.
 */
package us.tallerio.zus.timeline.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class TLDeBcamView$$ViewInjector<T extends TLDeBcamView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_state, "field 'mTvState'");
        target.mTvState = finder.castView(view, R.id.tv_state, "field 'mTvState'");
    }

    @Override
    public void reset(T target) {
        target.mTvState = null;
    }
}
