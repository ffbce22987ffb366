/*
 * Reports app foreground and background transitions to analytics through the AppStateWatcher
 * callback. Each transition logs one event and then starts or stops the tracker's session client
 * to match.
 */
package us.tallerio.zus.app.broadcast;

import us.tallerio.tracker.AnalyticsTracker;
import us.tallerio.tracker.LogicEvent;
import us.tallerio.zus.app.tool.AppStateWatcher;

@Deprecated
public class AppLifecycleTracker implements AppStateWatcher.AppStateCallback {

    @Override
    public void onEnterForeground() {
        AnalyticsTracker.logEvent(new LogicEvent("app_enter_foreground"));
        AnalyticsTracker.pinpointManager.getSessionClient().startSession();
    }

    @Override
    public void onEnterBackground() {
        AnalyticsTracker.logEvent(new LogicEvent("app_enter_background"));
        AnalyticsTracker.pinpointManager.getSessionClient().stopSession();
    }
}
