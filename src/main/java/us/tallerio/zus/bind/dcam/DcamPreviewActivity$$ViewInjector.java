/*
 * Binds the preview screen's views and its click handler to a DcamPreviewActivity. inject looks up
 * each required view by id in the source and casts it into the target's field, then attaches a
 * debounced click listener that calls toDCListActivity. reset clears the two view fields.
 */
package us.tallerio.zus.bind.dcam;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class DcamPreviewActivity$$ViewInjector<T extends us.tallerio.zus.bind.dcam.DcamPreviewActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.surfaceView, "field 'mDisplayView'");
    target.mDisplayView = finder.castView(view, R.id.surfaceView, "field 'mDisplayView'");
    view = finder.findRequiredView(source, R.id.dc_loading, "field 'mDcLoading'");
    target.mDcLoading = finder.castView(view, R.id.dc_loading, "field 'mDcLoading'");
    // The button is only wired to a method, so no field holds it and reset has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.btnBindBottom, "method 'toDCListActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.toDCListActivity();
      }
    });
  }

  @Override public void reset(T target) {
    target.mDisplayView = null;
    target.mDcLoading = null;
  }
}
