/*
 * Binds the direction view and the three text views of the direction layout into the fragment by
 * id, casting each to its field's type. Any id missing from the layout makes injection fail, and
 * the error names that field. Reset sets all four fields back to null, so the fragment drops its
 * references to the old view tree.
 */
package us.tallerio.zus.carfinder.ui.compass;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class NCompassDirectionFragment$$ViewInjector<T extends NCompassDirectionFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // directionView is cast to the fragment's DirectionView type, and the three TextView
        // fields below are bound the same way.
        target.directionView = finder.castView(finder.findRequiredView(source, R.id.location_compass_direction, "field 'directionView'"), R.id.location_compass_direction, "field 'directionView'");
        target.distanceTv = finder.castView(finder.findRequiredView(source, R.id.location_compass_direction_distance, "field 'distanceTv'"), R.id.location_compass_direction_distance, "field 'distanceTv'");
        target.unitTv = finder.castView(finder.findRequiredView(source, R.id.location_compass_direction_unit, "field 'unitTv'"), R.id.location_compass_direction_unit, "field 'unitTv'");
        target.descTv = finder.castView(finder.findRequiredView(source, R.id.location_compass_direction_desc, "field 'descTv'"), R.id.location_compass_direction_desc, "field 'descTv'");
    }

    @Override
    public void reset(T target) {
        target.directionView = null;
        target.distanceTv = null;
        target.unitTv = null;
        target.descTv = null;
    }
}
