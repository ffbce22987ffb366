/*
 * Binds the two child views of a TireViewLayout and releases them. inject looks up each required
 * view by id in the source, casts it and stores it in the matching field. reset nulls both fields
 * so the layout no longer holds them.
 */
package us.tallerio.zus.dashboard.tpms.presentation.ui.main.widget;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class TireViewLayout$$ViewInjector<T extends TireViewLayout> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field, so a missing id is reported against that field.
        view = finder.findRequiredView(source, R.id.tire_View4, "field 'mTireView4'");
        target.mTireView4 = finder.castView(view, R.id.tire_View4, "field 'mTireView4'");
        view = finder.findRequiredView(source, R.id.tire_status_warning_view, "field 'mTireStatusWarningView'");
        target.mTireStatusWarningView = finder.castView(view, R.id.tire_status_warning_view, "field 'mTireStatusWarningView'");
    }

    @Override
    public void reset(T target) {
        target.mTireView4 = null;
        target.mTireStatusWarningView = null;
    }
}
