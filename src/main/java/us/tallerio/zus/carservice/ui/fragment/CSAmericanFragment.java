package us.tallerio.zus.carservice.ui.fragment;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.carservice.api.model.ServiceStore;
import us.tallerio.zus.carservice.api.model.ServiceStoreList;
import us.tallerio.zus.carservice.item.ServiceStoreItem;
import us.tallerio.zus.carservice.ui.adapter.ServiceStoreAdapter;
import us.tallerio.zus.carservice.util.ServiceSpans;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.LocationObservables;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.util.MapNavigator;

/**
 * Car service stores near the user (US only): a map with one marker per store above the store
 * list. Tapping a store's menu selects it; call and direction hand over to the phone and map apps.
 */
public class CSAmericanFragment extends ZusFragment implements ServiceStoreAdapter.ServiceStoreAdapterListener {

    private static final String COUNTRY_CODE = "US";
    private static final float STORE_ZOOM = 11f;

    @Inject private CurrentVehicleProvider vehicleProvider;
    private final List<MultiItemEntity> stores = new ArrayList<>();
    private ServiceStoreAdapter adapter;
    private GoogleMap map;
    private Location location;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cs_american, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = view.findViewById(R.id.rv_service_store);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ServiceStoreAdapter(stores, this);
        list.setAdapter(adapter);

        TextView search = view.findViewById(R.id.tv_search_click);
        search.setText(ServiceSpans.getClickHereSpannable(v ->
                MapNavigator.search(getContext(), location, getString(R.string.car_service_title))));
        search.setMovementMethod(LinkMovementMethod.getInstance());
        TextView help = view.findViewById(R.id.tv_help);
        help.setText(ServiceSpans.getMarketingSpannable(getContext()));
        help.setMovementMethod(LinkMovementMethod.getInstance());

        SupportMapFragment mapFragment = new SupportMapFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.map_container, mapFragment).commitNow();
        mapFragment.getMapAsync(this::onMapReady);

        LocationObservables.locate()
                .take(1)
                .flatMap(this::loadStores)
                .compose(Transformers.async())
                .compose(bindToDestroy())
                .subscribe(new SimpleObserver<ServiceStoreList>() {
                    @Override public void onNext(ServiceStoreList storeList) {
                        showStores(storeList.getServiceStoreList());
                    }
                });
    }

    private io.reactivex.Observable<ServiceStoreList> loadStores(Location here) {
        location = here;
        return vehicleProvider.get().getCarServiceManager()
                .getCarServiceStoreList(here.getLongitude(), here.getLatitude(), COUNTRY_CODE);
    }

    private void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        addMarkers();
    }

    private void showStores(List<ServiceStore> serviceStores) {
        stores.clear();
        for (ServiceStore store : serviceStores) {
            stores.add(new ServiceStoreItem(store));
        }
        adapter.notifyDataSetChanged();
        addMarkers();
    }

    private void addMarkers() {
        if (map == null) return;
        for (MultiItemEntity entity : stores) {
            ServiceStoreItem item = (ServiceStoreItem) entity;
            item.setMarker(map.addMarker(item.getMarkerOptions()));
        }
        if (location != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(location.getLatitude(), location.getLongitude()), STORE_ZOOM));
        }
    }

    @Override
    public void call(String number) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /**
     * Selects the store at position, or deselects it when it already is; one store at a time.
     */
    @Override
    public void changedPosition(int position) {
        if (position < 0 || position >= stores.size()) return;
        for (int i = 0; i < stores.size(); i++) {
            ServiceStoreItem item = (ServiceStoreItem) stores.get(i);
            item.selected = i == position && !item.selected;
            item.updateMarker();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void direction(ServiceStoreItem item) {
        MapNavigator.direction(getContext(), item.getDirectionAddress());
    }
}
