/*
 * Binds the eight view fields of DeviceListAdapter.DeviceVH to the views with matching ids inside
 * a row, and clears them again on reset. The ButterKnife.inject call in the view holder's
 * constructor relies on it, so the field names and ids here must stay in step with the @InjectView
 * annotations.
 */
package us.tallerio.zus.vehiclemanagement;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class DeviceListAdapter$DeviceVH$$ViewInjector<T extends DeviceListAdapter.DeviceVH> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Each pair of calls looks up a view by id in source, failing with the quoted field
        // description if it is absent, then casts it to the field's type.
        View view;
        view = finder.findRequiredView(source, R.id.device_layout, "field 'mRelativeLayout'");
        target.mRelativeLayout = finder.castView(view, R.id.device_layout, "field 'mRelativeLayout'");
        view = finder.findRequiredView(source, R.id.device_right_icon, "field 'deviceRightIcon'");
        target.deviceRightIcon = finder.castView(view, R.id.device_right_icon, "field 'deviceRightIcon'");
        view = finder.findRequiredView(source, R.id.device_left_icon, "field 'deviceIcon'");
        target.deviceIcon = finder.castView(view, R.id.device_left_icon, "field 'deviceIcon'");
        view = finder.findRequiredView(source, R.id.device_title, "field 'deviceName'");
        target.deviceName = finder.castView(view, R.id.device_title, "field 'deviceName'");
        // The device_mac view is stored in deviceFirmware, matching the annotation in DeviceVH.
        view = finder.findRequiredView(source, R.id.device_mac, "field 'deviceFirmware'");
        target.deviceFirmware = finder.castView(view, R.id.device_mac, "field 'deviceFirmware'");
        view = finder.findRequiredView(source, R.id.device_left_icon_dot, "field 'deviceDot'");
        target.deviceDot = finder.castView(view, R.id.device_left_icon_dot, "field 'deviceDot'");
        view = finder.findRequiredView(source, R.id.device_left_icon_layout, "field 'deviceLeftIconLayout'");
        target.deviceLeftIconLayout = finder.castView(view, R.id.device_left_icon_layout, "field 'deviceLeftIconLayout'");
        view = finder.findRequiredView(source, R.id.device_firmware_layout, "field 'deviceFirmwareLayout'");
        target.deviceFirmwareLayout = finder.castView(view, R.id.device_firmware_layout, "field 'deviceFirmwareLayout'");
    }

    @Override
    public void reset(T target) {
        // Nulls every field set in inject so the holder stops referencing the row's views.
        target.mRelativeLayout = null;
        target.deviceRightIcon = null;
        target.deviceIcon = null;
        target.deviceName = null;
        target.deviceFirmware = null;
        target.deviceDot = null;
        target.deviceLeftIconLayout = null;
        target.deviceFirmwareLayout = null;
    }
}
