/*
 * Debug screen that edits developer flags held in DebugPrefs, starts or stops the Realm browser
 * server, shows and resets rating state, and opens further debug screens. setupSwitches copies
 * each stored value into its switch and then registers a listener that writes changes straight
 * back to settings. Tracker priority has two sources: turning the switch off restores the user
 * account's priority, while turning it on asks for a number that becomes the debug priority. Every
 * navigation handler starts the target screen and then finishes this one, so back does not return
 * here.
 */
package us.tallerio.zus.debug;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.inject.Inject;

import timber.log.Timber;

import us.tallerio.itemview.GeneralItemView;
import us.tallerio.itemview.SwitchItemView;
import us.tallerio.tracker.trackermodel.TrackerModelInfo;
import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.cam.ui.BCamDebugActivity;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.obd.ui.EzzySaverSettingActivity;
import us.tallerio.zus.realmbrowser.RealmBrowser;
import us.tallerio.zus.rating.review.RatingManager;

public class DebugActivity extends ZusActivity {
    @InjectView(R.id.btn_start_server)
    Button mBtnStartServer;

    @InjectView(R.id.tv_rate_info)
    TextView mTvRateInfo;

    @InjectView(R.id.switch_rating)
    SwitchItemView mSwitchRating;
    @InjectView(R.id.pro_switch)
    SwitchItemView mProSwitch;
    @InjectView(R.id.chart_label_switch)
    SwitchItemView mChartLabelSwitch;
    @InjectView(R.id.racing_switch)
    SwitchItemView mRacingSwitch;
    @InjectView(R.id.item_obd_debug)
    GeneralItemView mItemObdDeubg;
    @InjectView(R.id.switch_car_service)
    SwitchItemView mSwitchCarService;
    @InjectView(R.id.tracker_priority_switch)
    SwitchItemView mSwitchTrackerPriority;
    @Inject
    AccountManager userAccount;
    @Inject
    DebugPrefs settings;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_debug;
    }

    @Override
    public String getTrackerPageName() {
        return null;
    }

    /**
     * setupSwitches and setupRating dereference the injected views, so they are called only after
     * super.onCreate.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.debug);
        setupSwitches();
        setupRating();
    }

    @SuppressLint("DefaultLocale")
    private void setupSwitches() {
        updateServerButton();
        mBtnStartServer.setOnClickListener(this::toggleRealmServer);
        mProSwitch.setChecked(settings.isPro());
        mProSwitch.setOnSwitchListener(this::onProChanged);
        mChartLabelSwitch.setChecked(settings.isShowChartLabels());
        mChartLabelSwitch.setOnSwitchListener(this::onChartLabelsChanged);
        mRacingSwitch.setChecked(settings.isShowRacingDashBoard());
        mRacingSwitch.setOnSwitchListener(this::onRacingDashboardChanged);
        mItemObdDeubg.setOnClickListener(this::onObdDebugClicked);
        mSwitchCarService.setChecked(settings.isCarServiceEnable());
        mSwitchCarService.setOnSwitchListener(this::onCarServiceChanged);
        // The title names whichever priority is active. With the debug flag on and a stored number
        // of 5 it reads "Debug Tracker Priority [5]"; otherwise it shows the account's priority
        // under the "User" label.
        if(settings.isTrackerPriorityEnable()) {
            mSwitchTrackerPriority.setTitle(String.format("Debug Tracker Priority [%d]", settings.getTrackerPriorityNumber()));
        } else {
            mSwitchTrackerPriority.setTitle(String.format("User Tracker Priority [%d]", userAccount.getUserTrackingPriority()));
        }
        mSwitchTrackerPriority.setChecked(settings.isTrackerPriorityEnable());
        mSwitchTrackerPriority.setOnSwitchListener(this::onTrackerPriorityToggled);
    }

    /**
     * Start or stop depends on the server's current state. The button label is then rebuilt from
     * isRunning again, so it follows the real state rather than the click.
     */
    private void toggleRealmServer(View view) {
        if (!RealmBrowser.getInstance().isRunning()) {
            RealmBrowser.getInstance().start();
            Timber.d("Realm server running on " + RealmBrowser.getInstance().getServerAddress(this));
        } else {
            RealmBrowser.getInstance().stop();
        }
        updateServerButton();
    }

    private void onProChanged(boolean isPro) {
        settings.setPro(isPro);
    }

    private void onChartLabelsChanged(boolean isChartLabels) {
        settings.setShowChartLabels(isChartLabels);
    }

    private void onRacingDashboardChanged(boolean isRacing) {
        settings.setShowRacingDashboard(isRacing);
    }

    private void onObdDebugClicked(View view) {
        startActivity(new Intent(this, EzzySaverSettingActivity.class));
        // Finishing here means leaving the OBD settings screen does not return to this debug list.
        finish();
    }

    private void onCarServiceChanged(boolean isEnabled) {
        settings.setCarServiceEnable(isEnabled);
    }

    @SuppressLint("DefaultLocale")
    private void onTrackerPriorityToggled(boolean isChecked) {
        // Switching off reverts at once: the title, the stored flag and the live TrackerModelInfo
        // priority all take the account's value.
        if(!isChecked) {
            mSwitchTrackerPriority.setTitle(String.format("User Tracker Priority [%d]", userAccount.getUserTrackingPriority()));
            settings.setTrackerPriorityEnable(false);
            TrackerModelInfo.getInstance().setTrackingPriority(userAccount.getUserTrackingPriority());
        } else {
            // Switching on only opens the prompt. The flag and number are stored in
            // onTrackerPriorityInput on submit, and cancelable(false) keeps the dialog from being
            // dismissed by back or an outside tap. The number field allows 1 to 9 characters.
            new MaterialDialog.Builder(this)
                    .title("设置tracking priority")
                    .inputType(InputType.TYPE_CLASS_NUMBER)
                    .inputRange(1, 9)
                    .cancelable(false)
                    .positiveText(R.string.submit)
                    .input("", "", true, this::onTrackerPriorityInput)
                    .show();
        }
    }

    /**
     * With at most 9 digits the parsed value is at most 999,999,999, which fits in an int. The
     * number is stored first and then read back from settings for both TrackerModelInfo and the
     * title; for example, input "42" gives priority 42 and "Debug Tracker Priority [42]".
     */
    private void onTrackerPriorityInput(MaterialDialog dialog, CharSequence input) {
        settings.setTrackerPriorityNumber(Integer.valueOf(input.toString()));
        settings.setTrackerPriorityEnable(true);
        TrackerModelInfo.getInstance().setTrackingPriority(settings.getTrackerPriorityNumber());
        mSwitchTrackerPriority.setTitle(String.format("Debug Tracker Priority [%d]", settings.getTrackerPriorityNumber()));
    }

    /**
     * Running shows the server address plus a stop hint on a second line; stopped shows the start
     * prompt.
     */
    private void updateServerButton() {
        mBtnStartServer.setText(RealmBrowser.getInstance().isRunning() ? "Realm running on " + RealmBrowser
                .getInstance().getServerAddress(this) + "\nClick to stop" : "Click to start Realm Server");
    }


    private void setupRating() {
        mTvRateInfo.setText(RatingManager.getInstance().getRatingReslut());
        mSwitchRating.setChecked(RatingManager.getInstance().isEveryCarStopSendPush());
        // The rating switch writes directly to the RatingManager singleton, not to DebugPrefs.
        mSwitchRating.setOnSwitchListener(DebugActivity::onRatingPushChanged);
    }

    private static void onRatingPushChanged(boolean isPush) {
        RatingManager.getInstance().setEveryCarStopSendPush(isPush);
    }

    @OnClick(R.id.btn_reset_rate)
    void clickResetRate() {
        // The rating text is read again after reset so the label reflects the cleared state.
        RatingManager.getInstance().reset();
        mTvRateInfo.setText(RatingManager.getInstance().getRatingReslut());
    }



    @OnClick(R.id.item_bcam_debug)
    void clickBCamDebug() {
        BCamDebugActivity.start(DebugActivity.this);
        finish();
    }

    @OnClick(R.id.item_dialog_debug)
    void clickDialogDebug(){
        DebugDialogActivity.start(getActivity());
        finish();
    }

    @OnClick(R.id.item_notice_debug)
    void clickNoticeDebug(){
        DebugNoticeActivity.start(getActivity());
        finish();
    }


}
