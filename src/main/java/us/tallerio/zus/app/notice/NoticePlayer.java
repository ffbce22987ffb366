package us.tallerio.zus.app.notice;

import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;

import us.tallerio.zus.app.notice.data.Notice;
import us.tallerio.zus.app.tool.alarm.AlerterCenter;

/**
 * Automatically choose AlerterCenter to alert or show Notice to display.
 */
public final class NoticePlayer {

    /**
     * Queried once to pick a path and again inside that path, so it must give the same answer for
     * the length of one play call.
     */
    public interface ForegroundChecker {
        boolean isForeground();
    }

    private Application application;
    private ForegroundChecker foregroundChecker;

    /**
     * Must run before any play method, or checkInitialized throws IllegalStateException.
     */
    public void init(@NonNull Application application, @NonNull ForegroundChecker checker) {
        this.application = application;
        this.foregroundChecker = checker;
    }

    /**
     * <p>
     * If the app is in foreground, the fragment alerter will be used to show.
     * </p>
     * <p>
     * If the app is in background, a notification will be used to display.
     * </p>
     *
     * @param fragment to be shown
     * @param bundle   passed to AlertFragment, could be null
     * @param notice   shown in background; nothing is shown if null
     */
    public void playAutomatically(@NonNull Class<? extends AlerterCenter.AlertFragment> fragment,
                                  Bundle bundle,
                                  Notice notice) {
        checkInitialized();
        if (foregroundChecker.isForeground()) {
            playInForeground(fragment, bundle);
        } else {
            playInBackground(notice);
        }
    }

    /**
     * Use AlertFragment to alert.
     */
    private void playInForeground(Class<? extends AlerterCenter.AlertFragment> fragment, Bundle bundle) {
        // Foreground is checked a second time here. If the state flips after playAutomatically
        // checked it, this throws instead of alerting.
        checkInitialized();
        if (foregroundChecker.isForeground()) {
            AlerterCenter.alert(application, fragment, bundle);
        } else {
            throw new IllegalStateException("app not foreground");
        }
    }

    /**
     * Display notification.
     */
    private void playInBackground(Notice notice) {
        // A null notice returns before the init check, so it is dropped quietly even when init was
        // never called.
        if (notice == null) {
            return;
        }
        checkInitialized();
        if (foregroundChecker.isForeground()) {
            throw new IllegalStateException("app not background");
        }
        NoticeManager.getInstance().sendNotice(notice);
    }

    private void checkInitialized() {
        if (application == null || foregroundChecker == null) {
            throw new IllegalStateException("call init before play anything");
        }
    }
}
