/*
 * A screen that never shows content: it turns its intent into a landing page URL, opens it through
 * BrowserUtils, finishes, and cancels the push ad notification. Static starters record the entry
 * point, an optional ad type and an optional URL; the main-setting and mileage starters pass an
 * empty URL and type "internal", while the banner starter passes no type. An empty URL falls back
 * to the remote config entrance URL, else a default. For ads AdType treats as internal, the entry
 * point is tracked and the session id, when present, is appended as a sid query parameter.
 */
package us.tallerio.zus.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import javax.inject.Inject;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.api.common.ApiConfig;
import us.tallerio.zus.app.common.data.AdType;
import us.tallerio.zus.app.common.data.PushBean;
import us.tallerio.zus.app.data.AppDataSource;
import us.tallerio.zus.app.data.model.RemoteConfig;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.app.notice.NoticeManager;
import us.tallerio.zus.app.notice.data.NoticeType;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.util.BrowserUtils;

public class AdActivity extends ZusActivity {
    private static final String EXTRA_LANDING_URL = "PARAM_LANDINGPAGE_URL";
    private static final String EXTRA_ENTER_WAY = "PARAM_ENTER_WAY";
    private static final String EXTRA_ACTION_TYPE = "PARAM_ACTION_TYPE";
    private static final String EXTRA_TYPE = "PARAM_TYPE";

    private static final String ENTER_WAY_MAIN_SETTING = "main_setting";
    private static final String ENTER_WAY_BANNER = "banner";
    private static final String ENTER_WAY_MILEAGE = "mileage";
    private static final String ENTER_WAY_DIALOG = "dialog";
    private static final String ENTER_WAY_PUSH = "push";
    private static final String DEFAULT_LANDING_URL = "https://r.vendor.example/r/win";

    @Inject
    AppDataSource commonConfigRepository;

    /**
     * The type extra is added only when non-empty, so a banner start leaves it absent and
     * getStringExtra later returns null.
     */
    private static void startAd(Context context, String url, String enterWay, String type) {
        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra(EXTRA_LANDING_URL, url);
        intent.putExtra(EXTRA_ENTER_WAY, enterWay);
        if (!TextUtils.isEmpty(type)) {
            intent.putExtra(EXTRA_TYPE, type);
        }
        context.startActivity(intent);
    }

    /**
     * Push starts always set the push entry way and copy type, action type and content URL from
     * the bean as they are.
     */
    private static Intent buildPushIntent(Context context, PushBean pushBean) {
        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra(EXTRA_TYPE, pushBean.getType());
        intent.putExtra(EXTRA_ACTION_TYPE, pushBean.getAction_type());
        intent.putExtra(EXTRA_ENTER_WAY, ENTER_WAY_PUSH);
        intent.putExtra(EXTRA_LANDING_URL, pushBean.getContent_url());

        return intent;
    }

    public static void startPush(Context context, PushBean pushBean) {
        context.startActivity(buildPushIntent(context, pushBean));
    }

    public static void startMain(Context context) {
        // An empty URL makes openLandingPage fall back to the remote entrance URL or the default.
        startAd(context, "", ENTER_WAY_MAIN_SETTING, "internal");
    }

    public static void startLauncher(Context context, String url) {
        startAd(context, url, ENTER_WAY_BANNER, null);
    }

    public static void startMileage(Context context) {
        startAd(context, "", ENTER_WAY_MILEAGE, "internal");
    }

    public static void startPushDialog(Context context, String url) {
        startAd(context, url, ENTER_WAY_DIALOG, "internal");
    }

    @Override
    protected int getLayoutRes() {
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openLandingPage();
        // Finishing right after the browser is opened takes this screen off the back stack.
        finish();
        NoticeManager.getInstance().cancel(NoticeType.PUSH_AD);
    }

    private void openLandingPage() {
        String landingUrl = getIntent().getStringExtra(EXTRA_LANDING_URL);
        if (TextUtils.isEmpty(landingUrl)) {
            // commonConfigRepository must be injected by now; it is read only when no landing URL
            // was passed.
            RemoteConfig remoteConfig = commonConfigRepository.getCommonConfig();
            if (!TextUtils.isEmpty(remoteConfig.getActivityEntranceUrl())) {
                landingUrl = remoteConfig.getActivityEntranceUrl();
            } else {
                landingUrl = DEFAULT_LANDING_URL;
            }
        }

        if (AdType.isInternalAd(getIntent().getStringExtra(EXTRA_TYPE))) {
            trackEnterWay();
            String url = !TextUtils.isEmpty(ApiConfig.getParseSessionId())
                    ? String.format("%s?sid=%s", landingUrl, ApiConfig.getParseSessionId()) : landingUrl;
            BrowserUtils.openUrl(this, url);
        } else {
            BrowserUtils.openUrl(this, landingUrl);
        }

    }

    /**
     * Called only on the internal-ad path; an unknown or missing entry way logs nothing. Push
     * entries log the action type and the landing URL as passed in, before any fallback.
     */
    private void trackEnterWay() {
        String enterWay = getIntent().getStringExtra(EXTRA_ENTER_WAY);
        if (ENTER_WAY_BANNER.equals(enterWay)) {
            TrackingEvents.landingPage.banner.track();
        } else if (ENTER_WAY_MAIN_SETTING.equals(enterWay)) {
            TrackingEvents.landingPage.mainSetting.track();
        } else if (ENTER_WAY_DIALOG.equals(enterWay)){
            TrackingEvents.landingPage.dialog.track();
        } else if (ENTER_WAY_MILEAGE.equals(enterWay)) {
            TrackingEvents.landingPage.mileage.track();
        } else if (ENTER_WAY_PUSH.equals(enterWay)) {
            String actionType = getIntent().getStringExtra(EXTRA_ACTION_TYPE);
            String actionUrl = getIntent().getStringExtra(EXTRA_LANDING_URL);
            TrackingEvents.pushActivityEnter.buildLogicEvent()
                    .putValue("action_type", actionType)
                    .putValue("action_url", actionUrl)
                    .log();
        }
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    public String getTrackerPageName() {
        return null;
    }
}
