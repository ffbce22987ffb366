package us.tallerio.zus.share.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.WebView
import com.google.inject.Inject
import us.tallerio.zus.AppResources
import us.tallerio.zus.account.AccountManager
import us.tallerio.zus.app.tool.web.WebViewActivity

class CallWebViewActivity : WebViewActivity() {

    companion object Launcher {
        const val EXTRA_URL = "url"
        const val EXTRA_USER_ID = "userId"
        const val EXTRA_ACTION = "action"
        const val EXTRA_DATA = "data"

        /**
         * Only title and url are sent, and initExtraParams reads them back under the same keys.
         */
        fun start(context: Context, title: String, url: String) {
            context.startActivity(Intent(context, CallWebViewActivity::class.java).apply {
                putExtra("title", title)
                putExtra(EXTRA_URL, url)
            })
        }
    }

    @Inject
    lateinit var userManager: AccountManager

    override fun initExtraParams(intent: Intent) {
        url = intent.getStringExtra(EXTRA_URL)
        title = intent.getStringExtra("title")
    }

    override fun loadInitialPage() {
        // A null or empty URL leaves the page unloaded.
        if (!url.isNullOrEmpty()) {
            appendUserIdToUrl()

            loadPage(url)
        }
    }

    /**
     * Only URLs containing lccfromapp and not yet containing userId change. For example,
     * a/lccfromapp becomes a/lccfromapp?userId= followed by latestUserId, while a URL that already
     * holds ? gets &userId= instead.
     */
    private fun appendUserIdToUrl() {
        // append user id
        if (url.contains("lccfromapp") && !url.contains(EXTRA_USER_ID)) {
            url = StringBuilder().apply {
                append(url)
                if (url.contains("?")) {
                    append("&$EXTRA_USER_ID=")
                } else {
                    append("?$EXTRA_USER_ID=")
                }
                append(userManager.latestUserId)
            }.toString()
        }
    }

    override fun onInterceptUrlLoad(uri: Uri): Boolean {
        with(uri) {
            // Every js-scheme URL is consumed and never loaded, even when its authority is not
            // jsBridge.
            if (scheme == "js") {
                if (authority == "jsBridge") {
                    dispatchJsBridgeAction(
                            uri.getQueryParameter(EXTRA_ACTION), uri.getQueryParameter(EXTRA_DATA))
                }
                return true
            }
        }

        return super.onInterceptUrlLoad(uri)
    }

    private fun dispatchJsBridgeAction(action: String?, data: String?) {
        // Unknown actions, and a share with no data, are ignored.
        when (action) {
            "share" -> data?.run { launchShareAction(this) }
        }
    }

    private fun launchShareAction(data: String) {
        ShareAction(this, data).execute { sendJsCallback("share", it) }
    }

    private fun sendJsCallback(action: String, data: String) {
        // Below KitKat, no callback reaches the page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // data comes from ShareAction already escaped for a quoted script string
            findViewById<WebView>(AppResources.ViewIds.webView)!!.evaluateJavascript(
                    "window.bridge.callback('${escapeJsString(action)}', '$data')", EmptyValueCallback)
        }
    }

    // escapes a value for use inside a single-quoted JavaScript string literal
    private fun escapeJsString(value: String): String {
        // Backslashes are doubled first, so the backslashes added for quotes and line breaks are
        // not doubled again.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
    }
}
