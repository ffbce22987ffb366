/*
 * Binds the help dialog's OK button: inject looks up the required btn_ok view in the given source
 * and attaches a debouncing click listener that calls the target's ok method, while reset has no
 * fields to clear.
 */
package us.tallerio.zus.dashboard.voltage.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class VoltageHistoryHelpDF$$ViewInjector<T extends VoltageHistoryHelpDF> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_ok, "method 'ok'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0) {
                        target.ok();
                    }
                });
    }

    @Override
    public void reset(T target) {
    }
}
