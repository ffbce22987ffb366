/*
 * Gson-mapped verification state of the user and of each vehicle, with the known status string
 * values.
 */
package us.tallerio.zus.mine.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VerificationStatus {

  /**
   * 认证状态
   * 已注册、审核中、审核未通过、认证完成
   */
  public static final String UNVERIFIED = "unverified";
  public static final String SUCCESS = "success";
  public static final String VERIFYING = "verifying";
  public static final String FAILED = "failed";

  /**
   * VerificationStatusWrapper reads this through Verification.format and Verification.isVerified.
   */
  @SerializedName("user_status")
  public String userStatus;

  @SerializedName("vehicles_status")
  public List<VehicleStatus> vehiclesStatus;
}
