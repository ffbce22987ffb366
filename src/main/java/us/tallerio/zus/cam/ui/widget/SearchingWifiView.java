/*
 * Cycles through a list of image pages, each with an optional title, on a three-second timer. init
 * inflates the layout, binds the image and title views and adds three pages. startScroll makes the
 * view visible and posts scrollTask on the handler, which reposts itself until stopScroll or
 * detaching removes it. Titles change only during the first pass; after that only the images
 * rotate. Pages added after startScroll are not shown until the next start, because the page count
 * is captured there.
 */
package us.tallerio.zus.cam.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.widgets.transition.TransitionImageView;
import us.tallerio.zus.widgets.transition.TransitionTextView;

public class SearchingWifiView extends LinearLayout {

  /**
   * Delay in milliseconds between page changes, passed to postDelayed.
   */
  public static final int scrollInterval = 3000;
  @InjectView(R.id.search_wifi_view_img)
  TransitionImageView mImageView;
  @InjectView(R.id.search_wifi_view_title)
  TransitionTextView mTitle;

  /**
   * Created while the view is constructed, so tasks run on that thread's looper. scrollTask is
   * posted and removed only through this handler.
   */
  private Handler handler = new Handler();
  private List<Page> pages;
  /**
   * Index of the next page to show. It may equal pageCount right after the last page of a pass,
   * which scrollTask uses to end the title pass.
   */
  private int pageIndex;
  /**
   * Snapshot of pages.size() taken in startScroll. The three pages from init keep it at 3 or more,
   * so the modulo in scrollTask never divides by zero.
   */
  private int pageCount;
  private boolean showingTitle = false;
  private boolean scrolling = false;

  public SearchingWifiView(Context context) {
    super(context);
    init(context);
  }

  public SearchingWifiView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public SearchingWifiView(Context context, @Nullable AttributeSet attrs, int
      defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    View.inflate(context, R.layout.searching_wifi_view, this);
    ButterKnife.inject(this);
    pages = new ArrayList<>();

    addPage(R.drawable.waiting_wifi_img1, R.string.bcam_searching_for_wifi_1);
    addPage(R.drawable.waiting_wifi_img2, R.string.bcam_searching_for_wifi_2);
    addPage(R.drawable.waiting_wifi_img3, R.string.bcam_searching_for_wifi_3);

    // Shows the first image at once, before any scrolling starts.
    mImageView.setDrawableID(pages.get(0).drawableId);
  }

  public SearchingWifiView addPage(@DrawableRes int drawableId) {
    pages.add(new Page(drawableId));

    return this;
  }

  public SearchingWifiView addPage(@DrawableRes int drawableId, @StringRes int titleId) {
    pages.add(new Page(drawableId, titleId));

    return this;
  }

  /**
   * Calls made while already running return early, so scrollTask is never posted twice. Each fresh
   * start resets to page 0 and to the title pass.
   */
  public void startScroll() {
    if (scrolling) {
      return;
    }

    scrolling = true;
    showingTitle = true;
    setVisibility(VISIBLE);
    pageCount = pages.size();
    pageIndex = 0;
    handler.post(scrollTask);
  }

  private Runnable scrollTask = new Runnable() {
    @Override
    public void run() {
      // Titles are only changed during the first pass through the pages
      if (pageIndex == pageCount) {
        showingTitle = false;
      }
      // With three pages, the runs show indexes 0, 1 and 2 with titles. The fourth run sees
      // pageIndex 3 equal to pageCount, turns titles off and wraps to page 0.
      pageIndex = pageIndex % pageCount;
      mImageView.setDrawableID(pages.get(pageIndex).drawableId);
      if (showingTitle) {
        mTitle.changeText(pages.get(pageIndex).titleId);
      }

      pageIndex++;

      // Reschedules itself; only removeCallbacks in stopScroll ends the loop.
      handler.postDelayed(this, scrollInterval);
    }
  };

  /**
   * Hides the view and drops any pending scrollTask. Clearing the scrolling flag lets the next
   * startScroll run again.
   */
  public void stopScroll() {
    scrolling = false;

    setVisibility(GONE);
    handler.removeCallbacks(scrollTask);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    // Stopping here keeps the handler from calling into a view that is no longer attached.
    stopScroll();
  }

  /**
   * One slide: a drawable resource and a title string resource. titleId stays 0 when the page is
   * built without a title.
   */
  private static class Page {

    @DrawableRes
    int drawableId;
    @StringRes
    int titleId;

    Page(@DrawableRes int drawableId, @StringRes int titleId) {
      this(drawableId);
      this.titleId = titleId;
    }

    Page(@DrawableRes int drawableId) {
      this.drawableId = drawableId;
    }
  }
}
