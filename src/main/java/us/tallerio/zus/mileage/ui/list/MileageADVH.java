/*
 * Shows an ad row in the mileage list: bind copies the item's ad title and content into the two
 * injected TextViews, and the learn-more button records a tracking event and then fires a
 * MileageResultEvent.
 */
package us.tallerio.zus.mileage.ui.list;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mileage.ui.event.MileageResultEvent;

class MileageADVH extends MileageViewHolder {

    @InjectView(R.id.title_ad_mileage)
    TextView titleTV;
    @InjectView(R.id.content_ad_mileage)
    TextView contentTv;

    MileageADVH(View itemView) {
        super(itemView);
    }

    @Override
    void bind(MileageItem item) {
        // A non-ad item is ignored and the views are left unchanged.
        if (item.getType() != MileageItem.TYPE_AD) { return; }

        String title = item.getAdTitle();
        // Empty or null text skips the update, so the view keeps whatever it showed before.
        if (!TextUtils.isEmpty(title)) {
            titleTV.setText(title);
        }

        String content = item.getAdContent();
        if (!TextUtils.isEmpty(content)) {
            contentTv.setText(content);
        }
    }

    @OnClick(R.id.btn_ad_mileage)
    public void learnMoreClick() {
        TrackingEvents.mileageMain.over60Upgrade.track();
        new MileageResultEvent().action();
    }

}
