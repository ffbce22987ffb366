/*
 * Maps each timeline card type to an item layout and fills rows by type. Date rows get their
 * header text, placeholder rows are left blank, and every other row is handed to the
 * TimelineBaseView found in its layout. Date rows are also made full-span, so the pinned-header
 * decoration and the grid span logic treat them alike.
 */
package us.tallerio.zus.timeline.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.util.List;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.timeline.data.card.BaseTimelineCard;
import us.tallerio.zus.timeline.data.card.TimelineCard;
import us.tallerio.zus.timeline.ui.widget.TimelineBaseView;

public class TimelineAdapter extends BaseMultiItemQuickAdapter<BaseTimelineCard, TimelineViewHolder> {

  public TimelineAdapter(List<BaseTimelineCard> data) {
    super(data);
    // TYPE_DATE is the pinned header type. It matches the type passed to FullSpanUtil below and
    // to the pinned-header decoration builder.
    addItemType(TimelineCard.TYPE_DATE, R.layout.tl_item_header);
    addItemType(TimelineCard.TYPE_PLACEHOLDER, R.layout.tl_item_black);
    addItemType(TimelineCard.TYPE_BLUETOOTH, R.layout.tl_item_bluetooth);
    addItemType(TimelineCard.TYPE_HEADER, R.layout.tl_item_welcome);
    addItemType(TimelineCard.TYPE_BCAM, R.layout.tl_item_device_bcam);
    addItemType(TimelineCard.TYPE_PARKING, R.layout.tl_item_data_parking);
    addItemType(TimelineCard.TYPE_MILEAGE_DAY, R.layout.tl_item_data_mileage);
    addItemType(TimelineCard.TYPE_VOLTAGE, R.layout.tl_item_data_voltage);
    addItemType(TimelineCard.TYPE_TIRE_PRESSURE, R.layout.tl_item_data_tpms);
    addItemType(TimelineCard.TYPE_MILEAGE_WEEK, R.layout.tl_item_data_mileage_weekly);
    addItemType(TimelineCard.TYPE_TIRE_ALARM, R.layout.tl_item_alarm_tpms);
    addItemType(TimelineCard.TYPE_MINING_REWARD, R.layout.tl_item_mining);
    addItemType(TimelineCard.TYPE_MINING_REWARD_LIST, R.layout.tl_item_mining_reward);
    addItemType(TimelineCard.TYPE_DTC, R.layout.tl_item_dtc);
    addItemType(TimelineCard.TYPE_SAFETY, R.layout.tl_item_issue);
    addItemType(23, R.layout.tl_item_carvana_info);
    addItemType(24, R.layout.tl_item_tips);
    addItemType(25, R.layout.tl_item_operation);
  }

  @Override
  protected void convert(TimelineViewHolder viewHolder, BaseTimelineCard item) {
    // The switch uses the holder's view type, which the base adapter takes from the card, so a
    // card whose type is not registered above has no layout here.
    switch (viewHolder.getItemViewType()) {
      case TimelineCard.TYPE_DATE:
        viewHolder.setText(R.id.tv_header, item.getCardTimeStr());
        break;
      case TimelineCard.TYPE_PLACEHOLDER:
        // black card do nothing
        break;
      default:
        // Layouts without a tl_view that is a TimelineBaseView are shown unbound, with no error.
        TimelineBaseView baseView = viewHolder.getBaseView(R.id.tl_view);
        if (baseView != null) {
          baseView.bind(viewHolder, item);
        }
    }
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    // Makes TYPE_DATE rows span all columns when a GridLayoutManager is used; the
    // attached-to-window hook below does the same for staggered grids.
    FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, TimelineCard.TYPE_DATE);
  }

  @Override
  public void onViewAttachedToWindow(TimelineViewHolder holder) {
    super.onViewAttachedToWindow(holder);
    FullSpanUtil.onViewAttachedToWindow(holder, this, TimelineCard.TYPE_DATE);
  }
}
