/*
 * Binds the three child views of a SettingTitleValueItem and releases them. inject looks up each
 * required view by id in the source, casts it to the field type and assigns it to the target. The
 * description string names the field in the error raised when a view is missing. reset sets all
 * three fields back to null.
 */
package us.tallerio.zus.dashboard.tpms.presentation.ui.settings.widget;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class SettingTitleValueItem$$ViewInjector<T extends SettingTitleValueItem> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvValue = finder.castView(finder.findRequiredView(source, R.id.tv_value, "field 'tvValue'"), R.id.tv_value, "field 'tvValue'");
    target.helpImage = finder.castView(finder.findRequiredView(source, R.id.tire_sensor_setting_help, "field 'helpImage'"), R.id.tire_sensor_setting_help, "field 'helpImage'");
  }

  @Override public void reset(T target) {
    target.tvTitle = null;
    target.tvValue = null;
    target.helpImage = null;
  }
}
