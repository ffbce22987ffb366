/*
 * Binds the claim-success dialog's three text views and routes taps on the positive view to the
 * fragment's onViewClicked. inject must run before the fragment reads these fields, and reset
 * nulls them again so the fragment stops holding the destroyed views.
 */
package us.tallerio.zus.mine.ui.dialog;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class MiningClaimedSuccessfulDialogFragment$$ViewInjector<T extends us.tallerio.zus.mine.ui.dialog.MiningClaimedSuccessfulDialogFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id; the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'mTvBalance'");
    target.mTvBalance = finder.castView(view, R.id.tv_balance, "field 'mTvBalance'");
    view = finder.findRequiredView(source, R.id.tv_positive, "field 'mTvPositive' and method 'onViewClicked'");
    target.mTvPositive = finder.castView(view, R.id.tv_positive, "field 'mTvPositive'");
    // The debouncing listener ignores taps that arrive while an earlier click is still pending, so
    // a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_token_generate_time, "field 'mTvTokenGenerateTime'");
    target.mTvTokenGenerateTime = finder.castView(view, R.id.tv_token_generate_time, "field 'mTvTokenGenerateTime'");
  }

  @Override public void reset(T target) {
    target.mTvBalance = null;
    target.mTvPositive = null;
    target.mTvTokenGenerateTime = null;
  }
}
