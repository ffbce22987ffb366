/*
 * Turns a latitude and longitude into a readable address string, delivered as a Single. The
 * platform geocoder is asked first; if it signals an error, a web geocoding response is parsed
 * into Address objects instead. Either list then goes through one of two formatters, which use
 * only the first address, and the result is logged on success. No scheduler is applied, so the
 * blocking lookup and HTTP call run on whichever thread subscribes.
 */
package us.tallerio.zus.rx;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import us.tallerio.util.CollectionUtils;
import us.tallerio.zus.api.common.ApiConfig;

public class Geocoding {

    /**
     * Formatter for reverseGeocode: reads only the first address line of the first result.
     */
    private static Function<List<Address>, String> fullAddressFunction = new Function<List<Address>, String>() {
        @Override
        public String apply(List<Address> addresses) throws Exception {
            return formatFullAddress(addresses);
        }
    };

    /**
     * Formatter for reverseGeocodeShort: works like the full form but strips the admin area and
     * country name.
     */
    private static Function<List<Address>, String> shortAddressFunction = new Function<List<Address>, String>() {
        @Override public String apply(List<Address> addresses) throws Exception {
            return formatShortAddress(addresses);
        }
    };

    public static Single<String> reverseGeocode(Context context, Location location) {
        return reverseGeocodeWith(context, location.getLatitude(), location.getLongitude(), fullAddressFunction);
    }

    public static Single<String> reverseGeocode(Context context, double latitude, double longitude) {
        return reverseGeocodeWith(context, latitude, longitude, fullAddressFunction);
    }

    public static Single<String> reverseGeocodeShort(Context context, Location location) {
        return reverseGeocodeWith(context, location.getLatitude(), location.getLongitude(), shortAddressFunction);
    }

