/*
 * Binds the two label and seek-bar pairs and the OK button of BCamFilterView. Each looked-up view
 * is cast into its matching field, and a debounced click on the button calls ok. Every view is
 * required, so a layout that lacks any of these ids fails injection. reset nulls all five fields
 * but leaves the listeners attached.
 */
package us.tallerio.zus.cam.ui.widget;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class BCamFilterView$$ViewInjector<T extends BCamFilterView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_brightness, "field 'mTvBrightness'");
    target.mTvBrightness = finder.castView(view, R.id.tv_brightness, "field 'mTvBrightness'");
    view = finder.findRequiredView(source, R.id.bar_brightness, "field 'mBarBrightness'");
    target.mBarBrightness = finder.castView(view, R.id.bar_brightness, "field 'mBarBrightness'");
    view = finder.findRequiredView(source, R.id.tv_contrast, "field 'mTvContrast'");
    target.mTvContrast = finder.castView(view, R.id.tv_contrast, "field 'mTvContrast'");
    view = finder.findRequiredView(source, R.id.bar_contrast, "field 'mBarContrast'");
    target.mBarContrast = finder.castView(view, R.id.bar_contrast, "field 'mBarContrast'");
    // One lookup serves both the mBtnOk field and the click binding, so the listener goes on the
    // same view that gets stored.
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'ok'");
    target.mBtnOk = finder.castView(view, R.id.btn_ok, "field 'mBtnOk'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.ok();
        }
      });
  }

  @Override public void reset(T target) {
    target.mTvBrightness = null;
    target.mBarBrightness = null;
    target.mTvContrast = null;
    target.mBarContrast = null;
    target.mBtnOk = null;
  }
}
