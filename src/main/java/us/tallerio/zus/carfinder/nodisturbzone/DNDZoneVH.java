/*
 * Holds one list row that inflates list_item_nozeinfo and fills its GeneralItemView either as the
 * add-zone entry or from a NoDisturbZone's name and address. Taps pass the zone and the add flag
 * to a DNDZoneClickListener. Long taps reach the listener only for real, non-fake zones.
 */
package us.tallerio.zus.carfinder.nodisturbzone;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.tallerio.itemview.GeneralItemView;
import us.tallerio.zus.carfinder.data.entity.NoDisturbZone;
import us.tallerio.zus.elm327.R;

public class DNDZoneVH extends RecyclerView.ViewHolder {
    @InjectView(R.id.item)
    GeneralItemView mItem;

    public DNDZoneVH(@NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_nozeinfo, parent, false));
        ButterKnife.inject(this, itemView);
    }

    public void bind(final NoDisturbZone zone, final DNDZoneClickListener listener, final boolean addItem) {
        if (addItem) {
            mItem.setTitle(R.string.nodisturbzone_region_add);
            mItem.setSummary(null);
        } else {
            mItem.setTitle(zone.getName());

            // Fake zones show the empty string resource in place of an address.
            if (zone.isFake()) {
                mItem.setSummary(R.string.empty);
            } else {
                mItem.setSummary(zone.getAddress());
            }
        }

        mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(zone, addItem);
                }
            }
        });
        // Both listeners are set again on every bind because holders are recycled. Without the
        // null branch, a reused row could keep a long-tap handler from an earlier real zone.
        if (!addItem && !zone.isFake()) {
            mItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onLongClick(zone);
                    }
                    // Returning false when there is no listener leaves the long press unconsumed.
                    return listener != null;
                }
            });
        } else {
            mItem.setOnLongClickListener(null);
        }
    }


    public interface DNDZoneClickListener {
        void onClick(NoDisturbZone zone, boolean addItem);

        void onLongClick(NoDisturbZone zone);
    }
}
