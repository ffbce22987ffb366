package us.tallerio.zus.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.facebook.FacebookSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import us.tallerio.zus.share.model.ShareContentDetail;

/**
 * Sharing a campaign link hands it to the Facebook share dialog (no Facebook app here, so the SDK
 * opens its own dialog activity).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    @Test
    public void linkIsHandedToTheFacebookShareDialog() {
        // INTERNET is a normal permission: a device grants it at install time, Robolectric only on request
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        FacebookSdk.setApplicationId("1234567890");
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        ShareHelper.INSTANCE.shareLinkContent(activity, new ShareContentDetail("https://example.com/campaign", null));

        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.facebook.FacebookActivity", started.getComponent().getClassName());
    }
}
