/*
 * String constants naming the action each NoticeType takes when opened; HandlerFactory switches on
 * them to pick a handler.
 */
package us.tallerio.zus.app.notice.data;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Tag for strategy
 */

@Retention(RetentionPolicy.SOURCE)
@StringDef({
        // Source-retention StringDef, so only lint checks these values; any string can still
        // arrive at runtime.
        NoticeStrategyTag.NONE,
        NoticeStrategyTag.NAVI2_CAR_FINDER,
        NoticeStrategyTag.NAVI2_VOLTAGE_HISTORY,
        NoticeStrategyTag.NAVI2_TPMS,
        NoticeStrategyTag.NAVI2_RATING,
        NoticeStrategyTag.NAVI2_URL,
        NoticeStrategyTag.NAVI2_OCRM,
        NoticeStrategyTag.PUSH_SHARE,
        NoticeStrategyTag.TIPS_REMIND
})
public @interface NoticeStrategyTag {
    // Has no case in HandlerFactory, so it ends in the no-op handler.
    String NONE = "none";
    String NAVI2_CAR_FINDER = "Navi2CarFinder";
    String NAVI2_VOLTAGE_HISTORY = "Navi2VoltageHistory";
    String NAVI2_TPMS = "Navi2Tpms";
    String NAVI2_RATING = "Navi2Rating";
    String NAVI2_URL = "Navi2Url";
    String PUSH_SHARE = "PushShare";
    String NAVI2_OCRM = "Navi2OCRM";
    String TIPS_REMIND = "TipsRemind";
}
