/*
 * Opens a chooser of apps that handle a mailto link for the given address, under a fixed English
 * title.
 */
package us.tallerio.zus.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Mailer {

    public static void mailto(Context context, String email) {
        Uri uri = Uri.parse(String.format("mailto:%s", email));
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        context.startActivity(Intent.createChooser(intent, "Please Choose Email Application"));
    }

}
