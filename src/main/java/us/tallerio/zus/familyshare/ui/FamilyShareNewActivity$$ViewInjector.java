/*
 * Binds the share screen's views to the activity's fields and wires the no-network image to
 * reload. inject looks up each view by id in source, casts it to the field's type and assigns it.
 * The description string names the field and method, and it goes into the error raised when a
 * required view is missing. reset clears every bound field, so the activity no longer holds the
 * views.
 */
package us.tallerio.zus.familyshare.ui;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class FamilyShareNewActivity$$ViewInjector<T extends us.tallerio.zus.familyshare.ui.FamilyShareNewActivity> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.emptyGuideView = finder.castView(finder.findRequiredView(source, R.id.family_share_empty_guide_view, "field 'emptyGuideView'"), R.id.family_share_empty_guide_view, "field 'emptyGuideView'");
    target.shareList = finder.castView(finder.findRequiredView(source, R.id.family_share_recyclerView, "field 'shareList'"), R.id.family_share_recyclerView, "field 'shareList'");
    target.shareBottomLayout = finder.castView(finder.findRequiredView(source, R.id.family_share_list_tip, "field 'shareBottomLayout'"), R.id.family_share_list_tip, "field 'shareBottomLayout'");
    target.shareBottomEmpty = finder.castView(finder.findRequiredView(source, R.id.family_shate_empty_bottom_text, "field 'shareBottomEmpty'"), R.id.family_shate_empty_bottom_text, "field 'shareBottomEmpty'");
    target.shareBottomLink = finder.castView(finder.findRequiredView(source, R.id.bottom_link, "field 'shareBottomLink'"), R.id.bottom_link, "field 'shareBottomLink'");
    View view;
    // The view is held in a local because it is both assigned to imgNoNetwork and given the click
    // listener.
    view = finder.findRequiredView(source, R.id.family_share_no_network, "field 'imgNoNetwork' and method 'reload'");
    target.imgNoNetwork = finder.castView(view, R.id.family_share_no_network, "field 'imgNoNetwork'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.reload();
        }
      });
    target.dataView = finder.castView(finder.findRequiredView(source, R.id.data_view, "field 'dataView'"), R.id.data_view, "field 'dataView'");
  }

  @Override 
  public void reset(T target) {
    target.emptyGuideView = null;
    target.shareList = null;
    target.shareBottomLayout = null;
    target.shareBottomEmpty = null;
    target.shareBottomLink = null;
    target.imgNoNetwork = null;
    target.dataView = null;
  }
}
