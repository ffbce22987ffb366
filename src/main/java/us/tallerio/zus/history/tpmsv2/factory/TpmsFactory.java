/*
 * Static helpers that build the tire history records in four ways. They build a record from a live
 * SingleTireDO, build an empty record, merge two records, or convert a list of DTOs from
 * TpmsHistoryDTO into records. Each realtime, summary-cache, 5-minute, 30-minute and trend type
 * gets its own create, createEmpty and combine method. The DTO element type fixes which list goes
 * where: snapshots feed TpmsRealtimeRecord and TpmsTrendDO, summaries feed TpmsRecord5 and
 * TpmsRecord30, and minute DTOs feed the 5- and 30-minute trend records. The factory holds no
 * state.
 */
package us.tallerio.zus.history.tpmsv2.factory;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.dashboard.tpms.domain.entity.SingleTireDO;
import us.tallerio.zus.history.tpmsv2.dto.TpmsMinuteDTO;
import us.tallerio.zus.history.tpmsv2.dto.TpmsReadingSnapshotDTO;
import us.tallerio.zus.history.tpmsv2.dto.TpmsSummaryDTO;
import us.tallerio.zus.history.tpmsv2.model.TpmsRecord30;
import us.tallerio.zus.history.tpmsv2.model.TpmsRecord5;
import us.tallerio.zus.history.tpmsv2.model.TpmsRealtimeRecord;
import us.tallerio.zus.history.tpmsv2.model.TpmsSummaryCache;
import us.tallerio.zus.history.tpmsv2.model.TpmsTrend30Record;
import us.tallerio.zus.history.tpmsv2.model.TpmsTrend5MDO;
import us.tallerio.zus.history.tpmsv2.model.TpmsTrendDO;

public class TpmsFactory {

    public static TpmsRealtimeRecord createTpmsRTDO(@NonNull SingleTireDO singleTireDO,
                                                    @NonNull String deviceNumber,
                                                    @NonNull String cloudUserId,
                                                    long timeStamp) {
        return new TpmsRealtimeRecord(singleTireDO, deviceNumber, cloudUserId, timeStamp);
    }

    /**
     * Note the order: device number comes before cloud user id here, unlike the transform* methods
     * further down.
     */
    public static TpmsSummaryCache createTpmsRTCacheDO(@NonNull SingleTireDO singleTireDO,
                                                       @NonNull String deviceNumber,
                                                       @NonNull String cloudUserId,
                                                       long timeStamp) {
        return new TpmsSummaryCache(singleTireDO, deviceNumber, cloudUserId, timeStamp);
    }

    public static TpmsRecord5 createTpmsRT5MDO(@NonNull SingleTireDO singleTireDO,
                                               @NonNull String deviceNumber,
                                               @NonNull String cloudUserId,
                                               long timeStamp) {
        return new TpmsRecord5(singleTireDO, deviceNumber, cloudUserId, timeStamp);
    }

    public static TpmsRecord30 createTpmsRT30MDO(@NonNull SingleTireDO singleTireDO,
                                                 @NonNull String deviceNumber,
                                                 @NonNull String cloudUserId,
                                                 long timeStamp) {
        return new TpmsRecord30(singleTireDO, deviceNumber, cloudUserId, timeStamp);
    }

    // Create Default DO
    public static TpmsRealtimeRecord createEmptyTpmsRTDO() {
        // Each createEmpty* call returns a new instance from the no-arg constructor, so one
        // caller's changes never reach another's record.
        return new TpmsRealtimeRecord();
    }

    public static TpmsSummaryCache createEmptyTpmsRTCacheDO() {
        return new TpmsSummaryCache();
    }

    public static TpmsRecord5 createEmptyTpmsRT5MDO() {
        return new TpmsRecord5();
    }

    public static TpmsRecord30 createEmptyTpmsRT30MDO() {
        return new TpmsRecord30();
    }

    // Combine two instances into one
    public static TpmsRealtimeRecord combineTpmsRTDO(TpmsRealtimeRecord tpmsRecord1, TpmsRealtimeRecord tpmsRecord2) {
        // The first argument must not be null, since isEmpty() is called on it. If it is empty,
        // the second record is returned as is, and the first is dropped untouched.
        if (tpmsRecord1.isEmpty()) {
            return tpmsRecord2;
        }

        // Merges in place, so the caller's first record changes and that same object is returned.
        // The result is always one of the two arguments, never a new record.
        tpmsRecord1.combine(tpmsRecord2);
        return tpmsRecord1;
    }

