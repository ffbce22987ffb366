/*
 * Binds the activity's surface view, loading bar and rotate button fields by looking each id up in
 * the source and casting it to the field's type; reset sets the same three fields back to null.
 */
package us.tallerio.zus.dcam.ui.setting;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class DcamVCActivity$$ViewInjector<T extends DcamVCActivity>  implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted field description when the id is absent from the
		// source, so a layout missing any of these views stops the binding.
		view = finder.findRequiredView(source, R.id.surface_view, "field 'mDisplayView'");
		target.mDisplayView = finder.castView(view, R.id.surface_view, "field 'mDisplayView'");
		view = finder.findRequiredView(source, R.id.dc_loading, "field 'mDcLoading'");
		target.mDcLoading = finder.castView(view, R.id.dc_loading, "field 'mDcLoading'");
		view = finder.findRequiredView(source, R.id.btn_rotate, "field 'mBtnRotate'");
		target.mBtnRotate = finder.castView(view, R.id.btn_rotate, "field 'mBtnRotate'");
	}

	@Override public void reset(T target) {
		target.mDisplayView = null;
		target.mDcLoading = null;
		target.mBtnRotate = null;
	}
}
