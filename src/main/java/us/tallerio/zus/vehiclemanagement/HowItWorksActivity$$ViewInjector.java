/*
 * Assigns HowItWorksActivity's guide view field from the view with id how_it_works_guide and nulls
 * it on reset; findRequiredView fails, naming the field, if the layout lacks that id.
 */
package us.tallerio.zus.vehiclemanagement;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.widgets.GuideView;

public class HowItWorksActivity$$ViewInjector<T extends HowItWorksActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.how_it_works_guide, "field 'howItWorksGuideView'");
        target.howItWorksGuideView = finder.castView(view, R.id.how_it_works_guide, "field 'howItWorksGuideView'");
    }

    @Override
    public void reset(T target) {
        target.howItWorksGuideView = null;
    }
}
