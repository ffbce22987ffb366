/*
 * A LinearLayout that inflates item_safety_check_item and draws one SafetyCheckItem: title, icon,
 * a formatted summary and a down arrow. setCheckItem stores the item and redraws at once.
 * Detaching from the window resets the injected fields, and updateView re-injects them before
 * drawing, so the stored item can be drawn again after the view is reattached.
 */
package us.tallerio.zus.safety.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.Space;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.tallerio.zus.util.ResourceUtils;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.safety.data.model.SafetyCheckItem;

public class SafetyCheckItemView extends LinearLayout {

    @InjectView(R.id.iv_icon)
    ImageView mIvIcon;
    @InjectView(R.id.left_space)
    Space mLeftSpace;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.tv_check_summary)
    TextView mTvCheckSummary;
    @InjectView(R.id.right_space)
    Space mRightSpace;
    @InjectView(R.id.iv_expand)
    ImageView mIvExpand;
    @InjectView(R.id.ll_item_container)
    LinearLayout mLlItemContainer;

    /**
     * The last item given to setCheckItem, kept so updateView can redraw it later.
     */
    private SafetyCheckItem checkItem;

    public SafetyCheckItemView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public SafetyCheckItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public SafetyCheckItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(context, R.layout.item_safety_check_item, this);
        ButterKnife.inject(this);
    }

    /**
     * Passing null stores null, and updateView then draws nothing, so the views keep their
     * previous content.
     */
    public void setCheckItem(SafetyCheckItem checkItem) {
        this.checkItem = checkItem;
        updateView();
    }

    public void updateView() {
        if (checkItem == null) return;
        // Only mTvTitle is checked because inject and reset set all seven fields together, so one
        // null field means all were cleared.
        if (mTvTitle == null) ButterKnife.inject(this);

        mTvTitle.setText(checkItem.getTitle());
        mIvIcon.setImageResource(checkItem.getIconRes());
        // The count from getCheckItemSum is the format argument of the safety_check_summary
        // string.
        mTvCheckSummary.setText(ResourceUtils.getString(R.string.safety_check_summary, checkItem.getCheckItemSum()));

        // Every redraw puts the arrow back to the down icon.
        mIvExpand.setImageResource(R.drawable.ic_down);
    }

    /**
     * Resetting after super detaches the view from its children's references.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After reset the fields stay null until updateView injects them again.
        ButterKnife.reset(this);
    }
}
