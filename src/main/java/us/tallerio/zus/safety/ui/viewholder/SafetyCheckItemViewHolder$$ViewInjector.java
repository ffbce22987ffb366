/*
 * Binds the eight views of a check item row to the holder's fields by id and nulls them all in
 * reset. Each view is found with findRequiredView, which fails with the quoted field name if the
 * row layout lacks that id. castView then converts it to the field's declared type. The holder's
 * constructor runs this injection before it subscribes to clicks on mLlBaseInfo, so these fields
 * are set by then.
 */
package us.tallerio.zus.safety.ui.viewholder;

import android.support.v4.widget.Space;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.widgets.TimeAgoTextView;

public class SafetyCheckItemViewHolder$$ViewInjector<T extends us.tallerio.zus.safety.ui.viewholder.SafetyCheckItemViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
        target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
        // The cast target is the support-library Space, so the layout must use that class for this
        // id.
        view = finder.findRequiredView(source, R.id.left_space, "field 'mLeftSpace'");
        target.mLeftSpace = finder.castView(view, R.id.left_space, "field 'mLeftSpace'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_check_summary, "field 'mTvCheckSummary'");
        target.mTvCheckSummary = finder.castView(view, R.id.tv_check_summary, "field 'mTvCheckSummary'");
        view = finder.findRequiredView(source, R.id.iv_expand, "field 'mIvExpand'");
        target.mIvExpand = finder.castView(view, R.id.iv_expand, "field 'mIvExpand'");
        view = finder.findRequiredView(source, R.id.ll_item_container, "field 'mLlItemContainer'");
        target.mLlItemContainer = finder.castView(view, R.id.ll_item_container, "field 'mLlItemContainer'");
        // The time field is a TimeAgoTextView, so the layout view with this id must be one.
        view = finder.findRequiredView(source, R.id.tv_check_time, "field 'mTvCheckTime'");
        target.mTvCheckTime = finder.castView(view, R.id.tv_check_time, "field 'mTvCheckTime'");
        // This container is the tap target that expands and collapses the row.
        view = finder.findRequiredView(source, R.id.ll_base_info, "field 'mLlBaseInfo'");
        target.mLlBaseInfo = finder.castView(view, R.id.ll_base_info, "field 'mLlBaseInfo'");
    }

    /**
     * Nulls every field so the holder no longer references its row views.
     */
    @Override public void reset(T target) {
        target.mIvIcon = null;
        target.mLeftSpace = null;
        target.mTvTitle = null;
        target.mTvCheckSummary = null;
        target.mIvExpand = null;
        target.mLlItemContainer = null;
        target.mTvCheckTime = null;
        target.mLlBaseInfo = null;
    }
}
