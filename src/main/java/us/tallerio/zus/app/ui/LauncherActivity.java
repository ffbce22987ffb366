/*
 * Runs the app's first screen. It shows either a cached ad banner with a countdown or a plain
 * splash for three seconds, then asks the app manager how startup went and leaves for the main
 * screen or the entry flow. The splash timer, the end of the countdown, the skip button, a return
 * from the ad page and an image load failure all lead into routeAfterCreate. The activities it
 * starts first check isFinishing, so a later call after finishing has begun does nothing. The
 * gotoAdPage flag is shared by the ad click, the countdown and onResume, and holds routing back
 * until the user returns from the ad page. On an unknown startup error a retry panel appears, and
 * the retry button or the network dialog's try-again runs initialization again.
 */
package us.tallerio.zus.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import timber.log.Timber;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.api.common.exception.NetworkException;
import us.tallerio.zus.api.common.exception.UnknownNetworkException;
import us.tallerio.zus.app.IntentNavigator;
import us.tallerio.zus.app.data.AppDataSource;
import us.tallerio.zus.app.data.model.Banner;
import us.tallerio.zus.app.domain.interfactor.IAppManager;
import us.tallerio.zus.app.notice.NoticeIntents;
import us.tallerio.zus.app.notice.action.NoticeExecutor;
import us.tallerio.zus.app.notice.data.NoticeData;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.app.tool.imageloader.ZusImageLoader;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.LocationObservables;
import us.tallerio.zus.rx.SimpleCompletableObserver;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.ViewObservables;
import us.tallerio.zus.rx.transform.Transformers;

public class LauncherActivity extends ZusActivity implements UnknownNetworkDialogFragment.TryAgainListener {

    private static final String KEY_IS_SHOWN = "isShown";
    private static final String KEY_IS_GOTO_AD_PAGE = "isGotoAdPage";

    @InjectView(R.id.iv_zus_logo)
    ImageView mIvZusLogo;

    @InjectView(R.id.cl_splash_screen)
    ConstraintLayout mClSplashScreenLayout;

    @InjectView(R.id.fl_ad_container)
    View mFlAdContainer;

    @InjectView(R.id.iv_ad_image)
    ImageView mIvAdImage;

    @InjectView(R.id.start_up_ad_page_count_down_or_skip)
    TextView mTvBannerTimer;

    @InjectView(R.id.upgradingLauncher)
    View mUpgradingLauncherContainer;

    @Inject
    private IAppManager appManager;

    @Inject
    private AccountManager accountManager;

    @Inject
    private AppDataSource bannerStore;

    /**
     * Set when the ad image is clicked. It stops the countdown's own routing and makes the next
     * onResume route instead, and it is kept across recreation through the saved state.
     */
    private boolean gotoAdPage = false;
    /**
     * Kept so that skip or an ad click can stop the countdown. Disposing it keeps doOnTerminate
     * from firing, because RxJava runs that action only on completion or error.
     */
    private Disposable countdownDisposable;
    private Handler handler = new Handler(Looper.getMainLooper());

    public static Intent getIntent(Context context) {
        return new Intent(context, LauncherActivity.class);
    }

