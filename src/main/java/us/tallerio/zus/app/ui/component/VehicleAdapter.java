/*
 * Lists vehicles in a RecyclerView and passes the selected id to each row. One CompositeDisposable
 * is created here and handed to every holder, so all their share lookups are disposed when the
 * adapter detaches from the RecyclerView.
 */
package us.tallerio.zus.app.ui.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import us.tallerio.zus.app.domain.interfactor.Vehicle;

public class VehicleAdapter extends RecyclerView.Adapter<VehicleItemVH> {
    private List<Vehicle> vehicles;
    private VehicleItemVH.VehicleClickListener listener;
    private String selectedId;
    private final Context context;
    private CompositeDisposable disposables;

    public VehicleAdapter(Context context, List<Vehicle> vehicles, String selectedId, VehicleItemVH.VehicleClickListener listener) {
        this.vehicles = vehicles;
        this.listener = listener;
        this.selectedId = selectedId;
        this.context = context;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public VehicleItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VehicleItemVH(context, parent, disposables);
    }

    @Override
    public void onBindViewHolder(VehicleItemVH holder, int position) {
        holder.bind(vehicles.get(position), selectedId, listener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (!disposables.isDisposed()) {
            // Once disposed, the composite stays disposed, and RxJava disposes anything added to
            // it later.
            disposables.dispose();
        }
    }

    @Override
    public int getItemCount() {
        return vehicles.size();
    }

    public void update(List<Vehicle> vehicles, String selectedId) {
        // The list is kept as given, not copied. notifyDataSetChanged rebinds every visible row
        // with the new selection.
        this.vehicles = vehicles;
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

}
