/*
 * Finds the time, error and code TextViews of a TLDTCErrorView by resource id, casts them and
 * assigns them to its fields; a missing id fails naming the field.
 */
package us.tallerio.zus.timeline.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class TLDTCErrorView$$ViewInjector<T extends TLDTCErrorView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_dtc_time, "field 'mTvDtcTime'");
        target.mTvDtcTime = finder.castView(view, R.id.tv_dtc_time, "field 'mTvDtcTime'");
        view = finder.findRequiredView(source, R.id.tv_dtc_error, "field 'mTvDtcError'");
        target.mTvDtcError = finder.castView(view, R.id.tv_dtc_error, "field 'mTvDtcError'");
        view = finder.findRequiredView(source, R.id.tv_dtc_code, "field 'mTvDtcCode'");
        target.mTvDtcCode = finder.castView(view, R.id.tv_dtc_code, "field 'mTvDtcCode'");
    }

    @Override
    public void reset(T target) {
        // Nulls the same three fields so the target no longer holds the views.
        target.mTvDtcTime = null;
        target.mTvDtcError = null;
        target.mTvDtcCode = null;
    }
}
