/*
 * Lets DiffUtil compare two lists of timeline cards by asking each old card about the new card at
 * the other position. The lists are held by reference and read only while the diff is computed.
 */
package us.tallerio.zus.timeline.ui.adapter;

import android.support.v7.util.DiffUtil;

import java.util.List;

import us.tallerio.zus.timeline.data.card.BaseTimelineCard;

public class TimelineDiffCallback extends DiffUtil.Callback {

  private List<BaseTimelineCard> oldList;
  private List<BaseTimelineCard> newList;

  public TimelineDiffCallback(List<BaseTimelineCard> oldList,
                              List<BaseTimelineCard> newTimelines) {
    this.oldList = oldList;
    newList = newTimelines;
  }

  @Override
  public int getOldListSize() {
    return oldList.size();
  }

  @Override
  public int getNewListSize() {
    return newList.size();
  }

  @Override
  public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
    // Identity decides which rows DiffUtil reports as moved, inserted or removed.
    return oldList.get(oldItemPosition).areItemsTheSame(newList.get(newItemPosition));
  }

  @Override
  public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
    // Only asked for pairs that are already the same item; false makes DiffUtil report a change
    // for that row so it is rebound.
    return oldList.get(oldItemPosition).areContentsTheSame(newList.get(newItemPosition));
  }
}
