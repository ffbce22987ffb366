/*
 * Wires a click on the help icon to naHelpClick through a debouncing listener, which drops a click
 * that comes before the listener has re-enabled after the previous one. No field is bound, so
 * reset has nothing to clear.
 */
package us.tallerio.zus.carfinder.ui.compass;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class NCompassNAFragment$$ViewInjector<T extends NCompassNAFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // target is final so the anonymous listener can call it later.
        view = finder.findRequiredView(source, R.id.location_compass_na_help_icon, "method 'naHelpClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.naHelpClick();
                    }
                });
    }

    @Override
    public void reset(T target) {
    }
}
