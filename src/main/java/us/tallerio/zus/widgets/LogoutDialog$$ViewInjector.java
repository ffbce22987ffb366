/*
 * Wires the two buttons of LogoutDialog's layout to its click methods: btn_logout calls logOut and
 * btn_cancel calls cancel, each through a debouncing listener.
 */
package us.tallerio.zus.widgets;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class LogoutDialog$$ViewInjector<T extends LogoutDialog> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source; the last argument names the
        // bound method for that failure.
        view = finder.findRequiredView(source, R.id.btn_logout, "method 'logOut'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.logOut();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.cancel();
            }
        });
    }

    /**
     * Nothing to undo, since no view references are stored on target.
     */
    @Override
    public void reset(T target) {
    }
}
