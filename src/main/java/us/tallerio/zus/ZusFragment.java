package us.tallerio.zus;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.base.BaseFragment;
import us.tallerio.tracker.PageViewEvent;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.eventbus.AppEventBus;

/**
 * Base of the app's fragments: fills the @Inject fields on create, binds the ButterKnife views of
 * the created view, registers the fragment's onEventMainThread methods on the app bus while it
 * lives, and logs a page view for each time the page was on screen (resumed and not hidden).
 */
public abstract class ZusFragment extends BaseFragment {

    private long shownAt = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppInjector.inject(this);
        super.onCreate(savedInstanceState);
        if (AppEventBus.isSubscriber(this)) {
            AppEventBus.register(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.inject(this, view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            pageShown();
        }
    }

    @Override
    public void onPause() {
        pageHidden();
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            pageHidden();
        } else if (isResumed()) {
            pageShown();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        AppEventBus.unregister(this);
        super.onDestroy();
    }

    /**
     * The fragment's view; only to be called between onCreateView and onDestroyView.
     */
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

    /**
     * The page name for the page-view event; null (the default) logs none.
     */
    protected String getTrackerPageName() {
        return null;
    }

    /**
     * Adds page-specific values to the page-view event before it is logged.
     */
    protected void decorateTracker(PageViewEvent pageViewEvent) {
    }

    private void pageShown() {
        shownAt = SystemClock.elapsedRealtime();
    }

    private void pageHidden() {
        if (shownAt < 0) {
            return;
        }
        String pageName = getTrackerPageName();
        if (!TextUtils.isEmpty(pageName)) {
            PageViewEvent event = new PageViewEvent(pageName)
                    .putDuration(SystemClock.elapsedRealtime() - shownAt);
            decorateTracker(event);
            event.log();
        }
        shownAt = -1;
    }
}
