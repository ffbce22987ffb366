package us.tallerio.zus.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import timber.log.Timber;

/**
 * Hands a phone number to the dialer; the user places the call, so no call permission is needed.
 */
public final class PhoneCaller {

    private PhoneCaller() {
        //no instance
    }

    /**
     * Does nothing on devices without a dialer.
     */
    public static void tryCall(Activity activity, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Timber.w(e, "No dialer for %s", number);
        }
    }
}
