package us.tallerio.zus.api.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import us.tallerio.zus.api.common.exception.NetworkException;

/**
 * The application facts the API layer needs: its context, its version and the network checks set
 * up through ApiFacade.init.
 */
public final class AppInfo {

    private static Context context;
    private static final List<NetworkChecker> checkers = new CopyOnWriteArrayList<>();

    private AppInfo() {
    }

    public static void init(Context appContext, NetworkChecker... networkCheckers) {
        context = appContext.getApplicationContext();
        checkers.clear();
        checkers.addAll(Arrays.asList(networkCheckers));
    }

    public static Context getContext() {
        return context;
    }

    /**
     * "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The first reason given by a registered checker (e.g. the phone is on a camera's Wi-Fi), or
     * null when none objects.
     */
    public static NetworkException checkNetwork() {
        for (NetworkChecker checker : checkers) {
            NetworkException e = checker.check();
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    /**
     * checkNetwork plus the phone's connection state; null means requests can go out.
     */
    public static NetworkException checkConnection() {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return new NetworkException("No network connected");
            }
        }
        return checkNetwork();
    }
}
