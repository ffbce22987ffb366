/*
 * Looks up the parking photo dialog's views in the given source and stores five of them in the
 * fragment's fields. It also attaches debounced click listeners for the OK, close and edit
 * buttons. inject needs the layout to exist already, and reset nulls the stored views so the
 * fragment keeps no references to a view that is gone.
 */
package us.tallerio.zus.carfinder.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class ParkingPhotoDialogFragment$$ViewInjector<T extends ParkingPhotoDialogFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto'");
    // castView checks the found view against the field's type, so an id pointing at the wrong
    // widget fails here and names the field.
    target.mIvPhoto = finder.castView(view, R.id.iv_photo, "field 'mIvPhoto'");
    view = finder.findRequiredView(source, R.id.loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.loading, "field 'mLoading'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'mTvHint'");
    target.mTvHint = finder.castView(view, R.id.tv_hint, "field 'mTvHint'");
    view = finder.findRequiredView(source, R.id.ll_edit_layout, "field 'mLlEditLayout'");
    target.mLlEditLayout = finder.castView(view, R.id.ll_edit_layout, "field 'mLlEditLayout'");
    // btn_ok is both stored and clicked, so one lookup serves both; close and edit are only
    // clicked and get no field.
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onOkClicked'");
    target.mBtnOk = finder.castView(view, R.id.btn_ok, "field 'mBtnOk'");
    view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View clickedView
          ) {
            target.onOkClicked();
          }
        });
    view = finder.findRequiredView(source, R.id.btn_close, "method 'onCloseClicked'");
    view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View clickedView
          ) {
            target.onCloseClicked();
          }
        });
    view = finder.findRequiredView(source, R.id.btn_edit, "method 'onEditClicked'");
    view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View clickedView
          ) {
            target.onEditClicked();
          }
        });
  }

  /**
   * Only the five stored views need clearing; the listeners live on the views themselves.
   */
  @Override public void reset(T target) {
    target.mIvPhoto = null;
    target.mLoading = null;
    target.mTvHint = null;
    target.mLlEditLayout = null;
    target.mBtnOk = null;
  }
}
