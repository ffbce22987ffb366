/*
 * Binds the launcher screen's views and click handlers onto a LauncherActivity and clears them
 * again. inject looks up each view by id in the source, casts it when the field has a narrower
 * type, and stores it on the target. It also attaches debounced listeners that forward clicks to
 * skipClicked and retryClick. reset nulls the stored view fields.
 */
package us.tallerio.zus.app.ui;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class LauncherActivity$$ViewInjector<T extends LauncherActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when an id is missing; the quoted text
    // names the field or method in that failure's message.
    view = finder.findRequiredView(source, R.id.iv_zus_logo, "field 'mIvZusLogo'");
    target.mIvZusLogo = finder.<ImageView>castView(view, R.id.iv_zus_logo, "field 'mIvZusLogo'");
    view = finder.findRequiredView(source, R.id.cl_splash_screen, "field 'mClSplashScreenLayout'");
    target.mClSplashScreenLayout = finder.<ConstraintLayout>castView(view, R.id.cl_splash_screen, "field 'mClSplashScreenLayout'");
    view = finder.findRequiredView(source, R.id.fl_ad_container, "field 'mFlAdContainer'");
    // The container fields are declared as plain View, so they are stored without a cast.
    target.mFlAdContainer = view;
    view = finder.findRequiredView(source, R.id.iv_ad_image, "field 'mIvAdImage'");
    target.mIvAdImage = finder.<ImageView>castView(view, R.id.iv_ad_image, "field 'mIvAdImage'");
    view = finder.findRequiredView(source, R.id.start_up_ad_page_count_down_or_skip, "field 'mTvBannerTimer' and method 'skipClicked'");
    target.mTvBannerTimer = finder.<TextView>castView(view, R.id.start_up_ad_page_count_down_or_skip, "field 'mTvBannerTimer'");
    // Debouncing ignores repeat clicks that arrive in quick succession, so one tap cannot call
    // skipClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.skipClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.upgradingLauncher, "field 'mUpgradingLauncherContainer'");
    target.mUpgradingLauncherContainer = view;
    // The retry view gets a click binding but no field, which is why reset has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.retryLauncher, "method 'retryClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.retryClick();
      }
    });
  }

  @Override public void reset(T target) {
    target.mIvZusLogo = null;
    target.mClSplashScreenLayout = null;
    target.mFlAdContainer = null;
    target.mIvAdImage = null;
    target.mTvBannerTimer = null;
    target.mUpgradingLauncherContainer = null;
  }
}
