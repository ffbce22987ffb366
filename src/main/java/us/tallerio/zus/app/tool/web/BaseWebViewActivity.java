/*
 * Hosts one WebView page with a loading spinner and leaves the page-specific choices to subclasses
 * through abstract hooks. onCreate runs them in a fixed order: read intent extras, apply base
 * settings, let the subclass adjust the view and settings, load the first page, then set the title
 * from the title field. Link navigation is handed to onInterceptUrlLoad. Before a page or resource
 * loads, needInjectCookies decides whether session cookies are written for the fixed cookie domain
 * through CookieSyncHelper. Back presses walk the WebView history before leaving the activity.
 */
package us.tallerio.zus.app.tool.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.InjectView;

import timber.log.Timber;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.elm327.R;

public abstract class BaseWebViewActivity extends ZusActivity {

    private static final String PAGE_NAME = "base_web_page";

    /**
     * Passed to CookieSyncHelper.syncCookie, whose getDomain returns it unchanged because it has
     * no scheme and no slash.
     */
    private static final String COOKIE_DOMAIN = ".vendor.example";

    @InjectView(R.id.webView)
    protected WebView mWebView;

    @InjectView(R.id.progress_bar_loading)
    ProgressBar mProgressBarLoading;

    protected String title;
    private WebSettings webSettings;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_base_web_view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first so fields such as title and a subclass URL are set before loadInitialPage and
        // setTitle read them.
        initExtraParams(getIntent());

        webSettings = mWebView.getSettings();

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBarLoading.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgressBarLoading.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String requestUrl) {
                // Returning true from the subclass hook stops the WebView from loading the URL
                // itself.
                return onInterceptUrlLoad(Uri.parse(requestUrl));
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // Rewrites the session cookies each time a matching resource is about to load, so
                // each one gets a fresh nonce and signature.
                if (needInjectCookies(url)) {
                    boolean isSuccess = CookieSyncHelper.syncCookie(COOKIE_DOMAIN);
                    Timber.d("syncCookie " + isSuccess);
                }
                super.onLoadResource(view, url);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient());

        mWebView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);

        //Using JavaScript
        webSettings.setJavaScriptEnabled(true);

        initWebView(mWebView);
        // Subclass settings run after the defaults above, so they can override the zoom or
        // JavaScript choices.
        configWebSetting(webSettings);
        loadInitialPage();
        setTitle(title);
    }

    protected void loadPage(String url) {
        // Cookies are written before loadUrl so the first request for the page can carry them.
        if (needInjectCookies(url)) {
            Timber.d("need inject cookies %s", url);
            boolean isSuccess = CookieSyncHelper.syncCookie(COOKIE_DOMAIN);
            Timber.d("syncCookie " + isSuccess);
        }
        mWebView.loadUrl(url);
    }

    protected void reloadPage() {
        mWebView.reload();
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public abstract boolean onInterceptUrlLoad(Uri uri);

    protected abstract void loadInitialPage();

    protected abstract void initWebView(WebView webView);

    public abstract void initExtraParams(Intent intent);

    public abstract void configWebSetting(WebSettings webSettings);

    @Override
    public String getTrackerPageName() {
        return PAGE_NAME;
    }

    public abstract boolean needInjectCookies(String url);
}
