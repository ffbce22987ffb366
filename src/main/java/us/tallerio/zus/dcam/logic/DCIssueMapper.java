/*
 * Maps a device card status code string to a DCIssue, comparing without regard to case.
 */
package us.tallerio.zus.dcam.logic;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

import us.tallerio.zus.dcam.ui.entity.DCIssue;

public class DCIssueMapper implements SingleTransformer<String, DCIssue> {

  public static DCIssueMapper create() {
    return new DCIssueMapper();
  }

  @Override
  public SingleSource<DCIssue> apply(Single<String> upstream) {
    return upstream.map(DCIssueMapper::toDCIssue);
  }

  private static DCIssue toDCIssue(String sdCardCode) throws Exception {
    if ("0".equalsIgnoreCase(sdCardCode)) {
      return DCIssue.NO_SDCARD;
    } else if ("3028".equalsIgnoreCase(sdCardCode)
        || "1".equalsIgnoreCase(sdCardCode)) {
      return DCIssue.NO_ISSUE;
    } else if ("3026".equalsIgnoreCase(sdCardCode)) {
      return DCIssue.NEED_FORMATTED;
    } else {
      // Any other code, including null, falls through to TF_NOT_SUPPORT, which carries the raw
      // code through setSpecial.
      return DCIssue.TF_NOT_SUPPORT.setSpecial(sdCardCode);
    }
  }
}
