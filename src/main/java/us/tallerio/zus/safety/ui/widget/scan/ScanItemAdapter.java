/*
 * Lists ScanItems with the newest at position 0. addItem inserts at the front, refreshFirstItem
 * rebinds only that row, and clearItems empties the list. Each row is inflated from
 * item_scan_item, and the view holder's bind fills it from the item's current state.
 */
package us.tallerio.zus.safety.ui.widget.scan;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.elm327.R;

/**
 * Shows scanned items, newest first.
 */
class ScanItemAdapter extends RecyclerView.Adapter<ScanItemAdapter.ScanItemViewHolder> {

    static class ScanItemViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.iv_icon)
        ImageView mIvIcon;
        @InjectView(R.id.tv_title)
        TextView mTvTitle;
        @InjectView(R.id.tv_subtitle)
        TextView mTvSubtitle;

        /**
         * Inflates without attaching to parent, since RecyclerView attaches rows itself, and then
         * binds the three child views.
         */
        ScanItemViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scan_item, parent, false));
            ButterKnife.inject(this, itemView);
        }

        /**
         * Reads the item's state at bind time, so the subtitle changes only when the row is
         * rebound.
         */
        void bind(ScanItem item) {
            mIvIcon.setImageResource(item.getIconRes());
            mTvTitle.setText(item.getTitle());
            mTvSubtitle.setText(item.getCurrentCheckItem());
        }
    }

    private List<ScanItem> items = new ArrayList<>();

    @Override
    public ScanItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScanItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(ScanItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    /**
     * Passes payload binds to the base class, which performs a full bind, so the change from
     * refreshFirstItem redraws the whole row.
     */
    @Override
    public void onBindViewHolder(ScanItemViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inserting at 0 shifts every earlier item down by one position.
     */
    void addItem(@NonNull ScanItem item) {
        items.add(0, item);
        notifyItemInserted(0);
    }

    /**
     * Position 0 always holds the most recently added item, the one being checked.
     */
    void refreshFirstItem() {
        notifyItemChanged(0);
    }

    void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }
}
