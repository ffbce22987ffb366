package us.tallerio.zus.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.app.data.model.Language;
import us.tallerio.zus.util.LanguageManager;

/**
 * The language row of Help & support opens the list; a picked language is kept, announced to the
 * open screens, and closes the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class LanguageSettingActivityTest {

    @Test
    public void pickedLanguageIsAppliedAndAnnounced() {
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class).setup().get();
        support.findViewById(R.id.profile_support_language).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(support).getNextStartedActivity();
        assertEquals(LanguageSettingActivity.class.getName(), intent.getComponent().getClassName());

        LanguageSettingActivity activity = Robolectric.buildActivity(LanguageSettingActivity.class, intent).setup().get();
        Language[] languages = LanguageManager.getAllValues();
        int pick = languages[0].equals(LanguageManager.getCustomLanguage()) ? 1 : 0;
        activity.mRvLanguageList.measure(0, 0);
        activity.mRvLanguageList.layout(0, 0, 1080, 1920);
        activity.mRvLanguageList.findViewHolderForAdapterPosition(pick).itemView.performClick();

        assertEquals(languages[pick], LanguageManager.getCustomLanguage());
        assertTrue(activity.isFinishing());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(ActivityRecreateReceiver.ACTION_UPDATE_LANGUAGE, broadcasts.get(broadcasts.size() - 1).getAction());
    }
}
