package us.tallerio.zus.mileage.ui;

import android.os.Bundle;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mileage.ui.fragment.MileageEmailSettingFragment;

/**
 * The weekly and monthly report emails, per vehicle; opened from the mileage settings.
 */
public class MileageEmailSettingActivity extends ZusActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.mileage_email_settings_label);
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.only_fragment_container, new MileageEmailSettingFragment())
                    .commit();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_only_frag_container;
    }

    @Override
    public String getTrackerPageName() {
        return TrackingEvents.mileageNotificationSettings.getPageName();
    }
}
