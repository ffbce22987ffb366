/*
 * Binds the charger status layout's image and text children into its fields. inject finds each
 * required view by id and casts it to the field's type, and reset sets both fields to null so the
 * target keeps no view references.
 */
package us.tallerio.zus.dashboard.voltage.widget;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class ChargerStatusLayout$$ViewInjector<T extends ChargerStatusLayout> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.charger_status_image_view, "field 'mChargerStatusImageView'");
    target.mChargerStatusImageView = finder.castView(view, R.id.charger_status_image_view, "field 'mChargerStatusImageView'");
    view = finder.findRequiredView(source, R.id.charger_status_text_view, "field 'mChargerStatusTextView'");
    target.mChargerStatusTextView = finder.castView(view, R.id.charger_status_text_view, "field 'mChargerStatusTextView'");
  }

  @Override
  public void reset(T target) {
    target.mChargerStatusImageView = null;
    target.mChargerStatusTextView = null;
  }
}
