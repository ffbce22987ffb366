/*
 * Renders one safety check as a header with icon, title and summary, plus a collapsible section
 * that lists the item's individual checks and the check time. bind fills the row and restores the
 * expanded or collapsed state stored on the item, so the state survives view recycling. Tapping
 * the base-info area flips that state, turns the arrow half a turn and shows or hides the section.
 * The click handler reads checkItem, which bind sets.
 */
package us.tallerio.zus.safety.ui.viewholder;

import android.content.Context;
import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.ViewObservables;
import us.tallerio.zus.safety.data.model.SafetyCheckItem;
import us.tallerio.zus.util.ResourceUtils;
import us.tallerio.zus.widgets.TimeAgoTextView;

public class SafetyCheckItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Both arrow rotations last 300 ms.
     */
    private static final int EXPAND_DURATION_MS = 300;

    @InjectView(R.id.iv_icon)
    ImageView mIvIcon;
    @InjectView(R.id.left_space)
    Space mLeftSpace;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.tv_check_summary)
    TextView mTvCheckSummary;
    @InjectView(R.id.iv_expand)
    ImageView mIvExpand;
    @InjectView(R.id.ll_item_container)
    LinearLayout mLlItemContainer;
    @InjectView(R.id.tv_check_time)
    TimeAgoTextView mTvCheckTime;
    @InjectView(R.id.ll_base_info)
    LinearLayout mLlBaseInfo;

    private SafetyCheckItem checkItem;
    /**
     * Kept to inflate one text row per check in bind.
     */
    private Context context;
    private Animation expandAnimation;
    private Animation collapseAnimation;


    public SafetyCheckItemViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_safety_check_item, parent, false));

        context = parent.getContext();

        // Injection must come before the click subscription, because mLlBaseInfo is null until it
        // runs.
        ButterKnife.inject(this, itemView);

        ViewObservables.clicks(mLlBaseInfo).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // The flag is stored on the model, not the holder, so a recycled holder bound to
                // another item picks up that item's state.
                if (!checkItem.isExpand()) {
                    expand();
                    checkItem.setExpand(true);
                } else {
                    collapse();
                    checkItem.setExpand(false);
                }
            }
        });
    }

    private void collapse() {
        // Turns the arrow from 180 back to 0 degrees around its pivot. setFillAfter keeps the
        // final angle once the animation ends, and a repeat count of 0 runs it once.
        expandAnimation = new RotateAnimation(
                180f, 0f,
                mIvExpand.getPivotX(),
                mIvExpand.getPivotY());
        expandAnimation.setDuration(EXPAND_DURATION_MS);
        expandAnimation.setRepeatCount(0);
        expandAnimation.setRepeatMode(Animation.REVERSE);
        expandAnimation.setFillAfter(true);
        mIvExpand.setAnimation(expandAnimation);

        // Hiding the checks and the time together shrinks the row to its header.
        mLlItemContainer.setVisibility(View.GONE);
        mTvCheckTime.setVisibility(View.GONE);
    }

    private void expand() {
        // Turns the arrow from 0 to 180 degrees, the opposite of collapse.
        collapseAnimation = new RotateAnimation(
                0f, 180f,
                mIvExpand.getPivotX(),
                mIvExpand.getPivotY());
        collapseAnimation.setDuration(EXPAND_DURATION_MS);
        collapseAnimation.setRepeatMode(Animation.REVERSE);
        collapseAnimation.setFillAfter(true);
        mIvExpand.setAnimation(collapseAnimation);

        mLlItemContainer.setVisibility(View.VISIBLE);
        mTvCheckTime.setVisibility(View.VISIBLE);
    }

    public void bind(SafetyCheckItem item) {
        checkItem = item;
        mTvTitle.setText(item.getTitle());
        mIvIcon.setImageResource(item.getIconRes());
        // The summary string resource is formatted with the item's check count as its argument.
        String checkSummary = ResourceUtils.getString(R.string.safety_check_item_summary, item.getCheckItemSum());
        mTvCheckSummary.setText(checkSummary);

        // Shows either the fixed last-30-days text or a relative time built from the data time.
        if (item.isCheckLast30DaysData()) {
            mTvCheckTime.setText(R.string.data_is_check_last_30_days);
        } else {
            mTvCheckTime.setTimeAt(item.getDataTime());
        }

        // A recycled holder still contains the previous item's check rows, so they are cleared
        // first. Binding 3 checks after a 4-check item then leaves exactly 3.
        mLlItemContainer.removeAllViews();
        for (String checkItemText : item.getCheckItems()) {
            TextView tvCheckText = (TextView) LayoutInflater.from(context)
                    .inflate(R.layout.text_view_check_item_text, mLlItemContainer, false);

            tvCheckText.setText(checkItemText);
            mLlItemContainer.addView(tvCheckText);
        }

        // Sets the rotation with no animation: 0 degrees when expanded, 180 degrees when
        // collapsed.
        if (item.isExpand()) {
            mIvExpand.setRotation(0f);
            mLlItemContainer.setVisibility(View.VISIBLE);
            mTvCheckTime.setVisibility(View.VISIBLE);
        } else {
            mIvExpand.setRotation(180f);
            mLlItemContainer.setVisibility(View.GONE);
            mTvCheckTime.setVisibility(View.GONE);
        }
    }
}
