/*
 * Opens this app's store page, preferring the Google Play app and falling back to the web page
 * through BrowserUtils; a separate method opens a given Amazon link.
 */
package us.tallerio.zus.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

public class StoreLinks {

    private static final String marketUrl = "market://details?id=us.tallerio.zus";
    private static final String webUrl = "https://play.google.com/store/apps/details?id=us.tallerio.zus";

    public static void openZusInPlayStore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
        boolean foundMarket = false;

        PackageManager packageManager = context.getPackageManager();
        // Only activities that handle the market link as a default handler are listed.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        for (ResolveInfo resolveInfo : list) {
            // The first handler from the Play Store package is pinned with an explicit component,
            // so no other market app or chooser takes over; any other handlers are ignored.
            if (resolveInfo.activityInfo.packageName.equals("com.android.vending")) {
                foundMarket = true;

                ActivityInfo activityInfo = resolveInfo.activityInfo;
                ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(componentName);

                break;
            }
        }

        if (foundMarket) {
            context.startActivity(intent);
        } else {
            // With no Play Store handler, including an empty list, the web page opens instead.
            BrowserUtils.openUrl(context, webUrl);
        }
    }

    public static void openZusInAmazon(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The link is started exactly as given, in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

}
