/*
 * Binds the row's child views to VerificationItem fields by id during ButterKnife injection, and
 * clears them again on reset. Every lookup uses findRequiredView, so a layout lacking one of the
 * four ids fails at injection instead of leaving a null field that would break later in
 * showVerification.
 */
package us.tallerio.zus.mine.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mine.ui.widget.verification.VerifyTextView;

public class VerificationItem$$ViewInjector<T extends VerificationItem> implements ButterKnife.Injector<T> {
    @Override
    @SuppressWarnings({ "unchecked", "UnnecessaryLocalVariable" })
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
      view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
      target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
      view = finder.findRequiredView(source, R.id.tv_verify, "field 'mTvVerify'");
      target.mTvVerify = finder.castView(view, R.id.tv_verify, "field 'mTvVerify'");
      view = finder.findRequiredView(source, R.id.img_arrow, "field 'mImgArrow'");
      target.mImgArrow = finder.castView(view, R.id.img_arrow, "field 'mImgArrow'");
      view = finder.findRequiredView(source, R.id.line_bottom, "field 'mLineBottom'");
      // The bottom divider is kept as a plain View, so no cast step is needed.
      target.mLineBottom = view;
    }

    @Override
    public void reset(T target) {
      target.mTvTitle = null;
      target.mTvVerify = null;
      target.mImgArrow = null;
      target.mLineBottom = null;
    }
}
