/*
 * Binds the container, icon and message fields of a SafetyIssueView to children found by id, and
 * nulls them on reset.
 */
package us.tallerio.zus.safety.ui.widget;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class SafetyIssueView$$ViewInjector<T extends SafetyIssueView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // A missing id or wrong view type stops the whole inject at the failing field.
    target.mLlContainer = finder.castView(finder.findRequiredView(source, R.id.ll_container, "field 'mLlContainer'"), R.id.ll_container, "field 'mLlContainer'");
    target.mIvIssueIcon = finder.castView(finder.findRequiredView(source, R.id.iv_issue_icon, "field 'mIvIssueIcon'"), R.id.iv_issue_icon, "field 'mIvIssueIcon'");
    target.mTvIssueMsg = finder.castView(finder.findRequiredView(source, R.id.tv_issue_msg, "field 'mTvIssueMsg'"), R.id.tv_issue_msg, "field 'mTvIssueMsg'");
  }

  @Override public void reset(T target) {
    target.mLlContainer = null;
    target.mIvIssueIcon = null;
    target.mTvIssueMsg = null;
  }
}
