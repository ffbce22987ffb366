package us.tallerio.zus.app.tool.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.util.BrowserUtils;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void inAppPageLoadsTheUrlUnderItsTitle() {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        BrowserUtils.openUrlInApp(opener, "https://www.appvendor.example/pages/privacy-policy", "Privacy policy");
        Intent intent = shadowOf(opener).getNextStartedActivity();

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        WebView webView = page.findViewById(R.id.webView);
        assertEquals("https://www.appvendor.example/pages/privacy-policy", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Privacy policy", page.getTitle().toString());
    }
}
