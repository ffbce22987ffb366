/*
 * Holder for the instruction header row. Its bind does nothing, so the inflated layout shows
 * unchanged.
 */
package us.tallerio.zus.mileage.ui.list;

import android.view.View;

class InstructionVH extends MileageViewHolder {
    InstructionVH(View itemView) {
        super(itemView);
    }

    @Override
    void bind(MileageItem item) {

    }
}
