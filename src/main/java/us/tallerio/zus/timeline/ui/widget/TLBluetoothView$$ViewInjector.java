/*
 * Looks up the title and content TextViews of a TLBluetoothView by resource id and assigns them to
 * its fields; reset clears both fields.
 */
package us.tallerio.zus.timeline.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class TLBluetoothView$$ViewInjector<T extends TLBluetoothView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The quoted field name appears in the error raised when the id is absent from the view.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
        target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    }

    @Override
    public void reset(T target) {
        target.mTvTitle = null;
        target.mTvContent = null;
    }
}
