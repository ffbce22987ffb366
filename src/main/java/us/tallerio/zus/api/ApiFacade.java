package us.tallerio.zus.api;

import android.content.Context;

import us.tallerio.zus.api.common.ApiConfig;
import us.tallerio.zus.api.internal.AppInfo;
import us.tallerio.zus.api.internal.NetworkChecker;

/**
 * Sets up and resets the API layer.
 */
public final class ApiFacade {

    private ApiFacade() {
    }

    /**
     * Called once from the application: keeps the context (preferences, prompts, connectivity)
     * and the checks that can hold requests back, e.g. while on a camera's Wi-Fi.
     */
    public static void init(Context context, NetworkChecker... checkers) {
        AppInfo.init(context, checkers);
    }

    /**
     * Forgets the session, after sign-out.
     */
    public static void emptyParseConfig() {
        ApiConfig.emptyParseSession();
    }
}
