/*
 * Dialog fragment that lists vehicles and reports the tapped one to a listener. newInstance builds
 * the item list, or takes one given directly, and stores it with the current vehicle id in the
 * fragment arguments. onCreateDialog reads both back, feeds them to VehicleListAdapter and maps a
 * click position to the item in that list. Items built from a VehicleManager are sorted oldest
 * first and can end with an add entry.
 */
package us.tallerio.zus.bind.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.util.ResourceUtils;
import us.tallerio.zus.ZusDialogFragment;
import us.tallerio.zus.bind.vehicle.VehicleListAdapter;
import us.tallerio.zus.elm327.R;

public class VehicleSelectDialog extends ZusDialogFragment {

    public static final String ARG_ITEMS = "items";
    public static final String ARG_VEHICLE_ID = "vehicleId";
    private List<VehicleListAdapter.VehicleItem> vehicles = new ArrayList<>();

    private OnVehicleSelectedListener listener;
    private String vehicleId;

    /**
     * Items travel in the arguments bundle, so they survive recreation of the fragment; the
     * listener does not.
     */
    public static VehicleSelectDialog newInstance(ArrayList<VehicleListAdapter.VehicleItem> items, String vehicleId) {
        VehicleSelectDialog dialog = new VehicleSelectDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_ITEMS, items);
        args.putString(ARG_VEHICLE_ID, vehicleId);
        dialog.setArguments(args);

        return dialog;
    }

    public static VehicleSelectDialog newInstance(VehicleManager vehicleManager, String vehicleId) {
        // Defaults to all vehicles, shared ones included, with no add entry.
        return newInstance(buildVehicleItems(vehicleManager, true, false), vehicleId);
    }

    public static VehicleSelectDialog newInstance(VehicleManager vehicleManager, String vehicleId, boolean showShare) {
        return newInstance(buildVehicleItems(vehicleManager, showShare, false), vehicleId);
    }

    public static VehicleSelectDialog newInstance(VehicleManager vehicleManager, String vehicleId, boolean showShare, boolean showAdd) {
        return newInstance(buildVehicleItems(vehicleManager, showShare, showAdd), vehicleId);
    }

    /**
     * Id of the appended add entry, which lets the listener tell it apart from a real vehicle.
     */
    public static final String ADD_ITEM_ID = "add";

    /**
     * Returns this for chaining after newInstance. The listener is held only in this field, so a
     * fragment recreated from its arguments has none, and a click then only dismisses.
     */
    public VehicleSelectDialog setListener(OnVehicleSelectedListener listener) {
        this.listener = listener;

        return this;
    }

    private static ArrayList<VehicleListAdapter.VehicleItem> buildVehicleItems(VehicleManager vehicleManager, boolean showShare, boolean showAdd) {
        ArrayList<VehicleListAdapter.VehicleItem> items = new ArrayList<>();
        List<Vehicle> vehicles;
        // showShare takes every vehicle from listVehicle; otherwise only those from
        // listOwnerVehicle are used.
        if (showShare) {
            vehicles = vehicleManager.listVehicle();
        } else {
            vehicles = vehicleManager.listOwnerVehicle();
        }

        // Sorted ascending by creation time using only the sign of the difference; creation times
        // 300, 100 and 200 come out as 100, 200 and 300.
        Collections.sort(vehicles, new Comparator<Vehicle>() {
            @Override
            public int compare(Vehicle v1, Vehicle v2) {
                return v1.getCreateAt() - v2.getCreateAt() > 0 ? 1 : (v1.getCreateAt() - v2.getCreateAt() < 0 ? -1 : 0);
            }
        });

        for (int i = 0; i < vehicles.size(); i++) {
            Vehicle vehicle = vehicles.get(i);
            VehicleListAdapter.VehicleItem vehicleItem = new VehicleListAdapter.VehicleItem(vehicle.getId(), vehicle.getName(), vehicle.getAvatar());
            // The index is the position after sorting, 0 for the oldest.
            vehicleItem.setIndex(i);
            items.add(vehicleItem);
        }

        if (showAdd) {
            // Added last, with an empty avatar and no index set.
            items.add(new VehicleListAdapter.VehicleItem(ADD_ITEM_ID, ResourceUtils.getString(R.string.select_vehicle_dialog_add_item), ""));
        }

        return items;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The field is then replaced by the list from the arguments, the same list the adapter
        // shows, so click positions index it directly.
        vehicles.clear();
        vehicles = getArguments().getParcelableArrayList(ARG_ITEMS);
        vehicleId = getArguments().getString(ARG_VEHICLE_ID);
        VehicleListAdapter adapter = new VehicleListAdapter(getContext(), vehicles, vehicleId);

        return new AlertDialog.Builder(getContext()).setTitle(R.string.select_vehicle_dialog_title)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VehicleListAdapter.VehicleItem item = vehicles.get(which);
                        if (listener != null) {
                            listener.onItemSelected(item);
                        }
                        // Dismisses after notifying, and also when no listener is set.
                        dialog.dismiss();
                    }
                })
                .create();
    }

    public interface OnVehicleSelectedListener {

        void onItemSelected(VehicleListAdapter.VehicleItem selectedItem);

    }
}
