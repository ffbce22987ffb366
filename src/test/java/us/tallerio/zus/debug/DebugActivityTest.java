package us.tallerio.zus.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.cam.ui.BCamDebugActivity;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.model.FamilyShareWithDO;

/**
 * Developer settings: switches are kept in the debug preferences, and the rows lead to the dialog
 * gallery, the sample notices and the backup-camera flags.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class DebugActivityTest {

    private static String nextScreen(DebugActivity activity, int row) {
        activity.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void switchesAreKeptAndRowsOpenTheDebugScreens() {
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class).setup().get();
        boolean wasPro = activity.settings.isPro();
        activity.mProSwitch.setChecked(!wasPro);
        assertEquals(!wasPro, activity.settings.isPro());

        assertEquals(DebugDialogActivity.class.getName(), nextScreen(activity, R.id.item_dialog_debug));
        assertEquals(DebugNoticeActivity.class.getName(),
                nextScreen(Robolectric.buildActivity(DebugActivity.class).setup().get(), R.id.item_notice_debug));
        assertEquals(BCamDebugActivity.class.getName(),
                nextScreen(Robolectric.buildActivity(DebugActivity.class).setup().get(), R.id.item_bcam_debug));
    }

    private static int status(URL url) throws IOException {
        return ((HttpURLConnection) url.openConnection()).getResponseCode();
    }

    @Test
    public void realmServerAnswersOnlyTheAddressItShows() throws IOException {
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class).setup().get();
        activity.mBtnStartServer.performClick();
        URL address = new URL(activity.mBtnStartServer.getText().toString().split("\\s")[3]);
        String model = FamilyShareWithDO.class.getName();
        try {
            assertEquals(200, status(new URL(address, model)));
            assertEquals(403, status(new URL(address, "/" + model)));
        } finally {
            activity.mBtnStartServer.performClick();
        }
    }

    @Test
    public void galleryRowShowsItsDialog() {
        DebugDialogActivity activity = Robolectric.buildActivity(DebugDialogActivity.class,
                new Intent()).setup().get();
        activity.mListview.performItemClick(null, 8, 8);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
