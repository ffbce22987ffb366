/*
 * ButterKnife injector for MileageTripVH: inject looks up fourteen views of the trip row by id and
 * stores them in the holder's fields, and reset sets all fourteen back to null. No click listeners
 * are bound here; the holder sets its own click, long-click and sliding listeners in its
 * constructor.
 */
package us.tallerio.zus.mileage.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.jun.slidableview.SlidingLayout;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mileage.ui.widget.PurposeTagView;
import us.tallerio.zus.mileage.ui.widget.SwipePurposeView;

public class MileageTripVH$$ViewInjector<T extends MileageTripVH> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    // castView checks that the found view fits the field's type, such as SlidingLayout here, and
    // reports the field named in the description string if it does not.
    target.slidingLayout = finder.castView(finder.findRequiredView(source, R.id.sliding_item_trip_mileage, "field 'slidingLayout'"), R.id.sliding_item_trip_mileage, "field 'slidingLayout'");
    // swipeBusiness is a plain View field, so it is assigned without a cast; swipePersonal and
    // bottom are handled the same way.
    target.swipeBusiness = finder.findRequiredView(source, R.id.swipe_business_item_trip_mileage, "field 'swipeBusiness'");
    target.tvBusiness = finder.castView(finder.findRequiredView(source, R.id.tv_business_item_trip_mileage, "field 'tvBusiness'"), R.id.tv_business_item_trip_mileage, "field 'tvBusiness'");
    target.swipePersonal = finder.findRequiredView(source, R.id.swipe_personal_item_trip_mileage, "field 'swipePersonal'");
    target.tvPersonal = finder.castView(finder.findRequiredView(source, R.id.tv_personal_item_trip_mileage, "field 'tvPersonal'"), R.id.tv_personal_item_trip_mileage, "field 'tvPersonal'");
    target.startTime = finder.castView(finder.findRequiredView(source, R.id.startTime_item_trip_mileage, "field 'startTime'"), R.id.startTime_item_trip_mileage, "field 'startTime'");
    target.endTime = finder.castView(finder.findRequiredView(source, R.id.endTime_item_trip_mileage, "field 'endTime'"), R.id.endTime_item_trip_mileage, "field 'endTime'");
    // The view with the type id goes into the purpose field and must be a PurposeTagView.
    target.purpose = finder.castView(finder.findRequiredView(source, R.id.type_item_trip_mileage, "field 'purpose'"), R.id.type_item_trip_mileage, "field 'purpose'");
    target.mapPic = finder.castView(finder.findRequiredView(source, R.id.map_item_trip_mileage, "field 'mapPic'"), R.id.map_item_trip_mileage, "field 'mapPic'");
    // Both the map image and the offline text are injected, since the holder shows one or the
    // other for each trip.
    target.mapOffline = finder.castView(finder.findRequiredView(source, R.id.map_item_trip_offline, "field 'mapOffline'"), R.id.map_item_trip_offline, "field 'mapOffline'");
    target.bottom = finder.findRequiredView(source, R.id.bottom_item_trip_mileage, "field 'bottom'");
    target.distance = finder.castView(finder.findRequiredView(source, R.id.distance_item_trip_mileage, "field 'distance'"), R.id.distance_item_trip_mileage, "field 'distance'");
    target.duration = finder.castView(finder.findRequiredView(source, R.id.duration_item_trip_mileage, "field 'duration'"), R.id.duration_item_trip_mileage, "field 'duration'");
    target.logged = finder.castView(finder.findRequiredView(source, R.id.logged_item_trip_mileage, "field 'logged'"), R.id.logged_item_trip_mileage, "field 'logged'");
  }

  /**
   * After this, binding the holder would hit null fields until inject runs again.
   */
  @Override public void reset(T target) {
    target.slidingLayout = null;
    target.swipeBusiness = null;
    target.tvBusiness = null;
    target.swipePersonal = null;
    target.tvPersonal = null;
    target.startTime = null;
    target.endTime = null;
    target.purpose = null;
    target.mapPic = null;
    target.mapOffline = null;
    target.bottom = null;
    target.distance = null;
    target.duration = null;
    target.logged = null;
  }
}
