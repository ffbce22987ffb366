/*
 * Support sub-screen with four rows. One opens the how-it-works page through IntentNavigator. The
 * other three each send a profileSupport tracking event, then open a fixed web page in the app,
 * passing the matching string resource. Clicks reach these methods through the injector's
 * listeners.
 */
package us.tallerio.zus.profile;

import android.os.Bundle;

import butterknife.OnClick;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.app.IntentNavigator;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.util.BrowserUtils;

public class SettingOthersActivity extends ZusActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.support_others);
    }

    /**
     * Opens the how-it-works page; it sends no tracking event.
     */
    @OnClick(R.id.setting_others_how_zus_works)
    void howZusWorksClicked() {
        new IntentNavigator(this).openHowItWorks();
    }

    @OnClick(R.id.setting_others_privacy_policy)
    void privatePolicyClicked() {
        // The event is sent before the page opens, so the tap is counted even if opening the page
        // throws.
        TrackingEvents.profileSupport.privacy.track();
        BrowserUtils.openUrlInApp(this, "https://www.appvendor.example/pages/privacy-policy", getString(R.string.support_private_policy));
    }

    @OnClick(R.id.setting_others_term_of_service)
    void termOfServiceClicked() {
        TrackingEvents.profileSupport.terms.track();
        BrowserUtils.openUrlInApp(this, "https://www.appvendor.example/pages/terms-of-service", getString(R.string.support_term_of_service));
    }

    @OnClick(R.id.setting_others_acknowledgments)
    void AcknowledgmentsClicked() {
        TrackingEvents.profileSupport.acknowledges.track();
        BrowserUtils.openUrlInApp(this, "https://help.appvendor.example/hc/en-us/articles/223461387-Acknowledgements", getString(R.string.support_acknowledgements));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_setting_others;
    }

    /**
     * No page name is given; the per-row profileSupport events are the only tracking calls made
     * here.
     */
    @Override
    public String getTrackerPageName() {
        return null;
    }
}
