/*
 * Binds ShareResultDialogFragment's label, message and two button views by id. It routes the
 * button clicks to onNOKClick and onOKClick through debouncing listeners, which drop a click that
 * follows another too closely. reset clears the four field references but leaves the click
 * listeners on the views.
 */
package us.tallerio.zus.familyshare.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class ShareResultDialogFragment$$ViewInjector<T extends ShareResultDialogFragment>
    implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.label = finder.castView(finder.findRequiredView(
            source, R.id.share_zus_result_label, "field 'label'"), R.id.share_zus_result_label,
            "field 'label'");
        target.message =
            finder.castView(finder.findRequiredView(source, R.id.share_zus_result_message,
                "field 'message'"), R.id.share_zus_result_message, "field 'message'");
        // Each button is looked up once, and that one view serves both the field cast and the
        // click listener.
        View view;
        view = finder.findRequiredView(source, R.id.share_zus_result_nok,
            "field 'buttonNOK' and method 'onNOKClick'");
        target.buttonNOK =
            finder.castView(view, R.id.share_zus_result_nok, "field 'buttonNOK'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNOKClick();
            }
        });
        view = finder.findRequiredView(source, R.id.share_zus_result_ok,
            "field 'buttonOK' and method 'onOKClick'");
        target.buttonOK =
            finder.castView(view, R.id.share_zus_result_ok, "field 'buttonOK'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOKClick();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.label = null;
        target.message = null;
        target.buttonNOK = null;
        target.buttonOK = null;
    }
}
