package us.tallerio.zus.share.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.facebook.FacebookSdk;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import us.tallerio.zus.AppResources;
import us.tallerio.zus.app.ZusApplication;

/**
 * A campaign page opened from the timeline asks, through its js bridge, to share its link: the
 * link goes to the Facebook share dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class CallWebViewActivityTest {

    @Test
    public void campaignPageSharesItsLinkToFacebook() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        FacebookSdk.setApplicationId("1234567890");
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        CallWebViewActivity.Launcher.start(RuntimeEnvironment.getApplication(), "Summer drive", "https://example.com/lccfromapp/summer");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CallWebViewActivity activity = Robolectric.buildActivity(CallWebViewActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(AppResources.ViewIds.webView);
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("https://example.com/lccfromapp/summer?userId="));

        String data = "{\"link\":\"https://example.com/summer\",\"desc\":\"d\",\"title\":\"t\",\"img\":\"\"}";
        assertTrue(activity.onInterceptUrlLoad(Uri.parse("js://jsBridge?action=share&data=" + Uri.encode(data))));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", started.getComponent().getClassName());
    }

    @Test
    public void shareDataWithoutALinkIsAnsweredAsNotShared() throws Exception {
        CallWebViewActivity.Launcher.start(RuntimeEnvironment.getApplication(), "Summer drive", "https://example.com/lccfromapp/summer");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CallWebViewActivity activity = Robolectric.buildActivity(CallWebViewActivity.class, intent).setup().get();

        String data = "{\"desc\":\"d\",\"title\":\"t\",\"img\":\"\"}";
        assertTrue(activity.onInterceptUrlLoad(Uri.parse("js://jsBridge?action=share&data=" + Uri.encode(data))));

        String callback = shadowOf((WebView) activity.findViewById(AppResources.ViewIds.webView)).getLastEvaluatedJavascript();
        assertTrue(callback, callback.startsWith("window.bridge.callback('share', '") && callback.endsWith("')"));
        // The page reads the second argument as JSON.
        String answer = callback.substring("window.bridge.callback('share', '".length(), callback.length() - 2)
                .replaceAll("\\\\(.)", "$1");
        assertEquals("false", new JSONObject(answer).getString("status"));
    }
}
