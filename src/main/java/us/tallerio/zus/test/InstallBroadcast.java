/*
 * Passes an install broadcast to CampaignTrackingReceiver, then saves the intent's referrer extra
 * under "referrer" in the InstallBroadcast preferences and logs it.
 */
package us.tallerio.zus.test;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.analytics.CampaignTrackingReceiver;

import us.tallerio.zus.app.tool.SharedPrefsWrapper;

public class InstallBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Initialize and call onReceive for the Google Play Services CampaignTrackingReceiver
        new CampaignTrackingReceiver().onReceive(context, intent);
        // The saved value is a space followed by the extra.
        new SharedPrefsWrapper("InstallBroadcast").putString("referrer", " " + intent.getStringExtra("referrer"));
        Log.v("InstallBroadcast", " " + intent.getStringExtra("referrer"));
    }
}
