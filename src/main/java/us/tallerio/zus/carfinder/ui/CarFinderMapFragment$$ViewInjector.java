/*
 * Binds the map fragment's views and click handlers by resource id. inject looks up each required
 * view in the source, casts it to the type of its target field and stores it there. It then
 * attaches click listeners to the menu and locate buttons that call the target's handler methods.
 * reset clears the five view fields but leaves the two listeners on their views.
 */
package us.tallerio.zus.carfinder.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.sdk.map.UniversalMapView;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.widgets.ArrowView;

public class CarFinderMapFragment$$ViewInjector<T extends CarFinderMapFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error findRequiredView raises when the id is
    // missing from the layout, so every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.mTvStatus = finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
    view = finder.findRequiredView(source, R.id.tv_dragging_tips, "field 'mTvDraggingTips'");
    target.mTvDraggingTips = finder.castView(view, R.id.tv_dragging_tips, "field 'mTvDraggingTips'");
    view = finder.findRequiredView(source, R.id.v_switcher, "field 'mSwitcherLayout'");
    // The switcher field is a plain View, so no cast is needed.
    target.mSwitcherLayout = view;
    view = finder.findRequiredView(source, R.id.arrow, "field 'mArrow'");
    target.mArrow = finder.castView(view, R.id.arrow, "field 'mArrow'");
    view = finder.findRequiredView(source, R.id.car_finder_map, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.car_finder_map, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.btn_menu, "method 'onMenuClick'");
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps calls onMenuClick
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMenuClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_locate, "method 'onLocateClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLocateClick();
        }
      });
  }

  @Override
  public void reset(T target) {
    target.mTvStatus = null;
    target.mTvDraggingTips = null;
    target.mSwitcherLayout = null;
    target.mArrow = null;
    target.mMapView = null;
  }
}
