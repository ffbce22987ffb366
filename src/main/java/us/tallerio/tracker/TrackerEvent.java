/*
 * Analytics event that is itself a JSON object: the constructor fills it with app and device
 * context, and subclasses add their own fields through putValue. Each putValue and putOptValue
 * write also goes into a separate subObject, while constructor values go only into the event
 * itself. AnalyticsTracker sends the whole object to Amplitude but builds Pinpoint fields only
 * from subObject keys, so this split decides what each back end receives. log() hands the event to
 * AnalyticsTracker.logEvent.
 */
package us.tallerio.tracker;

import android.content.Context;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import us.tallerio.util.DeviceUtils;

public abstract class TrackerEvent extends JSONObject {

    public static final String EMAIL = "email";
    public static final String GENDER = "gender";
    public static final String BIRTH_YEAR = "birth_year";

    /**
     * These are the values returned by getDefaultEventPriority: HIGH is 0 and is the default, and
     * LOW is 999, which EntityEvent uses.
     */
    public static final int PRIORITY_LOW = 999;
    public static final int PRIORITY_HIGH = 0;

    public static final String EVT_TYPE = "evt_type";
    public static final String EVT_NAME = "evt_name";
    public static final String FLOW_ID = "flow_id";
    public static final String UID = "uid";
    public static final String TIMESTAMP = "timestamp";
    public static final String APP_NAME = "app_name";
    public static final String UDID = "udid";
    public static final String COUNTRY = "country";
    public static final String LANG = "lang";
    public static final String APP_VERSION = "app_version";
    public static final String OS_VERSION = "os_version";
    public static final String PLATFORM = "platform";
    public static final String CARRIER = "carrier";
    public static final String DEVICE_INFO = "device_info";
    public static final String TIMEZONE = "timezone";
    public static final String LOCAL_TIME = "localTime";

    protected int defaultEventPriority = PRIORITY_HIGH;

    /**
     * Holds only fields added through the put methods below; getSubObject returns this live
     * object, not a copy.
     */
    private JSONObject subObject = new JSONObject();

    public TrackerEvent(String evtName, String flowId, String uid){
        super();
        // This is null until AnalyticsTracker.init has run, and a null context is then passed to
        // each DeviceUtils call below.
        Context app = AnalyticsTracker.getInstance().getApp();

        putGlobalValue(APP_NAME, "zus");
        putGlobalValue(EVT_NAME, evtName);

        // Flow id and uid are added only when given, so the one-argument constructor leaves both
        // keys out.
        if (flowId != null) {
            putGlobalValue(FLOW_ID, flowId);
        }

        if(uid != null) {
            putGlobalValue(UID, uid);
        }

        putGlobalValue(UDID, DeviceUtils.getUdid(app));
        // Seconds, kept as a long by integer division, e.g. 12,345 ms gives 12.
        putGlobalValue(TIMESTAMP, System.currentTimeMillis() / 1000);
        putGlobalValue(LOCAL_TIME, Calendar.getInstance().getTime().toString());
        putGlobalValue(TIMEZONE, DeviceUtils.getTimeZone());
        putGlobalValue(COUNTRY, DeviceUtils.getCountry(app));
        putGlobalValue(LANG, DeviceUtils.getLanguage(app));
        putGlobalValue(APP_VERSION, DeviceUtils.getAppVersion(app));
        putGlobalValue(OS_VERSION, DeviceUtils.getSDKVersion());

        putGlobalValue(PLATFORM, "android");
        putGlobalValue(CARRIER, DeviceUtils.getCarrier(app));
        putGlobalValue(DEVICE_INFO, DeviceUtils.getManufacturer() + "_" + DeviceUtils.getModel());
    }

    public TrackerEvent(String evtName) {
        this(evtName, null, null);
    }

    /**
     * This writes only to this object, not to subObject, so these fields stay out of Pinpoint's
     * per-event attributes. A JSONException is logged and the key is skipped.
     */
    private void putGlobalValue(String key, Object value) {
        try {
            put(key, value);
        } catch (JSONException e) {
            Timber.e(e, "pubGlobleValue");
        }
    }

    public JSONObject getSubObject() {
        return subObject;
    }

    /**
     * This object is written first, so if put throws (for example for a NaN or infinite number),
     * subObject is skipped too and the two stay in step. A null value removes the key from both.
     */
    public TrackerEvent putValue(String key, Object value) {
        try {
            put(key, value);
            subObject.put(key, value);
        } catch (JSONException e) {
            Timber.e(e, "putValue");
        }
        return this;
    }

    public TrackerEvent putValue(String key, boolean value) {
        try {
            put(key, value);
            subObject.put(key, value);
        } catch (JSONException e) {
            Timber.e(e, "putValue");
        }
        return this;
    }

    public TrackerEvent putValue(String key, int value) {
        try {
            put(key, value);
            subObject.put(key, value);
        } catch (JSONException e) {
            Timber.e(e, "putValue");
        }
        return this;
    }

    public TrackerEvent putValue(String key, double value) {
        try {
            put(key, value);
            subObject.put(key, value);
        } catch (JSONException e) {
            Timber.e(e, "putValue");
        }
        return this;
    }

    public TrackerEvent putValue(String key, long value) {
        try {
            put(key, value);
            subObject.put(key, value);
        } catch (JSONException e) {
            Timber.e(e, "putValue");
        }
        return this;
    }

    /**
     * putOpt ignores a null value, but subObject.put with null removes the key, so a null here
     * clears the key from subObject while the top-level value stays.
     */
    public TrackerEvent putOptValue(String key, Object value) {
        try {
            putOpt(key, value);
            subObject.put(key, value);
        } catch (JSONException e) {
            Timber.e(e, "putOptValue");
        }

        return this;
    }

    public TrackerEvent putEvtName(String evtName) {
        // The new name also goes into subObject, unlike the one set by the constructor.
        putValue(EVT_NAME, evtName);
        return this;
    }

    /**
     * Logs and returns null when evt_name is missing; getString turns a non-string value into its
     * string form.
     */
    public String getEvtName() {
        String evtName = null;
        try {
            evtName = getString(EVT_NAME);
        } catch (JSONException e) {
            Timber.e(e, "getEvtName");
        }

        return evtName;
    }

    public TrackerEvent putFlowId(String flowId) {
        putValue(FLOW_ID, flowId);
        return this;
    }

    public TrackerEvent macAddress(String macAddress) {
        // A null address adds nothing.
        if (macAddress != null) {
            putValue("macAddress", macAddress);
        }
        return this;
    }

    public void log() {
        AnalyticsTracker.logEvent(this);
    }

    public int getDefaultEventPriority() {
        return defaultEventPriority;
    }
}
