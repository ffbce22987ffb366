/*
 * Routes an incoming intent to the right screen and closes itself: on a fresh app launch the
 * target is the launcher, otherwise a restart of the main screen, and
 * NoticeIntents.transformNoticeIntent combines the incoming intent with that target before it is
 * started.
 */
package us.tallerio.zus.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.app.notice.NoticeIntents;
import us.tallerio.zus.app.tool.AppStateWatcher;
import us.tallerio.zus.elm327.R;

public class LandingActivity extends ZusActivity {
    @Override
    protected int getLayoutRes() {
        return -1;
    }

    public static Intent getIntent(Context context) {
        return new Intent(context, LandingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent;
        if (AppStateWatcher.INSTANCE.isAppNewLaunch()) {
            intent = NoticeIntents.transformNoticeIntent(getIntent(), LauncherActivity.getIntent(this));
        } else {
            intent = NoticeIntents.transformNoticeIntent(getIntent(), MainActivity.makeRestartIntent(this));
        }
        startActivity(intent);

        finish();
    }

    @Override
    public String getTrackerPageName() {
        return null;
    }
}
