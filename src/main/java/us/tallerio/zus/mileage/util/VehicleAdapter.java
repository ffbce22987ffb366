/*
 * RecyclerView adapter that lists vehicles, each with a name, an icon and a selection switch. Each
 * bind shows the item's stored selected state and passes switch toggles to an optional listener. A
 * set error tag on an item swallows its next toggle once, clearing the tag instead of notifying
 * the listener.
 */
package us.tallerio.zus.mileage.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import us.tallerio.zus.app.tool.imageloader.ZusImageLoader;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mileage.ui.list.VehicleItem;

public class VehicleAdapter extends RecyclerView.Adapter<VehicleAdapter.VehicleViewHolder> {

    private List<VehicleItem> vehicles;
    private LayoutInflater inflater;
    private Context context;
    private OnSwitchListener switchListener;

    public VehicleAdapter(List<VehicleItem> vehicles, Context context) {
        this.vehicles = vehicles;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setOnSwitchClickListener(OnSwitchListener listener) {
        this.switchListener = listener;
    }

    @Override
    public VehicleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VehicleViewHolder(inflater.inflate(R.layout.item_vehicle,parent,false));
    }

    @Override
    public void onBindViewHolder(VehicleViewHolder holder, final int position) {
        // position is captured at bind time and is reported by this row's listener until the row
        // is bound again.
        final VehicleItem item = vehicles.get(position);
        holder.name.setText(item.getVehicleName());
        ZusImageLoader.display(item.getVehicleIconUrl(), R.drawable.icon_car_default, holder.icon);
        // The old listener is removed before setChecked, so restoring a recycled row's state
        // doesn't fire a callback for the previous item.
        holder.switchView.setOnCheckedChangeListener(null);
        holder.switchView.setChecked(item.getSelected());
        holder.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A set error tag consumes exactly one toggle: the tag is cleared and the listener
                // is not called.
                if (item.getErrorTag()){
                    item.setErrorTag(false);
                    return;
                }
                if (switchListener!=null){
                    // Reports the item's stored getSelected value rather than isChecked from the
                    // switch.
                    switchListener.onItemSwitch(position, item.getSelected());
                } else {
                    item.setErrorTag(false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return vehicles!=null ? vehicles.size() : 0;
    }

    class VehicleViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView name;
        private SwitchCompat switchView;

        VehicleViewHolder(View itemView) {
            super(itemView);
            icon        = (ImageView) itemView.findViewById(R.id.item_icon);
            name        = (TextView) itemView.findViewById(R.id.item_name);
            switchView  = (SwitchCompat) itemView.findViewById(R.id.item_switch);
        }
    }

    /**
     * Receives the bound position and the item's stored selected value when a row's switch is
     * toggled.
     */
    public interface OnSwitchListener {
        void onItemSwitch(int position, boolean state);
    }
}
