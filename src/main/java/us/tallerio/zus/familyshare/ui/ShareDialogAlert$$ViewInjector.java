/*
 * Binds ShareDialogAlert's views from a given source. It looks up the email field and the close
 * and share buttons by id, and routes the two button clicks to onCloseClick and onShareClick.
 * findRequiredView fails when an id is absent, and each quoted string names the field or method in
 * that failure. reset clears only the field reference.
 */
package us.tallerio.zus.familyshare.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class ShareDialogAlert$$ViewInjector<T extends ShareDialogAlert> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.shareeEmail = finder.castView(finder.findRequiredView(source, R.id.share_zus_edit, "field 'shareeEmail'"), R.id.share_zus_edit, "field 'shareeEmail'");
        ((View) finder.findRequiredView(source, R.id.share_zus_close_btn, "method 'onCloseClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onCloseClick();
                    }
                });
        ((View) finder.findRequiredView(source, R.id.share_zus_share_btn, "method 'onShareClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onShareClick();
                    }
                });
    }

    @Override
    public void reset(T target) {
        target.shareeEmail = null;
    }
}
