/*
 * Backs the family-share RecyclerView with a flat list of ShareRelation rows. Each row's
 * getVOStatus value serves as its view type, which picks a layout and a ShareItemViewHolder
 * subclass. The first relation inserted into an empty list also inserts a header block: a label
 * row, the owner row set through setOwner, and a second label row. setOwner must therefore be
 * called before that first insert. Rows are later removed by id, updated in place or all cleared,
 * and each change is followed by the matching RecyclerView notification.
 */
package us.tallerio.zus.familyshare.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.ui.vo.ShareRelation;

public class FamilyShareListAdapter extends RecyclerView.Adapter<ShareItemViewHolder> {
    /**
     * View type values. getItemViewType returns the row's getVOStatus unchanged, so these must
     * equal the status values a ShareRelation reports.
     */
    public static final int VIEW_TYPE_LABEL = 100;
    public static final int VIEW_TYPE_SHAREE = 101;
    public static final int VIEW_TYPE_PENDING = 102;
    public static final int VIEW_TYPE_TIMEOUT = 103;
    public static final int VIEW_TYPE_OWNER = 104;
    /**
     * Cached inflater, created on first use and dropped on detach so it does not outlive the
     * RecyclerView's context.
     */
    private LayoutInflater inflater;
    private List<ShareRelation> items;
    private RecyclerView recyclerView;

    private ShareRelation owner;
    private String ownerEmail;

    public FamilyShareListAdapter(String ownerEmail) {
        this.ownerEmail = ownerEmail;

        // The list starts empty; header rows appear only with the first inserted relation.
        items = new ArrayList<>();
    }

    @Override
    public ShareItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        ShareItemViewHolder viewHolder = null;
        View itemView;
        switch (viewType) {
            case VIEW_TYPE_LABEL:
                itemView = getInflater(context).inflate(R.layout.item_family_share_list_label,
                        parent, false);
                viewHolder = new FamilyGroupVH(itemView);
                break;

            case VIEW_TYPE_PENDING:
                itemView = getInflater(context).inflate(R.layout.item_family_share_list_pending,
                        parent, false);
                viewHolder = new FamilyPendingVH(itemView);
                break;

            case VIEW_TYPE_TIMEOUT:
                itemView = getInflater(context).inflate(R.layout.item_family_share_list_timeout,
                        parent, false);
                viewHolder = new FamilyTimeoutVH(itemView);
                break;

            // Owner and sharee rows use the same layout and differ only in their view holder
            // class.
            case VIEW_TYPE_OWNER:
                itemView = getInflater(context).inflate(R.layout.item_family_share_list_content,
                        parent, false);
                viewHolder = new FamilyOwnerVH(itemView);
                break;

            case VIEW_TYPE_SHAREE:
                itemView = getInflater(context).inflate(R.layout.item_family_share_list_content,
                        parent, false);
                viewHolder = new FamilyShareeVH(itemView);
                break;

            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getVOStatus();
    }

    private LayoutInflater getInflater(@NonNull Context context) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        return inflater;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // Creates the inflater up front from the RecyclerView's context.
        getInflater(this.recyclerView.getContext());
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
        inflater = null;
    }

    @Override
    public void onBindViewHolder(ShareItemViewHolder holder, int position) {
        // Each holder subclass fills its views from the row and its position.
        holder.refresh(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void insertRelation(@NonNull ShareRelation relation) {
        // Header rows are added only to an empty list. Starting empty, 3 header rows are added
        // and the relation lands at index 3, for a size of 4. After that, no headers are added.
        if (items.isEmpty()) {
            insertTitle();
        }
        items.add(relation);
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * Only stores the owner. It takes effect the next time insertTitle runs, which insertRelation
     * triggers only for an empty list.
     */
    public void setOwner(@NonNull ShareRelation item) {
        this.owner = item;
    }

    /**
     * Appends a label, the owner and a second label; label rows carry an empty id. The
     * notification covers the last three positions: from an empty list that is 0 to 2, while on a
     * list of 4 rows it would be 4 to 6.
     */
    public void insertTitle() {
        // insert label
        items.add(
            new ShareRelation("", "", "", ShareRelation.STATUS_LABEL, 0l, "")
        );
        // insert OWNER
        items.add(owner);
        // insert label
        items.add(
            new ShareRelation("", "", "", ShareRelation.STATUS_LABEL, 0l, "")
        );
        notifyItemRangeInserted(getItemCount() - 3, 3);
    }

    /**
     * newItems is the same list as items, not a copy. Only the first row with an equal id is
     * found, and it is removed only at index 1 or above. For example, an empty id matches the
     * leading label row at index 0 and nothing is removed.
     */
    public void removeRelation(String id) {
        List<ShareRelation> newItems = items;

        int pos = -1;
        for (ShareRelation vo : newItems) {
            if ((vo != null) && (vo.getId().equals(id))) {
                pos = newItems.indexOf(vo);
                break;
            }
        }

        if (pos > 0) {
            newItems.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    /**
     * Copies the request time and status of the given relation onto the first row with the same
     * id. It then refreshes every row, whether or not a match was found.
     */
    public void updateRelations(ShareRelation relation) {
        List<ShareRelation> newItems = items;
        for (ShareRelation vo : newItems) {
            if (vo.getId().equals(relation.getId())) {
                vo.updateRequestTime(relation.getRequestAt(), relation.getStatus());

                break;
            }
        }
        // notify all items changed
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * Header rows are cleared too, so the next insertRelation adds them again.
     */
    public void removeAllRelations() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list; changes made through it are not reported to the RecyclerView.
     */
    public List<ShareRelation> getShareListVOs() {
        return items;
    }
}
