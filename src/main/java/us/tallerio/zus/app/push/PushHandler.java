/*
 * Turns one parsed push payload into local app actions. The messaging service builds a PushHandler
 * with the payload map and runs it on its own thread. dispatchPush looks up the vehicle named by
 * vehicle_id, logs a tracking event, then switches on the type value to one handler. Each handler
 * reads further keys from the same map and either resyncs or removes vehicles, devices, family
 * shares and parking data through the injected managers, or stores tips and DTC codes and posts
 * notices through NoticeManager. pushedVehicle is the only state the handlers share, and it is set
 * at most once per run, before the switch.
 */
package us.tallerio.zus.app.push;

import android.content.Context;
import android.text.TextUtils;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.common.PushService;
import us.tallerio.zus.app.common.data.PushBean;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.app.notice.NoticeManager;
import us.tallerio.zus.app.notice.entity.PushShareEntity;
import us.tallerio.zus.app.tool.AppStateWatcher;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.dealership.DealershipService;
import us.tallerio.zus.dealership.dtc.data.DTCBO;
import us.tallerio.zus.familyshare.ui.dialog.PushRequestShareAlert;
import us.tallerio.zus.rx.SilentObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.timeline.data.TimelineTipsStore;
import us.tallerio.zus.timeline.data.TipsCardType;

/**
 * 注意点： 客户端与服务端的约定写在代码注释里面啦
 */
public class PushHandler implements Runnable {
  /**
   * Values of the type key, matched in dispatchPush; only some of them also appear in
   * ALLOWED_TYPES.
   */
  private static final String TYPE_PARKING = "parking";

  private static final String TYPE_DISTURB_FREE_ZONE = "disturbFreeZone";
  private static final String TYPE_SHARING = "sharing";
  private static final String TYPE_USER = "user";
  private static final String TYPE_INTERNAL = "internal";
  private static final String TYPE_EXTERNAL = "external";

  /**
   * 车的功能消息
   */
  private static final String TYPE_MINING_DATA_SET = "miningDataSet";

  /**
   * 车的性能消息
   */
  private static final String TYPE_MINING_DATA_FIELD = "miningDataField";

  /**
   * ZUS CRM事件消息
   */
  private static final String TYPE_ZUSOCRM = "zusocrm";

  /**
   * DTC Code 报警消息
   */
  private static final String TYPE_COMMON_DTC = "commondtc";

  /**
   * 胎压检查提醒
   **/
  private static final String TYPE_TIRE_CHECK = "tireCheck";

  /**
   * 反馈跟踪
   **/
  private static final String TYPE_FEEDBACK = "feedback";

  /**
   * 保养提醒
   **/
  private static final String TYPE_MAINTENANCE = "maintenance";

  /**
   * 召回提醒
   **/
  private static final String TYPE_RECALL = "recall";

  /**
   * 对所有的一般性消息的处理
   */
  private static final String ACTION_CREATE = "create";
  private static final String ACTION_UPDATE = "update";
  private static final String ACTION_DELETE = "delete";
  private static final String ACTION_COMMON = "common";


  /**
   * Values of the operation key, read only for sendRequestResult pushes.
   */
  private static final String OPERATION_SHARE = "share";
  private static final String OPERATION_IGNORE = "ignore";
  private static final String OPERATION_REMOVE = "remove";

  /**
   * Values of the model_action key for sharing pushes; vehicle and device pushes compare the same
   * key against the ACTION_ constants, whose values are equal.
   */
  private static final String MODEL_ACTION_CREATE = "create";
  private static final String MODEL_ACTION_DELETE = "delete";

