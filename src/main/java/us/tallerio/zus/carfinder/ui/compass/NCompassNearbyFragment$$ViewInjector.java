/*
 * Binds the "within" hint text view into the fragment by id, casting it to TextView, and sets it
 * back to null on reset.
 */
package us.tallerio.zus.carfinder.ui.compass;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class NCompassNearbyFragment$$ViewInjector<T extends NCompassNearbyFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.withinTv = finder.castView(finder.findRequiredView(source, R.id.location_compass_nearby_within, "field 'withinTv'"), R.id.location_compass_nearby_within, "field 'withinTv'");
    }

    @Override
    public void reset(T target) {
        target.withinTv = null;
    }
}
