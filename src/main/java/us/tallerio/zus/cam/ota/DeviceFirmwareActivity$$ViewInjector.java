/*
 * Binds three views of the DeviceFirmwareActivity layout to the activity's fields and wires two of
 * them to click handlers. inject looks up each view by id in source through the Finder and casts
 * it into the target field. For the contact and delete views, it installs a debouncing listener
 * that calls contactUs or deleteDevice on the target. reset clears the three fields again.
 */
package us.tallerio.zus.cam.ota;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class DeviceFirmwareActivity$$ViewInjector<T extends DeviceFirmwareActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.device_firmware_rl, "field 'deviceFirmwareRl'");
        target.deviceFirmwareRl = finder.castView(view, R.id.device_firmware_rl, "field 'deviceFirmwareRl'");
        view = finder.findRequiredView(source, R.id.firmware_contact_us, "field 'contactUsTv' and method 'contactUs'");
        target.contactUsTv = finder.castView(view, R.id.firmware_contact_us, "field 'contactUsTv'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View view) {
                        target.contactUs();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_delete_device, "field 'tvDeleteDevice' and method 'deleteDevice'");
        target.tvDeleteDevice = finder.castView(view, R.id.tv_delete_device, "field 'tvDeleteDevice'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View view) {
                        target.deleteDevice();
                    }
                });
    }

    /**
     * Only the field references are cleared; the listeners set in inject stay attached to the
     * views themselves.
     */
    @Override public void reset(T target) {
        target.deviceFirmwareRl = null;
        target.contactUsTv = null;
        target.tvDeleteDevice = null;
    }
}
