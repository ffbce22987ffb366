/*
 * Displays one trip in the mileage list and turns taps and swipes on it into TripActionListener
 * calls. bind saves the MileageItem and fills the times, purpose tag, bottom color, distance,
 * duration and money from it, showing either a static map or offline text. The handlers all act on
 * the item saved by the last bind: a row tap asks for the trip's detail, a long press on the
 * sliding layout asks to remove it, and a slide reveals the Business panel for positive progress
 * or the Personal one for negative progress. Releasing a slide may change the trip type or open
 * the purpose chooser.
 */
package us.tallerio.zus.mileage.ui.list;

import android.support.v4.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import me.jun.slidableview.OnSlidingListener;
import me.jun.slidableview.SlidingLayout;

import us.tallerio.util.CommonUtil;
import us.tallerio.zus.app.tool.imageloader.ZusImageLoader;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mileage.data.model.Trip;
import us.tallerio.zus.mileage.ui.callback.TripActionListener;
import us.tallerio.zus.mileage.ui.widget.PurposeTagView;
import us.tallerio.zus.mileage.ui.widget.SwipePurposeView;
import us.tallerio.zus.util.ResourceUtils;

class MileageTripVH extends MileageViewHolder
        implements View.OnClickListener, View.OnLongClickListener, OnSlidingListener {

    @InjectView(R.id.sliding_item_trip_mileage)
    SlidingLayout slidingLayout;
    @InjectView(R.id.swipe_business_item_trip_mileage)
    View swipeBusiness;
    @InjectView(R.id.tv_business_item_trip_mileage)
    SwipePurposeView tvBusiness;
    @InjectView(R.id.swipe_personal_item_trip_mileage)
    View swipePersonal;
    @InjectView(R.id.tv_personal_item_trip_mileage)
    SwipePurposeView tvPersonal;
    
    // Basic Items
    @InjectView(R.id.startTime_item_trip_mileage)
    TextView startTime;

    @InjectView(R.id.endTime_item_trip_mileage)
    TextView endTime;

    @InjectView(R.id.type_item_trip_mileage)
    PurposeTagView purpose;

    @InjectView(R.id.map_item_trip_mileage)
    ImageView mapPic;

    @InjectView(R.id.map_item_trip_offline)
    TextView mapOffline;

    @InjectView(R.id.bottom_item_trip_mileage)
    View bottom;

    @InjectView(R.id.distance_item_trip_mileage)
    TextView distance;

    @InjectView(R.id.duration_item_trip_mileage)
    TextView duration;

    @InjectView(R.id.logged_item_trip_mileage)
    TextView logged;

    private MileageItem currentItem;
    private TripActionListener listener;
    private SwipeListener swipeListener;

    /**
     * The injected views are used right after super(itemView), so they must already be bound by
     * then.
     */
    MileageTripVH(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);


        slidingLayout.setOnLongClickListener(this);
        slidingLayout.setOnSlidingListener(this);

        // Each swipe panel gets two icon-and-text pairs, the second using the add-purpose text;
        // Business gets end gravity and Personal start gravity.
        tvBusiness.spvFillResources(R.drawable.ic_business, R.string.mileage_trips_item_swipe_business,
                R.drawable.ic_add_purpose_business, R.string.mileage_trips_item_swipe_add_purpose);
        tvBusiness.spvGravity(Gravity.END);

        tvPersonal.spvFillResources(R.drawable.ic_personal, R.string.mileage_trips_item_swipe_personal,
                R.drawable.ic_add_purpose_personal, R.string.mileage_trips_item_swipe_add_purpose);
        tvPersonal.spvGravity(Gravity.START);
    }

    void setListener(TripActionListener listener) {
        this.listener = listener;
    }

    @Override void bind(MileageItem item) {
        // Kept for the click, long-click and release handlers, which act on the trip of the last
        // bound item.
        currentItem = item;

        Pair<String, String> timeRange = currentItem.getTimeRange();
        startTime.setText(timeRange.first);
        endTime.setText(timeRange.second);

        currentItem.bindPurpose(purpose);

        // An offline or trip-less item gets white times and the offline text in place of the map.
        if (currentItem.isOfflineTrip()) {
            startTime.setTextColor(ResourceUtils.getColor(R.color.white));
            endTime.setTextColor(ResourceUtils.getColor(R.color.white));

            mapOffline.setVisibility(View.VISIBLE);
            mapPic.setVisibility(View.GONE);
        } else {
            startTime.setTextColor(ResourceUtils.getColor(R.color.gray_filter_mileage));
            endTime.setTextColor(ResourceUtils.getColor(R.color.gray_filter_mileage));

            mapOffline.setVisibility(View.GONE);
            mapPic.setVisibility(View.VISIBLE);

            // Posting defers the load until after layout, when the ImageView has a measured size;
            // before that getMeasuredWidth returns 0 and the URL would be built from a zero size.
            mapPic.post(this::loadMapPic);
        }

        bottom.setBackgroundColor(currentItem.getBottomColor());

        distance.setText(currentItem.getDistanceText());
        duration.setText(currentItem.getDurationText());
        logged.setText(currentItem.getMoneyText());
    }

    private void loadMapPic() {
        ZusImageLoader.display(getMapUrl(), mapPic);
    }

    @SuppressWarnings("SuspiciousNameCombination")
    private String getMapUrl() {
        int width = CommonUtil.px2dip(mapPic.getContext(), mapPic.getMeasuredWidth());
        int height = CommonUtil.px2dip(mapPic.getContext(), mapPic.getMeasuredHeight());
        return currentItem.getGeoUrl(width, height);
    }

    @Override public void onClick(View view) {
        // Nothing happens until setListener has supplied a listener.
        if (listener != null) { listener.onGotoDetail(currentItem.getTrip()); }
    }

    @Override
    public void onSliding(float progress) {
        // Positive progress moves the Business panel and negative progress the Personal panel,
        // each by 70% of its width times progress: a 200 px panel at progress 0.5 shifts 70 px
        // right, and at -0.5 the Personal panel shifts 70 px left.
        if (progress >= 0) {
            swipeBusiness.setTranslationX(swipeBusiness.getMeasuredWidth() * 0.7f * progress);
            tvBusiness.spvProgress(progress);
        } else {
            swipePersonal.setTranslationX(swipePersonal.getMeasuredWidth() * 0.7f * progress);
            tvPersonal.spvProgress(progress);
        }
    }

    @Override
    public void onSlidingReleased(float progress) {
        // The swipe listener hears of every release, with the adapter position, before the type
        // check decides whether anything else happens.
        int index = getAdapterPosition();
        if (swipeListener != null) {
            swipeListener.onSwipeAction(index);
        }
        int type = SwipePurposeView.calcType(progress);
        // A calcType result of TYPE_CENTER stops here. TYPE_FULL opens the purpose chooser, and any
        // other value sets the type directly.
        if (type == SwipePurposeView.TYPE_CENTER) { return; }

        boolean choosePurpose = type == SwipePurposeView.TYPE_FULL;

        if (listener != null) {
            // The sign of progress picks the purpose: positive means Business, otherwise Personal.
            String purposeType = progress > 0 ? "Business" : "Personal";
            Trip trip = currentItem.getTrip();
            if (choosePurpose) {
                listener.onShowChoosePurPose(purposeType, trip);
            } else {
                listener.onChangeTripType(purposeType, trip);
            }
        }
    }

    @Override public boolean onLongClick(View v) {
        // Returning true marks the long press as consumed.
        if (listener != null) { listener.onRemoveTrip(currentItem.getTrip()); }
        return true;
    }


    void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

}
