package us.tallerio.zus.obd.ui.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static us.tallerio.zus.familyshare.SignedInOwner.await;
import static us.tallerio.zus.familyshare.SignedInOwner.idleUntil;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.app.domain.device.ObdDevice2;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.familyshare.SignedInOwner;
import us.tallerio.zus.obd.data.ObdDataStore;
import us.tallerio.zus.obd.data.model.VehicleSpeedModel;
import us.tallerio.zus.obd.ui.view.MonitorView;

/**
 * The Ezzy Saver monitor presenter on the current vehicle's OBD reader (no screen implements its
 * view, so a recording view stands in): the gas price, the stored history and the reader's state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class MonitorPresenterTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    private ObdDevice2 reader;

    @Test
    public void monitorShowsTheReadersStateAndTheStoredHistory() {
        Vehicle vehicle = SignedInOwner.signUpWithVehicle("monitor@example.com");
        reader = (ObdDevice2) await(vehicle.getDeviceManager()
                .addToStore(DeviceType.OBD, vehicle.getId(), "0C5E00AABB33", "OBD", null));
        AppInjector.getInjector().getInstance(ObdDataStore.class).setGasPrice(vehicle.getId(), 3.5f);
        RecordingView view = new RecordingView();
        MonitorPresenter presenter = AppInjector.getInjector().getInstance(MonitorPresenter.class);

        presenter.attach(view);
        presenter.monitor();

        assertEquals(3.5f, view.gasPrice, 0f);
        idleUntil(() -> view.states.contains("history"));
        assertTrue(view.states.contains("disconnected"));
    }

    @Test(expected = IllegalStateException.class)
    public void monitorNeedsAnObdReader() {
        SignedInOwner.signUpWithVehicle("noreader@example.com");
        MonitorPresenter presenter = AppInjector.getInjector().getInstance(MonitorPresenter.class);
        presenter.attach(new RecordingView());

        presenter.monitor();
    }

    private static final class RecordingView implements MonitorView {
        final List<String> states = new ArrayList<>();
        final List<Double> costs = new ArrayList<>();
        float gasPrice;

        @Override public Context context() {
            return RuntimeEnvironment.getApplication();
        }

        @Override public <E> LifecycleTransformer<E> bindToLifecycle() {
            return RxLifecycle.bind(Observable.never());
        }

        @Override public void initEzzyChart(float gasPrice) {
            this.gasPrice = gasPrice;
        }

        @Override public void appendValue(List<VehicleSpeedModel> list) {
            states.add("history");
        }

        @Override public void appendValue(VehicleSpeedModel model) {
        }

        @Override public void updateEzzyState(double cost, boolean ezzy) {
            costs.add(cost);
            states.add("ezzy " + ezzy);
        }

        @Override public void updateAvg(double avg) {
        }

        @Override public void updateIdeal(double ideal) {
        }

        @Override public void updateChartEfficiently(VehicleSpeedModel model, double average, double ideal) {
        }

        @Override public void showDisconnectState() {
            states.add("disconnected");
        }

        @Override public void showIdlingState() {
            states.add("idling");
        }

        @Override public void showEzzyState() {
            states.add("ezzy");
        }

        @Override public void hideLoading() {
        }

        @Override public void showLoading() {
        }
    }
}
