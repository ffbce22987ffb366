/*
 * Base class for the mileage list's row holders. Views are injected by ButterKnife when the holder
 * is built, and each subclass fills them from one MileageItem in bind.
 */
package us.tallerio.zus.mileage.ui.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

abstract class MileageViewHolder extends RecyclerView.ViewHolder {
    MileageViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

    abstract void bind(MileageItem item);
}
