/*
 * Base view holder for family-share rows. Its constructor binds the subclass's annotated views to
 * the row view. FamilyShareListAdapter calls refresh on every bind with the row's ShareRelation
 * and adapter position.
 */
package us.tallerio.zus.familyshare.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.familyshare.ui.vo.ShareRelation;

public abstract class ShareItemViewHolder extends RecyclerView.ViewHolder {
    public ShareItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

    /**
     * Also called when a recycled holder is rebound, so it must set every view state the row
     * depends on.
     */
    public abstract void refresh(ShareRelation vo, int position);
}
