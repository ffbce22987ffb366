/*
 * Watches the system auto-rotate setting and calls the playback callback each time it changes.
 * startObserver and stopObserver register and unregister the observer with the content resolver,
 * so calls should be paired.
 */
package us.tallerio.zus.cam.domain;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import us.tallerio.zus.cam.domain.orientation.PlaybackCallback;

public class RotationObserver extends ContentObserver {

    private ContentResolver resolver;
    private PlaybackCallback listener;

    public RotationObserver(ContentResolver resolver, PlaybackCallback listener) {
        // new Handler() binds to the constructing thread's Looper, so the observer must be built
        // on a thread that has one, and onChange runs on that thread.
        super(new Handler());

        this.resolver = resolver;
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        listener.onOrientationSettingChange();
    }

    public void startObserver() {
        // Passing false watches only the exact setting URI, not descendant URIs.
        resolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
    }

    public void stopObserver() {
        resolver.unregisterContentObserver(this);
    }
}
