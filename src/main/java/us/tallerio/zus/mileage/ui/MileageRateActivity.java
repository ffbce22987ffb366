/*
 * Hosts a web page listing mileage rate countries and saves the chosen country to the user's
 * config. loadInitialPage reads the stored country code and loads the selection page with the app
 * locale and that code as query parameters. Links from the page are caught in onInterceptUrlLoad:
 * a SET_RATE_COUNTRY_URL link records a new country (and opens the custom-rate screen for CUSTOM),
 * and an APPLY_NEW_RATE_URL link opens the apply screen. The save menu item pushes countryCode
 * through the user config manager, updates MileageHelper, posts a MileageActionEvent and closes.
 */
package us.tallerio.zus.mileage.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.inject.Inject;

import io.reactivex.annotations.NonNull;

import java.util.Locale;

import timber.log.Timber;

import us.tallerio.tracker.LogicEvent;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.app.tool.web.BaseWebViewActivity;
import us.tallerio.zus.config.userconfig.UserConfig;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mileage.util.MileageHelper;
import us.tallerio.zus.mileage.ui.event.MileageActionEvent;
import us.tallerio.zus.mileage.ui.event.MileageRefreshEvent;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.util.LanguageManager;

public class MileageRateActivity extends BaseWebViewActivity {
    private static final String COUNTRY_SELECTION_URL = "https://s3-us-west-2.amazonaws.com/zusapp/mileage/static_pages/mileageCountrySelection.html";
    /**
     * This prefix and the next are matched with startsWith, so any query string after them does
     * not affect the match.
     */
    private static final String SET_RATE_COUNTRY_URL = "https://s3-us-west-2.amazonaws.com/zusapp/mileage/static_pages/setratecountry";
    private static final String APPLY_NEW_RATE_URL = "https://s3-us-west-2.amazonaws.com/zusapp/mileage/static_pages/applynewrate";


    @Inject
    AccountManager accountManager;
    /**
     * Starts as the country stored in the user's config, then follows the last country picked on
     * the page; saveMileageRate sends this value and does nothing while it is null or empty.
     */
    private String countryCode;


    /**
     * Needs no extras because the current country is read from the account when the page loads.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MileageRateActivity.class);

        context.startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public String getTrackerPageName() {
        return TrackingEvents.mileageRate.getPageName();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            saveMileageRate();
        }

        // The save item still falls through to the base handler, which receives every selection.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void loadInitialPage() {
        setActionTitle(R.string.mileage_rate_and_unit);
        // Read before the page loads so the page can preselect the current country; if it is null,
        // String.format writes the word null into the query.
        countryCode = accountManager.getUserConfigManager().getUserConfig().getMileageCountryCode();

        loadCountryPage();
    }

    private void loadCountryPage() {
        StringBuilder builder = new StringBuilder();
        builder.append(COUNTRY_SELECTION_URL);

        Locale locale = LanguageManager.getCustomLocale();

        // Example: locale en_US and country code GB append ?lan=en_US&selected_country=GB to
        // COUNTRY_SELECTION_URL.
        String urlFormat = "?lan=%s_%s&selected_country=%s";

        builder.append(String.format(urlFormat, locale.getLanguage(), locale.getCountry(), countryCode));

        String requestURL = builder.toString();

        loadPage(requestURL);

        new LogicEvent("mileage_country_list").log();
    }

    @Override
    public void configWebSetting(WebSettings settings) {

    }

    @Override
    public void initExtraParams(Intent intent) {

    }

    @Override
    protected void initWebView(WebView webView) {

    }

    @Override
    public boolean onInterceptUrlLoad(Uri url) {
        String requestURL = url.toString();
        Timber.d(requestURL);
        // Returns true for the two recognised prefixes and false for every other URL.
        if (requestURL.startsWith(SET_RATE_COUNTRY_URL)) {
            // Example: a link ending in ?selected_country=GB sets countryCode to GB for a later
            // save; a link without that parameter sets it to null, so saving then does nothing.
            countryCode = url.getQueryParameter("selected_country");

            // CUSTOM also stays in countryCode, so pressing save afterwards sends CUSTOM.
            if ("CUSTOM".equals(countryCode)) {
                Intent intent = new Intent(this, MileageRateCustomActivity.class);

                startActivity(intent);
            }

            return true;
        } else if (requestURL.startsWith(APPLY_NEW_RATE_URL)) {
            Intent intent = new Intent(this, MileageRateApplyActivity.class);

            startActivity(intent);

            return true;
        }

        return false;
    }

    @Override
    public boolean needInjectCookies(String url) {
        return false;
    }

    private void saveMileageRate() {
        if (TextUtils.isEmpty(countryCode)) {
            return;
        }

        new LogicEvent("mileage_set_rate").putValue("country", countryCode).log();

        // The chain runs async, waiting, then bindToLifecycle. On success the returned config's
        // distance unit and currency symbol are copied into MileageHelper before
        // MileageActionEvent is posted, so listeners of that event see the new values.
        accountManager.getUserConfigManager().setMileageCountryCode(countryCode)
                .compose(Transformers.<UserConfig>async())
                .compose(Transformers.<UserConfig>waiting())
                .compose(this.<UserConfig>bindToLifecycle())
                .subscribe(new SimpleObserver<UserConfig>() {
                    @Override
                    public void onNext(@NonNull UserConfig userConfig) {
                        MileageHelper.setDistanceUnit(userConfig.getMileageCustomDistanceUnit());
                        MileageHelper.setCurrencySymbol(userConfig.getMileageRateCurrencySymbol());

                        new MileageActionEvent().post();

                        finish();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        Parrot.chirp("set failed");
                    }
                });
    }

    /**
     * Handles a MileageRefreshEvent like a successful save, re-posting MileageActionEvent and
     * closing, but without writing countryCode.
     */
    public void onEventMainThread(MileageRefreshEvent event) {
        new MileageActionEvent().post();
        finish();
    }
}
