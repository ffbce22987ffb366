/*
 * Contract for one paired hardware unit. Identity getters tie it to a vehicle, dealership and
 * user, and getBluetooth returns its Communicator. connect and free drive the link while
 * Observables report connect and disconnect events, and syncDevice refreshes it from a DeviceDO
 * record.
 */
package us.tallerio.zus.app.domain.interfactor;

import io.reactivex.Completable;
import io.reactivex.Observable;

import us.tallerio.ble.communication.base.Communicator;
import us.tallerio.zus.app.domain.device.DeviceType;

public interface Device {

    Communicator getBluetooth();

    DeviceType getDeviceType();

    String getVehicleId();

    String getIdentifier();

    String getDealershipId();

    String getUserId();

    String getId();

    long getCreateAt();

    Completable connect();

    void free();

    Observable<Device> becomeConnected();

    Observable<Device> becomeDisconnected();

    Observable<Boolean> behaviorConnectChanged();

    Observable<Device> behaviorConnected();

    boolean isConnected();

    boolean hasDealership();

    FirmwareVersionManager getVersionManager();

    void syncDevice(us.tallerio.zus.app.data.entity.DeviceDO deviceBO);

    boolean isLocalDevice();

    boolean getLccSendCoupon();

    void create();

    void destroy();

    /**
     * Three consecutive int codes; interface fields are implicitly public static final.
     */
    int RESULT_FIRST = 1000;
    int RESULT_SECOND = 1001;
    int RESULT_THIRD = 1002;
}
