/*
 * Binds the push dialog's views for ButterKnife: it stores the content image on the target and
 * sends clicks on the content image and the close image to the target's two click handlers.
 */
package us.tallerio.zus.app.common.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class CommonPushDialog$$ViewInjector<T extends CommonPushDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the layout has no such id, so the dialog
    // layout must contain both ids.
    view = finder.findRequiredView(source, R.id.img_content, "field 'mImgContent' and method 'clickImg'");
    target.mImgContent = finder.castView(view, R.id.img_content, "field 'mImgContent'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickImg();
        }
      });
    view = finder.findRequiredView(source, R.id.img_close, "method 'clickGo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickGo();
        }
      });
  }

  /**
   * Only the stored image field is cleared here; the click listeners stay set on the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.mImgContent = null;
  }
}
