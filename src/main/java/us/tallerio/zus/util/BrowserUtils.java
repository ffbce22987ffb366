package us.tallerio.zus.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import timber.log.Timber;

import us.tallerio.zus.app.tool.web.WebViewActivity;

/**
 * Opens web pages, either in the user's browser or in the app's own web page screen.
 */
public final class BrowserUtils {

    private BrowserUtils() {
        //no instance
    }

    /**
     * Opens the url in a browser app. A context that isn't an activity starts it as a new task.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Timber.w(e, "No browser for %s", url);
        }
    }

    /**
     * Opens the url in WebViewActivity, with the title in its toolbar.
     */
    public static void openUrlInApp(Activity activity, String url, String title) {
        WebViewActivity.open(activity, title, url);
    }
}
