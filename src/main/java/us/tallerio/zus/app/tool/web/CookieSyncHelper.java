/*
 * Writes signed session cookies into the WebView cookie store for a host, choosing the older
 * CookieSyncManager path or the newer CookieManager calls by SDK level, and can wipe all cookies.
 * syncCookie builds three cookies from the current session id and token, sets each on the host,
 * persists them, and reports whether the host has any cookie afterwards.
 */
package us.tallerio.zus.app.tool.web;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

import timber.log.Timber;

import us.tallerio.zus.api.common.ApiConfig;
import us.tallerio.zus.app.ZusApplication;

public class CookieSyncHelper {

    /**
     * The argument may be a URL or a bare host; it is reduced to a host first. The result is true
     * whenever any cookie exists for the host after syncing, not only when the new ones were
     * stored.
     */
    public static boolean syncCookie(String domain) {
        domain = getDomain(domain);
        List<String> cookies = CookieSyncHelper.buildSessionCookies();

        //1. 低版本需先创建 CookieSyncManager
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(ZusApplication.getInstance());
        }

        CookieManager cookieManager = CookieManager.getInstance();

        String cookie = cookieManager.getCookie(domain);
        Timber.d("before--" + !TextUtils.isEmpty(cookie));

        cookieManager.setAcceptCookie(true);

        //2. 将cookie设置到WebView，可以有多个
        for (String aCookie : cookies) {
            cookieManager.setCookie(domain, aCookie);
        }

        //3. 高版本用 flush 持久化，低版本用 CookieSyncManager 同步
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }

        cookie = cookieManager.getCookie(domain);
        Timber.d(" after--" + !TextUtils.isEmpty(cookie));

        return !TextUtils.isEmpty(cookie);
    }

    // 用 session token 对 sid + 路径 + 时间戳做 HMAC-SHA1 签名
    private static List<String> buildSessionCookies() {

        ArrayList<String> cookies = new ArrayList<>();

        long nowTime = System.currentTimeMillis();

        String origin = ApiConfig.getParseSessionId() + "/auth/vendorco" + nowTime;
        ByteString secrectKey = ByteString.of(ApiConfig.getParseSessionToken().getBytes());
        ByteString signMsg = ByteString.of(origin.getBytes());
        // The signature is the HMAC-SHA1 digest written as lowercase hex, then that hex text
        // Base64-encoded; the nonce cookie carries the same millisecond value that went into the
        // signed text.
        ByteString result = signMsg.hmacSha1(secrectKey);
        String sha1Res = result.hex();
        String sign = ByteString.of(sha1Res.getBytes()).base64();

        cookies.add("zus_app_user_session_id=" + ApiConfig.getParseSessionId());
        cookies.add("zus_app_user_request_sign=" + sign);
        cookies.add("zus_app_user_request_nonce=" + nowTime);

        return cookies;
    }

    public static void clearAllCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookie();
        } else {
            cookieManager.removeAllCookies(null);
        }
    }

    public static String getDomain(String url) {
        url = url.replace("http://", "").replace("https://", "");
        if (url.contains("/")) {
            int index = url.indexOf('/');
            url = url.substring(0, index);
        }
        return url;
    }

}
