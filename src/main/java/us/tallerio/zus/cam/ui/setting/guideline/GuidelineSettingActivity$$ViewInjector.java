/*
 * Binds the guideline settings screen. inject finds the switch item and stores it in
 * guidelineSwitch, and gives the calibrate item a debounced click listener that calls
 * toGuidelineCalibrate. reset clears only the switch, the one view kept in a field.
 */
package us.tallerio.zus.cam.ui.setting.guideline;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.itemview.SwitchItemView;
import us.tallerio.zus.elm327.R;

public class GuidelineSettingActivity$$ViewInjector<T extends GuidelineSettingActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.switch_item_guideline, "field 'guidelineSwitch'");
        target.guidelineSwitch = finder.castView(view, R.id.switch_item_guideline, "field 'guidelineSwitch'");
        view = finder.findRequiredView(source, R.id.item_guideline_calibrate, "method 'toGuidelineCalibrate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.toGuidelineCalibrate();
            }
        });
    }

    @Override public void reset(T target) {
        target.guidelineSwitch = null;
    }
}
