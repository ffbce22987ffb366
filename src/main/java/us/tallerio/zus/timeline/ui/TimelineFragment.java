/*
 * Shows the timeline cards in a list with pull-to-refresh and load-more, and forwards those
 * gestures to a presenter. The presenter answers through the TimelineView callbacks. The adapter
 * is built once from the first state and then updated either by a diff or by replacing the whole
 * list. An unchanged result triggers another load. An event only sets a flag, and the refresh runs
 * later, once the fragment is shown again and the layout is idle.
 */
package us.tallerio.zus.timeline.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.List;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.timeline.data.card.BaseTimelineCard;
import us.tallerio.zus.timeline.data.card.TimelineCard;
import us.tallerio.zus.timeline.ui.adapter.TimelineAdapter;
import us.tallerio.zus.timeline.ui.model.TimelineState;
import us.tallerio.zus.timeline.ui.event.TimelineBase;
import us.tallerio.zus.timeline.ui.presenter.TimelinePresenter;
import us.tallerio.zus.timeline.ui.presenter.TimelinePresenterImpl;
import us.tallerio.zus.timeline.ui.view.TimelineView;

public class TimelineFragment extends ZusFragment
    implements EasyRefreshLayout.EasyEvent, TimelineView {

  /**
   * Passed as the count for ADVANCE_MODEL, so load-more starts shortly before the user reaches the
   * last item.
   */
  public static final int LOAD_MORE_COUNT = 3;
  @InjectView(R.id.recycleView) RecyclerView mRecycleView;
  @InjectView(R.id.refresh_layout) EasyRefreshLayout mRefreshLayout;

  private TimelineAdapter adapter;
  private TimelinePresenter presenter;
  private View refreshHeadView;
  private boolean needRefresh = false;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    // Inflated with no parent because the refresh layout, not the fragment container, owns this
    // head view.
    refreshHeadView = inflater.inflate(R.layout.time_line_refresh_head_view, null);
    return inflater.inflate(R.layout.fragment_timeline, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initViews();
    // The presenter is created after initViews, because its callbacks, starting with the initial
    // load, touch the list and refresh layout.
    presenter = new TimelinePresenterImpl(this);
    presenter.initTimeline();
  }

  private void initViews() {
    mRecycleView.setLayoutManager(
        new LinearLayoutManager(getContext()));
    // Pins TYPE_DATE items as sticky headers; the adapter uses the same type for its date rows.
    PinnedHeaderItemDecoration decoration = new PinnedHeaderItemDecoration.Builder(TimelineCard.TYPE_DATE)
        .setDividerId(R.drawable.divider).enableDivider(false)
        .disableHeaderClick(true)
        .create();
    mRecycleView.addItemDecoration(decoration);
    mRefreshLayout.addEasyEvent(this);
    mRefreshLayout.setLoadMoreModel(LoadModel.ADVANCE_MODEL, LOAD_MORE_COUNT);
    mRefreshLayout.setEnablePullToRefresh(true);
    mRefreshLayout.setRefreshHeadView(refreshHeadView);
  }

  @Override
  public void onLoadMore() {
    // Ignores the load-more callback while load-more is disabled on the layout.
    if (!mRefreshLayout.isEnableLoadMore()) return;
    presenter.loadMoreTimeline();
  }

  @Override
  public void onRefreshing() {
    // A refresh is not started while a load-more is still running. The spinner is stopped instead,
    // so it does not stay on with no request behind it.
    if (mRefreshLayout.isEnablePullToRefresh() && !mRefreshLayout.isLoading()) {
      presenter.refreshTimeline();
    } else {
      refreshComplete();
    }
  }

  private void setupAdapter(List<BaseTimelineCard> items) {
    // Only the first state creates the adapter; later states reuse it and change its data list in
    // place.
    if (adapter != null) return;
    adapter = new TimelineAdapter(items);
    mRecycleView.setAdapter(adapter);
    mRecycleView.setItemAnimator(null);
    // The load-more model is applied again once the adapter is attached, because the layout first
    // gets it in initViews while the list still has no adapter.
    mRefreshLayout.setLoadMoreModel(LoadModel.ADVANCE_MODEL, LOAD_MORE_COUNT);

  }

  @Override
  public void refreshTimeline(TimelineState state) {
    setupAdapter(state.items);
    if (state.diffResult != null) {
      // The adapter's list is filled with the new items before the diff is dispatched, so the
      // positions the diff reports line up with the data the adapter binds.
      adapter.getData().clear();
      adapter.getData().addAll(state.items);
      state.diffResult.dispatchUpdatesTo(adapter);
    } else if (!state.items.isEmpty()) {
      // Without a diff, a non-empty list replaces everything and jumps to the top. An empty list
      // without a diff keeps the cards already shown.
      adapter.setNewData(state.items);
      adapter.notifyDataSetChanged();
      mRecycleView.scrollToPosition(0);
    }
    handleLoadResult(state.changed, state.initial);
  }

  private void handleLoadResult(boolean changed, boolean initial) {
    // 直到拿到有效数据为止
    if (!changed) {
      // Each unchanged result asks for the next page at once, so loading repeats until a state
      // comes back with changed set.
      presenter.loadMoreTimeline();
    }
    // 处理load more或refresh动作
    if (initial) {
      // initial marks the answer to a refresh or first load, so only that indicator is stopped;
      // otherwise it answers a load-more.
      refreshComplete();
    } else {
      loadMoreComplete();
    }
  }

  @Override
  public void refreshError() {
    // On error both indicators are stopped, since the failed request could have been either one.
    loadMoreComplete();
    refreshComplete();
  }

  @Override
  public void loadMoreComplete() {
    mRefreshLayout.loadMoreComplete();
  }

  @Override
  public void refreshComplete() {
    mRefreshLayout.refreshComplete();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      refreshIfNeeded();
    }
  }

  private void refreshIfNeeded() {
    if (!needRefresh) return;
    if (mRefreshLayout.isEnablePullToRefresh()) {
      // The flag is cleared only when a refresh actually starts, so a refresh skipped while
      // loading or refreshing is retried the next time the fragment is shown.
      if (!mRefreshLayout.isLoading() && !mRefreshLayout.isRefreshing()) {
        needRefresh = false;
        presenter.refreshTimeline();
      }
    }
  }

  /**
   * Only marks the timeline as stale; the reload is left to refreshIfNeeded when onHiddenChanged
   * reports the fragment visible.
   */
  public void onEventMainThread(TimelineBase event) {
    needRefresh = true;
  }
}