  /**
   * 通用字段
   */
  private static final String KEY_TYPE = "type";
  /**
   * Payload keys read from the extras map; each value is cast to String except miles, cast to
   * Integer, and occurred_at, cast to Long.
   */
  private static final String KEY_VEHICLE_ID = "vehicle_id";
  private static final String KEY_EMAIL = "email";
  private static final String KEY_DEVICE_ID = "device_id";
  private static final String KEY_TITLE = "title";
  private static final String KEY_ALERT = "alert";
  private static final String KEY_ACTION = "action";
  private static final String KEY_INFO = "info";
  private static final String KEY_MODEL_ACTION = "model_action";
  private static final String KEY_TO_USER_ID = "to_user_id";
  private static final String KEY_OPERATION = "operation";
  private static final String KEY_REQUEST_USER_ID = "request_user_id";
  private static final String KEY_BIND_VEHICLE_ID = "bind_vehicle_id";
  private static final String KEY_ACTION_TYPE = "action_type";
  private static final String KEY_CONTENT_URL = "content_url";
  private static final String KEY_CONTENT_IMG = "content_img";

  /**
   * dtc_id also carries the bulletin id for maintenance and recall tips, and bulletin_id is read
   * as the recall url.
   */
  private static final String KEY_DTC_ID = "dtc_id";
  private static final String KEY_DTC_CODE = "dtc_code";
  private static final String KEY_OCCURRED_AT = "occurred_at";
  private static final String KEY_MILES = "miles";
  private static final String KEY_BULLETIN_ID = "bulletin_id";

  /**
   * Type values for vehicle and device model changes.
   */
  private static final String TYPE_VEHICLE = "vehicle";
  private static final String TYPE_DEVICE = "device";

  /**
   * 群家功能
   */
  private static final String TYPE_SEND_REQUEST = "sendRequest";
  private static final String TYPE_SEND_REQUEST_RESULT = "sendRequestResult";
  private static final String TYPE_SEND_REQUEST_WITH_BIND_VEHICLE = "sendRequestWithBindVehicle";

  /**
   * Types listed here make isSupportedPush true; a payload of any other type, such as parking or
   * sharing, is still dispatched here but is also broadcast and notified by the messaging service.
   */
  private static final List<String> ALLOWED_TYPES = new ArrayList<>();

  static {
    ALLOWED_TYPES.add(TYPE_INTERNAL);
    ALLOWED_TYPES.add(TYPE_EXTERNAL);
    ALLOWED_TYPES.add(TYPE_SEND_REQUEST);
    ALLOWED_TYPES.add(TYPE_SEND_REQUEST_WITH_BIND_VEHICLE);
    ALLOWED_TYPES.add(TYPE_ZUSOCRM);

    ALLOWED_TYPES.add(TYPE_FEEDBACK);

    ALLOWED_TYPES.add(TYPE_TIRE_CHECK);
    ALLOWED_TYPES.add(TYPE_MAINTENANCE);
    ALLOWED_TYPES.add(TYPE_RECALL);
  }


  @Inject private VehicleManager vehicleInteractor;
  @Inject private AccountManager accountManager;
  @Inject private PushService pushInfoStore;
  @Inject private DealershipService dealershipService;
  /**
   * Resolved from vehicle_id in dispatchPush; the device, parking and family-share handlers skip
   * their work or fall back to a full sync while it is null.
   */
  private Vehicle pushedVehicle;
  /**
   * Used only to show the share dialog while the app is in the foreground.
   */
  private Context context;

  /**
   * The parsed payload, read by every handler; a null map makes run do nothing.
   */
  private HashMap extras = null;

  /**
   * A null map counts as supported; otherwise the type must be non-empty and listed in
   * ALLOWED_TYPES, so an empty type is unsupported.
   */
  static boolean isSupportedPush(Map map) {
    if (map == null) {
      return true;
    }
    String type = (String) map.get(KEY_TYPE);
    return !TextUtils.isEmpty(type) && ALLOWED_TYPES.contains(type);
  }

  PushHandler(Context context, HashMap extras) {
    this.context = context;
    this.extras = extras;
    AppInjector.inject(this);
  }

  /**
   * Runs on the thread the messaging service starts, so every handler below runs off the main
   * thread.
   */
  @Override public void run() {
    dispatchPush();
  }

