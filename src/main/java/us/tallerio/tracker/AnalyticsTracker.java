/*
 * Sends app analytics events to two back ends, Amplitude and AWS Pinpoint, through static methods
 * backed by shared static state. init stores the application context, initializes Amplitude and
 * builds a PinpointManager using credentials from the default IdentityManager, then registers
 * device details as Pinpoint global attributes. logEvent filters each event through
 * TrackerModelInfo, sends the whole event to Amplitude, and, only while AWS tracking is enabled
 * and a manager exists, turns the event's subObject entries into Pinpoint attributes and metrics
 * and submits them at once. Errors are logged and swallowed, so callers never see a tracking
 * failure.
 */
package us.tallerio.tracker;

import android.annotation.SuppressLint;
import android.content.Context;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobile.auth.core.IdentityManager;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration;
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsClient;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.amplitude.api.Amplitude;
import com.amplitude.api.AmplitudeClient;

import java.util.Calendar;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import us.tallerio.tracker.trackermodel.TrackerModelInfo;
import us.tallerio.util.DeviceUtils;

public final class AnalyticsTracker {

    private final static String AMPLITUDE_KEY = "YOUR_AMPLITUDE_API_KEY";
    private final static String PINPOINT_KEY = "YOUR_AMPLITUDE_API_KEY";
    /**
     * Every method here uses this same default instance, so the initialize call in init configures
     * it for all of them.
     */
    private static AmplitudeClient getAmplitudeClient() {
        return Amplitude.getInstance();
    }

    /**
     * Gives null until setupPinpoint has built a manager; recordPinpointEvent checks for that,
     * while the other callers rely on their catch blocks.
     */
    private static AnalyticsClient getPinpointAnalyticsClient() {
        if (pinpointManager != null) {
            return pinpointManager.getAnalyticsClient();
        } else {
            return null;
        }
    }

    /**
     * Stays null if PinpointManager construction fails, which leaves Pinpoint recording off while
     * Amplitude keeps working.
     */
    public static PinpointManager pinpointManager;
    /**
     * False by default, so no Pinpoint event is recorded until setAwsTrackingEnabled(true) is
     * called; Amplitude is not affected by this flag.
     */
    private static boolean awsTrackingEnabled;

    /**
     * TrackerEvent's constructor reads this through getApp to collect device details, so events
     * built before init get a null context.
     */
    private Context app;

    public Context getApp() {
        return app;
    }

    public static void init(final Context context, final boolean logEnabled) {
        // The application context is kept rather than the caller's context, so the singleton does
        // not hold on to an activity.
        getInstance().app = context.getApplicationContext();
        getAmplitudeClient().initialize(context, AMPLITUDE_KEY);
        setupPinpoint(context);
    }

    private static void setupPinpoint(Context context) {
        AWSConfiguration awsConfiguration = new AWSConfiguration(context);

        // An IdentityManager is created only when none is set, so a second init reuses the
        // existing one and its credentials.
        if (IdentityManager.getDefaultIdentityManager() == null) {
            final AWSConfiguration configuration = new AWSConfiguration(context);
            IdentityManager identityManager =
                    new IdentityManager(context, configuration);
            IdentityManager.setDefaultIdentityManager(identityManager);
        }

        final AWSCredentialsProvider credentialsProvider =
                IdentityManager.getDefaultIdentityManager().getCredentialsProvider();

        // If PinpointManager construction throws, the exception is logged, pinpointManager keeps
        // its old value (null on the first run) and no global attributes are added.
        try {
            PinpointConfiguration config =
                    new PinpointConfiguration(
                            context,
                            credentialsProvider,
                            awsConfiguration);

            pinpointManager = new PinpointManager(config);
            addGlobalAttributes(context);

        } catch (AmazonClientException exception) {
            Timber.e(exception, "AmazonClientException");
        }

        // Turns off java.util.logging output for the com.amazonaws package; this runs whether or
        // not the Pinpoint setup succeeded.
        Logger.getLogger("com.amazonaws").setLevel(Level.OFF);
    }

    /**
     * Global attributes and metrics are attached by Pinpoint to every later event, so
     * recordPinpointEvent does not repeat these device fields.
     */
    private static void addGlobalAttributes(Context context) {
        try {
            AnalyticsClient amazonMon = getPinpointAnalyticsClient();
            amazonMon.addGlobalAttribute(TrackerEvent.APP_NAME, "zus");
            amazonMon.addGlobalAttribute(TrackerEvent.UDID, DeviceUtils.getUdid(context));
            amazonMon.addGlobalAttribute(TrackerEvent.TIMEZONE, DeviceUtils.getTimeZone());
            amazonMon.addGlobalAttribute(TrackerEvent.COUNTRY, DeviceUtils.getCountry(context));
            amazonMon.addGlobalAttribute(TrackerEvent.LANG, DeviceUtils.getLanguage(context));
            amazonMon.addGlobalAttribute(TrackerEvent.APP_VERSION, DeviceUtils.getAppVersion(context));

            // The OS version goes in as a numeric metric, unlike the other fields, which are
            // string attributes.
            amazonMon.addGlobalMetric(TrackerEvent.OS_VERSION, Double.valueOf(DeviceUtils.getSDKVersion()));
            amazonMon.addGlobalAttribute(TrackerEvent.PLATFORM, "android");
            amazonMon.addGlobalAttribute(TrackerEvent.CARRIER, DeviceUtils.getCarrier(context));
            amazonMon.addGlobalAttribute(TrackerEvent.DEVICE_INFO, DeviceUtils.getManufacturer() + "_" + DeviceUtils.getModel());
        } catch (Exception e) {
            Timber.e("addGlobalAttribute error");
        }
    }

