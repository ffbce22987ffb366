/*
 * Emits a TrackConfig built from three JSON asset files under track/, each an array of objects
 * with a name and an optional priority. Entries from pv.json fill the pv map, those from
 * logic.json fill the logic map, and those from legacy.json go into both, overwriting any earlier
 * entry with the same name. All work runs synchronously inside subscribeActual on the subscribing
 * thread. The observer gets onSuccess or onError unless it has disposed first.
 */
package us.tallerio.tracker.trackermodel;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okio.BufferedSource;
import okio.Okio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.tallerio.tracker.TrackerEvent;

class TrackConfigLoader extends Single<TrackConfig> {
    private static final String PRIORITY_KEY = "priority";
    private static final String NAME_KEY ="name";
    private final Context context;

    TrackConfigLoader(Context context) {
        this.context = context;
    }

    @Override
    protected void subscribeActual(@NonNull SingleObserver<? super TrackConfig> observer) {
        // An empty Disposable has no cancel action, so disposing it only suppresses the final
        // callback; the asset reads and parsing still run.
        final Disposable disposable = Disposables.empty();
        observer.onSubscribe(disposable);
        AssetManager am = context.getAssets();
        // All three files are read before any parsing, so a missing or unreadable asset ends in
        // onError and no partial config is emitted.
        try {
            // Reads pv
            String pvJSON = readAsset(am, "track/pv.json");
            // Reads logic
            String logicJSON = readAsset(am, "track/logic.json");
            // Reads legacy
            String legacyJSON = readAsset(am, "track/legacy.json");

            TrackConfig config = new TrackConfig();
            final HashMap<String, Integer> pv = new HashMap<>();
            final HashMap<String, Integer> logic = new HashMap<>();
            try {
                // parse pv config
                JSONArray jsonArray = new JSONArray(pvJSON);
                for (int i = 0; i < jsonArray.length(); i++) {
                    putPriority(pv, (JSONObject) jsonArray.get(i));
                }
                // parse logic config
                jsonArray = new JSONArray(logicJSON);
                for (int i = 0; i < jsonArray.length(); i++) {
                    putPriority(logic, (JSONObject) jsonArray.get(i));
                }
                //parse legacy
                jsonArray = new JSONArray(legacyJSON);
                // Legacy is parsed last, so for a name present in both pv.json and legacy.json the
                // legacy priority is the one kept.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    putPriority(pv, jsonObject);
                    putPriority(logic, jsonObject);
                }
                config.setLogicPriorities(logic);
                config.setPvPriorities(pv);
            } catch (JSONException e) {
                if(!disposable.isDisposed()) {
                    observer.onError(e);
                }
                // Returning here keeps onSuccess from following onError.
                return;
            }
            if(!disposable.isDisposed()) {
                observer.onSuccess(config);
            }
        } catch (IOException e) {
            if(!disposable.isDisposed()) {
                observer.onError(e);
            }
        }
    }

    private static String readAsset(AssetManager am, String path) throws IOException {
        BufferedSource source = Okio.buffer(Okio.source(am.open(path)));
        try {
            return source.readUtf8();
        } finally {
            source.close();
        }
    }

    private void putPriority(Map<String, Integer> map, JSONObject jsonObject) {
        // A missing name yields the empty string as the key, and a duplicate name keeps the last
        // value put. A numeric priority such as 3 is read through optString as "3"; text that
        // Integer.valueOf rejects leaves PRIORITY_LOW.
        String name = jsonObject.optString(NAME_KEY);
        int priority = TrackerEvent.PRIORITY_LOW;
        try {
            if (!TextUtils.isEmpty(jsonObject.optString(PRIORITY_KEY))) {
                priority = Integer.valueOf(jsonObject.optString(PRIORITY_KEY));
            }
        } catch (Exception e) {
            // use 999
        }
        map.put(name, priority);
    }
}
