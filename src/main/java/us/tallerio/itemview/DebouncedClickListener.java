/*
 * Click listener that runs doClick() at most once per interval (1000 ms by default). A click
 * disables it, and a task posted on the clicked view enables it again.
 */
package us.tallerio.itemview;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

  private boolean enabled = true;

  private final long intervalMillis;

  private final Runnable resetEnabledTask = new Runnable() {
    @Override
    public void run() {
      enabled = true;
    }
  };

  public DebouncedClickListener(long intervalMillis) {
    this.intervalMillis = intervalMillis;
  }

  public DebouncedClickListener() {
    this(1000);
  }

  @Override
  public final void onClick(View v) {
    if (enabled) {
      enabled = false;
      // The reset is posted before doClick(), so an exception thrown there still leaves the
      // listener enabled again later.
      v.postDelayed(resetEnabledTask, intervalMillis);

      doClick(v);
    }
  }

  public abstract void doClick(View v);
}
