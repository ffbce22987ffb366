/*
 * Hands a driving destination or a place search to an installed map app through intents. direction
 * goes only to Google Maps navigation, while search tries Google Maps, Gaode, Baidu and Tencent in
 * that order and uses the first one whose package is installed. When no suitable app is found, the
 * user is told through Parrot.chirp.
 */
package us.tallerio.zus.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;

import us.tallerio.zus.app.tool.Parrot;

public class MapNavigator {

    private static final String googleMapsPackage = "com.google.android.apps.maps";
    private static final String gaodeMapPackage = "com.autonavi.minimap";
    private static final String baiduMapPackage = "com.baidu.BaiduMap";
    private static final String tencentMapPackage = "com.tencent.map";

    public static void direction(Context context, String address) {
        // The "+" between an address's parts stands for a space, so it is kept as it is.
        Uri uri = Uri.parse(String.format("google.navigation:q=%s&mode=d", Uri.encode(address, "+")));
        // Pinning the package and checking resolveActivity means startActivity is called only when
        // Google Maps can handle the link.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(googleMapsPackage);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Parrot.chirp("GoogleMap App is needed");
        }
    }

    /**
     * Installation is tested by package name rather than by whether the app handles the link, so
     * the first installed app wins even if a later one would also work.
     */
    public static void search(Context context, Location location, String name) {
        if (isAppInstalled(context, googleMapsPackage)) {
            searchWithGoogleMaps(context, location, name);
        } else if (isAppInstalled(context, gaodeMapPackage)) {
            searchWithGaode(context, location, name);
        } else if (isAppInstalled(context, baiduMapPackage)) {
            searchWithBaidu(context, location, name);
        } else if (isAppInstalled(context, tencentMapPackage)) {
            searchWithTencent(context, location, name);
        } else {
            Parrot.chirp("GoogleMap App is needed");
        }
    }

    private static void searchWithGoogleMaps(Context context, Location location, String name) {
        Uri uri;
        // With a location, the geo link is centred on its coordinates, for example
        // geo:52.1,4.3?q=Cafe; without one, 0,0 is used.
        if (location != null) {
            uri = Uri.parse(String.format("geo:%s,%s?q=%s",
                    location.getLatitude(), location.getLongitude(), Uri.encode(name)));
        } else {
            uri = Uri.parse(String.format("geo:0,0?q=%s", Uri.encode(name)));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(googleMapsPackage);
        // Unlike direction, nothing is reported to the user if no activity resolves.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * The Gaode, Baidu and Tencent searches do not use the location argument; only the encoded
     * name goes into their links.
     */
    private static void searchWithGaode(Context context, Location location, String name) {
        String url = String.format("androidamap://poi?sourceApplication=amap&keywords=%s&dev=0", Uri.encode(name));
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    private static void searchWithBaidu(Context context, Location location, String name) {
        String url = String.format("baidumap://map/place/search?query=%s", Uri.encode(name));
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    private static void searchWithTencent(Context context, Location location, String name) {
        // This app's own package name is passed as the referer.
        String url = String.format("qqmap://map/search?keyword=%s&referer=%s", Uri.encode(name), context.getPackageName());
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    private static boolean isAppInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that is turned into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
