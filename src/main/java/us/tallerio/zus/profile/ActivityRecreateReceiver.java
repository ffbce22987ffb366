/*
 * Recreates a single activity whenever a broadcast arrives. LanguageSettingActivity sends
 * ACTION_UPDATE_LANGUAGE after a language change, and SupportActivity registers this receiver for
 * it.
 */
package us.tallerio.zus.profile;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

public class ActivityRecreateReceiver extends BroadcastReceiver {

    public static final String ACTION_UPDATE_LANGUAGE = "us.tallerio.zus.update_language";

    /**
     * Held weakly so that a registered receiver does not keep a destroyed activity reachable.
     */
    private WeakReference<Activity> activityRef;

    public ActivityRecreateReceiver(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Does nothing once the activity has been garbage-collected.
        if (null == activityRef || null == activityRef.get()) {
            return;
        }

        activityRef.get().recreate();
    }
}
