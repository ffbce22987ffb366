/*
 * Logs a "system_location_update" analytics event whenever the system reports that location
 * providers changed, tagging it "turn_on" or "turn_off".
 */
package us.tallerio.zus.app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import timber.log.Timber;

import us.tallerio.tracker.AnalyticsTracker;
import us.tallerio.tracker.LogicEvent;
import us.tallerio.util.CommonUtil;
import us.tallerio.zus.app.ZusApplication;

@Deprecated
public class LocationStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("onReceive() intent.getAction():%s, flags:0x%X", intent.getAction()
                , intent.getFlags());

        if (intent.getAction().equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
            // The new state is not read from the broadcast; GPS availability is queried through
            // the application instance when this runs, so the tag reflects the state at receipt
            // time.
            AnalyticsTracker.logEvent(new LogicEvent("system_location_update")
                .putModule("system")
                .putSubmodule("location")
                .putStateTrans(CommonUtil.isGPSEnable(ZusApplication.getInstance()) ? "turn_on" : "turn_off"));

        }
    }
}
