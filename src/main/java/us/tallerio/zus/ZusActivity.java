package us.tallerio.zus;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.WindowManager;

import butterknife.ButterKnife;

import us.tallerio.base.BaseActivity;
import us.tallerio.base.widget.EmptyState;
import us.tallerio.tracker.PageViewEvent;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.eventbus.AppEventBus;
import us.tallerio.zus.elm327.R;

/**
 * Base of the app's screens: fills the @Inject fields before the content is set, binds the
 * ButterKnife views after it, registers the screen's onEventMainThread methods on the app bus for
 * its lifetime, and logs a page view with the time the page was shown.
 */
public abstract class ZusActivity extends BaseActivity {

    private long resumedAt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppInjector.inject(this);
        if (useTransparentStatusBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        if (getLayoutRes() != NO_LAYOUT) {
            ButterKnife.inject(this);
        }
        if (AppEventBus.isSubscriber(this)) {
            AppEventBus.register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumedAt = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onPause() {
        String pageName = getTrackerPageName();
        if (!TextUtils.isEmpty(pageName)) {
            new PageViewEvent(pageName)
                    .putDuration(SystemClock.elapsedRealtime() - resumedAt)
                    .log();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        AppEventBus.unregister(this);
        super.onDestroy();
    }

    /**
     * The page name for the page-view event; null or empty logs none.
     */
    public abstract String getTrackerPageName();

    /**
     * Screens that draw behind a translucent status bar return true.
     */
    protected boolean useTransparentStatusBar() {
        return false;
    }

    /**
     * The retry action of the no-network state view: screens with a state view reload here.
     */
    @Override
    protected void initViews() {
    }

    @Override
    protected boolean hasStateView() {
        return false;
    }

    @Override
    protected EmptyState createStatusOption() {
        return new EmptyState.Builder()
                .setTextRes(R.string.no_network_connected)
                .setTryRes(R.string.try_again)
                .setTryAgainListener(v -> initViews())
                .build();
    }
}
