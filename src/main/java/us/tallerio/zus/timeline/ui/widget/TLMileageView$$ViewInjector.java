/*
 * Finds the miles and trips TextViews and the mileageView chart of a TLMileageView by resource id,
 * casts each to its field type and assigns it; a missing id fails naming the field.
 */
package us.tallerio.zus.timeline.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class TLMileageView$$ViewInjector<T extends TLMileageView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_miles, "field 'mTvMiles'");
        target.mTvMiles = finder.castView(view, R.id.tv_miles, "field 'mTvMiles'");
        view = finder.findRequiredView(source, R.id.tv_trips, "field 'mTvTrips'");
        target.mTvTrips = finder.castView(view, R.id.tv_trips, "field 'mTvTrips'");
        view = finder.findRequiredView(source, R.id.mileageView, "field 'mTLCustomChartView'");
        target.mTLCustomChartView = finder.castView(view, R.id.mileageView, "field 'mTLCustomChartView'");
    }

    @Override
    public void reset(T target) {
        // Nulls all three fields so the target no longer holds the views.
        target.mTvMiles = null;
        target.mTvTrips = null;
        target.mTLCustomChartView = null;
    }
}
