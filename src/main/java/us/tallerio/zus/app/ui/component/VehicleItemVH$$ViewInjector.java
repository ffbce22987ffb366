/*
 * Binds the seven views of a vehicle row to the holder's package-visible fields. inject looks each
 * one up by id in the source and casts it to the field's type, and reset sets them all back to
 * null.
 */
package us.tallerio.zus.app.ui.component;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

// Generated code from Butter Knife. Do not modify!
public class VehicleItemVH$$ViewInjector<T extends us.tallerio.zus.app.ui.component.VehicleItemVH> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted field name
    // goes into that error message.
    view = finder.findRequiredView(source, R.id.img_selected, "field 'mImgSelected'");
    // castView converts the view to the declared field type, so a layout view of another type
    // fails here.
    target.mImgSelected = finder.castView(view, R.id.img_selected, "field 'mImgSelected'");
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'mImgAvatar'");
    target.mImgAvatar = finder.castView(view, R.id.img_avatar, "field 'mImgAvatar'");
    view = finder.findRequiredView(source, R.id.img_more, "field 'mImgMore'");
    target.mImgMore = finder.castView(view, R.id.img_more, "field 'mImgMore'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.img_sharee_avatar, "field 'mImgShareeAvatar'");
    target.mImgShareeAvatar = finder.castView(view, R.id.img_sharee_avatar, "field 'mImgShareeAvatar'");
    view = finder.findRequiredView(source, R.id.layout_root, "field 'mLayoutRoot'");
    target.mLayoutRoot = finder.castView(view, R.id.layout_root, "field 'mLayoutRoot'");
    view = finder.findRequiredView(source, R.id.red_dot, "field 'redDot'");
    target.redDot = finder.castView(view, R.id.red_dot, "field 'redDot'");
  }

  /**
   * Nulls every field that inject set, so the holder no longer references the views.
   */
  @Override public void reset(T target) {
    target.mImgSelected = null;
    target.mImgAvatar = null;
    target.mImgMore = null;
    target.mTvName = null;
    target.mImgShareeAvatar = null;
    target.mLayoutRoot = null;
    target.redDot = null;
  }
}
