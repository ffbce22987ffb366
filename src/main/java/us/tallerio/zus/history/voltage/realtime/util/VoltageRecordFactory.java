/*
 * Builds storage records for voltage data by filling their fields through realmSet$ accessors. The
 * raw, cache, five-minute and thirty-minute records share one shape and one local id, made of
 * vehicle id, user id and timestamp. The warning push record keys on type instead, and the max
 * record keys on vehicle plus a day value. The transform methods turn a list of parsed
 * VoltagePoint samples into records one for one, in the same order.
 */
package us.tallerio.zus.history.voltage.realtime.util;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.history.voltage.realtime.model.VoltagePoint;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageMaxDO;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTime30MinuteDO;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTime5MinuteDO;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeCacheDO;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeDO;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageWarningPushRecordDO;
import us.tallerio.zus.util.CalendarUtils;

public class VoltageRecordFactory {
  public static VoltageRealTimeDO createVoltageRealTimeDO(@NonNull String vehicleId,
      @NonNull String userId, float voltage, long timestamp) {
    VoltageRealTimeDO voltageRealTimeDO = new VoltageRealTimeDO();
    voltageRealTimeDO.realmSet$vehicleId(vehicleId);
    voltageRealTimeDO.realmSet$userId(userId);
    voltageRealTimeDO.realmSet$timestamp(timestamp);
    voltageRealTimeDO.realmSet$voltage(voltage);
    // The id is built by string concatenation: vehicle "v1", user "u1" and timestamp 60000 give
    // "v1u160000". Reading the timestamp back returns the value just set, so equal inputs always
    // yield equal ids.
    voltageRealTimeDO.realmSet$localId(vehicleId + userId + voltageRealTimeDO.realmGet$timestamp());
    return voltageRealTimeDO;
  }

  public static VoltageRealTimeCacheDO createVoltageRealTimeCacheDO(@NonNull String vehicleId,
      @NonNull String userId, float voltage, long timestamp) {
    // Same fields and id scheme as the raw record, stored in a separate cache type.
    VoltageRealTimeCacheDO voltageRealTimeCacheDO = new VoltageRealTimeCacheDO();
    voltageRealTimeCacheDO.realmSet$vehicleId(vehicleId);
    voltageRealTimeCacheDO.realmSet$userId(userId);
    voltageRealTimeCacheDO.realmSet$timestamp(timestamp);
    voltageRealTimeCacheDO.realmSet$voltage(voltage);
    voltageRealTimeCacheDO.realmSet$localId(vehicleId + userId + voltageRealTimeCacheDO.realmGet$timestamp());
    return voltageRealTimeCacheDO;
  }

  public static VoltageRealTime5MinuteDO createVoltageRealTime5MinuteDO(@NonNull String vehicleId,
      @NonNull String userId, float voltage, long timestamp) {
    VoltageRealTime5MinuteDO voltageRealTime5MinuteDO = new VoltageRealTime5MinuteDO();
    voltageRealTime5MinuteDO.realmSet$vehicleId(vehicleId);
    voltageRealTime5MinuteDO.realmSet$userId(userId);
    voltageRealTime5MinuteDO.realmSet$timestamp(timestamp);
    voltageRealTime5MinuteDO.realmSet$voltage(voltage);
    // Same id scheme as the raw record, for the five-minute series.
    voltageRealTime5MinuteDO.realmSet$localId(
        vehicleId + userId + voltageRealTime5MinuteDO.realmGet$timestamp());
    return voltageRealTime5MinuteDO;
  }

  public static VoltageRealTime30MinuteDO createVoltageRealTime30MinuteDO(
      @NonNull String vehicleId, @NonNull String userId, float voltage, long timestamp) {
    VoltageRealTime30MinuteDO voltageRealTime30MinuteDO = new VoltageRealTime30MinuteDO();
    voltageRealTime30MinuteDO.realmSet$vehicleId(vehicleId);
    voltageRealTime30MinuteDO.realmSet$userId(userId);
    voltageRealTime30MinuteDO.realmSet$timestamp(timestamp);
    voltageRealTime30MinuteDO.realmSet$voltage(voltage);
    // Same id scheme as the raw record, for the thirty-minute series.
    voltageRealTime30MinuteDO.realmSet$localId(
        vehicleId + userId + voltageRealTime30MinuteDO.realmGet$timestamp());
    return voltageRealTime30MinuteDO;
  }

  public static VoltageWarningPushRecordDO createVoltageWarningPushRecordDO(@NonNull String vehicleId,
      @NonNull String userId, @NonNull String type, long timestamp) {
    VoltageWarningPushRecordDO voltageWarningPushRecordDO = new VoltageWarningPushRecordDO();
    voltageWarningPushRecordDO.realmSet$vehicleId(vehicleId);
    voltageWarningPushRecordDO.realmSet$userId(userId);
    voltageWarningPushRecordDO.realmSet$type(type);
    voltageWarningPushRecordDO.realmSet$timestamp(timestamp);
    // The id omits the timestamp, so any record for the same vehicle, user and type carries the
    // same id, and only the timestamp differs between them.
    voltageWarningPushRecordDO.realmSet$localId(vehicleId + userId + type);
    return voltageWarningPushRecordDO;
  }

  public static VoltageMaxDO createVoltageMaxDO(@NonNull String vehicleId, float voltage) {
    VoltageMaxDO voltageMaxDO = new VoltageMaxDO();

    // This one value fills both the date and the id suffix, so calls that get the same value from
    // CalendarUtils produce one id per vehicle.
    long today = CalendarUtils.getGregorianTimestampZero();

    voltageMaxDO.realmSet$date(today);
    voltageMaxDO.realmSet$vehicle_id(vehicleId);
    voltageMaxDO.realmSet$voltage(voltage);
    // Unlike the other records, this one carries no user id, and its setters use snake_case field
    // names.
    voltageMaxDO.realmSet$local_id(vehicleId + today);

    return voltageMaxDO;
  }

  public static List<VoltageRealTimeDO> transformVoltageRTDO(@NonNull String vid,
      @NonNull String uid, List<VoltagePoint> points) {
    List<VoltageRealTimeDO> rtdos = new ArrayList<>();

    // A null points list throws on iteration. Each point becomes one record with point.time as its
    // timestamp, and duplicates pass through unchanged.
    for (VoltagePoint point : points) {
      rtdos.add(createVoltageRealTimeDO(vid, uid, point.voltage, point.time));
    }

    return rtdos;
  }

  public static List<VoltageRealTime5MinuteDO> transformVoltageRT5MDO(@NonNull String vid,
      @NonNull String uid, List<VoltagePoint> points) {
    List<VoltageRealTime5MinuteDO> rtdos = new ArrayList<>();

    for (VoltagePoint point : points) {
      // Same one-for-one mapping, producing five-minute records.
      rtdos.add(createVoltageRealTime5MinuteDO(vid, uid, point.voltage, point.time));
    }

    return rtdos;
  }

  public static List<VoltageRealTime30MinuteDO> transformVoltageRT30MDO(@NonNull String vid,
      @NonNull String uid, List<VoltagePoint> points) {
    List<VoltageRealTime30MinuteDO> rtdos = new ArrayList<>();

    for (VoltagePoint point : points) {
      // Same one-for-one mapping, producing thirty-minute records.
      rtdos.add(createVoltageRealTime30MinuteDO(vid, uid, point.voltage, point.time));
    }

    return rtdos;
  }
}
