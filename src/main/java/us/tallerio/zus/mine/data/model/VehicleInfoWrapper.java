/*
 * Wraps a possibly null VerifyVehicleDO. The status falls back to UNVERIFIED when nothing is
 * wrapped, and the photo getters give "" for a missing photo.
 */
package us.tallerio.zus.mine.data.model;

import us.tallerio.zus.mine.ui.widget.verification.Verification;

public class VehicleInfoWrapper {

  private VerifyVehicleDO vehicle;

  /**
   * vehicle may be null; only getVerification and isNotEmpty handle that, so the other getters
   * need isNotEmpty to be true.
   */
  public VehicleInfoWrapper(VerifyVehicleDO vehicle) {
    this.vehicle = vehicle;
  }

  /**
   * Null maps to UNVERIFIED without calling Verification.format.
   */
  public Verification getVerification() {
    if (vehicle == null) {
      return Verification.UNVERIFIED;
    }
    return Verification.format(vehicle.verifyStatus);
  }

  public boolean isNotEmpty() {
    return vehicle != null;
  }

  public String getMake() {
    return vehicle.make;
  }

  public String getModel() {
    return vehicle.model;
  }

  public String getCarPlateNumber() {
    return vehicle.carPlateNumber;
  }

  public String getVin() {
    return vehicle.vin;
  }

  /**
   * A missing photo gives "" rather than null, but the photo's own name or url can still be null.
   */
  public String getFrontPhotoName() {
    return vehicle.frontPhoto == null ? "" : vehicle.frontPhoto.name;
  }

  public String getDetailPhotoName() {
    return vehicle.detailPhoto == null ? "" : vehicle.detailPhoto.name;
  }

  public String getFrontPhotoUrl() {
    return vehicle.frontPhoto == null ? "" : vehicle.frontPhoto.url;
  }

  public String getDetailPhotoUrl() {
    return vehicle.detailPhoto == null ? "" : vehicle.detailPhoto.url;
  }
}
