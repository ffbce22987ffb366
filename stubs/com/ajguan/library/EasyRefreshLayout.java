// Stand-in for the EasyRefreshLayout library (com.ajguan.library), which no registry here serves.
// Written from this project's callers: wraps one scrolling content view (its child in the layout),
// shows the refresh header above it when pulled down at the top, reports a refresh when released
// past the header's height, and reports load-more when a RecyclerView content scrolls near its end.
package com.ajguan.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class EasyRefreshLayout extends ViewGroup {

    /** Finger travel is halved for the header, so the pull feels resisted. */
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private final List<EasyEvent> events = new ArrayList<>();
    private View contentView;
    private View headerView;
    private State state = State.RESET;
    private boolean enablePullToRefresh = true;
    private LoadModel loadModel = LoadModel.NONE;
    private int advanceCount;
    private boolean loading;
    private float offset;
    private float downY;
    private boolean dragging;
    private ValueAnimator animator;

    public EasyRefreshLayout(Context context) {
        this(context, null);
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                setContentView(getChildAt(i));
                break;
            }
        }
    }

    private void setContentView(View view) {
        contentView = view;
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    checkLoadMore(recyclerView);
                }
            });
        }
    }

    public void addEasyEvent(EasyEvent event) {
        if (event != null && !events.contains(event)) {
            events.add(event);
        }
    }

    public void setLoadMoreModel(LoadModel model) {
        setLoadMoreModel(model, 0);
    }

    public void setLoadMoreModel(LoadModel model, int advanceCount) {
        loadModel = model == null ? LoadModel.NONE : model;
        this.advanceCount = Math.max(0, advanceCount);
    }

    public boolean isEnableLoadMore() {
        return loadModel != LoadModel.NONE;
    }

    public void setEnablePullToRefresh(boolean enable) {
        enablePullToRefresh = enable;
    }

    public boolean isEnablePullToRefresh() {
        return enablePullToRefresh;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    public void setRefreshHeadView(View view) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = view;
        if (view != null) {
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            addView(view);
        }
    }

    public void loadMoreComplete() {
        loading = false;
    }

    public void refreshComplete() {
        if (state != State.REFRESHING) {
            return;
        }
        changeState(State.COMPLETE);
        animateOffsetTo(0, () -> changeState(State.RESET));
    }

    private void checkLoadMore(RecyclerView recyclerView) {
        if (loadModel != LoadModel.ADVANCE_MODEL || loading || isRefreshing()) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(manager instanceof LinearLayoutManager) || adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (last >= adapter.getItemCount() - 1 - advanceCount) {
            loading = true;
            for (EasyEvent event : new ArrayList<>(events)) {
                event.onLoadMore();
            }
        }
    }

    private IRefreshHeader header() {
        return headerView instanceof IRefreshHeader ? (IRefreshHeader) headerView : null;
    }

    private float refreshPos() {
        return headerView == null ? 0 : headerView.getMeasuredHeight();
    }

    private void changeState(State newState) {
        state = newState;
        IRefreshHeader header = header();
        if (header == null) {
            return;
        }
        switch (newState) {
            case RESET:
                header.reset();
                break;
            case PULL:
                header.pull();
                break;
            case REFRESHING:
                header.refreshing();
                break;
            case COMPLETE:
                header.complete();
                break;
            default:
                break;
        }
    }

    private void setOffset(float newOffset, boolean isTouch) {
        float last = offset;
        offset = Math.max(0, newOffset);
        IRefreshHeader header = header();
        if (header != null) {
            header.onPositionChange(offset, last, refreshPos(), isTouch, state);
        }
        requestLayout();
    }

    private void animateOffsetTo(float target, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(a -> setOffset((Float) a.getAnimatedValue(), false));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (end != null) {
                    end.run();
                }
            }
        });
        animator.start();
    }

    private boolean canPull() {
        return enablePullToRefresh && headerView != null && contentView != null
                && state != State.REFRESHING && state != State.COMPLETE && !loading
                && !contentView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canPull() && event.getY() - downY > touchSlop) {
                    dragging = true;
                    downY = event.getY();
                    changeState(State.PULL);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (canPull() && event.getY() - downY > touchSlop) {
                        dragging = true;
                        downY = event.getY();
                        changeState(State.PULL);
                    } else {
                        return false;
                    }
                }
                setOffset((event.getY() - downY) * DRAG_RATE, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                if (offset >= refreshPos() && refreshPos() > 0) {
                    changeState(State.REFRESHING);
                    animateOffsetTo(refreshPos(), null);
                    for (EasyEvent e : new ArrayList<>(events)) {
                        e.onRefreshing();
                    }
                } else {
                    animateOffsetTo(0, () -> changeState(State.RESET));
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (contentView != null) {
            contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (headerView != null) {
            headerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + (int) offset;
        if (contentView != null) {
            contentView.layout(left, top, left + contentView.getMeasuredWidth(),
                    top + contentView.getMeasuredHeight());
        }
        if (headerView != null) {
            headerView.layout(left, top - headerView.getMeasuredHeight(),
                    left + headerView.getMeasuredWidth(), top);
        }
    }

    /** What the layout reports to its users. */
    public interface EasyEvent {
        void onLoadMore();

        void onRefreshing();
    }
}