    public static TpmsSummaryCache combineTpmsRTCacheDO(TpmsSummaryCache tpmsSummaryCache1, TpmsSummaryCache tpmsSummaryCache2) {
        // Same rule as combineTpmsRTDO: return the second record if the first is empty, otherwise
        // merge into the first and return it.
        if (tpmsSummaryCache1.isEmpty()) {
            return tpmsSummaryCache2;
        }

        tpmsSummaryCache1.combine(tpmsSummaryCache2);
        return tpmsSummaryCache1;
    }

    public static TpmsRecord5 combineTpmsRT5MDO(TpmsRecord5 tpmsRecord5M1, TpmsRecord5 tpmsRecord5M2) {
        // Same empty-first rule; a merge changes tpmsRecord5M1 itself.
        if (tpmsRecord5M1.isEmpty()) {
            return tpmsRecord5M2;
        }

        tpmsRecord5M1.combine(tpmsRecord5M2);
        return tpmsRecord5M1;
    }

    public static TpmsRecord30 combineTpmsRT30MDO(TpmsRecord30 tpmsRecord30M1, TpmsRecord30 tpmsRecord30M2) {
        // Same empty-first rule; a merge changes tpmsRecord30M1 itself.
        if (tpmsRecord30M1.isEmpty()) {
            return tpmsRecord30M2;
        }

        tpmsRecord30M1.combine(tpmsRecord30M2);
        return tpmsRecord30M1;
    }

    /**
     * Trend
     */
    public static TpmsTrendDO createTpmsTrendDO(@NonNull SingleTireDO singleTireDO,
                                                @NonNull String deviceNumber,
                                                @NonNull String cloudUserId,
                                                long timeStamp) {
        // Trend records are built the same way as the realtime ones, with device number before
        // cloud user id.
        return new TpmsTrendDO(singleTireDO, deviceNumber, cloudUserId, timeStamp);
    }

    public static TpmsTrend5MDO createTpmsTrend5MDO(@NonNull SingleTireDO singleTireDO,
                                                    @NonNull String deviceNumber,
                                                    @NonNull String cloudUserId,
                                                    long timeStamp) {
        return new TpmsTrend5MDO(singleTireDO, deviceNumber, cloudUserId, timeStamp);
    }

    public static TpmsTrend30Record createTpmsTrend30MDO(@NonNull SingleTireDO singleTireDO,
                                                         @NonNull String deviceNumber,
                                                         @NonNull String cloudUserId,
                                                         long timeStamp) {
        return new TpmsTrend30Record(singleTireDO, deviceNumber, cloudUserId, timeStamp);
    }

    public static TpmsTrendDO createEmptyTpmsTrendDO() {
        return new TpmsTrendDO();
    }

    public static TpmsTrend5MDO createEmptyTpmsTrend5MDO() {
        return new TpmsTrend5MDO();
    }

    public static TpmsTrend30Record createEmptyTpmsTrend30MDO() {
        return new TpmsTrend30Record();
    }

    public static TpmsTrendDO combineTpmsTrendDO(TpmsTrendDO tpmsTrendDO1, TpmsTrendDO tpmsTrendDO2) {
        // Same rule as the realtime combine methods: an empty first record yields the second,
        // otherwise the first is changed in place and returned.
        if (tpmsTrendDO1.isEmpty()) {
            return tpmsTrendDO2;
        }

        tpmsTrendDO1.combine(tpmsTrendDO2);
        return tpmsTrendDO1;
    }

    public static TpmsTrend5MDO combineTpmsTrend5MDO(TpmsTrend5MDO tpmsTrend5MDO1, TpmsTrend5MDO tpmsTrend5MDO2) {
        // Same empty-first rule for 5-minute trend records.
        if (tpmsTrend5MDO1.isEmpty()) {
            return tpmsTrend5MDO2;
        }

        tpmsTrend5MDO1.combine(tpmsTrend5MDO2);
        return tpmsTrend5MDO1;
    }

