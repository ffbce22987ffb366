/*
 * Backs a vehicle picker list. Each row shows a vehicle's name and image and is highlighted when
 * its id equals the selected id given at construction. A row whose id is "add" shows an add icon
 * instead. Rows reuse inflated views through a holder stored in the view tag. VehicleItem carries
 * the id, name and image URL and can travel through a Parcel, though its index is not written.
 */
package us.tallerio.zus.bind.vehicle;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import us.tallerio.zus.app.tool.imageloader.ZusImageLoader;
import us.tallerio.zus.util.DisplayUtils;
import us.tallerio.zus.elm327.R;

public class VehicleListAdapter extends BaseAdapter {

    private Context context;
    private List<VehicleItem> items;
    private String selectedId;

    /**
     * The list reference is stored, not copied, so getCount and getView always read the caller's
     * current list.
     */
    public VehicleListAdapter(Context context, List<VehicleItem> list, String selectedId) {
        this.context = context;
        this.items = list;
        this.selectedId = selectedId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the row and not the vehicle when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        ItemViewHolder itemHolder;
        // On first use, the row is inflated and its three child views are cached in a holder kept
        // in the tag. A recycled row takes the holder back from the tag and skips findViewById.
        if (convertView == null) {
            itemHolder = new ItemViewHolder();
            // Inflating with a null parent means the root layout parameters from the XML are not
            // applied.
            convertView = inflater.inflate(R.layout.vehicle_list_select_item_layout, null);
            itemHolder.icon = (RoundedImageView) convertView.findViewById(R.id.vehicle_item_icon);
            itemHolder.name = (TextView) convertView.findViewById(R.id.vehicle_item_name);
            itemHolder.selected = (ImageView) convertView.findViewById(R.id.img_selected);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemViewHolder) convertView.getTag();
        }
        final VehicleItem item = items.get(position);
        int color;
        // The "add" check runs first and uses TextUtils.equals, which accepts a null id. The add
        // row never gets the selected styling, and only its border width is reset, not its border
        // color.
        if (TextUtils.equals("add", item.getVehicleId())) {
            itemHolder.name.setText(item.vehicleName);
            itemHolder.icon.setImageResource(R.drawable.icon_menu_add);
            itemHolder.selected.setVisibility(View.INVISIBLE);
            color = Color.parseColor("#E7E8EA");
            itemHolder.name.setTextColor(color);
            itemHolder.icon.setBorderWidth((float) DisplayUtils.dp2px(0.0F));
        } else {
            itemHolder.name.setText(item.vehicleName);
            // The image is loaded from the item's URL, with the default car icon as the fallback
            // drawable.
            ZusImageLoader.display(item.url, R.drawable.icon_car_default, itemHolder.icon);

            // A non-add row needs a non-null vehicleId here, since equals is called on it
            // directly.
            if (item.vehicleId.equals(selectedId)) {
                color = Color.parseColor("#38FDC0");
                itemHolder.name.setTextColor(color);
                itemHolder.icon.setBorderColor(color);
                // Every branch sets the text color, border and check mark again, because a
                // recycled view still carries the previous row's state.
                itemHolder.icon.setBorderWidth((float) DisplayUtils.dp2px(2.0F));
                itemHolder.selected.setVisibility(View.VISIBLE);
            } else {
                color = Color.parseColor("#E7E8EA");
                itemHolder.name.setTextColor(color);
                itemHolder.icon.setBorderColor(color);
                itemHolder.icon.setBorderWidth((float) DisplayUtils.dp2px(0.0F));
                itemHolder.selected.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    class ItemViewHolder {
        RoundedImageView icon;
        TextView name;
        ImageView selected;
    }

    public static class VehicleItem implements Parcelable {
        private String vehicleId;
        private String vehicleName;
        private String url;
        /**
         * The index is not written to the Parcel, so an item recreated from one has an index of 0
         * until setIndex is called.
         */
        private int index;

        public VehicleItem(String vehicleId, String vehicleName, String url) {
            this.vehicleId = vehicleId;
            this.vehicleName = vehicleName;
            this.url = url;
        }

        /**
         * Reads the three strings in the same order writeToParcel writes them; changing one order
         * without the other swaps the fields.
         */
        protected VehicleItem(Parcel in) {
            vehicleId = in.readString();
            vehicleName = in.readString();
            url = in.readString();
        }

        public String getVehicleId() {
            return vehicleId;
        }

        public String getVehicleName() {
            return vehicleName;
        }

        public String getUrl() {
            return url;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(vehicleId);
            dest.writeString(vehicleName);
            dest.writeString(url);
        }

        /**
         * Android uses this CREATOR to rebuild items and arrays when unparcelling, through the
         * Parcel constructor above.
         */
        public static final Creator<VehicleItem> CREATOR = new Creator<VehicleItem>() {
            @Override
            public VehicleItem createFromParcel(Parcel in) {
                return new VehicleItem(in);
            }

            @Override
            public VehicleItem[] newArray(int size) {
                return new VehicleItem[size];
            }
        };
    }
}
