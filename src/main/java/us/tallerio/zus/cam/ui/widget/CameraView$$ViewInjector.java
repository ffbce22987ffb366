/*
 * Binds CameraView's camera image, power text and Bluetooth-state text to its fields. inject looks
 * each id up in source and casts the view, throwing through the finder when any id is missing, and
 * reset nulls all three fields.
 */
package us.tallerio.zus.cam.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

@SuppressWarnings("unchecked")
public class CameraView$$ViewInjector<T extends CameraView>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder,
                       final T target,
                       Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_camera, "field 'mImgCamera'");
        target.mImgCamera = finder.castView(view, R.id.img_camera, "field 'mImgCamera'");
        view = finder.findRequiredView(source, R.id.tv_power, "field 'mTvPower'");
        target.mTvPower = finder.castView(view, R.id.tv_power, "field 'mTvPower'");
        view = finder.findRequiredView(source, R.id.tv_ble_state, "field 'mTvBleState'");
        target.mTvBleState = finder.castView(view, R.id.tv_ble_state, "field 'mTvBleState'");
    }

    @Override
    public void reset(T target) {
        target.mImgCamera = null;
        target.mTvPower = null;
        target.mTvBleState = null;
    }
}
