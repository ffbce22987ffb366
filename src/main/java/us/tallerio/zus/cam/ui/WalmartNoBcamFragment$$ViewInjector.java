/*
 * Binds WalmartNoBcamFragment's one guide view: inject requires the view by its id and stores it
 * in mGuideView, and reset sets the field back to null.
 */
package us.tallerio.zus.cam.ui;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class WalmartNoBcamFragment$$ViewInjector<T extends us.tallerio.zus.cam.ui.WalmartNoBcamFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, T target, Object source) {
        target.mGuideView = finder.castView(finder.findRequiredView(source, R.id.walmart_guide_view, "field 'mGuideView'"), R.id.walmart_guide_view, "field 'mGuideView'");
    }

    @Override
    public void reset(T target) {
        target.mGuideView = null;
    }
}
