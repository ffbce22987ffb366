/*
 * Adapts a CameraAnimationListener to the Google Maps CancelableCallback, so animation finish and
 * cancel events reach the SDK listener; a null listener is accepted and turns both events into
 * no-ops.
 */
package us.tallerio.sdk.map.gms;

import com.google.android.gms.maps.GoogleMap;

import us.tallerio.sdk.map.core.listener.CameraAnimationListener;

class CameraCallbackAdapter implements GoogleMap.CancelableCallback {
    private final CameraAnimationListener callback;

    CameraCallbackAdapter(CameraAnimationListener callback) {
        this.callback = callback;
    }

    @Override
    public void onFinish() {
        if (callback != null) {
            callback.onFinish();
        }
    }

    @Override
    public void onCancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
