/*
 * Notified when a device is created or destroyed; both callbacks receive a non-null Device.
 */
package us.tallerio.zus.app.domain.interfactor;

import android.support.annotation.NonNull;

@SuppressWarnings("unused")
public interface DeviceListener {

    void onDeviceCreate(@NonNull Device device);

    void onDeviceDestroy(@NonNull Device device);

}
