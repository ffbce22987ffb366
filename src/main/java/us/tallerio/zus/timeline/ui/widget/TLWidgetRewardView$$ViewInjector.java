/*
 * Wires TLWidgetRewardView's icon image and content text to the views with ids img_mining_icon and
 * tv_mining_content. It throws if either id is missing and nulls both fields on reset.
 */
package us.tallerio.zus.timeline.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class TLWidgetRewardView$$ViewInjector<T extends TLWidgetRewardView> implements ButterKnife.Injector<T>{
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This runs from the view's init, after its layout has been inflated into it, so the ids can
    // be found.
    view = finder.findRequiredView(source, R.id.img_mining_icon, "field 'mImgMiningIcon'");
    target.mImgMiningIcon = finder.castView(view, R.id.img_mining_icon, "field 'mImgMiningIcon'");
    view = finder.findRequiredView(source, R.id.tv_mining_content, "field 'mTvMiningContent'");
    target.mTvMiningContent = finder.castView(view, R.id.tv_mining_content, "field 'mTvMiningContent'");
  }

  @Override public void reset(T target) {
    target.mImgMiningIcon = null;
    target.mTvMiningContent = null;
  }
}
