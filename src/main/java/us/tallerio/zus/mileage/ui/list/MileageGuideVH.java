/*
 * Holds the guide row, which shows no item data: bind only checks the type, and tapping the
 * go-to-guide button fires a MileageSuccessEvent.
 */
package us.tallerio.zus.mileage.ui.list;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mileage.ui.event.MileageSuccessEvent;

class MileageGuideVH extends MileageViewHolder {

    MileageGuideVH(View itemView) {
        super(itemView);
        // Without this call the button has no click listener.
        ButterKnife.inject(this, itemView);
    }

    @Override void bind(MileageItem item) {
        if (item.getType() != MileageItem.TYPE_GUIDE) { return; }
    }

    @OnClick(R.id.btn_go_to_guide)
    public void onGotoGuideClick(View view) {
        new MileageSuccessEvent().action();
    }

}
