/*
 * Binds BackupCameraConnectWifiActivity's views: inject fills five view fields by id and hooks the
 * guide button to goSetting and the help link to clickCannotConnectWifi. reset nulls the same five
 * fields. Every lookup is required, so the layout must contain all five ids.
 */
package us.tallerio.zus.cam.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class BackupCameraConnectWifiActivity$$ViewInjector<T extends us.tallerio.zus.cam.ui.BackupCameraConnectWifiActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, T target, Object source) {
        target.guideImage = finder.castView(finder.findRequiredView(source, R.id.guide_with_img_image, "field 'guideImage'"), R.id.guide_with_img_image, "field 'guideImage'");
        target.guideText = finder.castView(finder.findRequiredView(source, R.id.guide_with_img_text, "field 'guideText'"), R.id.guide_with_img_text, "field 'guideText'");
        View view;
        // One lookup serves both the field and the click handler; the description names both, so a
        // missing id reports the two together.
        view = finder.findRequiredView(source, R.id.guide_with_img_btn, "field 'guideBtn' and method 'goSetting'");
        target.guideBtn = finder.castView(view, R.id.guide_with_img_btn, "field 'guideBtn'");
        // Taps go through DebouncingOnClickListener, which holds back rapid repeat taps on the
        // same button.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.goSetting();
                    }
                });
        view = finder.findRequiredView(source, R.id.guide_with_img_link, "field 'guideLink' and method 'clickCannotConnectWifi'");
        target.guideLink = finder.castView(view, R.id.guide_with_img_link, "field 'guideLink'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.clickCannotConnectWifi();
                    }
                });
        target.wifiInfoTv = finder.castView(finder.findRequiredView(source, R.id.wifi_info, "field 'wifiInfoTv'"), R.id.wifi_info, "field 'wifiInfoTv'");
    }

    @Override
    public void reset(T target) {
        // Listeners set in inject stay on the views; only the fields are cleared.
        target.guideImage = null;
        target.guideText = null;
        target.guideBtn = null;
        target.guideLink = null;
        target.wifiInfoTv = null;
    }
}