  /**
   * pushedVehicle is looked up before the type check. It stays null when vehicle_id is absent
   * or unknown locally. Handlers that need it then do nothing, or fall back to a full vehicle
   * sync.
   */
  private void dispatchPush() {
    if (extras == null) {
      return;
    }

    String type = (String) extras.get(KEY_TYPE);
    String vid = (String) extras.get(KEY_VEHICLE_ID);
    if (!TextUtils.isEmpty(vid)) {
      pushedVehicle = vehicleInteractor.getVehicle(vid);
    } else {
      Timber.i("push vehicle is null");
    }
    // An empty type stops here after the vehicle lookup, so no tracking event is logged for it.
    if (TextUtils.isEmpty(type)) {
      return;
    }

    Timber.i("收到 Push: type -> %s [%s]", type, extras);
    // The tracking event records the type and the whole map as a string, before any handler runs.
    TrackingEvents.pushEventBuilder.withType(type).putValue("extras", extras.toString()).log();

    switch (type) {
      // sendRequest pushes get no local action beyond the tracking event.
      case TYPE_SEND_REQUEST:
        break;

      case TYPE_SEND_REQUEST_RESULT:
        handleFamilyShareOperation(extras, vid);
        break;

      case TYPE_SEND_REQUEST_WITH_BIND_VEHICLE:
        showShareRequest(extras, vid);
        break;

      case TYPE_PARKING:
        syncLastParking();
        break;

      case TYPE_SHARING:
        handleVehicleChange(extras, vid);
        break;

      // 时空围栏
      case TYPE_DISTURB_FREE_ZONE:
        fetchDndZones();
        break;

      case TYPE_VEHICLE:
        handleVehicleUpdate(extras, vid);
        break;

      case TYPE_DEVICE:
        handleDeviceChange(extras);
        break;

      case TYPE_USER:
        upgradeLocalUser();
        break;

      case TYPE_INTERNAL:
        handleCommonPush(extras);
        break;

      // external pushes take the same path as internal ones.
      case TYPE_EXTERNAL:
        dispatchCommonPush(extras);
        break;

      case TYPE_ZUSOCRM:
        handleDtcReminder(extras);
        break;

      case TYPE_COMMON_DTC:
        handleObdProDtcReminder(extras);
        break;

      case TYPE_TIRE_CHECK:
        handleTireCheckTips(extras);
        break;
      case TYPE_FEEDBACK:
        handleFeedbackTips(extras);
        break;
      case TYPE_MAINTENANCE:
        handleMaintenanceTips(extras);
        break;
      case TYPE_RECALL:
        handleSafetyRecallTips(extras);
        break;
      default:
        break;
    }
  }

  /**
   * The account refresh runs asynchronously through Transformers.async; SilentObserver takes its
   * result.
   */
  private void upgradeLocalUser() {
    accountManager.upgradeLocalUser()
        .compose(Transformers.async())
        .subscribe(new SilentObserver<>());
  }

  /**
   * Packs the share request fields into one entity for either the dialog or the notice.
   */
  private void showShareRequest(HashMap extras, String vid) {
    String alert = (String) extras.get(KEY_ALERT);
    String email = (String) extras.get(KEY_EMAIL);
    String deviceId = (String) extras.get(KEY_DEVICE_ID);
    String requestUserId = (String) extras.get(KEY_REQUEST_USER_ID);
    String bindVehicleId = (String) extras.get(KEY_BIND_VEHICLE_ID);

    PushShareEntity entity = new PushShareEntity(
        vid,
        alert,
        email,
        deviceId,
        requestUserId,
        bindVehicleId);
    // In the foreground the request is shown at once as a dialog; in the background it goes to
    // NoticeManager as a notice instead.
    if (AppStateWatcher.INSTANCE.isAppForeground()) {
      PushRequestShareAlert.alert(context, entity);
    } else {
      NoticeManager.getInstance().sendPushShareRequest(entity);
    }

  }

