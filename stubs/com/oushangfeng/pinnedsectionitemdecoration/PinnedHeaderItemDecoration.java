// Stand-in for the PinnedSectionItemDecoration library (com.oushangfeng.pinnedsectionitemdecoration),
// which no registry here serves. Written from this project's callers: keeps the header row (rows of
// one view type) of the section at the top of the list drawn pinned over it, pushed up by the next
// header; optionally draws a divider drawable under each row.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final int headerType;
    private final int dividerId;
    private final boolean enableDivider;
    private Drawable divider;

    private RecyclerView.ViewHolder pinnedHolder;
    private int pinnedPosition = RecyclerView.NO_POSITION;

    private PinnedHeaderItemDecoration(Builder builder) {
        headerType = builder.headerType;
        dividerId = builder.dividerId;
        enableDivider = builder.enableDivider;
    }

    private Drawable divider(RecyclerView parent) {
        if (divider == null && dividerId != 0) {
            divider = ContextCompat.getDrawable(parent.getContext(), dividerId);
        }
        return divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Drawable d = enableDivider ? divider(parent) : null;
        outRect.set(0, 0, 0, d != null ? d.getIntrinsicHeight() : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Drawable d = enableDivider ? divider(parent) : null;
        if (d == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            d.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                    top + d.getIntrinsicHeight());
            d.draw(c);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (first == RecyclerView.NO_POSITION) {
            return;
        }
        int headerPosition = RecyclerView.NO_POSITION;
        for (int p = Math.min(first, adapter.getItemCount() - 1); p >= 0; p--) {
            if (adapter.getItemViewType(p) == headerType) {
                headerPosition = p;
                break;
            }
        }
        if (headerPosition == RecyclerView.NO_POSITION) {
            return;
        }
        if (pinnedHolder == null || pinnedPosition != headerPosition) {
            if (pinnedHolder == null) {
                pinnedHolder = adapter.createViewHolder(parent, headerType);
            }
            adapter.bindViewHolder(pinnedHolder, headerPosition);
            pinnedPosition = headerPosition;
            View header = pinnedHolder.itemView;
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        View header = pinnedHolder.itemView;
        // The next header pushes the pinned one up as it reaches it.
        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > headerPosition && position != RecyclerView.NO_POSITION
                    && adapter.getItemViewType(position) == headerType) {
                if (child.getTop() < header.getHeight()) {
                    offset = child.getTop() - header.getHeight();
                }
                break;
            }
        }
        c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        header.draw(c);
        c.restore();
    }

    public static class Builder {
        private final int headerType;
        private int dividerId;
        private boolean enableDivider;

        public Builder(int headerType) {
            this.headerType = headerType;
        }

        public Builder setDividerId(int dividerId) {
            this.dividerId = dividerId;
            return this;
        }

        public Builder enableDivider(boolean enableDivider) {
            this.enableDivider = enableDivider;
            return this;
        }

        /** The pinned header is only drawn and never takes clicks, so there is nothing to disable. */
        public Builder disableHeaderClick(boolean disableHeaderClick) {
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
