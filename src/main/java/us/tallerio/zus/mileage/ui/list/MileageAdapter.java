/*
 * Feeds a RecyclerView with the mileage trip list plus optional extra rows: an ad or a guide above
 * the trips, an instruction header, or a footer when there are no trips. setTripData splits a
 * report's trips into all trips and those not yet logged. Nothing shows until showAllTrips or
 * showUnclassifiedTrips rebuilds the visible rows from one of those lists and notifies the view.
 * The ad, guide and instruction settings are read only during that rebuild. The adapter also owns
 * a TripHeaderDecoration for whichever RecyclerView it joins, and it records the last swiped
 * position reported by trip holders.
 */
package us.tallerio.zus.mileage.ui.list;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import us.tallerio.util.CollectionUtils;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mileage.data.model.MonthlyReport;
import us.tallerio.zus.mileage.data.model.Trip;
import us.tallerio.zus.mileage.ui.callback.TripActionListener;

public class MileageAdapter extends RecyclerView.Adapter<MileageViewHolder> implements SwipeListener {
    /**
     * These are the rows currently shown. rebuildItems replaces them in full, and every adapter
     * callback indexes into them.
     */
    private final List<MileageItem> items = new ArrayList<>();
    private final List<MileageItem> unclassifiedTrips = new ArrayList<>();
    /**
     * populateTrips fills both lists with the same MileageItem objects, so a trip that is not yet
     * logged appears in each.
     */
    private final List<MileageItem> allTrips = new ArrayList<>();
    private final TripHeaderDecoration decoration = new TripHeaderDecoration(this);

    private LabelPair itemAd;
    private boolean showInstruction;
    private boolean showMileageBasic = false;
    /**
     * This starts at 0, so getSwipedTrip returns the first row's trip until a swipe is reported.
     */
    private int swipedPosition;

    private TripActionListener listener;

    public MileageAdapter(TripActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public MileageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MileageViewHolder viewHolder;
        // Trip rows take the default branch, as does any unlisted type. Only those holders get the
        // trip action listener and this adapter as their swipe listener.
        switch (viewType) {
            case MileageItem.TYPE_AD: {
                View view = inflateItem(R.layout.item_ad_mileage, parent);
                viewHolder = new MileageADVH(view);
                break;
            }
            case MileageItem.TYPE_FOOTER: {
                View view = inflateItem(R.layout.layout_mileage_no_trips, parent);
                viewHolder = new NoTripsVH(view);
                break;
            }
            case MileageItem.TYPE_GUIDE: {
                View view = inflateItem(R.layout.layout_mileage_log_basic, parent);
                viewHolder = new MileageGuideVH(view);
                break;
            }
            case MileageItem.TYPE_HEADER: {
                View view = inflateItem(R.layout.layout_mileage_instruction, parent);
                viewHolder = new InstructionVH(view);
                break;
            }
            default: {
                View view = inflateItem(R.layout.item_trip_mileage, parent);
                MileageTripVH vh = new MileageTripVH(view);
                vh.setListener(listener);
                vh.setSwipeListener(this);
                viewHolder = vh;
                break;
            }
        }
        return viewHolder;
    }

    private View inflateItem(@LayoutRes int res, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
    }

    @Override
    public void onBindViewHolder(MileageViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The single decoration is added on attach and removed on detach, so reattaching does not
        // stack a second timeline.
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeItemDecoration(decoration);
    }

    public void setItemAd(LabelPair itemAd) {
        this.itemAd = itemAd;
    }

    public void setShowInstruction(boolean showInstruction) {
        this.showInstruction = showInstruction;
    }

    public void setShowMileageBasic(boolean showMileageBasic){
        this.showMileageBasic = showMileageBasic;
    }

    public void removeGuide() {
        // Only a guide sitting at position 0 is removed. The flag is cleared as well, so the next
        // rebuild does not bring the guide back.
        if (!CollectionUtils.isEmpty(items) && items.get(0).getType() == MileageItem.TYPE_GUIDE) {
            items.remove(0);
            setShowMileageBasic(false);
            notifyDataSetChanged();
        }
    }

    private void populateTrips(List<Trip> trips) {
        unclassifiedTrips.clear();
        allTrips.clear();
        MileageItem mileageItem;
        for (Trip trip : trips) {
            mileageItem = new MileageItem(trip);
            if (!trip.hasLogged()) {
                unclassifiedTrips.add(mileageItem);
            }
            allTrips.add(mileageItem);
        }
    }

    public void showUnclassifiedTrips() {
        rebuildItems(unclassifiedTrips);
        notifyDataSetChanged();
    }

    public void showAllTrips() {
        rebuildItems(allTrips);
        notifyDataSetChanged();
    }

    /**
     * Inside this method the parameter shadows the field: bare items is the source trip list,
     * while this.items holds the rows shown. An ad takes precedence over the guide. The
     * instruction header is added only when there are trips, and an empty source yields a single
     * footer row. For example, with an ad set, the instruction on and two trips, the rows are ad,
     * header, trip, trip.
     */
    private void rebuildItems(List<MileageItem> items) {
        this.items.clear();
        if (itemAd != null) {
            this.items.add(new MileageItem(itemAd));
        } else if( showMileageBasic ){
            this.items.add( new MileageItem(MileageItem.TYPE_GUIDE));
        }
        if (showInstruction) {
            if( items.size() > 0){
                this.items.add( new MileageItem(MileageItem.TYPE_HEADER));
            }
        }
        if( items.size() > 0 ){
            // Each trip gets a new MileageItem, so the day labels cleared afterwards are cleared
            // on these objects rather than on those held in allTrips or unclassifiedTrips.
            for (MileageItem item : items) {
                this.items.add(new MileageItem(item.getTrip()));
            }
        } else {
            this.items.add(new MileageItem(MileageItem.TYPE_FOOTER));
        }
        removeDuplicateTrips(this.items);
    }

    /**
     * Keeps only the first occurrence of each day label, so the decoration draws a dot and label
     * only for a day's first row. For example, labels Mon, Mon, Tue become Mon, empty, Tue. The
     * pass covers every row, including non-trip rows.
     */
    private void removeDuplicateTrips(List<MileageItem> items) {
        String label;
        Set<String> dayLabels = new HashSet<>();
        for (MileageItem item : items) {
            label = item.getDayLabel();
            if (dayLabels.contains(label)) {
                item.clearDayLabel();
            } else {
                dayLabels.add(label);
            }
        }
    }

    public Trip getSwipedTrip() {
        // Any position outside the current rows yields null instead of throwing.
        return swipedPosition >= 0 && swipedPosition < items.size() ? items.get(swipedPosition).getTrip() : null;
    }

    public MileageItem getMileageItem(int position) {
        return items.get(position);
    }

    public void setTripData(MonthlyReport data) {
        // This only caches the trips. Call showAllTrips or showUnclassifiedTrips afterwards to
        // display them.
        populateTrips(data.getTripList());
    }

    @Override
    public void onSwipeAction(int position) {
        this.swipedPosition = position;
    }
}
