package us.tallerio.zus.app.keep;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import us.tallerio.zus.app.notice.NoticeManager;
import us.tallerio.zus.app.notice.NotificationBuilder;
import us.tallerio.zus.app.notice.data.Notice;

/**
 * Keeps the app running in the foreground, with the ongoing "accessing your location" notice,
 * while a vehicle's engine is on, so parking and trips are still tracked.
 */
public class KeepOngoingService extends Service {

    public static void keepOngoing(Context context, boolean keep) {
        Intent intent = new Intent(context, KeepOngoingService.class);
        if (keep) {
            context.startService(intent);
        } else {
            context.stopService(intent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notice notice = NoticeManager.getInstance().sendKeepAliveNotice();
        startForeground(notice.getId(), NotificationBuilder.get(this, notice));
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
