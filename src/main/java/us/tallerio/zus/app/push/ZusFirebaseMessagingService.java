/*
 * Receives Firebase token updates and data messages. A new token is stored and, when a user id
 * exists or the installation sync tag asks for it, an installation record is posted. A message's
 * data entry is parsed as JSON into a map and dropped unless it has a push_id and its
 * installation_id matches the local installation. Accepted maps go to PushHandler on a new thread;
 * maps whose type is not in its allowed list are also turned back into JSON, broadcast as an
 * intent named by their action field, and shown as a notification when they carry a title or
 * alert.
 */
package us.tallerio.zus.app.push;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import us.tallerio.util.CollectionUtils;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.data.AppDataSource;
import us.tallerio.zus.app.data.SyncTag;
import us.tallerio.zus.app.data.model.Installation;
import us.tallerio.zus.app.notice.NoticeManager;

public class ZusFirebaseMessagingService extends FirebaseMessagingService {

  /**
   * Intent extra key carrying the raw payload JSON in the broadcast.
   */
  public static final String EXTRA_DATA = "com.zus.Data";
  private static final String TAG = "ZusFirebaseMessagingService";

  private static final String PUSH_ID_KEY = "push_id";
  private static final String INSTALLATION_ID_KEY = "installation_id";

  /**
   * Filled by injection in onCreate, before any callback reads it.
   */
  @Inject
  PushTokenStore deviceTokenStore;
  @Inject private AccountManager accountManager;
  @Inject private AppDataSource dataRepository;

  @Override
  public void onCreate() {
    super.onCreate();
    AppInjector.inject(this);
  }

  @Override
  public void onNewToken(String s) {
    super.onNewToken(s);
    if (TextUtils.isEmpty(s)) {
      return;
    }
    deviceTokenStore.setDeviceToken(s);
    Timber.d("installation deviceToken=" + s);

    // userId stays empty without a signed-in user, and then the installation is posted only if its
    // sync tag needs it.
    String userId = "";
    if (accountManager.getCurrentUser() != null) {
      userId = accountManager.getLatestUserId();
    }

    if (!TextUtils.isEmpty(userId) || SyncTag.INSTALLATION.needSync()) {
      dataRepository.postInstallation(Installation.create(userId).getInstallationDO());
    }

  }

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {

    Timber.d(TAG, remoteMessage.getData().toString());

    // A null map means the message failed one of the checks in parsePushData and is ignored.
    Map extras = parsePushData(remoteMessage.getData().entrySet());
    if (extras == null) {
      return;
    }
    // PushHandler runs on its own thread, and the supported-type check below does not wait for it.
    PushHandler pushHandler = new PushHandler(ZusApplication.getInstance(), (HashMap) extras);
    new Thread(pushHandler).start();

    if (!PushHandler.isSupportedPush(extras)) {
      // The map is serialized back with fastjson and parsed again with org.json; a parse failure
      // leaves jsonObject null and skips the broadcast and notification.
      String data = com.alibaba.fastjson.JSON.toJSONString(extras);

      JSONObject jsonObject = null;
      try {
        jsonObject = new JSONObject(data);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      if (jsonObject != null) {
        handlePushData(jsonObject.toString());
      }

    }
  }

  @Nullable
  private Map parsePushData(Set<Map.Entry<String, String>> messageSet) {
    if (messageSet == null) {
      return null;
    }

    String dataStr = extractDataField(messageSet);
    if (TextUtils.isEmpty(dataStr)) {
      return null;
    }

    Map extras = com.alibaba.fastjson.JSON.parseObject(dataStr, Map.class);

    if (CollectionUtils.isEmpty(extras)) {
      return null;
    }

    if (TextUtils.isEmpty((String) extras.get(PUSH_ID_KEY))) {
      return null;
    }

    String installationId = (String) extras.get(INSTALLATION_ID_KEY);
    // The payload must name this installation; a missing installation_id never equals the local
    // id, so such messages are dropped.
    if (!Installation.create(null).getInstallationId().equals(installationId)) {
      return null;
    }


    return extras;
  }

  /**
   * The data key is matched ignoring case and the first match wins; no match returns null.
   */
  private String extractDataField(Set<Map.Entry<String, String>> messageSet) {
    if (!messageSet.isEmpty()) {
      for (Map.Entry<String, String> entry : messageSet) {
        if ("data".equalsIgnoreCase(entry.getKey())) {
          return entry.getValue();
        }
      }
    }

    return null;
  }

  /**
   * Broadcasts the payload only when it has an action field, then shows a notification either way.
   */
  protected void handlePushData(String data) {
    if (data == null) {
      Timber.e(TAG, "Can not get push data from intent.");
      return;
    }
    Timber.v(TAG, "Received push data: " + data);

    JSONObject jsonData = null;
    String action = null;
    try {
      jsonData = new JSONObject(data);
    } catch (JSONException e) {
      Timber.e(TAG, "Unexpected JSONException when receiving push data: ", e);
    }
    if (jsonData != null) {
      // optString with a null fallback keeps action null when the field is absent, which skips the
      // broadcast.
      action = jsonData.optString("action", null);
    }

    // Broadcast customized intent.
    if (action != null) {
      Bundle bundle = new Bundle();
      bundle.putString(EXTRA_DATA, data);
      Intent msgIntent = new Intent();
      msgIntent.putExtras(bundle);
      msgIntent.setAction(action);
      // The package restriction delivers the broadcast only to receivers inside this app.
      msgIntent.setPackage(getPackageName());
      sendBroadcast(msgIntent);
    }

    showNotification(data);
    Timber.v(TAG, "sendNotification data: " + data);

  }

  /**
   * Needs a title or an alert; only the alert text is shown, with a fixed fallback text when just
   * a title is present.
   */
  protected void showNotification(String data) {
    JSONObject jsonObject = parseJson(data);
    if (jsonObject == null) {
      return;
    }

    if (!jsonObject.has("title") && !jsonObject.has("alert")) {
      return;
    }

    String alert = jsonObject.optString("alert", "Notification received.");
    NoticeManager.getInstance().sendPushCommonNotification(alert);
  }

  /**
   * Returns null for text that is not valid JSON, after logging the error.
   */
  private JSONObject parseJson(String message) {
    try {
      return new JSONObject(message);
    } catch (JSONException e) {
      Timber.e(TAG, "Unexpected JSONException when receiving push data: ", e);
    }

    return null;
  }

}
