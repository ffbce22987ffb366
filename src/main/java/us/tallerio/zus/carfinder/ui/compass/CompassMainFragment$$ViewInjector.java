/*
 * Binds the breath view and piece view of the main compass layout into the fragment's fields by
 * id, and sets both back to null on reset.
 */
package us.tallerio.zus.carfinder.ui.compass;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class CompassMainFragment$$ViewInjector<T extends CompassMainFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field description when the id is missing from the
        // layout, and castView converts the found view to the field's declared type.
        target.mBreathView = finder.castView(finder.findRequiredView(source, R.id.breath_view, "field 'mBreathView'"), R.id.breath_view, "field 'mBreathView'");
        target.mPieceView = finder.castView(finder.findRequiredView(source, R.id.piece_view, "field 'mPieceView'"), R.id.piece_view, "field 'mPieceView'");
    }

    @Override
    public void reset(T target) {
        target.mBreathView = null;
        target.mPieceView = null;
    }
}