  /**
   * Applies a sharing change; the target user decides whether the whole vehicle is dropped or only
   * its family share list is refreshed.
   */
  private void handleVehicleChange(HashMap extras, String vid) {
    String action = (String) extras.get(KEY_MODEL_ACTION);
    String toUserId = (String) extras.get(KEY_TO_USER_ID);

    // Without a signed-in user nothing is done, because the delete branch compares against the
    // current user id.
    if (accountManager.getCurrentUser() == null) {
      return;
    }
    String currentUserId = accountManager.getCurrentUser().getId();

    // On create, an unknown vehicle is fetched in full by vid; a known one only refreshes its
    // family share data.
    if (MODEL_ACTION_CREATE.equals(action)) {
      if (pushedVehicle == null) {
        vehicleInteractor.syncVehicleAll(vid);
      } else {
        pushedVehicle.getFamilyShareManager().syncFamilyShareByPush();
      }
    } else if (MODEL_ACTION_DELETE.equals(action)) {
      // If the share was removed from the current user, the vehicle is removed locally; a null
      // to_user_id never matches, so only a known vehicle refreshes its shares.
      if (currentUserId.equals(toUserId)) {
        vehicleInteractor.removeVehicle(vid);
      } else if (pushedVehicle != null) {
        pushedVehicle.getFamilyShareManager().syncFamilyShareByPush();
      }
    }
  }

  private void fetchDndZones() {
    accountManager.getUserDataManager().fetchDNDZones();
  }

  /**
   * Syncs or removes the device named by device_id on the pushed vehicle; with no known vehicle
   * both actions do nothing.
   */
  private void handleDeviceChange(HashMap extras) {
    String action = (String) extras.get(KEY_MODEL_ACTION);
    String deviceId = (String) extras.get(KEY_DEVICE_ID);
    switch (action) {
      case ACTION_CREATE:
        if (pushedVehicle != null) {
          pushedVehicle.getDeviceManager().syncDevice(deviceId);
        }
        break;

      case ACTION_DELETE:
        if (pushedVehicle != null) {
          pushedVehicle.getDeviceManager().removeDevice(deviceId);
        }
        break;

      default:
        break;
    }
  }

  /**
   * Does nothing unless vehicle_id resolved to a local vehicle.
   */
  private void syncLastParking() {
    if (pushedVehicle != null) {
      pushedVehicle.getCarFinderManager().syncLastParking();
    }
  }

  /**
   * Vehicle model changes need a vid; create and update both trigger the same full sync, and
   * delete removes the vehicle locally.
   */
  private void handleVehicleUpdate(HashMap extras, String vid) {
    if (TextUtils.isEmpty(vid)) {
      return;
    }

    String action = (String) extras.get(KEY_MODEL_ACTION);
    switch (action) {
      case ACTION_CREATE:
      case ACTION_UPDATE:
        vehicleInteractor.syncVehicleAll(vid);
        break;
      case ACTION_DELETE:
        vehicleInteractor.removeVehicle(vid);
        break;
      default:
        break;
    }
  }

  /**
   * Reacts to the result of a family share request; ignore and unknown operations change nothing.
   */
  private void handleFamilyShareOperation(HashMap extras, String vid) {
    String operation = (String) extras.get(KEY_OPERATION);
    String deviceId = (String) extras.get(KEY_DEVICE_ID);
    switch (operation) {
      case OPERATION_SHARE:
        // An unknown vehicle with a vid is fetched in full; without a vid the push is dropped.
        if (pushedVehicle == null) {
          if (TextUtils.isEmpty(vid)) {
            break;
          }
          vehicleInteractor.syncVehicleAll(vid);
        } else {
          pushedVehicle.getFamilyShareManager().syncFamilyShareByPush();
        }
        break;

      case OPERATION_IGNORE:
        break;

      // Removing a share drops the device named by device_id from the known vehicle.
      case OPERATION_REMOVE:
        if (pushedVehicle != null) {
          pushedVehicle.getDeviceManager().removeDevice(deviceId);
        }
        break;

      default:
        break;
    }
  }

