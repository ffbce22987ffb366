/*
 * Binds BCamDebugActivity's views: inject looks up five views by id, casts each to its field's
 * type and stores it on the target, then attaches click handlers to the two reset buttons that
 * call the activity's matching methods. reset clears the five fields again. Every lookup is
 * required, so inject only succeeds once the layout holds all seven ids.
 */
package us.tallerio.zus.cam.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class BCamDebugActivity$$ViewInjector<T extends us.tallerio.zus.cam.ui.BCamDebugActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, T target, Object source) {
        target.mTvWifiInfo = finder.castView(finder.findRequiredView(source, R.id.tv_wifi_info, "field 'mTvWifiInfo'"), R.id.tv_wifi_info, "field 'mTvWifiInfo'");
        target.mSwitchSupport = finder.castView(finder.findRequiredView(source, R.id.switch_customer_support, "field 'mSwitchSupport'"), R.id.switch_customer_support, "field 'mSwitchSupport'");
        target.mSwitchBcam = finder.castView(finder.findRequiredView(source, R.id.switch_bcam, "field 'mSwitchBcam'"), R.id.switch_bcam, "field 'mSwitchBcam'");
        target.mSwitchBcamCloseWifi = finder.castView(finder.findRequiredView(source, R.id.switch_bcam_close_wifi, "field 'mSwitchBcamCloseWifi'"), R.id.switch_bcam_close_wifi, "field 'mSwitchBcamCloseWifi'");
        target.mSwitchBcamOpenWifiForeground = finder.castView(finder.findRequiredView(source, R.id.switch_bcam_open_wifi_foreground, "field 'mSwitchBcamOpenWifiForeground'"), R.id.switch_bcam_open_wifi_foreground, "field 'mSwitchBcamOpenWifiForeground'");
        View view;
        // Only the listener needs this view, so no field keeps it; the description string names
        // the method so a missing id is reported against it.
        view = finder.findRequiredView(source, R.id.btn_reset_bcam_mount, "method 'clickResetBCamMount'");
        // DebouncingOnClickListener routes the tap to doClick and holds back rapid repeat taps, so
        // a quick double tap does not run the reset twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.clickResetBCamMount();
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_reset_bcam_warning, "method 'clickResetBcamWarning'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.clickResetBcamWarning();
                    }
                });
    }

    @Override
    public void reset(T target) {
        // Only the view fields are cleared; the click listeners set in inject stay on the buttons.
        target.mTvWifiInfo = null;
        target.mSwitchSupport = null;
        target.mSwitchBcam = null;
        target.mSwitchBcamCloseWifi = null;
        target.mSwitchBcamOpenWifiForeground = null;
    }
}
