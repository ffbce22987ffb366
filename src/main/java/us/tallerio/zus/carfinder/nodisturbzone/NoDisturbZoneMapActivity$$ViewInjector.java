/*
 * Binds the activity's six view fields to views looked up by resource id in source, and wires the
 * locate button's clicks to onLocateClick through a debouncing listener; reset nulls the same six
 * fields.
 */
package us.tallerio.zus.carfinder.nodisturbzone;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class NoDisturbZoneMapActivity$$ViewInjector<T extends us.tallerio.zus.carfinder.nodisturbzone.NoDisturbZoneMapActivity>
    implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field it was
    // for; castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.et_name, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.dnd_map_view, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.dnd_map_view, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.tv_radius, "field 'mTvRadius'");
    target.mTvRadius = finder.castView(view, R.id.tv_radius, "field 'mTvRadius'");
    view = finder.findRequiredView(source, R.id.sb_radius, "field 'mSbRadius'");
    target.mSbRadius = finder.castView(view, R.id.sb_radius, "field 'mSbRadius'");
    view = finder.findRequiredView(source, R.id.iv_locate, "field 'mIvLocate' and method 'onLocateClick'");
    target.mIvLocate = finder.castView(view, R.id.iv_locate, "field 'mIvLocate'");
    // The listener goes on the same view that was cast into mIvLocate; DebouncingOnClickListener
    // drops rapid repeat clicks before doClick calls the activity's handler.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.onLocateClick();
        }
      });
  }

  @Override
  public void reset(T target) {
    // Clears every field that inject set, so the target no longer holds the views.
    target.mEtName = null;
    target.mMapView = null;
    target.mIndicator = null;
    target.mTvRadius = null;
    target.mSbRadius = null;
    target.mIvLocate = null;
  }
}