  /**
   * Only action common is handled, for both internal and external types; the type value is passed
   * on so the notice keeps its origin.
   */
  private void handleCommonPush(HashMap extras) {

    // 一般性消息
    String action = (String) extras.get(KEY_ACTION);
    if (ACTION_COMMON.equals(action)) {
      String type = (String) extras.get(KEY_TYPE);
      String operation_type = (String) extras.get(KEY_ACTION_TYPE);
      String operation_value = (String) extras.get(KEY_CONTENT_URL);
      String operation_img = (String) extras.get(KEY_CONTENT_IMG);
      String alert = (String) extras.get(KEY_ALERT);

      // alert becomes the notice text; action_type, content_url and content_img describe what the
      // notice opens.
      sendAdPush(alert, type, operation_type, operation_value, operation_img);
    }
  }

  @Deprecated
  private void savePushInfo(String title, String content, String url, String type) {
    if (TextUtils.isEmpty(type)) {
      return;
    }

    pushInfoStore.savePushInfo(title, content, url, type);
  }

  /**
   * An empty content text stops here, before the tracking event, so nothing is logged or shown.
   */
  private void sendAdPush(String content, String type, String actionType, String contentUrl, String contentImg) {
    if (TextUtils.isEmpty(content)) {
      return;
    }

    TrackingEvents.pushActivityArrive
        .buildLogicEvent()
        .putValue("action_type", actionType)
        .putValue("action_url", contentUrl)
        .log();

    PushBean pushBean = new PushBean(type, actionType, contentUrl, contentImg);
    NoticeManager.getInstance().sendAdPush(content, pushBean);
  }

  /**
   * Delegates unchanged, so external pushes behave exactly like internal ones.
   */
  private void dispatchCommonPush(HashMap extras) {
    handleCommonPush(extras);
  }

  /**
   * Handles zusocrm pushes; only action dtcReminder, matched ignoring case, stores a code and
   * raises a notice.
   */
  private void handleDtcReminder(HashMap extras) {
    Timber.d("extras: " + extras.toString());
    String action = (String) extras.get(KEY_ACTION);
    if ("dtcReminder".equalsIgnoreCase(action)) {
      String deviceId = (String) extras.get(KEY_DEVICE_ID);
      // dtc_id is used as the bulletin id of the created code.
      String bulletinId = (String) extras.get(KEY_DTC_ID);
      String code = (String) extras.get(KEY_DTC_CODE);

      String title = (String) extras.get(KEY_TITLE);
      String content = (String) extras.get(KEY_ALERT);

      Integer miles = (Integer) extras.get(KEY_MILES);

      // The code is saved through the dealership service before the notice is sent, with miles and
      // the vehicle id from the payload.
      DTCBO data = DTCBO.createDTCCode(bulletinId, code, deviceId);

      String vid = (String) extras.get(KEY_VEHICLE_ID);
      dealershipService.saveCustomCode(data.getMDTCDO(), miles, vid);
      NoticeManager.getInstance().sendDTCCodeRemind(data, title, content);
    }
  }

  /**
   * Same flow as handleDtcReminder for commondtc pushes, but the code also carries the vehicle id
   * and occurrence time.
   */
  private void handleObdProDtcReminder(HashMap extras) {
    Timber.d("extras: " + extras.toString());
    String action = (String) extras.get(KEY_ACTION);
    if ("dtcReminder".equalsIgnoreCase(action)) {
      String bulletinId = (String) extras.get(KEY_DTC_ID);
      String code = (String) extras.get(KEY_DTC_CODE);
      String deviceId = (String) extras.get(KEY_DEVICE_ID);
      String vid = (String) extras.get(KEY_VEHICLE_ID);
      String title = (String) extras.get(KEY_TITLE);
      String content = (String) extras.get(KEY_ALERT);
      // A missing occurred_at gives null, which is passed on as is.
      Long occurredAt = (Long) extras.get(KEY_OCCURRED_AT);

      DTCBO data = DTCBO.createObdProDTCCode(bulletinId, code, deviceId, vid, occurredAt, true);
      // Miles is always passed as 0 for these codes.
      dealershipService.saveCustomCode(data.getMDTCDO(), 0, vid);
      NoticeManager.getInstance().sendDTCCodeRemind(data, title, content);
    }
  }

