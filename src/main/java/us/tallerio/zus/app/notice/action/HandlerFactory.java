/*
 * Maps a notice type's strategy string to a new handler instance on every call; NoticeExecutor
 * calls it once per executed notice.
 */
package us.tallerio.zus.app.notice.action;

import android.text.TextUtils;

import us.tallerio.zus.app.notice.data.NoticeStrategyTag;

/**
 * The factory to build handler
 */

public class HandlerFactory {

    public static NoticeHandler build(String strategy) {
        // Null or empty strategies return here, before the switch, which would throw on a null
        // String.
        if (TextUtils.isEmpty(strategy)) return new NoOpHandler();

        switch (strategy) {
            case NoticeStrategyTag.NAVI2_OCRM:
                return new SafetyIssueHandler();
            case NoticeStrategyTag.NAVI2_TPMS:
                return new TpmsHandler();
            case NoticeStrategyTag.NAVI2_VOLTAGE_HISTORY:
                return new VoltageHistoryHandler();
            case NoticeStrategyTag.NAVI2_URL:
                return new UrlHandler();
            case NoticeStrategyTag.NAVI2_RATING:
                return new RatingHandler();
            case NoticeStrategyTag.NAVI2_CAR_FINDER:
                return new CarFinderHandler();
            case NoticeStrategyTag.PUSH_SHARE:
                return new PushShareHandler();
            case NoticeStrategyTag.TIPS_REMIND:
                return new TipsRemindHandler();
            // Covers NoticeStrategyTag.NONE and any unknown string, so callers always receive a
            // non-null handler.
            default:
                return new NoOpHandler();
        }
    }
}
