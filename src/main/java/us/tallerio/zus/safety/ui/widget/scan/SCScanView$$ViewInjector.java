/*
 * Binds the scan view's five child views to its fields by resource id, and unbinds them again.
 * inject looks up each required view in source and casts it to the field's type; reset sets every
 * field back to null.
 */
package us.tallerio.zus.safety.ui.widget.scan;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class SCScanView$$ViewInjector<T extends us.tallerio.zus.safety.ui.widget.scan.SCScanView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source, so the layout must contain every one of these ids.
    view = finder.findRequiredView(source, us.tallerio.zus.elm327.R.id.iv_car, "field 'mIvCar'");
    target.mIvCar = finder.castView(view, us.tallerio.zus.elm327.R.id.iv_car, "field 'mIvCar'");
    view = finder.findRequiredView(source, us.tallerio.zus.elm327.R.id.tv_status, "field 'mTvStatus'");
    target.mTvStatus = finder.castView(view, us.tallerio.zus.elm327.R.id.tv_status, "field 'mTvStatus'");
    view = finder.findRequiredView(source, us.tallerio.zus.elm327.R.id.step_item_obd_bg, "field 'mStepItemObdBg'");
    // Stored without castView because the field is declared as a plain View.
    target.mStepItemObdBg = view;
    view = finder.findRequiredView(source, us.tallerio.zus.elm327.R.id.step_item_obd, "field 'mStepItemObd'");
    target.mStepItemObd = finder.castView(view, us.tallerio.zus.elm327.R.id.step_item_obd, "field 'mStepItemObd'");
    view = finder.findRequiredView(source, us.tallerio.zus.elm327.R.id.rv_scan, "field 'mRvScan'");
    target.mRvScan = finder.castView(view, us.tallerio.zus.elm327.R.id.rv_scan, "field 'mRvScan'");
  }

  /**
   * Nulling the fields drops the references to the views, so the target must not use them until
   * inject runs again.
   */
  @Override public void reset(T target) {
    target.mIvCar = null;
    target.mTvStatus = null;
    target.mStepItemObdBg = null;
    target.mStepItemObd = null;
    target.mRvScan = null;
  }
}
