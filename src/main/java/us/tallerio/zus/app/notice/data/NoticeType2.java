/*
 * String constants naming the notice kinds; with source retention the annotation is dropped at
 * compile time and leaves no trace in compiled classes.
 */
package us.tallerio.zus.app.notice.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface NoticeType2 {
  String NONE = "NONE";

  String ZUS_WARNING = "ZUS_WARNING";

  String BCAM_WARNING = "BCAM_WARNING";

  String TPMS_WARNING = "TPMS_WARNING";

  String PARKING = "PARKING";

  String PUSH_SHARE = "PUSH_SHARE";

  String DTC_CODE = "DTC_CODE";

  String TIPS_REMIND = "TIPS_REMIND";
}
