/*
 * Binds TireRecommendFragment's six view fields from the inflated layout and routes clicks on the
 * cancel and save buttons to clickCancel and clickSave. Reset clears the same six fields. The
 * quoted description strings only name the field or method in ButterKnife's error when a required
 * view is absent.
 */
package us.tallerio.zus.bind.tpms;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class TireRecommendFragment$$ViewInjector<T extends TireRecommendFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Direct assignment to the target's fields works because the fragment declares them
        // package-private in this same package.
        view = finder.findRequiredView(source, R.id.img_tips, "field 'mImgTips'");
        target.mImgTips = finder.castView(view, R.id.img_tips, "field 'mImgTips'");
        view = finder.findRequiredView(source, R.id.tv_error, "field 'mTvTips'");
        target.mTvTips = finder.castView(view, R.id.tv_error, "field 'mTvTips'");
        view = finder.findRequiredView(source, R.id.rpl_front, "field 'mRplFront'");
        target.mRplFront = finder.castView(view, R.id.rpl_front, "field 'mRplFront'");
        view = finder.findRequiredView(source, R.id.rpl_rear, "field 'mRplRear'");
        target.mRplRear = finder.castView(view, R.id.rpl_rear, "field 'mRplRear'");
        view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'clickCancel'");
        target.mBtnCancel = finder.castView(view, R.id.btn_cancel, "field 'mBtnCancel'");
        // DebouncingOnClickListener ignores clicks that arrive before the main thread has run
        // again, so a quick double tap does not call clickSave twice in one burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.clickCancel();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'clickSave'");
        target.mBtnSave = finder.castView(view, R.id.btn_save, "field 'mBtnSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.clickSave();
            }
        });
    }

    /**
     * Drops the view references so the fragment holds none once its view is gone.
     */
    @Override public void reset(T target) {
        target.mImgTips = null;
        target.mTvTips = null;
        target.mRplFront = null;
        target.mRplRear = null;
        target.mBtnCancel = null;
        target.mBtnSave = null;
    }
}
