/*
 * Opens a given URL with a title in the base web view with a refresh menu, lets every link load
 * inside the WebView and never injects session cookies. open puts the title in an extra and the
 * URL in the intent data, which initExtraParams reads back before the page loads.
 */
package us.tallerio.zus.app.tool.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import timber.log.Timber;

import us.tallerio.zus.elm327.R;

public class WebViewActivity extends BaseWebViewActivity {

    protected static final String TITLE_KEY = "title";

    protected String url;

    public
    static void open(Activity context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewActivity.TITLE_KEY, title);
        intent.setData(Uri.parse(url));

        context.startActivity(intent);
    }

    @Override
    public String getTrackerPageName() {
        // An empty or null title is replaced and stored, so "My Page" yields "MyPage_webView" and
        // no title yields "EmptyTitle_webView".
        if (TextUtils.isEmpty(title)) {
            title = "EmptyTitle";
        }
        return title.replace(" ", "") + "_webView";
    }

    @Override
    public void initExtraParams(Intent intent) {
        // Requires the launching intent to carry a data URI, as open sets.
        url = intent.getData().toString();
        title = intent.getStringExtra(TITLE_KEY);
    }

    @Override
    public boolean onInterceptUrlLoad(Uri uri) {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_refresh, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            reloadPage();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void loadInitialPage() {
        // An empty URL loads nothing and leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            Timber.d("load url %s", url);
            loadPage(url);
        }
    }

    @Override
    protected void initWebView(WebView webView) {
    }

    @Override
    public void configWebSetting(WebSettings webSettings) {

    }

    @Override
    public boolean needInjectCookies(String url) {
        return false;
    }
}
