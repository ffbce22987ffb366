/*
 * Turns one ServiceStore into the model for a list row and a map marker. The adapter reads the
 * name, price and address strings. Callers build a marker from getMarkerOptions and hand the
 * created Marker back through setMarker. After changing selected, they call updateMarker.
 * Selection sets the marker's opacity (1 or 0.5) and whether its info window is shown.
 */
package us.tallerio.zus.carservice.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

import us.tallerio.zus.util.ResourceUtils;
import us.tallerio.zus.carservice.api.model.ServiceMenuItem;
import us.tallerio.zus.carservice.api.model.ServiceStore;
import us.tallerio.zus.elm327.R;

public class ServiceStoreItem implements MultiItemEntity {

    public String storeName;
    private String city;
    public  String countryCode;
    public String address;
    public String phone;
    public double latitude;
    public double longitude;
    public String searchWord;
    private List<ServiceMenuItem> menu;

    /**
     * Null until setMarker is called, and updateMarker does nothing while it is null.
     */
    private Marker marker;
    public boolean selected = false;

    public ServiceStoreItem(ServiceStore serviceStore) {
        this.storeName =serviceStore.name;
        this.city = serviceStore.city;
        this.countryCode = serviceStore.countryCode;
        this.address = serviceStore.address;
        this.phone = serviceStore.phone;
        this.latitude = serviceStore.locationLat;
        this.longitude =serviceStore.locationLng;
        this.searchWord = serviceStore.searchWord;
        this.menu = serviceStore.menu;
    }
    @Override
    public int getItemType() {
        // 0 equals ServiceStoreAdapter.ITEM_TYPE_STORE, so every item binds to the store layout.
        return 0;
    }

    public String getFirstPrice() {
        // Returns the first menu entry as text, or "" when the menu is null or empty.
        return menu != null  && menu.size()>0? menu.get(0).toStringMenu() : "";
    }

    /**
     * Joins entries from index 1 onward, with newlines between them and none at the end. Menu [a,
     * b, c] gives "b\nc", and a menu of zero or one entries gives "".
     */
    public String getAllPrice() {
        if(menu == null) return "";
        StringBuilder allPrice = new StringBuilder();
        int size = menu.size();
        // the first menu entry is shown separately by getFirstPrice()
        for (int i = 1; i < size; i++) {
                allPrice.append(menu.get(i).toStringMenu());
                if (i != size - 1) {
                        allPrice.append("\n");
                }
        }
        return allPrice.toString();
    }

    public String getAddress(){
        // Address "1 Main St" and city "Austin" give "1 Main St,Austin". A null part prints as
        // "null".
        return String.format("%s,%s",address,city);
    }
    public String getDirectionAddress(){
        // Joins name, address and city with '+' separators, e.g. "Shop+1 Main St,+Austin". Spaces
        // inside each part are left unchanged.
        return String.format("%s+%s,+%s",storeName,address,city);
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    /**
     * Alpha is read from selected only when the options are built. Later selection changes take
     * effect only through updateMarker.
     */
    public MarkerOptions getMarkerOptions() {
        LatLng startingPoint = new LatLng(latitude, longitude);
        return new MarkerOptions().flat(true)
                .anchor(0.5f, 0.5f)
                .alpha(selectedAlpha())
                .title(ResourceUtils.getString(R.string.car_service_map_title))
                .snippet(getAddress())
                .position(startingPoint)
                .draggable(false);
    }

    public void updateMarker() {
        if (marker != null) {
            marker.setAlpha(selectedAlpha());
            // Checking isInfoWindowShown first means repeated calls neither reopen nor reclose the
            // info window.
            if (selected && !marker.isInfoWindowShown()) {
                marker.showInfoWindow();
            } else if (!selected && marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
            }
        }
    }

    private float selectedAlpha() {
        return selected ? 1f : 0.5f;
    }
}
