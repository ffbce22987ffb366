/*
 * Contract for the screen that gets the backup camera ready for an update: checking Bluetooth,
 * Wi-Fi and battery readiness, connecting each link, and choosing how Wi-Fi is released on detach.
 */
package us.tallerio.zus.cam.ota.presenter;

import io.reactivex.Observable;

import java.util.List;

import us.tallerio.base.mvp.Presenter;
import us.tallerio.zus.cam.ota.view.ConnectView;

public interface ConnectPresenter extends Presenter<ConnectView> {
    void init(String vehicleId);

    void checkItems();

    Observable<List<Boolean>> enableStatesChanges();

    void connectWifi();

    void connectBluetooth();

    void goDieWithoutCleanUp();
}
