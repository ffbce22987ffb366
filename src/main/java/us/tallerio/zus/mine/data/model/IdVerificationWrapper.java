/*
 * Wraps a possibly null VerifyIDDO and reads its fields with fallbacks. When nothing is wrapped,
 * the status becomes UNVERIFIED. Gender and ID type are passed through the GenderType and IDType
 * formatters. A missing photo gives an empty name and url.
 */
package us.tallerio.zus.mine.data.model;

import android.text.TextUtils;

import us.tallerio.zus.mine.data.GenderType;
import us.tallerio.zus.mine.data.IDType;
import us.tallerio.zus.mine.ui.widget.verification.Verification;
import us.tallerio.zus.util.LanguageManager;

public class IdVerificationWrapper {

  private VerifyIDDO verification;

  /**
   * verificationInfo may be null. Only getVerification and isNotEmpty handle that; every other
   * getter dereferences it, so check isNotEmpty first.
   */
  public IdVerificationWrapper(VerifyIDDO verificationInfo) {
    this.verification = verificationInfo;
  }

  public Verification getVerification() {
    if (verification == null) {
      return Verification.UNVERIFIED;
    }
    return Verification.format(verification.verifyStatus);
  }

  public boolean isNotEmpty() {
    return verification != null;
  }

  public String getFirstName() {
    return verification.firstName;
  }

  public String getLastName() {
    return verification.lastName;
  }

  public String getBirth() {
    return verification.birth;
  }

  public String getGender() {
    return GenderType.formatGender(verification.gender);
  }

  public String getIDType() {
    return IDType.formatIDType(verification.idType);
  }

  public String getIDNumber() {
    return verification.idNumber;
  }

  /**
   * TextUtils.isEmpty treats both null and "" as empty, so either falls back to the country of
   * LanguageManager's custom locale.
   */
  public String getNationality() {
    if (TextUtils.isEmpty(verification.nationality)) {
      return LanguageManager.getCustomLocale().getCountry();
    }
    return verification.nationality;
  }

  public String getFrontPhotoName() {
    return verification.frontPhoto == null ? "" : verification.frontPhoto.name;
  }

  public String getHandheldPhotoName() {
    return verification.handheldPhoto == null ? "" : verification.handheldPhoto.name;
  }

  public String getFrontPhotoUrl() {
    return verification.frontPhoto == null ? "" : verification.frontPhoto.url;
  }

  public String getHandheldPhotoUrl() {
    return verification.handheldPhoto == null ? "" : verification.handheldPhoto.url;
  }
}
