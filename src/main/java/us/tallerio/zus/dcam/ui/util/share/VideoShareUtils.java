package us.tallerio.zus.dcam.ui.util.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.elm327.R;

/**
 * Shares a dash-cam video saved on the phone through the system share sheet.
 */
public class VideoShareUtils {

    public static void shareVideo(Uri video) {
        Context context = ZusApplication.getInstance();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("video/*");
        send.putExtra(Intent.EXTRA_STREAM, video);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(send, context.getString(R.string.dc_share_video));
        // Started from the application context, which has no task of its own.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
