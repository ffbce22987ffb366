/*
 * Binds four views of CameraConnectView's inflated layout to its package-visible fields and clears
 * them again. inject looks each id up in source through the finder, which throws when a view is
 * missing, then casts the view to the field's type. reset nulls the same four fields.
 */
package us.tallerio.zus.cam.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

@SuppressWarnings("unchecked")
public class CameraConnectView$$ViewInjector<T extends CameraConnectView>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder,
                       final T target,
                       Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_step, "field 'mImgStep'");
        target.mImgStep = finder.castView(view, R.id.img_step, "field 'mImgStep'");
        view = finder.findRequiredView(source, R.id.tv_step, "field 'mTvStep'");
        target.mTvStep = finder.castView(view, R.id.tv_step, "field 'mTvStep'");
        // The container id comes from a different R class than the other three, so the layout must
        // give that view this same id value.
        view = finder.findRequiredView(source, com.zendesk.sdk.R.id.container, "field 'mContainer'");
        target.mContainer = finder.castView(view, com.zendesk.sdk.R.id.container, "field 'mContainer'");
        view = finder.findRequiredView(source, R.id.tv_receive_image, "field 'mTvReceiveImage'");
        target.mTvReceiveImage = finder.castView(view, R.id.tv_receive_image, "field 'mTvReceiveImage'");
    }

    @Override
    public void reset(T target) {
        target.mImgStep = null;
        target.mTvStep = null;
        target.mContainer = null;
        target.mTvReceiveImage = null;
    }
}