    public static void start(Context context) {
        context.startActivity(getIntent(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so these calls come ahead of
        // super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        Banner banner = bannerStore.getCachedBanner();
        // A banner is shown only when one is cached and flagged as needing display; otherwise the
        // three-second splash runs.
        if (!banner.isNull() && banner.isNeedShow()) {
            TrackingEvents.adAd.track();
            showAdBanner(banner);
        } else {
            TrackingEvents.adSplash.track();
            showSplash();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before routing, so a second resume does not route again.
        if (gotoAdPage) {
            gotoAdPage = false;
            routeAfterCreate();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        // The splash layout is made visible only when a saved flag asks for it. The restored ad
        // flag lets onResume route once the recreated screen resumes.
        if (state.getBoolean(KEY_IS_SHOWN)) {
            mClSplashScreenLayout.setVisibility(View.VISIBLE);
        }
        gotoAdPage = state.getBoolean(KEY_IS_GOTO_AD_PAGE, false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_IS_GOTO_AD_PAGE, gotoAdPage);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_launcher;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    /**
     * Left empty, so the back button does nothing here; this screen is left only through routing.
     */
    @Override
    public void onBackPressed() {
    }

    @OnClick(R.id.start_up_ad_page_count_down_or_skip)
    public void skipClicked(){
        TrackingEvents.adAd.skip.track();
        // The countdown is stopped first, so its terminate action cannot route a second time after
        // this call.
        LocationObservables.dispose(countdownDisposable);
        routeAfterCreate();
    }

    private void showAdBanner(final Banner banner){
        // Clicking the ad opens the ad page and stops the countdown; routing waits for onResume
        // through gotoAdPage.
        ViewObservables.clicks(mIvAdImage)
                .subscribe(o -> {
                    TrackingEvents.adAd.click.addParam("url", banner.getImageUrl()).track();
                    AdActivity.startLauncher(this, banner.getJumpUrl());
                    gotoAdPage = true;
                    LocationObservables.dispose(countdownDisposable);
                });

        mClSplashScreenLayout.setVisibility(View.GONE);
        mFlAdContainer.setVisibility(View.VISIBLE);
        // The banner is marked as shown, and the countdown started, only after the image has
        // loaded. A load failure skips the ad and routes at once.
        ZusImageLoader.displayAsyncOffline(banner.getImageUrl(), mIvAdImage)
                .subscribe(new SimpleCompletableObserver() {
                    @Override
                    public void onComplete() {
                        bannerStore.setBannerHasShowed();
                        startCountdown(banner.getDuration());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        routeAfterCreate();
                    }
                });
    }

    private void startCountdown(int time){
        LocationObservables.countdown(time)
                .compose(bindToDestroy())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // leave the launcher when the countdown ends, unless the ad page was opened
                        if (!gotoAdPage)
                            routeAfterCreate();
                    }
                }).subscribe(new SimpleObserver<Integer>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                super.onSubscribe(d);
                countdownDisposable = d;
            }

            @Override
            public void onNext(Integer value) {
                // The timer text stays hidden until an emitted value is 3 or less, and nothing
                // here hides it again.
                if (value <= 3)
                    mTvBannerTimer.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showSplash() {
        mFlAdContainer.setVisibility(View.GONE);
        mClSplashScreenLayout.setVisibility(View.VISIBLE);
        // Posted on a main-looper handler, so routing runs on the UI thread 3000 ms later.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                routeAfterCreate();
            }
        }, 3000L);
    }

    @OnClick(R.id.retryLauncher)
    public void retryClick() {
        TrackingEvents.splashInitializing.manualReInit.track();
        // onNext and onComplete only log, so this call does not route by itself.
        appManager.manualReInit()
                .compose(Transformers.waiting())
                .compose(Transformers.async())
                .compose(bindToDestroy())
                .subscribe(new SimpleObserver<RxVoid>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull RxVoid value) {
                        Timber.i("mAppManager.manualReInit() onNext");
                    }

                    @Override
                    protected boolean onNetworkError(NetworkException e) {
                        // An unknown network failure is handled by showing the try-again dialog
                        // and returning true. Other network errors fall through to the default
                        // handling.
                        if (e instanceof UnknownNetworkException) {
                            (new UnknownNetworkDialogFragment()).show(getSupportFragmentManager(), "UnknownNetworkDialogFragment");
                            return true;
                        }
                        return super.onNetworkError(e);
                    }

                    @Override
                    protected void onError2(Throwable e) {
                        super.onError2(e);
                        // Any other error also shows its message through Parrot.chirp.
                        Parrot.chirp(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Timber.i("mAppManager.manualReInit() onComplete");
                    }
                });
    }

    private void routeAfterCreate() {
        Timber.d("Fuck " + System.currentTimeMillis());
        // The create state is observed on the main thread because the branches change view
        // visibility and start activities.
        appManager.getAppCreateSource()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToDestroy())
                .subscribe(new SimpleObserver<IAppManager.AppCreateState>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull IAppManager.AppCreateState value) {
                        Timber.d("Fuck " + value.name());

                        switch (value) {
                            case COMPLETE:
                                launchMainWithNotice();
                                break;
                            case NO_LOCAL_USER:
                                restartEntryWithNotice();
                                break;
                            // On an unknown error the splash comes back with the retry panel, and
                            // the ad container is hidden in case an ad was still on screen.
                            case UNKNOWN_ERROR:
                                mClSplashScreenLayout.setVisibility(View.VISIBLE);
                                mFlAdContainer.setVisibility(View.GONE);
                                mUpgradingLauncherContainer.setVisibility(View.VISIBLE);
                                TrackingEvents.splashInitializing.track();
                                break;
                        }
                    }
                });

    }

    private void restartEntryWithNotice() {
        // Routing can be reached from several paths. Once finishing has begun, a later call
        // returns here without starting a second activity.
        if (isFinishing()) {
            return;
        }

        finish();

        new IntentNavigator(getActivity()).restartEntryActivity();
        // The notice carried by the launching intent is run after the entry activity is restarted.
        NoticeData noticeData = NoticeIntents.getNoticeData(getIntent());
        new NoticeExecutor(noticeData, this).execute();
    }

    private void launchMainWithNotice() {
        if (isFinishing()) {
            return;
        }

        finish();
        // The launching intent's notice data is carried into the MainActivity restart intent.
        startActivity(NoticeIntents.transformNoticeIntent(getIntent(), MainActivity.makeRestartIntent(this)));
    }

    @Override
    public void onTryAgain() {
        // The dialog's try-again takes the same path as the retry button, including its tracking
        // event.
        retryClick();
    }

    @Override
    public String getTrackerPageName() {
        return "splash";
    }
}
