/*
 * Tracks whether any activity is visible by counting the onActivityStarted and onActivityStopped
 * events that Android delivers after init registers this watcher with the Application. When the
 * count first rises above zero, the watcher enters the foreground; when it returns to zero, it
 * enters the background. Each transition sets the volatile flag, logs an analytics event and
 * notifies every registered AppStateCallback. Callbacks are kept in a concurrent set, so one may
 * be added or removed while a notification loop is iterating.
 */
package us.tallerio.zus.app.tool;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import us.tallerio.tracker.AnalyticsTracker;
import us.tallerio.tracker.LogicEvent;

public enum AppStateWatcher implements Application.ActivityLifecycleCallbacks {
    INSTANCE;

    private static final String TAG = "AppStateWatcher";

    private volatile boolean appForeground;
    /**
     * Number of activities started but not yet stopped. Only the lifecycle callbacks below change
     * it.
     */
    private int mActivityCount;

    private final Set<AppStateCallback> callbacks = Collections.newSetFromMap(new ConcurrentHashMap<AppStateCallback,
            Boolean>());

    /**
     * State only changes after this registration. Clearing the set here also drops any callback
     * that was added before init.
     */
    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(this);
        callbacks.clear();
    }

    public boolean isAppForeground() {
        return appForeground;
    }

    /**
     * True before the first activity starts and also after all activities have stopped, because
     * both cases leave the flag false and the count at zero.
     */
    public boolean isAppNewLaunch() {
        return !isAppForeground() && activityCount() == 0;
    }

    public int activityCount() {
        return mActivityCount;
    }

    public void addAppStateCallback(AppStateCallback callback) {
        if (callback == null) {
            return;
        }
        callbacks.add(callback);
    }

    public void removeAppStateCallback(AppStateCallback callback) {
        if (callback == null) {
            return;
        }
        callbacks.remove(callback);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        mActivityCount += 1;

        // The flag check means only the first started activity fires the transition. For example,
        // a second activity raises the count from 1 to 2 while appForeground is already true, so
        // nothing is sent.
        if (mActivityCount > 0 && !appForeground) {
            appForeground = true;
            Log.d(TAG, "appForeground true");
            AnalyticsTracker.logEvent(new LogicEvent("app_enter_foreground"));
            for (AppStateCallback callback : callbacks) {
                callback.onEnterForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        mActivityCount -= 1;

        // Only the stop that brings the count to exactly zero fires the background transition. A
        // stop that takes the count from 2 to 1 sends nothing.
        if (mActivityCount == 0 && appForeground) {
            appForeground = false;
            Log.d(TAG, "appForeground false");
            AnalyticsTracker.logEvent(new LogicEvent("app_enter_background"));
            for (AppStateCallback callback : callbacks) {
                callback.onEnterBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }


    public interface AppStateCallback {

        /**
         * Called when the application is visible to the user.
         */
        void onEnterForeground();

        /**
         * Called when the application is no longer visible to the user.
         */
        void onEnterBackground();

    }
}
