/*
 * A web screen that shows the account profile, coupons or orders page, depending on which launcher
 * function opened it. The launcher puts a PROFILETYPE in the intent, initExtraParams reads it
 * back, and loadInitialPage uses it for the title and the first URL. Links into the mileage site
 * are caught and loaded by this screen itself; a production mileage link is swapped for the dev
 * dashboard when isApiDev is true. Cookies are injected only for pages on the company domain or
 * its subdomains.
 */
package us.tallerio.zus.profile.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.annotation.StringRes
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import timber.log.Timber
import us.tallerio.zus.app.tool.web.BaseWebViewActivity
import us.tallerio.zus.app.tool.web.CookieSyncHelper
import us.tallerio.zus.elm327.R

class ProfileWebActivity : BaseWebViewActivity() {
    companion object Launcher {
        const val MILEAGE_URL = "https://mileage.company.example"
        const val MILEAGE_DEV_URL = "https://mileage-dev.company.example"
        /**
         * Built at compile time from the dev base, giving the dev site's /dashboard path.
         */
        const val DASHBOARD_DEV_URL = "$MILEAGE_DEV_URL/dashboard"
        const val PARAM_TYPE = "param_type"

        fun startProfile(context: Context) {
            launch(context, PROFILETYPE.PROFILE)
        }

        fun startCoupons(context: Context) {
            launch(context, PROFILETYPE.COUPON)
        }

        fun startOrders(context: Context) {
            launch(context, PROFILETYPE.ORDER)
        }

        private fun launch(context: Context, profileType: PROFILETYPE) {
            val intent = Intent(context, ProfileWebActivity::class.java)
            // The enum constant goes in as a Serializable extra; initExtraParams reads it back
            // with the same key.
            intent.putExtra(PARAM_TYPE, profileType)
            context.startActivity(intent)
        }
    }

    enum class PROFILETYPE(val shortUrl: String, val originUrl: String, @StringRes val titleId: Int) {
        PROFILE("https://r.company.example/r/zus_profile?new_login=1", "https://www.company.example/pages/m-my-account-info?utm_source=app", R.string.profile_page_title),
        COUPON("https://r.company.example/r/zus_coupon?new_login=1", "https://www.company.example/pages/m-my-coupons?utm_source=app", R.string.profile_coupons),
        ORDER("https://r.company.example/r/zus_order?new_login=1", "https://www.company.example/pages/m-my-orders?utm_source=app", R.string.profile_orders)
    }

    /**
     * Holds PROFILE until initExtraParams replaces it with the value from the intent.
     */
    private var profileType = PROFILETYPE.PROFILE

    override fun initExtraParams(intent: Intent) {
        // Needs the extra that launch sets; if it is missing, the cast of null to the non-null
        // type throws.
        profileType = intent.getSerializableExtra(PARAM_TYPE) as PROFILETYPE
    }

    override fun initWebView(webView: WebView) {
        // The third-party-cookie and mixed-content settings exist only from Lollipop on, so older
        // versions leave the web view as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
    }

    override fun configWebSetting(webSettings: WebSettings) {
        Timber.d("before---" + webSettings.userAgentString)
        // Appends " app/zus" to whatever user agent the web view already reports.
        webSettings.userAgentString = webSettings.userAgentString + " app/zus"
        Timber.d("after----" + webSettings.userAgentString)
    }

    override fun loadInitialPage() {
        setActionTitle(profileType.titleId)
        loadPage(profileType.shortUrl)
    }

    /**
     * Returns true after loading a mileage URL here, and false for any other URL.
     */
    override fun onInterceptUrlLoad(uri: Uri): Boolean {
        val url = uri.toString()
        Timber.d("onInterceptUrl " + url)
        return if (isMileageUrl(url)) {
            openUrl(url)
            true
        } else {
            false
        }
    }

    override fun needInjectCookies(url: String): Boolean = isCompanyDomain(CookieSyncHelper.getDomain(url))

    private fun isCompanyDomain(domain: String): Boolean {
        val host = domain.toLowerCase()
        // Accepts the bare domain or a dot-separated subdomain; "shop.company.example" matches,
        // but "mycompany.example" does not, because the leading dot is required.
        return host == "company.example" || host.endsWith(".company.example")
    }

    /**
     * A production URL must start with MILEAGE_URL, while a dev URL counts if MILEAGE_DEV_URL
     * appears anywhere in it.
     */
    private fun isMileageUrl(url: String): Boolean = url.startsWith(MILEAGE_URL) || url.contains(MILEAGE_DEV_URL)

    private fun openUrl(url: String) {
        if (shouldUseDevDashboard(url)) {
            openDashboard()
        } else {
            loadPage(url)
        }
    }

    /**
     * Only production mileage links can be redirected, and only when isApiDev returns true.
     */
    private fun shouldUseDevDashboard(url: String): Boolean = url.startsWith(MILEAGE_URL) && isApiDev()

    // True when the API endpoint points at the dev backend
    private fun isApiDev() = "https://api.company.example/api/v1".contains("api-dev")

    private fun openDashboard() {
        loadPage(DASHBOARD_DEV_URL)
    }

}
