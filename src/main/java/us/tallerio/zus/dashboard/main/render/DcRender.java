/*
 * Sets the DC icon to the connected image when connected, and to the unconnected image when
 * disconnected or when there is no device; calibration leaves it unchanged.
 */
package us.tallerio.zus.dashboard.main.render;

import android.widget.ImageView;

import us.tallerio.zus.elm327.R;

public class DcRender extends DashboardRender {

    private ImageView imageView;

    public void init(ImageView view) {
        imageView = view;
    }

    @Override
    protected void onConnected() {
        imageView.setImageResource(R.drawable.icon_dc_connected);
    }

    @Override
    protected void onDisconnected() {
        imageView.setImageResource(R.drawable.icon_dc_unconnect);
    }

    @Override
    protected void onNoDevice() {
        imageView.setImageResource(R.drawable.icon_dc_unconnect);
    }

    @Override
    protected void onCalibrating() {
        //no-ops
    }
}
