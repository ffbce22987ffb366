/*
 * Binds the four views of the mining verification screen to the activity's fields, and later lets
 * them go. inject looks up each view by its resource id in the source and casts it to the field's
 * declared type. reset clears the same four fields.
 */
package us.tallerio.zus.mine.ui.verify;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mine.ui.widget.VerificationItem;

public class MiningVerifyActivity$$ViewInjector<T extends MiningVerifyActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the field, so the error raised when the id is missing from the
        // layout says which binding failed.
        view = finder.findRequiredView(source, R.id.tv_verify, "field 'mTvVerify'");
        target.mTvVerify = finder.castView(view, R.id.tv_verify, "field 'mTvVerify'");
        view = finder.findRequiredView(source, R.id.item_id, "field 'mItemId'");
        target.mItemId = finder.castView(view, R.id.item_id, "field 'mItemId'");
        view = finder.findRequiredView(source, R.id.item_vehicle, "field 'mItemVehicle'");
        target.mItemVehicle = finder.castView(view, R.id.item_vehicle, "field 'mItemVehicle'");
        view = finder.findRequiredView(source, R.id.ll_layout, "field 'mLlLayout'");
        target.mLlLayout = finder.castView(view, R.id.ll_layout, "field 'mLlLayout'");
    }

    /**
     * Called when the views are released; after it, any use of these fields on the target meets
     * null.
     */
    @Override public void reset(T target) {
        target.mTvVerify = null;
        target.mItemId = null;
        target.mItemVehicle = null;
        target.mLlLayout = null;
    }
}
