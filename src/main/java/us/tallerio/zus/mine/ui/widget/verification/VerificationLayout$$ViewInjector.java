/*
 * Binds the four shared child views of every VerificationLayout by id during injection and nulls
 * them on reset. Each lookup is required, so a layout missing one of them fails at inject time.
 * The container id comes from a different R class than the other three ids, matching the
 * annotation on the field it fills.
 */
package us.tallerio.zus.mine.ui.widget.verification;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class VerificationLayout$$ViewInjector<T extends VerificationLayout> implements ButterKnife.Injector<T> {
    @Override
    @SuppressWarnings({ "unchecked", "UnnecessaryLocalVariable" })
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
      view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
      target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
      view = finder.findRequiredView(source, R.id.tv_verify, "field 'mTvVerify'");
      target.mTvVerify = finder.castView(view, R.id.tv_verify, "field 'mTvVerify'");
      view = finder.findRequiredView(source, com.zendesk.sdk.R.id.container, "field 'mContainer'");
      target.mContainer = finder.castView(view, com.zendesk.sdk.R.id.container, "field 'mContainer'");
      view = finder.findRequiredView(source, R.id.img_icon, "field 'mImgIcon'");
      target.mImgIcon = finder.castView(view, R.id.img_icon, "field 'mImgIcon'");
    }

    @Override
    public void reset(T target) {
      // Clears the bindings so the target no longer references its child views.
      target.mTvTitle = null;
      target.mTvVerify = null;
      target.mContainer = null;
      target.mImgIcon = null;
    }
}
