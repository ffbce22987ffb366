/*
 * A view holder that can return a child view as a TimelineBaseView.
 */
package us.tallerio.zus.timeline.ui.adapter;

import android.support.annotation.IdRes;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

import us.tallerio.zus.timeline.ui.widget.TimelineBaseView;

public class TimelineViewHolder extends BaseViewHolder {
  public TimelineViewHolder(View view) {
    super(view);
  }

  public TimelineBaseView getBaseView(@IdRes int id) {
    View view = getView(id);
    // Gives null both when the id is absent and when the view is another type, so callers must
    // check for null.
    if (view instanceof TimelineBaseView) {
      return (TimelineBaseView) view;
    }
    return null;
  }
}
