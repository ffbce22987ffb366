/*
 * Answers verification questions about a possibly null VerificationStatus: the user's status, the
 * vehicle statuses as a non-null list, and whether everything is verified. filterMiningDevice
 * rewrites the stored vehicle list, so later listVehicleStatus and isAllVerified calls see only
 * the kept vehicles.
 */
package us.tallerio.zus.mine.data.model;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.mine.ui.widget.verification.Verification;

public class VerificationStatusWrapper {

  private VerificationStatus status;

  public VerificationStatusWrapper(VerificationStatus status) {
    this.status = status;
  }

  public Verification getIdVerification() {
    if (status == null) {
      return Verification.UNVERIFIED;
    }
    return Verification.format(status.userStatus);
  }

  /**
   * Keeps only statuses whose vehicle the manager knows and that has a mining device. With a null
   * status, the loop sees an empty list and nothing is written.
   */
  @Deprecated
  public void filterMiningDevice(VehicleManager vehicleManager) {
    List<VehicleStatus> vehicleStatusList = new ArrayList<>();
    for (VehicleStatus vehicleStatus : listVehicleStatus()) {
      Vehicle vehicle = vehicleManager.getVehicle(vehicleStatus.vehicleId);
      if (vehicle == null || !vehicle.hasMiningDevice()) continue;
      vehicleStatusList.add(vehicleStatus);
    }
    if (status != null) status.vehiclesStatus = vehicleStatusList;
  }

  /**
   * Returns the stored list itself when present, so edits to it change the wrapped status; edits
   * to the fresh empty list are lost.
   */
  public List<VehicleStatus> listVehicleStatus() {
    if (status == null || status.vehiclesStatus == null) {
      return new ArrayList<>();
    }
    return status.vehiclesStatus;
  }

  /**
   * Check user and vehicles has all been verified.
   *
   * @return the status of verification.
   */
  public boolean isAllVerified() {
    // When the vehicle list is empty, a verified user alone yields true.
    if (status == null || !Verification.isVerified(status.userStatus)) {
      return false;
    }
    // The loop variable shadows the status field, so inside the loop status is a VehicleStatus.
    for (VehicleStatus status : listVehicleStatus()) {
      if (!Verification.isVerified(status.status)) {
        return false;
      }
    }
    return true;
  }
}
