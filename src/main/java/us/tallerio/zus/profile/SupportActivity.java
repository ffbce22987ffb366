/*
 * Support menu that shows the app version and current language, with rows for FAQ, contact,
 * feedback, community and other settings. It registers an ActivityRecreateReceiver in onCreate and
 * unregisters it in onDestroy, so a language change in LanguageSettingActivity recreates this
 * screen with a fresh summary. A burst of three or more taps on the version label opens
 * DebugActivity in debuggable or app-team builds. The community row fetches its URL asynchronously
 * and falls back to a fixed address on error.
 */
package us.tallerio.zus.profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.inject.Inject;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;

import java.util.List;
import java.util.concurrent.TimeUnit;

import us.tallerio.itemview.GeneralItemView;
import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.api.internal.AppInfo;
import us.tallerio.zus.app.IntentNavigator;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.data.AppDataSource;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.app.ui.MainActivity;
import us.tallerio.zus.debug.DebugActivity;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.feedback.FeedbackActivity;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.timeline.data.TimelineStore;
import us.tallerio.zus.util.BrowserUtils;
import us.tallerio.zus.util.LanguageManager;

public class SupportActivity extends ZusActivity {

    @Inject
    AppDataSource configRepo;
    @Inject
    TimelineStore timelineManager;

    @InjectView(R.id.profile_support_language)
    GeneralItemView mItemLanguageSetting;
    @InjectView(R.id.profile_support_others)
    GeneralItemView mItemOthersSetting;

    @InjectView(R.id.tv_version)
    TextView mTvVersion;

    /**
     * The field initializer passes this instance, and the receiver holds it only weakly.
     */
    private ActivityRecreateReceiver languageReceiver = new ActivityRecreateReceiver(this);

    @Override
    public String getTrackerPageName() {
        return TrackingEvents.profileSupport.getPageName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.support_page_title);

        // The version name is formatted into the profile_version string.
        String text = "" + getString(R.string.profile_version, AppInfo.getVersionName(this));
        mTvVersion.setText(text);

        // The summary shows the language stored at creation time; it refreshes only when the
        // broadcast recreates this activity.
        mItemLanguageSetting.setJumpTarget(LanguageSettingActivity.class);
        mItemLanguageSetting.setSummary(LanguageManager.getCustomLanguage().getName());
        // Registered once per creation; a recreate runs onDestroy and onCreate again, so register
        // and unregister stay paired.
        registerReceiver(languageReceiver, new IntentFilter(ActivityRecreateReceiver.ACTION_UPDATE_LANGUAGE));
        mItemOthersSetting.setJumpTarget(SettingOthersActivity.class);

        watchVersionTaps();
    }

    @Override
    protected int getLayoutRes() {

        return R.layout.activity_layout_support;
    }

    @OnClick(R.id.profile_support_faq)
    void faqClicked() {
        TrackingEvents.profileSupport.faq.track();
        new IntentNavigator(this).openZusFAQActivity();
    }

    @OnClick(R.id.profile_support_contact_customer)
    void contactCustomer() {
        TrackingEvents.profileSupport.contact.track();
        new IntentNavigator(this).openSendARequestActivity();
    }

    @OnClick(R.id.profile_support_feedback)
    void feedback() {
        // Unlike the other rows, this one sends no profileSupport event.
        FeedbackActivity.start(getActivity(), "SETTING");
    }

    @OnClick(R.id.profile_support_community)
    void communityClicked() {
        TrackingEvents.profileSupport.community.track();
        // Composed with the async and waiting transformers and bound to the lifecycle.
        // onErrorReturn turns any error into the fallback URL, so the observer receives a URL
        // instead of an error.
        configRepo.getCommunityUrl()
                .compose(Transformers.<String>async())
                .compose(this.<String>bindToLifecycle())
                .compose(Transformers.<String>waiting())
                .onErrorReturn(error -> communityUrlOnError(error))
                .subscribe(new SimpleObserver<String>() {
                    @Override

                    public void onNext(@NonNull String url) {
                        BrowserUtils.openUrlInApp(getActivity(), url, getString(R.string.support_community));
                    }
                });
    }

    /**
     * Ignores the error and always returns the same fixed community address.
     */
    private static String communityUrlOnError(Throwable error) throws Exception {
        return "https://f.appvendor.example/";
    }


    // Collects bursts of taps on the version label; bursts of fewer than three taps are ignored.
    private void watchVersionTaps() {
        // share() lets one click listener on the view feed both the buffer and its debounce
        // boundary.
        Observable<Object> observable = RxView.clicks(mTvVersion)
                .share();

        // A burst ends 300 ms after its last tap, and the buffer then emits every tap in it. Taps
        // at 0, 200 and 400 ms close at 700 ms as a three-item list and pass the check. Two taps
        // 500 ms apart give two one-item lists.
        observable
                .buffer(observable.debounce(300, TimeUnit.MILLISECONDS))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToDestroy())
                .subscribe(new SimpleObserver<List<Object>>() {
                    @Override
                    public void onNext(List<Object> list) {
                        if (list.size() < 3) {
                            return;
                        }
                        // Developer settings, for debuggable and app-team builds only.
                        if (ZusApplication.isDebuggable() || ZusApplication.isAppTeam()) {
                            startActivity(new Intent(getActivity(), DebugActivity.class));
                        }
                    }
                });
    }

    @Deprecated
    private void showTimelineDialog() {
        // Toggles: the dialog offers to enable the timeline when it is closed and to disable it
        // when it is open.
        boolean enableMode = !timelineManager.isTimelineOpened();

        new AlertDialog.Builder(this)
                .setTitle(enableMode ? "Timeline Enable" : "Timeline disable")
                .setPositiveButton(R.string.ok, (dialog, which) -> applyTimelineSetting(enableMode, dialog, which))
                .show();
    }

    private void applyTimelineSetting(boolean enableMode, DialogInterface dialog, int which) {
        if (enableMode) {
            timelineManager.openTimeline();
        } else {
            timelineManager.closeTimeline();
        }
        // MainActivity is restarted after either change.
        MainActivity.restart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered, so this call must stay
        // paired with the single registerReceiver in onCreate.
        unregisterReceiver(languageReceiver);
    }
}