    /**
     * Tries the platform geocoder first and falls back to the web geocoding API on error.
     */
    private static Single<String> reverseGeocodeWith(final Context c, final double lat, final double lng, Function<List<Address>, String> addressFormatter) {
        // Only an error from the platform geocoder triggers the web fallback. An empty but
        // successful list does not; it reaches the formatter, which then fails with
        // NoSuchElementException. fetchAddresses catches its own JSON, IO and state errors, so the
        // fallback also tends to yield a list, possibly empty, rather than an error.
        return Single
                .create(new SingleOnSubscribe<List<Address>>() {
                    @Override
                    public void subscribe(@NonNull SingleEmitter<List<Address>> emitter) throws Exception {
                        Geocoding.geocodeWithAndroid(c, lat, lng, emitter);
                    }
                })
                .onErrorResumeNext(Single.create(new SingleOnSubscribe<List<Address>>() {
                    @Override
                    public void subscribe(@NonNull SingleEmitter<List<Address>> emitter) throws Exception {
                        Geocoding.geocodeWithWeb(lat, lng, emitter);
                    }
                }))
                .map(addressFormatter)
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String address) throws Exception {
                        Geocoding.logResult(lat, lng, address);
                    }
                });
    }

    /**
     * Asks for at most one result in the device locale; getFromLocation blocks, and an IOException
     * when the service is unavailable becomes the Single's error.
     */
    private static void geocodeWithAndroid(Context context, double lat, double lng, SingleEmitter emitter) throws Exception {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
        // A result is dropped if the subscriber disposed while the lookup was blocking.
        if (!emitter.isDisposed()) emitter.onSuccess(addresses);
    }

    private static void geocodeWithWeb(double lat, double lng, SingleEmitter emitter) throws Exception {
        List<Address> addresses = fetchAddresses(lat, lng, 1);
        if (!emitter.isDisposed()) emitter.onSuccess(addresses);
    }

    private static void logResult(double latitude, double longitude, String result) throws Exception {
        Timber.d("GeoCoder Result: %f, %f => [%s]", latitude, longitude, result);
    }

    /**
     * query the geocoding webapi at ApiConfig.MAPS_BASE_URL
     */
    @NonNull
    private static List<Address> fetchAddresses(double latitude, double longitude, int maxResults) {
        // A caught failure ends the parse early and returns the addresses built so far as an
        // unmodifiable list; a failure before the loop leaves it empty.
        List<Address> results = new ArrayList<>();
        try {
            // Locale.ENGLISH keeps the decimal point a dot, and %f prints six decimals, so 52.5
            // becomes 52.500000.
            String url = String.format(Locale.ENGLISH,
                    "%1$s/maps/api/geocode/json?latlng=%2$f,%3$f&sensor=true&language=%4$s",
                    ApiConfig.MAPS_BASE_URL, latitude, longitude, Locale.getDefault().getLanguage());
            String data = httpGet(url);
            JSONObject jsonObject = new JSONObject(data);

            // No match is a normal outcome and gives an empty list, not an error.
            if ("ZERO_RESULTS".equalsIgnoreCase(jsonObject.getString("status"))) {
                return Collections.emptyList();
            }
            if (!"OK".equalsIgnoreCase(jsonObject.getString("status"))) {
                // Thrown to reach the catch below, which logs it and returns the still empty list.
                throw new IllegalStateException("Wrong API Response");
            }

            JSONArray resultsArr = jsonObject.getJSONArray("results");
            // maxResults caps the count, and callers here pass 1.
            for (int i = 0; i < resultsArr.length() && i < maxResults; i++) {
                Address addr = new Address(Locale.getDefault());
                JSONObject resultItem = resultsArr.getJSONObject(i);
                JSONArray addressComponents = resultItem.getJSONArray("address_components");
                String name = "";
                for (int a = 0; a < addressComponents.length(); a++) {
                    String longName = addressComponents.getJSONObject(a).getString("long_name");
                    String shortName = addressComponents.getJSONObject(a).getString("short_name");
                    // Only the first entry of each component's types decides its role.
                    String component = addressComponents.getJSONObject(a).getJSONArray("types").getString(0);

                    if (!TextUtils.isEmpty(longName)) {
                        if (component.equalsIgnoreCase("street_number")) {
                            // The number goes after the route and the route before the number, so
                            // either order gives the same text: route Main St and number 12 yield
                            // Main St 12.
                            name = !TextUtils.isEmpty(name) ? name + " " + longName : longName;
                        } else if (component.equalsIgnoreCase("route")) {
                            name = !TextUtils.isEmpty(name) ? longName + " " + name : longName;
                        } else if (component.equalsIgnoreCase("sublocality")) {
                            addr.setSubLocality(longName);
                        } else if (component.equalsIgnoreCase("locality")) {
                            addr.setLocality(longName);
                        } else if (component.equalsIgnoreCase("administrative_area_level_2")) {
                            addr.setSubAdminArea(longName);
                        } else if (component.equalsIgnoreCase("administrative_area_level_1")) {
                            addr.setAdminArea(longName);
                        } else if (component.equalsIgnoreCase("country")) {
                            addr.setCountryName(longName);
                            // Country is the only component that also uses its short name, which
                            // is stored as the country code.
                            addr.setCountryCode(shortName);
                        } else if (component.equalsIgnoreCase("postal_code")) {
                            addr.setPostalCode(longName);
                        }
                    }
                }

                String fullName = resultItem.getString("formatted_address");
                if (!TextUtils.isEmpty(fullName)) {
                    String[] fullNames = fullName.split(",");
                    for (int a = 0; a < fullNames.length; a++) {
                        addr.setAddressLine(a, fullNames[a].trim());
                    }
                } else if (!TextUtils.isEmpty(name)) {
                    addr.setAddressLine(0, name);
                }
                results.add(addr);
            }

        } catch (JSONException | IOException | IllegalStateException e) {
            // These three exception types are logged and swallowed here, so the web path reports
            // problems as an empty or partial list.
            Timber.w(e, "geo encode error");
        }
        return Collections.unmodifiableList(results);
    }

    private static String httpGet(@NonNull String url) throws IOException {
        // Runs synchronously on the calling thread and returns the body whatever the HTTP status;
        // a non-JSON body then fails in the JSONObject parse.
        OkHttpClient client = new OkHttpClient.Builder().build();
        Request request = new Request.Builder().url(url).get().build();
        Response response = client.newCall(request).execute();

        String responseBody = response.body().string();
        return responseBody;
    }

    private static String formatFullAddress(List<Address> addresses) throws Exception {
        // An empty result becomes an error here, so the Single fails rather than emitting an empty
        // string.
        if (CollectionUtils.isEmpty(addresses)) throw new NoSuchElementException();

        Address address = addresses.get(0);
        StringBuilder result = new StringBuilder();
        int maxLines = 0;
        // With maxLines 0 the bound is min(0, last line index): one line is read when the address
        // has any lines, and none when the index is -1, which gives an empty string.
        for (int a = 0, n = Math.min(maxLines, address.getMaxAddressLineIndex()); a <= n; a++) {
            String addressLine = address.getAddressLine(a);
            result.append(addressLine);
            result.append(" ");
        }
        return result.toString().trim();
    }

    private static String formatShortAddress(List<Address> addresses) throws Exception {
        if (CollectionUtils.isEmpty(addresses)) throw new NoSuchElementException();

        Address address = addresses.get(0);
        StringBuilder result = new StringBuilder();

        int maxLines = 0;

        for (int a = 0, n = Math.min(maxLines, address.getMaxAddressLineIndex()); a <= n; a++) {
            result.append(address.getAddressLine(a));
            result.append(" ");
        }

        // Removes every occurrence of the admin area and country text, then trims, and leaves the
        // separators around them as they were; for example, Springfield Ohio becomes Springfield.
        String line = result.toString();
        if (!TextUtils.isEmpty(address.getAdminArea())) {
            line = line.replace(address.getAdminArea(), "");
        }

        if (!TextUtils.isEmpty(address.getCountryName())) {
            line = line.replace(address.getCountryName(), "");
        }

        return line.trim();
    }
}
