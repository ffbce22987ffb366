/*
 * Plays short sounds from the app's raw resources, or from a given URI, through MediaPlayer in one
 * process-wide singleton bound to the application context. The alarm has its own player, which is
 * released before each new alarm. The start, parking and arbitrary rings share a second field that
 * is simply overwritten. Every player is created with looping off and frees itself when playback
 * completes.
 */
package us.tallerio.zus.app.tool;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import timber.log.Timber;

import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.elm327.R;

public class RingPlayer {
    private MediaPlayer alarmPlayer = null;
    private MediaPlayer ringPlayer = null;
    private Context appContext = null;

    private RingPlayer() {
        appContext = ZusApplication.getInstance();
    }

    public static RingPlayer getInstance() {
        return InstanceHolder.INSTANCE;
    }


    public void playAlarmRing() {
        // Releases the previous alarm player first, so two alarms do not play over each other.
        stopAlarmRing();
        // The URI points to a packaged raw resource by package name and resource id.
        Uri alert = Uri.parse("android.resource://" + ZusApplication.getInstance().getPackageName() + "/" + R.raw.alarm);
        alarmPlayer = createPlayer(alert);
    }

    public void stopAlarmRing() {
        releasePlayer(alarmPlayer);
    }

    public void playStartRing() {
        Uri alert = Uri.parse("android.resource://" + ZusApplication.getInstance().getPackageName() + "/" + R.raw.engine_starter);
        // Unlike the alarm, the previous ring player is not stopped, so a ring that is already
        // playing runs on to its end.
        ringPlayer = createPlayer(alert);
    }

    public void playParkingRing() {
        Uri alert = Uri.parse("android.resource://" + ZusApplication.getInstance().getPackageName() + "/" + R.raw.address_parking);
        ringPlayer = createPlayer(alert);
    }

    public void playRing(Uri alert) {
        ringPlayer = createPlayer(alert);
    }

    private void releasePlayer(MediaPlayer player) {
        try {
            if (player != null) {
                player.stop();
                player.reset();
                player.release();
            }

        } catch (IllegalStateException e) {
            // A player in a state that does not allow stop throws IllegalStateException. The
            // exception is logged, and the reset and release after it are skipped.
            Timber.e(e, "stopMediaPlayer");
        }
    }

    private MediaPlayer createPlayer(Uri alert) {
        MediaPlayer mediaPlayer = null;
        try {
            // MediaPlayer.create returns a prepared player, or null on failure. With null the next
            // call throws, the catch logs it, and null is returned to the caller.
            mediaPlayer = MediaPlayer.create(appContext, alert);
            mediaPlayer.setLooping(false);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Frees the player's resources as soon as playback ends, without waiting for a
                    // stop call.
                    mp.reset();
                    mp.release();
                }
            });
            mediaPlayer.start();
        } catch (Exception e) {
            Timber.e(e, "playRingTone");
        }
        return mediaPlayer;
    }

    /**
     * The holder class delays building the singleton until getInstance first runs. Class
     * initialization makes sure it is built only once.
     */
    private static class InstanceHolder {
        private static final RingPlayer INSTANCE
                = new RingPlayer();
    }
}
