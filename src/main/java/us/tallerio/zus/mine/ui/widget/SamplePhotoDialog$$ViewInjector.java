/*
 * Binds the sample-photo dialog's image view field and sends debounced taps on btn_known to
 * clickKnown. The button is not kept in a field, so reset has only mImageView to clear.
 */
package us.tallerio.zus.mine.ui.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class SamplePhotoDialog$$ViewInjector<T extends SamplePhotoDialog> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.mImageView = finder.castView(finder.findRequiredView(source, R.id.imageView, "field 'mImageView'"), R.id.imageView, "field 'mImageView'");
        ((View) finder.findRequiredView(source, R.id.btn_known, "method 'clickKnown'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickKnown();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.mImageView = null;
    }
}
