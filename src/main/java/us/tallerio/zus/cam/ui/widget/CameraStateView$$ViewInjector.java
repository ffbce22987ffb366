/*
 * Binds CameraStateView's error text, container and nested CameraConnectView to its fields,
 * throwing through the finder when any id is missing from source. reset nulls all three.
 */
package us.tallerio.zus.cam.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class CameraStateView$$ViewInjector<T extends us.tallerio.zus.cam.ui.widget.CameraStateView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_error, "field 'mTvError'");
        target.mTvError = finder.castView(view, R.id.tv_error, "field 'mTvError'");
        view = finder.findRequiredView(source, R.id.fl_container, "field 'mContainer'");
        target.mContainer = finder.castView(view, R.id.fl_container, "field 'mContainer'");
        // Inflating the layout has already constructed this view, whose own constructor inflates
        // its layout and binds its own fields.
        view = finder.findRequiredView(source, R.id.camera_connect_view, "field 'mCameraConnectView'");
        target.mCameraConnectView = finder.castView(view, R.id.camera_connect_view, "field 'mCameraConnectView'");
    }

    @Override
    public void reset(T target) {
        target.mTvError = null;
        target.mContainer = null;
        target.mCameraConnectView = null;
    }
}
