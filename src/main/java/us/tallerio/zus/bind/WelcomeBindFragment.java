package us.tallerio.zus.bind;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.inject.Inject;

import java.util.List;

import us.tallerio.base.BaseActivity;
import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.bind.item.BindItem;
import us.tallerio.zus.bind.item.BindItemFactory;
import us.tallerio.zus.bind.widget.DeviceItemView;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.vehiclemanagement.devicebind.DeviceBinder;

/**
 * First page of BindDeviceActivity.welcome(): the devices the host's vehicle can take, bound ones
 * first. Tapping an unbound one starts its bind flow.
 */
public class WelcomeBindFragment extends ZusFragment {

    /**
     * Implemented by the host of the bind fragments: the vehicle the devices are bound to.
     */
    public interface BindCallback {
        void onVehicleSelected(String vehicleId);

        String getCurrentVehicleId();
    }

    @Inject private VehicleManager vehicleManager;
    private BindCallback bindCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        bindCallback = (BindCallback) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome_bind, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setActionTitleRes(R.string.add_device);
        String vehicleId = bindCallback.getCurrentVehicleId();
        Vehicle vehicle = vehicleId == null ? vehicleManager.currentVehicle() : vehicleManager.getVehicle(vehicleId);
        bindCallback.onVehicleSelected(vehicle.getId());

        LinearLayout list = view.findViewById(R.id.welcome_bind_devices);
        List<BindItem> items = BindItemFactory.getBindItemList(vehicle.getDeviceManager());
        for (BindItem item : items) {
            DeviceItemView row = new DeviceItemView(getContext());
            row.setContentTv(item.getDeviceName());
            row.setIconImage(item.getDeviceIconRes());
            row.setItemSelected(item.isBound());
            if (!item.isBound()) {
                row.setOnClickListener(v -> new DeviceBinder((BaseActivity) getActivity())
                        .checkBleAndBind(item.getDeviceType(), item.isHasDealership(), vehicle.getId()));
            }
            list.addView(row);
        }
    }
}
