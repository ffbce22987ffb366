/*
 * Binds the tip dialog's image, description and bottom text views from the inflated layout into
 * the dialog's fields, and routes clicks on the bottom text to bottomTxtClick. findRequiredView
 * fails when a view is missing from the layout. reset clears the same three fields.
 */
package us.tallerio.zus.cam.ui.setting.guideline;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class GuidelineTipDialog$$ViewInjector<T extends GuidelineTipDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guideline_dialog_img, "field 'dialogImg'");
    target.dialogImg = finder.castView(view, R.id.guideline_dialog_img, "field 'dialogImg'");
    view = finder.findRequiredView(source, R.id.guideline_dialog_desc, "field 'dialogDesc'");
    target.dialogDesc = finder.castView(view, R.id.guideline_dialog_desc, "field 'dialogDesc'");
    view = finder.findRequiredView(source, R.id.guideline_dialog_bottom_text, "field 'dialogBottomText' and method 'bottomTxtClick'");
    target.dialogBottomText = finder.castView(view, R.id.guideline_dialog_bottom_text, "field 'dialogBottomText'");
    // The debouncing listener drops a second tap that arrives in quick succession, so a fast
    // double tap cannot run bottomTxtClick twice and jump from the first tip straight to
    // dismissal.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bottomTxtClick();
      }
    });
  }

  /**
   * Nulls the view references so the dialog keeps no views once they are torn down; the fields
   * must be injected again before showSecondTip can use them.
   */
  @Override public void reset(T target) {
    target.dialogImg = null;
    target.dialogDesc = null;
    target.dialogBottomText = null;
  }
}
