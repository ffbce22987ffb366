/*
 * Draws the mileage list's timeline beneath its rows and reserves room above each trip row for it.
 * getItemOffsets gives a trip row a taller top gap when it carries a day label. onDraw centres the
 * dot and label in that gap, so the two methods must agree on which rows are labelled; the
 * adapter's de-duplicated day labels decide this. Rows of other types get no offset and no line.
 * Nothing is drawn or offset unless the list uses a LinearLayoutManager.
 */
package us.tallerio.zus.mileage.ui.list;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import us.tallerio.util.CommonUtil;

/**
 * Draws the timeline for TYPE_TRIP rows: a vertical line, plus a dot and day label for rows that
 * carry one.
 */
public class TripHeaderDecoration extends RecyclerView.ItemDecoration {
    /**
     * All sizes are in dp and are converted to pixels with CommonUtil.dip2px. The line and dot sit
     * 28dp from the RecyclerView's left edge.
     */
    private static final int LINE_X_DP = 28;
    private static final int LINE_WIDTH_DP = 1;
    private static final int DOT_PADDING_DP = 8;
    private static final int TEXT_SIZE_DP = 12;
    /**
     * A labelled trip row gets 26dp above it and an unlabelled one gets 14dp.
     */
    private static final int LABEL_TOP_DP = 26;
    private static final int EMPTY_TOP_DP = 14;

    private DividerLine divider;
    private FloatingLabelDrawer label;
    private MileageAdapter adapter;

    public TripHeaderDecoration(MileageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView recyclerView, RecyclerView.State state) {
        super.onDraw(c, recyclerView, state);
        int position;
        // The drawers are built on the first draw, when the context and measured width are
        // available. The content width is taken once and kept afterwards.
        if (divider == null) {
            int lineX = CommonUtil.dip2px(recyclerView.getContext(), LINE_X_DP);
            int lineWidth = CommonUtil.dip2px(recyclerView.getContext(), LINE_WIDTH_DP);
            divider = new DividerLine(lineX, lineWidth);
            int padding = CommonUtil.dip2px(recyclerView.getContext(), DOT_PADDING_DP);
            int contentWidth = recyclerView.getMeasuredWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
            int textSize = CommonUtil.dip2px(recyclerView.getContext(), TEXT_SIZE_DP);
            label = new FloatingLabelDrawer(lineX, padding, contentWidth, textSize);
        }

        LinearLayoutManager layoutManager = layoutManagerOf(recyclerView);
        if (layoutManager == null) return;

        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int firstPos = firstVisible;
        recyclerView.findViewHolderForAdapterPosition(firstPos);
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        int lastPos = lastVisible;
        recyclerView.findViewHolderForAdapterPosition(lastPos);
        // Only visible positions are walked, and positions without a laid-out holder are skipped.
        for (position = firstPos; position <= lastPos; position ++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (holder == null) continue;
            if (adapter.getItemViewType(position) == MileageItem.TYPE_TRIP) {
                int top = layoutManager.getDecoratedTop(holder.itemView);
                int bottom = layoutManager.getDecoratedBottom(holder.itemView);
                // The dot sits halfway down the row's top gap. For example, a row whose decorated
                // top is 100 with a 52px gap gets centerY 126.
                int centerY = top + layoutManager.getTopDecorationHeight(holder.itemView)/2;
                // the line starts at the dot when no trip item precedes this one
                if (position == 0 || (position > 0 && adapter.getItemViewType(position - 1) != MileageItem.TYPE_TRIP)) {
                    top = centerY;
                }
                // A row that follows another trip draws from its decorated top, joining the line
                // above into one continuous stroke.
                divider.draw(c, top, bottom);

                MileageItem item = adapter.getMileageItem(position);
                if (!TextUtils.isEmpty(item.getDayLabel())) {
                    label.draw(c, item.getDayLabel(), centerY);
                }
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        LinearLayoutManager layoutManager = layoutManagerOf(parent);
        if (layoutManager == null) return;
        int pos = parent.getChildAdapterPosition(view);
        // A view being removed, or one whose position falls outside the manager's item count, gets
        // no offset.
        if (pos == RecyclerView.NO_POSITION || pos < 0 || pos >= layoutManager.getItemCount()) {
            return;
        }
        int topDp;
        if (adapter.getItemViewType(pos) == MileageItem.TYPE_TRIP) {
            MileageItem item = adapter.getMileageItem(pos);
            // This must match onDraw's check on the same label, or the dot and label would fall
            // outside the gap reserved for them.
            topDp = !TextUtils.isEmpty(item.getDayLabel()) ? LABEL_TOP_DP : EMPTY_TOP_DP;
            outRect.top = CommonUtil.dip2px(parent.getContext(), topDp);
        }

    }

    private LinearLayoutManager layoutManagerOf(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager and so passes this check. Any other
        // manager disables the decoration.
        if (layoutManager instanceof LinearLayoutManager) return (LinearLayoutManager) layoutManager;
        else return null;
    }
}
