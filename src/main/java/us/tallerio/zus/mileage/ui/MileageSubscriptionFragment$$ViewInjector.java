/*
 * Binds the subscription fragment's views by id onto its package-visible fields and wires three
 * click targets to its handler methods. findRequiredView fails with the quoted description when a
 * view is missing from the layout, and castView does the same when the view has the wrong type.
 * Clicks go through ButterKnife's DebouncingOnClickListener, which ignores further clicks until
 * the main thread re-enables them, so a fast double tap runs a handler once. reset clears only the
 * field references.
 */
package us.tallerio.zus.mileage.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.widgets.SelectionGroup;

public class MileageSubscriptionFragment$$ViewInjector<T extends MileageSubscriptionFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.estimateTv = (TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.estimate_mileage_payment, "field 'estimateTv'"), R.id.estimate_mileage_payment, "field 'estimateTv'");
        target.selectionGroup = (SelectionGroup) finder.castView((android.view.View) finder.findRequiredView(source, R.id.selection_mileage_payment, "field 'selectionGroup'"), R.id.selection_mileage_payment, "field 'selectionGroup'");
        // One lookup serves both the upgrade button field and its click handler, hence the
        // combined description.
        View view = (View) finder.findRequiredView(source, R.id.upgrade_mileage_payment, "field 'mBtnUpgradeMileagePayment' and method 'onUpgradeClick'");
        target.mBtnUpgradeMileagePayment = (Button) finder.castView(view, R.id.upgrade_mileage_payment, "field 'mBtnUpgradeMileagePayment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUpgradeClick();
            }
        });
        target.mTvExpireDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_expire_date, "field 'mTvExpireDate'"), R.id.tv_expire_date, "field 'mTvExpireDate'");
        target.mTvUpgradeTips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_upgrade_tips, "field 'mTvUpgradeTips'"), R.id.tv_upgrade_tips, "field 'mTvUpgradeTips'");
        // Kept as a plain View with no cast because the field is declared as View.
        target.mDashDivider = (View) finder.findRequiredView(source, R.id.view_dash_divider, "field 'mDashDivider'");
        ((View) finder.findRequiredView(source, R.id.question_mileage_payment, "method 'anyQuestion'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.anyQuestion();
            }
        });
        ((View) finder.findRequiredView(source, R.id.payment_mileage_redeem_code, "method 'redeemCode'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.redeemCode();
            }
        });
    }

    /**
     * Click listeners stay on the views; only the fragment's field references are nulled.
     */
    @Override
    public void reset(T target) {
        target.estimateTv = null;
        target.selectionGroup = null;
        target.mBtnUpgradeMileagePayment = null;
        target.mTvExpireDate = null;
        target.mTvUpgradeTips = null;
        target.mDashDivider = null;
    }
}
