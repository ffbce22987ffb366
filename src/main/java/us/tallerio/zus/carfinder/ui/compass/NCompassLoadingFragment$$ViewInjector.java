/*
 * Binds the loading circle by id into the fragment as a plain View with no cast, and sets it back
 * to null on reset.
 */
package us.tallerio.zus.carfinder.ui.compass;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class NCompassLoadingFragment$$ViewInjector<T extends NCompassLoadingFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.circle = finder.findRequiredView(source, R.id.location_compass_loading_circle, "field 'circle'");
    }

    @Override
    public void reset(T target) {
        target.circle = null;
    }
}
