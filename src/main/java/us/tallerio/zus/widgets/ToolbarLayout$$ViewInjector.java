/*
 * Binds the four views of a ToolbarLayout by id from the given source into the target's fields,
 * and clears the same fields again in reset. Each lookup is required, so a missing view fails the
 * bind instead of leaving a null field.
 */
package us.tallerio.zus.widgets;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class ToolbarLayout$$ViewInjector<T extends ToolbarLayout> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text names the field in the error that ButterKnife raises when the id is missing;
    // castView then converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'mImgAvatar'");
    target.mImgAvatar = finder.castView(view, R.id.img_avatar, "field 'mImgAvatar'");
    view = finder.findRequiredView(source, R.id.img_right, "field 'mImgRight'");
    target.mImgRight = finder.castView(view, R.id.img_right, "field 'mImgRight'");
    view = finder.findRequiredView(source, R.id.img_left, "field 'mImgLeft'");
    target.mImgLeft = finder.castView(view, R.id.img_left, "field 'mImgLeft'");
    view = finder.findRequiredView(source, R.id.vehicle_red_dot, "field 'redDot'");
    target.redDot = finder.castView(view, R.id.vehicle_red_dot, "field 'redDot'");
  }

  /**
   * Nulls every bound field so the target keeps no references to the views.
   */
  @Override public void reset(T target) {
    target.mImgAvatar = null;
    target.mImgRight = null;
    target.mImgLeft = null;
    target.redDot = null;
  }
}
