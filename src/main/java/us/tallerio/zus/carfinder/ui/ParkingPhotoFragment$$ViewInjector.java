/*
 * Binds the photo view into the fragment and routes its clicks to onPhotoClick. The view is
 * required, and clicks go through a debouncing listener that drops rapid repeats; reset clears the
 * field only.
 */
package us.tallerio.zus.carfinder.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class ParkingPhotoFragment$$ViewInjector<T extends ParkingPhotoFragment> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.photo, "field 'mImageView' and method 'onPhotoClick'");
		target.mImageView = finder.castView(view, R.id.photo, "field 'mImageView'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View clickedView
				) {
					target.onPhotoClick();
				}
			});
	}

	@Override public void reset(T target) {
		target.mImageView = null;
	}
}