    public static void logEvent(final TrackerEvent trackerEvent) {

        if (!shouldLog(trackerEvent)) {
            return;
        }

        try {
            // Amplitude receives the whole JSON event, including the constructor's device fields,
            // while Pinpoint receives only the subObject fields. If Amplitude throws, the Pinpoint
            // step is skipped.
            getAmplitudeClient().logEvent(trackerEvent.getEvtName(), trackerEvent);
            recordPinpointEvent(trackerEvent);
        } catch (Exception e) {
            Timber.e(e, " track error : ");
        }
    }

    /**
     * A false result drops the event for both back ends.
     */
    private static boolean shouldLog(TrackerEvent trackerEvent) {

        return TrackerModelInfo.getInstance().isEffectiveEvent(trackerEvent);
    }

    private static void recordPinpointEvent(TrackerEvent trackerEvent) {
        if (!awsTrackingEnabled) {
            return;
        }

        if (getPinpointAnalyticsClient() == null) {
            return;
        }

        // Event names longer than 50 characters are truncated.
        String eventName = trackerEvent.getEvtName();
        // A name of 51 or more characters keeps only its first 49; a name of exactly 50 passes
        // unchanged.
        eventName = eventName.length() > 50 ? eventName.substring(0, 49) : eventName;

        AnalyticsEvent pinpointEvent = getPinpointAnalyticsClient().createEvent(eventName);

        // Keys come from subObject, so the constructor's device fields are left out here; the
        // global attributes set in setupPinpoint stand in for them.
        Iterator<String> keys = trackerEvent.getSubObject().keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                // The value is read from the event itself, which putValue keeps equal to the
                // subObject value for the same key.
                Object value = trackerEvent.get(key);
                // Strings and Booleans become attributes, and the five number types become double
                // metrics; any other value, such as a nested JSONObject or JSONArray, is dropped.
                if (value instanceof String) {
                    pinpointEvent.addAttribute(key, (String) value);
                } else if (value instanceof Boolean) {
                    pinpointEvent.addAttribute(key, ((Boolean) value).booleanValue() ? "true" : "false");
                } else if (value instanceof Double) {
                    pinpointEvent.addMetric(key, (Double) value);
                } else if (value instanceof Integer) {
                    pinpointEvent.addMetric(key, ((Integer) value).doubleValue());
                } else if (value instanceof Long) {
                    pinpointEvent.addMetric(key, ((Long) value).doubleValue());
                } else if (value instanceof Short) {
                    pinpointEvent.addMetric(key, ((Short) value).doubleValue());
                } else if (value instanceof Float) {
                    pinpointEvent.addMetric(key, ((Float) value).doubleValue());
                }
            } catch (JSONException e) {
                // An unreadable value is printed and only that key is skipped.
                e.printStackTrace();
            }
        }

        // This attribute keeps the full name, even when the Pinpoint event name above was cut.
        pinpointEvent.addAttribute(TrackerEvent.EVT_NAME, trackerEvent.getEvtName());
        // Seconds since the epoch, divided as longs before the cast, e.g. 12,345 ms gives 12.0.
        pinpointEvent.addMetric(TrackerEvent.TIMESTAMP, (double) (System.currentTimeMillis() / 1000));
        pinpointEvent.addAttribute(TrackerEvent.LOCAL_TIME, Calendar.getInstance().getTime().toString());

        //record event
        try {
            getPinpointAnalyticsClient().recordEvent(pinpointEvent);
            // Submitting right after each record means every logged event starts its own
            // submission attempt.
            getPinpointAnalyticsClient().submitEvents();
        } catch (Exception e) {
            Timber.e(e, "submitEventsError");
        }
    }

    public static String getDeviceId() {
        return getAmplitudeClient().getDeviceId();
    }

    public static String getUserId() {
        return getAmplitudeClient().getUserId();
    }

    public static void setUserId(String uid) {
        getAmplitudeClient().setUserId(uid);
    }

    /**
     * Before init, or after a failed Pinpoint setup, the client is null; the exception is caught
     * and logged and the attribute is dropped.
     */
    public static void setGlobalAttribute(String key, String value) {
        try {
            getPinpointAnalyticsClient().addGlobalAttribute(key, value);
        } catch (Exception e) {
            Timber.e("setUserEmail error");
        }
    }

    /**
     * Controls only the Pinpoint path in recordPinpointEvent.
     */
    public static void setAwsTrackingEnabled(boolean enabled) {
        awsTrackingEnabled = enabled;
    }

    /**
     * The properties go to Amplitude only.
     */
    public static void setUserProperties(JSONObject userProperties) {
        getAmplitudeClient().setUserProperties(userProperties);
    }

    /**
     * The holder class is loaded on the first getInstance call, so the single instance is created
     * lazily, and the JVM's class initialization makes that creation thread-safe.
     */
    private static final class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        final static AnalyticsTracker INSTANCE = new AnalyticsTracker();
    }

    public static AnalyticsTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
