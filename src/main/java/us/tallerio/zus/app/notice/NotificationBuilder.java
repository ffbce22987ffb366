/*
 * Turns a Notice into a platform Notification. It builds a tap intent to LandingActivity carrying
 * the notice, and on Android O and later creates and registers the notice's channel. It then
 * copies text, icon, color, flags and group from the notice and applies either silent settings or
 * the notice's sound and vibration.
 */
package us.tallerio.zus.app.notice;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import us.tallerio.zus.app.notice.data.Notice;
import us.tallerio.zus.app.ui.LandingActivity;
import us.tallerio.zus.util.ResourceUtils;

public class NotificationBuilder {
    /**
     * Texts longer than 38 characters get an expandable big-text style; a text of exactly 38
     * characters does not.
     */
    private final static int LONG_TEXT_THRESHOLD = 38;

    @SuppressLint("ResourceType")
    public static Notification get(Context context, Notice notice) {
        final Intent intent = NoticeIntents.getNoticeIntent(LandingActivity.getIntent(context), notice);
        // The notice id is the request code, so notices with different ids get separate pending
        // intents; the flags come from the notice.
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, notice.getId(), intent, notice.getFlags());

        // Fallback channel id for versions before O, where channels are not registered.
        String channelId = "zus";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationChannel channel = createChannel(notice.getChannelId());
            // Silent notices get a channel with high importance but no vibration or sound.
            if (notice.isSilent()) {
                channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
                channel.enableVibration(false);
                channel.setSound(null, null);
            }

            // Registration happens on each build; createNotificationChannel does not create a
            // second channel with the same id.
            registerChannel(context, channel);
            channelId = channel.getId();
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(notice.getTitle())
                .setContentText(notice.getText())
                .setTicker(notice.getTickerText())
                .setSmallIcon(notice.getSmallIcon())
                .setColor(ResourceUtils.getColor(notice.getSmallIconColor()))
                .setAutoCancel(notice.isAutoCancel())
                .setOngoing(notice.isOngoing())
                .setShowWhen(notice.isShowWhen())
                .setContentIntent(pendingIntent)
                .setVisibility(notice.getVisibility())
                .setGroup(notice.getType().getTag());

        // A null text skips the style.
        if (notice.getText() != null && notice.getText().length() > LONG_TEXT_THRESHOLD) {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(notice.getText()));
        }

        // Below O these builder settings turn off vibration, sound and lights; from O on, the
        // channel settings above govern sound and vibration.
        if (notice.isSilent()) {
            builder.setVibrate(null);
            builder.setSound(null);
            builder.setLights(0, 0, 0);

        } else {
            builder.setDefaults(Notification.DEFAULT_LIGHTS);

            // A raw resource id of 0 or less means no custom sound.
            if (notice.getRaw() > 0) {
                builder.setSound(rawSoundUri(context, notice.getRaw()));
            }

            if (notice.getPattern() != null) {
                builder.setVibrate(notice.getPattern());
            }
        }
        return builder.build();
    }

    @TargetApi(Build.VERSION_CODES.O)
    private static NotificationChannel createChannel(String channelId) {
        return new NotificationChannel(channelId, "Push notifications", NotificationManager.IMPORTANCE_DEFAULT);
    }

    @TargetApi(Build.VERSION_CODES.O)
    private static void registerChannel(Context context, NotificationChannel channel) {
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.createNotificationChannel(channel);
        }
    }

    private static Uri rawSoundUri(Context context, int resId) {
        return Uri.parse("android.resource://" + context.getPackageName() + "/" + resId);
    }
}
