/*
 * Extends the parent activity's view binding. inject first runs the parent binding for all
 * inherited fields. It then wires the reset button to resetClick through a debouncing listener,
 * which drops rapid repeat taps. reset only delegates, because this level stores no view field to
 * clear.
 */
package us.tallerio.zus.dashboard.tpms.presentation.ui.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class TireSensorSettingsActivity$$ViewInjector<T extends TireSensorSettingsActivity>
        extends BaseTireSensorSettingActivity$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.tire_sensor_settings_reset, "method 'resetClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resetClick();
            }
        });
    }

    @Override
    public void reset(T target) {
        super.reset(target);
    }
}
