/*
 * Fills a purpose cell holder's tag view and text view from its item layout. Each view is looked
 * up as required and cast to its field's type, and the quoted field name is used in the failure
 * message. reset nulls both fields so the holder stops referencing those views.
 */
package us.tallerio.zus.mileage.ui.list;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class PurposePickerFragment$PurposeVH$$ViewInjector<T extends us.tallerio.zus.mileage.ui.list.PurposePickerFragment.PurposeVH> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.purpose_item_purpose_picker, "field 'purposeTagView'");
    target.purposeTagView = finder.castView(view, R.id.purpose_item_purpose_picker, "field 'purposeTagView'");
    view = finder.findRequiredView(source, R.id.tv_item_purpose_picker, "field 'purposeTv'");
    target.purposeTv = finder.castView(view, R.id.tv_item_purpose_picker, "field 'purposeTv'");

  }

  @Override public void reset(T target) {
    target.purposeTagView = null;
    target.purposeTv = null;

  }
}
