/*
 * Reacts to the system location-mode-changed broadcast by refreshing LocationChecker's enabled
 * flag. It then logs an analytics event whose state transition is "turn_on" or "turn_off",
 * according to CommonUtil.isGPSEnable. Other actions are ignored.
 */
package us.tallerio.zus.app.tool.checker.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import us.tallerio.tracker.AnalyticsTracker;
import us.tallerio.tracker.LogicEvent;
import us.tallerio.util.CommonUtil;
import us.tallerio.zus.app.ZusApplication;

public class LocationEnableReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (LocationManager.MODE_CHANGED_ACTION.equals(action)) {
            LocationChecker.get().updateState();
            AnalyticsTracker.logEvent(new LogicEvent("system_location_update")
                    .putModule("system")
                    .putSubmodule("location")
                    .putStateTrans(CommonUtil.isGPSEnable(ZusApplication.getInstance()) ? "turn_on" : "turn_off"));
        }
    }
}