    public static TpmsTrend30Record combineTpmsTrend30MDO(TpmsTrend30Record tpmsTrend30MDO1, TpmsTrend30Record tpmsTrend30MDO2) {
        // Same empty-first rule for 30-minute trend records.
        if (tpmsTrend30MDO1.isEmpty()) {
            return tpmsTrend30MDO2;
        }

        tpmsTrend30MDO1.combine(tpmsTrend30MDO2);
        return tpmsTrend30MDO1;
    }

    /**
     * Create Realtime List from DTOs
     */
    public static List<TpmsRealtimeRecord> transformTireRT1MDO(@NonNull String cloudUserId,
                                                               @NonNull String deviceNumber,
                                                               List<TpmsReadingSnapshotDTO> tireHistoryDTOs) {
        // Builds a new list with one record per DTO, in input order; an empty input gives an empty
        // list.
        List<TpmsRealtimeRecord> realtimeList = new ArrayList<>();
        // A null list throws NullPointerException in the for-each, since it has no @NonNull hint
        // or check.
        for (TpmsReadingSnapshotDTO tireHistoryDTO : tireHistoryDTOs) {
            // Unlike create*, these constructors take cloud user id before device number; swapping
            // the two would fill the records with the wrong identifiers.
            realtimeList.add(new TpmsRealtimeRecord(tireHistoryDTO, cloudUserId, deviceNumber));
        }
        return realtimeList;
    }

    public static List<TpmsRecord5> transformTireRT5MDO(@NonNull String cloudUserId,
                                                        @NonNull String deviceNumber,
                                                        List<TpmsSummaryDTO> tireHistoryDTOs) {
        List<TpmsRecord5> realtimeList = new ArrayList<>();
        // Takes summary DTOs, the type of the original series m5 list, and makes one TpmsRecord5
        // per item.
        for (TpmsSummaryDTO tireHistoryDTO : tireHistoryDTOs) {
            realtimeList.add(new TpmsRecord5(tireHistoryDTO, cloudUserId, deviceNumber));
        }
        return realtimeList;
    }

    public static List<TpmsRecord30> transformTireRT30MDO(@NonNull String cloudUserId,
                                                          @NonNull String deviceNumber,
                                                          List<TpmsSummaryDTO> tireHistoryDTOs) {
        List<TpmsRecord30> realtimeList = new ArrayList<>();
        // The same summary DTO type feeds the 30-minute records from the m30 list.
        for (TpmsSummaryDTO tireHistoryDTO : tireHistoryDTOs) {
            realtimeList.add(new TpmsRecord30(tireHistoryDTO, cloudUserId, deviceNumber));
        }
        return realtimeList;
    }

    /**
     * Create Trend List from DTOs
     */
    public static List<TpmsTrendDO> transformTireTrend1MDO(@NonNull String cloudUserId,
                                                           @NonNull String deviceNumber,
                                                           List<TpmsReadingSnapshotDTO> tireHistoryDTOs) {
        List<TpmsTrendDO> realtimeList = new ArrayList<>();
        for (TpmsReadingSnapshotDTO tireHistoryDTO : tireHistoryDTOs) {
            // The same one-minute snapshots that feed realtime records become trend records here.
            realtimeList.add(new TpmsTrendDO(tireHistoryDTO, cloudUserId, deviceNumber));
        }
        return realtimeList;
    }

    public static List<TpmsTrend5MDO> transformTireTrend5MDO(@NonNull String cloudUserId,
                                                             @NonNull String deviceNumber,
                                                             List<TpmsMinuteDTO> tireHistoryDTOs) {
        List<TpmsTrend5MDO> realtimeList = new ArrayList<>();
        for (TpmsMinuteDTO tireHistoryDTO : tireHistoryDTOs) {
            // Takes minute DTOs, the type of the trend series m5 list.
            realtimeList.add(new TpmsTrend5MDO(tireHistoryDTO, cloudUserId, deviceNumber));
        }
        return realtimeList;
    }

    public static List<TpmsTrend30Record> transformTireTrend30MDO(@NonNull String cloudUserId,
                                                                  @NonNull String deviceNumber,
                                                                  List<TpmsMinuteDTO> tireHistoryDTOs) {
        List<TpmsTrend30Record> realtimeList = new ArrayList<>();
        for (TpmsMinuteDTO tireHistoryDTO : tireHistoryDTOs) {
            // Takes minute DTOs from the trend series m30 list.
            realtimeList.add(new TpmsTrend30Record(tireHistoryDTO, cloudUserId, deviceNumber));
        }
        return realtimeList;
    }

}
