/*
 * Binds the income screen's five views and routes clicks on the claim view and on the no-device
 * notice to the activity's single onViewClicked(View). Every view is required, so a layout missing
 * any id fails at inject time; reset nulls all five fields.
 */
package us.tallerio.zus.mine.ui.main;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class MiningIncomeActivity$$ViewInjector<T extends us.tallerio.zus.mine.ui.main.MiningIncomeActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_income, "field 'mTvIncome'");
    target.mTvIncome = finder.castView(view, R.id.tv_income, "field 'mTvIncome'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'mTvBalance'");
    target.mTvBalance = finder.castView(view, R.id.tv_balance, "field 'mTvBalance'");
    view = finder.findRequiredView(source, R.id.tv_claim, "field 'mTvClaim' and method 'onViewClicked'");
    // castView casts to the field's declared type, a CountDownTextView here, so the layout element
    // must be that widget.
    target.mTvClaim = finder.castView(view, R.id.tv_claim, "field 'mTvClaim'");
    // Both listeners pass the clicked view on, so the shared handler can tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_no_device_active, "field 'mTvNoDeviceActive' and method 'onViewClicked'");
    target.mTvNoDeviceActive = finder.castView(view, R.id.tv_no_device_active, "field 'mTvNoDeviceActive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override public void reset(T target) {
    target.mTvIncome = null;
    target.mTvBalance = null;
    target.mTvClaim = null;
    target.mRecyclerView = null;
    target.mTvNoDeviceActive = null;
  }
}
