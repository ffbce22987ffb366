/*
 * Hosts MileageSettingFragment in the settings container and reports the mileage settings page
 * name for tracking.
 */
package us.tallerio.zus.mileage.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.elm327.R;

@Deprecated
public class MileageSettingsActivity extends ZusActivity {

    public static void start(Activity context) {
        context.startActivity(new Intent(context, MileageSettingsActivity.class));
    }

    @Override
    public String getTrackerPageName() {
        return TrackingEvents.mileageSettings.getPageName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.settings_container, new MileageSettingFragment(), "")
                    .commit();
        }

        setTitle(R.string.mileage_settings_label);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_settings;
    }

}