  /**
   * app推送的胎压提醒
   */
  private void handleTireCheckTips(HashMap extras) {
    String action = (String) extras.get(KEY_ACTION);
    if ("tips".equalsIgnoreCase(action)) {
      String title = (String) extras.get(KEY_TITLE);
      String content = (String) extras.get(KEY_ALERT);

      String vid = (String) extras.get(KEY_VEHICLE_ID);
      // Without a vid nothing is stored or shown.
      if (TextUtils.isEmpty(vid)) {
        return;
      }
      // The tire check flag is stored for the vehicle before the notice is posted.
      TimelineTipsStore.Companion.getInstance().setTireCheckRemind(vid);
      NoticeManager.getInstance().sendTipsRemind(vid, TipsCardType.TIRE_CHECK.getType(), title, content);
    }
  }

  /**
   * app推送的反馈追踪
   */
  private void handleFeedbackTips(HashMap extras) {
    String action = (String) extras.get(KEY_ACTION);
    if ("tips".equalsIgnoreCase(action)) {
      String title = (String) extras.get(KEY_TITLE);
      String content = (String) extras.get(KEY_ALERT);

      TimelineTipsStore.Companion.getInstance().setFeedbackRemind();
      // 这里消息没有包含vid, 所有只通知有车辆的时候
      List<Vehicle> vehicles = vehicleInteractor.listVehicle();
      if (vehicles.size() == 0) {
        return;
      }
      // The notice is attached to the current vehicle, since the payload names none.
      NoticeManager.getInstance().sendTipsRemind(vehicleInteractor.currentVehicle().getId(),
          TipsCardType.FEEDBACK.getType(), title, content);
    }
  }

  /**
   * app推送的保养提醒
   */
  private void handleMaintenanceTips(HashMap extras) {
    String action = (String) extras.get(KEY_ACTION);
    if ("tips".equalsIgnoreCase(action)) {
      String title = (String) extras.get(KEY_TITLE);
      String content = (String) extras.get(KEY_ALERT);

      String vid = (String) extras.get(KEY_VEHICLE_ID);
      // dtc_id is read as the bulletin id and miles as the inspection value.
      String bulletinId = (String) extras.get(KEY_DTC_ID);
      Integer inspection = (Integer) extras.get(KEY_MILES);

      // vehicle_id, dtc_id and miles are all required before anything is stored or shown.
      if (TextUtils.isEmpty(vid)) {
        return;
      }
      if (TextUtils.isEmpty(bulletinId)) {
        return;
      }
      if (inspection == null) {
        return;
      }
      // Stores the maintenance tip with the alert text as its content, then posts the notice.
      TimelineTipsStore.Companion.getInstance().setMaintenance(vid, bulletinId, inspection, content);
      NoticeManager.getInstance().sendTipsRemind(vid, TipsCardType.MAINTENANCE.getType(), title, content);
    }
  }

  /**
   * app推送的安全召回提醒
   */
  private void handleSafetyRecallTips(HashMap extras) {
    String action = (String) extras.get(KEY_ACTION);
    if ("tips".equalsIgnoreCase(action)) {
      String title = (String) extras.get(KEY_TITLE);
      String content = (String) extras.get(KEY_ALERT);

      String vid = (String) extras.get(KEY_VEHICLE_ID);
      String bulletinId = (String) extras.get(KEY_DTC_ID);
      String code = (String) extras.get(KEY_DTC_CODE);
      String desc = (String) extras.get(KEY_INFO);
      String url = (String) extras.get(KEY_BULLETIN_ID);

      if (TextUtils.isEmpty(vid)) {
        return;
      }
      if (TextUtils.isEmpty(bulletinId)) {
        return;
      }
      // Stores the recall for the vehicle with info as description and bulletin_id as url, then
      // posts the notice.
      TimelineTipsStore.Companion.getInstance().setSafetyRecall(vid, bulletinId, desc, url);
      NoticeManager.getInstance().sendTipsRemind(vid, TipsCardType.SAFETY_RECALL.getType(), title, content);
    }
  }

}
