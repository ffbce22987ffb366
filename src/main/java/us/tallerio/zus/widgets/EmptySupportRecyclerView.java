/*
 * A RecyclerView that swaps visibility with a separate empty view depending on whether its adapter
 * has items. One data observer is registered with the current adapter and is unregistered on
 * detach or when the adapter is replaced. observerRegistered keeps setAdapter, attach and detach
 * from registering it twice. The item count is checked again on attach, on adapter replacement and
 * on each notification that can change it.
 */
package us.tallerio.zus.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class EmptySupportRecyclerView extends RecyclerView {

    private View emptyView;

    /**
     * True while dataObserver is registered with the current adapter; it prevents double
     * registration and unregistering when nothing is registered.
     */
    private boolean observerRegistered;

    /**
     * Only onChanged, insertions and removals are handled, because range changes and moves leave
     * the item count the same.
     */
    private AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            updateEmptyState();
        }

        // Does nothing until both an adapter and an empty view are present. Zero items shows the
        // empty view and hides this list with GONE; any other count does the reverse.
        private void updateEmptyState() {
            final Adapter adapter = getAdapter();
            if (adapter != null && emptyView != null) {
                if (adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    setVisibility(GONE);
                } else {
                    emptyView.setVisibility(GONE);
                    setVisibility(View.VISIBLE);
                }
            }
        }
    };

    public EmptySupportRecyclerView(Context context) {
        super(context);
    }

    public EmptySupportRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptySupportRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again after onDetachedFromWindow unregistered, then refreshes, since no
        // notifications arrived while the view was detached.
        if (getAdapter() != null && !observerRegistered) {
            getAdapter().registerAdapterDataObserver(dataObserver);
            observerRegistered = true;
            dataObserver.onChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (getAdapter() != null && observerRegistered) {
            // The observer is registered again by setAdapter or on reattach.
            getAdapter().unregisterAdapterDataObserver(dataObserver);
            observerRegistered = false;
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        final Adapter oldAdapter = getAdapter();
        // Unregisters from the old adapter before replacing it, so that adapter's later changes no
        // longer toggle this view.
        if (oldAdapter != null && observerRegistered) {
            oldAdapter.unregisterAdapterDataObserver(dataObserver);
            observerRegistered = false;
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
            observerRegistered = true;
        }
        // Refreshes even for a null adapter, in which case updateEmptyState leaves visibility
        // untouched.
        dataObserver.onChanged();
    }

    /**
     * Only stores the view; visibilities change at the next data change, attach or setAdapter
     * call.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }
}
