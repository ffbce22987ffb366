/*
 * Realm-stored identity verification record keyed by userId, holding Gson-mapped personal details,
 * status and two photos; IdVerificationWrapper reads it with fallbacks.
 */
package us.tallerio.zus.mine.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class VerifyIDDO extends RealmObject {

  /**
   * Carries no JSON key annotation; realmSet$userId assigns it.
   */
  @PrimaryKey
  public String userId;

  @SerializedName("first_name")
  public String firstName;

  @SerializedName("last_name")
  public String lastName;

  @SerializedName("birth")
  public String birth;

  @SerializedName("gender")
  public String gender;

  @SerializedName("id_type")
  public String idType;

  @SerializedName("id_number")
  public String idNumber;

  @SerializedName("nationality")
  public String nationality;

  @SerializedName("verify_status")
  public String verifyStatus;

  /**
   * Either photo may be null, and IdVerificationWrapper then returns "" for its name and url.
   */
  @SerializedName("front_photo")
  public VerifyPhotoDO frontPhoto;

  @SerializedName("handheld_photo")
  public VerifyPhotoDO handheldPhoto;

  public String realmGet$userId() {
    return userId;
  }

  public void realmSet$userId(String value) {
    userId = value;
  }
}
