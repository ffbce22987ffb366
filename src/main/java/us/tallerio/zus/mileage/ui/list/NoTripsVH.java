/*
 * Holder for the empty-list footer. Binding has nothing to fill, so the static layout shows
 * unchanged.
 */
package us.tallerio.zus.mileage.ui.list;

import android.view.View;

class NoTripsVH extends MileageViewHolder {
    NoTripsVH(View itemView) {
        super(itemView);
    }

    @Override
    void bind(MileageItem item) {
        if (item.type != MileageItem.TYPE_FOOTER) {
            return;
        }
    }
}
