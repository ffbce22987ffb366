/*
 * Settings menu for mining: each row either opens another screen or opens a web page, and the
 * verification row is set up in onCreate to open MiningVerifyActivity.
 */
package us.tallerio.zus.mine.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.InjectView;
import butterknife.OnClick;

import us.tallerio.zus.app.IntentNavigator;
import us.tallerio.zus.util.BrowserUtils;
import us.tallerio.zus.util.LanguageManager;
import us.tallerio.zus.util.ResourceUtils;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.feedback.FeedbackActivity;
import us.tallerio.zus.mine.ui.verify.MiningVerifyActivity;
import us.tallerio.zus.widgets.DrawerItemView;

public class MiningSettingActivity extends ZusActivity {
    @InjectView(R.id.item_verification)
    DrawerItemView mItemVerification;

    public static void start(Context context) {
        Intent starter = new Intent(context, MiningSettingActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_mining_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.mining_setting_title);
        // The verification row is given its target class here rather than through a click handler,
        // so it has to be set after the views are bound in super.onCreate.
        mItemVerification.setJumpTarget(MiningVerifyActivity.class);
    }

    @OnClick(R.id.item_accounts)
    public void toMiningBalanceActivity() {
        // This launcher takes no context, unlike the other start methods on this screen.
        MiningBalanceActivity.Launcher.start();
    }

    @OnClick(R.id.item_selection)
    public void toMiningSelection() {
        // Settings is finished after the selection screen starts, so closing the selection screen
        // does not return here.
        MiningSelectionActivity.start(this);
        finish();
    }

    @OnClick(R.id.item_website)
    public void toOfficialWebsite() {
        BrowserUtils.openUrlInApp(this,
                ResourceUtils.getString(R.string.url_car_block),
                ResourceUtils.getString(R.string.drawer_car_blockchain));
    }

    @OnClick(R.id.item_telegram)
    public void toTelegram() {
        // The link is chosen by user language: users detected as Chinese get the cn URL and
        // everyone else gets the global one.
        if (LanguageManager.isChineseUser()) {
            BrowserUtils.openUrl(this,
                    ResourceUtils.getString(R.string.url_car_block_cn));
        } else {
            BrowserUtils.openUrl(this, ResourceUtils.getString(R.string.url_car_block_global));
        }

    }

    @OnClick(R.id.item_buy)
    public void toBuyHardwares() {
        BrowserUtils.openUrl(this, ResourceUtils.getString(R.string.url_mining_buy));
    }

    @OnClick(R.id.item_faq)
    public void toFAQ() {
        new IntentNavigator(this).openMiningFaqZenDesk();
    }
    @OnClick(R.id.item_contact_us)
    public void toContactUs() {
        // Opens the feedback screen with a fixed tag string that identifies this mining section.
        FeedbackActivity.start(getActivity(), "CARBLOCK");
    }



    @Override
    public String getTrackerPageName() {
        return null;
    }
}
