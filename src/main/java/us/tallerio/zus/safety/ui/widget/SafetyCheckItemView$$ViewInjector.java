/*
 * Binds the seven view fields of a SafetyCheckItemView (icon, two spaces, title, summary, expand
 * arrow and item container) to children found by id, and clears them on reset.
 */
package us.tallerio.zus.safety.ui.widget;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class SafetyCheckItemView$$ViewInjector<T extends SafetyCheckItemView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Each line looks up its id in source and casts to the field's declared type, so an absent id
    // or a view of another type fails the whole inject.
    target.mIvIcon = finder.castView(finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'"), R.id.iv_icon, "field 'mIvIcon'");
    target.mLeftSpace = finder.castView(finder.findRequiredView(source, R.id.left_space, "field 'mLeftSpace'"), R.id.left_space, "field 'mLeftSpace'");
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvCheckSummary = finder.castView(finder.findRequiredView(source, R.id.tv_check_summary, "field 'mTvCheckSummary'"), R.id.tv_check_summary, "field 'mTvCheckSummary'");
    target.mRightSpace = finder.castView(finder.findRequiredView(source, R.id.right_space, "field 'mRightSpace'"), R.id.right_space, "field 'mRightSpace'");
    target.mIvExpand = finder.castView(finder.findRequiredView(source, R.id.iv_expand, "field 'mIvExpand'"), R.id.iv_expand, "field 'mIvExpand'");
    target.mLlItemContainer = finder.castView(finder.findRequiredView(source, R.id.ll_item_container, "field 'mLlItemContainer'"), R.id.ll_item_container, "field 'mLlItemContainer'");
  }

  /**
   * SafetyCheckItemView relies on mTvTitle being null after this to know that updateView must
   * inject again.
   */
  @Override public void reset(T target) {
    target.mIvIcon = null;
    target.mLeftSpace = null;
    target.mTvTitle = null;
    target.mTvCheckSummary = null;
    target.mRightSpace = null;
    target.mIvExpand = null;
    target.mLlItemContainer = null;
  }
}
