/*
 * Binds the three views of MileagePurchaseFragment from a source view and clears them again:
 * inject looks each one up by its resource ID and casts it to the field's type, and reset nulls
 * the same three fields.
 */
package us.tallerio.zus.mileage.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.widgets.GuideView;

public class MileagePurchaseFragment$$ViewInjector<T extends MileagePurchaseFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field description when the ID is absent, so the
        // inflated layout must contain all three views before the fragment uses them.
        target.mGuideViewMileage = ((GuideView) (finder.castView((View) finder.findRequiredView(source, R.id.guide_view_mileage, "field 'mGuideViewMileage'"), R.id.guide_view_mileage, "field 'mGuideViewMileage'")));
        target.mTvRestorePurchase = ((TextView) (finder.castView((View) finder.findRequiredView(source, R.id.tv_restore_purchase, "field 'mTvRestorePurchase'"), R.id.tv_restore_purchase, "field 'mTvRestorePurchase'")));
        target.mTvUpgradeMileage = ((TextView) (finder.castView((View) finder.findRequiredView(source, R.id.tv_upgrade_mileage, "field 'mTvUpgradeMileage'"), R.id.tv_upgrade_mileage, "field 'mTvUpgradeMileage'")));
    }

    @Override
    public void reset(T target) {
        target.mGuideViewMileage = null;
        target.mTvRestorePurchase = null;
        target.mTvUpgradeMileage = null;
    }
}
