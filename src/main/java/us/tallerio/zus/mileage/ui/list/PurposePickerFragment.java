/*
 * A dialog that shows a three-column grid of trip purposes and reports the one tapped. show picks
 * the business or personal purpose list from the trip type. It must be called on this instance
 * before the fragment is created, because purposes and tripType live only in fields. A cell tap
 * calls action on a new TripDataEvent carrying that cell's purpose and trip type. While started,
 * the fragment is registered on DefaultEventBus and dismisses itself on any TripDataEvent it
 * receives.
 */
package us.tallerio.zus.mileage.ui.list;

import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.ZusDialogFragment;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.app.eventbus.DefaultEventBus;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mileage.data.model.Purpose;
import us.tallerio.zus.mileage.data.model.Trip;
import us.tallerio.zus.mileage.data.model.USPurpose;
import us.tallerio.zus.mileage.ui.event.TripDataEvent;
import us.tallerio.zus.mileage.ui.widget.PurposeTagView;

public class PurposePickerFragment extends ZusDialogFragment {
    /**
     * Filled by ButterKnife.inject in onViewCreated; it is null before then.
     */
    @InjectView(R.id.rv_purpose_picker) RecyclerView rv;

    private List<Purpose> purposes;
    private String tripType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (purposes == null) {
            // Purposes are only set through show(); nothing to pick from otherwise
            dismissAllowingStateLoss();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.layout_purpose_picker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is tracked each time the view is created.
        TrackingEvents.mileageTags.track();
        ButterKnife.inject(this, view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),3);
        // Each purpose takes one span, so three fit per row.
        gridLayoutManager.setSpanSizeLookup( new GridLayoutManager.DefaultSpanSizeLookup() );
        rv.setLayoutManager(gridLayoutManager);
        PurposeAdapter adapter = new PurposeAdapter();
        rv.setAdapter(adapter);
        // The adapter copies the list into its own, so a later change to the source list needs
        // another setPurposes call to show.
        adapter.setPurposes(purposes, tripType);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This pairs with the unregister in onStop, so events reach the dialog only while it is
        // started.
        DefaultEventBus.register(this);
    }

    public void onEventMainThread(TripDataEvent event) {
        dismiss();
    }

    @Override
    public void onStop() {
        super.onStop();
        DefaultEventBus.unregister(this);
    }

    @OnClick(R.id.cancel_purpose_picker)
    public void onCancelClick() {
        dismiss();
    }

    public void show(AppCompatActivity activity, String tripType, Trip trip) {
        this.tripType = tripType;
        // Only the exact string Business selects business purposes; any other value, null
        // included, gives personal ones. The trip type also becomes the fragment tag.
        if ("Business".equals(tripType)) {
            this.purposes = USPurpose.business();
        } else {
            this.purposes = USPurpose.personal();
        }
        show(activity.getSupportFragmentManager(), this.tripType);
    }

    private static class PurposeAdapter extends RecyclerView.Adapter<PurposeVH> {
        private final List<Purpose> purposes = new ArrayList<>();
        private String tripType;

        @Override
        public PurposeVH onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_purpose_picker, viewGroup, false);
            return new PurposeVH(view);
        }

        @Override
        public void onBindViewHolder(PurposeVH purposeVH, int i) {
            purposeVH.bind(purposes.get(i), tripType);
        }

        @Override
        public int getItemCount() {
            return purposes.size();
        }

        /**
         * Replaces the whole list and redraws it. The single tripType colours every cell.
         */
        void setPurposes(List<Purpose> items, String tripType) {
            this.tripType = tripType;
            purposes.clear();
            purposes.addAll(items);
            notifyDataSetChanged();
        }
    }

    static class PurposeVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        @InjectView(R.id.purpose_item_purpose_picker) PurposeTagView purposeTagView;
        @InjectView(R.id.tv_item_purpose_picker) TextView purposeTv;

        /**
         * These hold the last bound purpose and trip type, which onClick reads so a tap reports
         * the cell as currently bound.
         */
        private Purpose purpose;
        private String tripType;

        PurposeVH(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // The whole row acts as the tap target, with this holder as its listener.
            itemView.setOnClickListener(this);
        }

        void bind(Purpose purpose, String tripType) {
            this.purpose = purpose;
            this.tripType = tripType;
            // The tag background colour follows the trip type through TripColors.
            @ColorRes int colorRes = TripColors.getTripColorRes(tripType);
            PurposeTagBinder.purpose(purposeTagView, purpose, colorRes);
            purposeTv.setText(purpose.label());
        }

        @Override
        public void onClick(View v) {
            new TripDataEvent(this.purpose, this.tripType).action();
        }
    }
}
