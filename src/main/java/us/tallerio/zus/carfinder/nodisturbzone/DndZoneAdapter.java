/*
 * Feeds a RecyclerView one row per no-disturb zone plus one trailing create row. Every row uses
 * the same holder type, and bind receives the zone (null for the create row), the shared click
 * listener and a create flag.
 */
package us.tallerio.zus.carfinder.nodisturbzone;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.util.CollectionUtils;
import us.tallerio.zus.carfinder.data.entity.NoDisturbZone;

public class DndZoneAdapter extends RecyclerView.Adapter<DNDZoneVH> {

    private List<NoDisturbZone> zones = new ArrayList<>();
    private DNDZoneVH.DNDZoneClickListener clickListener;

    public void setOnDNDZoneClickListener(DNDZoneVH.DNDZoneClickListener dndZoneClickListener) {
        this.clickListener = dndZoneClickListener;
    }

    @Override
    public DNDZoneVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DNDZoneVH(parent);
    }

    // The extra last row is the "create" entry and has no zone.
    @Override public void onBindViewHolder(DNDZoneVH holder, int position) {
        boolean create = position == CollectionUtils.getSize(zones);
        NoDisturbZone zone = create ? null : zones.get(position);

        holder.bind(zone, clickListener, create);
    }

    @Override public int getItemCount() {
        // The count is the zones plus one, so an empty list still shows the create row; e.g. two
        // zones give three rows, and position 2 is create.
        return CollectionUtils.getSize(zones) + 1;
    }

    public void update(List<NoDisturbZone> zones) {
        // The list is held by reference, not copied, and the full refresh rebinds every row.
        this.zones = zones;

        notifyDataSetChanged();
    }

}
