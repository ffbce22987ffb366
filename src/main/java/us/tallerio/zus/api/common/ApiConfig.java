package us.tallerio.zus.api.common;

import android.content.Context;
import android.content.SharedPreferences;

import us.tallerio.zus.api.internal.AppInfo;

/**
 * Where the API server is, and the session the server gave at sign-in (kept in preferences once
 * ApiFacade.init has run).
 */
public final class ApiConfig {

    /**
     * The system property zus.api.base (e.g. http://127.0.0.1:8765, no trailing slash), else the
     * API server on this machine at its default port.
     */
    public static String BASE_URL = System.getProperty("zus.api.base", "http://127.0.0.1:8765");

    /**
     * The system property zus.maps.base: where the map services are reached (the web geocoder
     * of Geocoding, the static map pictures of MapboxUrlProvider), else the API server on this
     * machine at its default port.
     */
    public static String MAPS_BASE_URL = System.getProperty("zus.maps.base", "http://127.0.0.1:8765");

    private static final String PREFS_NAME = "api_config";
    private static final String KEY_SESSION_ID = "session_id";
    private static final String KEY_SESSION_TOKEN = "session_token";

    private static String sessionId;
    private static String sessionToken;

    private ApiConfig() {
    }

    /**
     * "" when signed out.
     */
    public static synchronized String getParseSessionId() {
        if (sessionId == null && prefs() != null) {
            sessionId = prefs().getString(KEY_SESSION_ID, null);
        }
        return sessionId == null ? "" : sessionId;
    }

    /**
     * "" when signed out; the key requests are signed with, never sent itself.
     */
    public static synchronized String getParseSessionToken() {
        if (sessionToken == null && prefs() != null) {
            sessionToken = prefs().getString(KEY_SESSION_TOKEN, null);
        }
        return sessionToken == null ? "" : sessionToken;
    }

    static synchronized void setParseSession(String id, String token) {
        sessionId = id;
        sessionToken = token;
        if (prefs() != null) {
            prefs().edit().putString(KEY_SESSION_ID, id).putString(KEY_SESSION_TOKEN, token).apply();
        }
    }

    public static synchronized void emptyParseSession() {
        sessionId = null;
        sessionToken = null;
        if (prefs() != null) {
            prefs().edit().clear().apply();
        }
    }

    private static SharedPreferences prefs() {
        Context context = AppInfo.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
