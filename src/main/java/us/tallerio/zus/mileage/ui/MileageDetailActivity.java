package us.tallerio.zus.mileage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;


import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mileage.data.model.Trip;
import us.tallerio.zus.mileage.ui.event.MileageActionEvent;
import us.tallerio.zus.mileage.ui.presenter.TripDetailPresenter;
import us.tallerio.zus.mileage.ui.view.TripDetailView;
import us.tallerio.zus.mileage.util.MileageHelper;

/**
 * One trip: its times and distance, and the places, costs, note and type the user may edit. Save
 * sends only a changed trip; both save and delete tell the trip list to reload.
 */
public class MileageDetailActivity extends ZusActivity implements TripDetailView {

    private static final String EXTRA_TRIP_ID = "trip_id";

    TextView mTvTime;
    TextView mTvDistance;
    EditText mEtStartLocation;
    EditText mEtEndLocation;
    EditText mEtParkingFee;
    EditText mEtTolls;
    EditText mEtNote;
    RadioButton mRbBusiness;
    RadioButton mRbPersonal;

    private TripDetailPresenter presenter;
    private Trip trip;

    public static void startMileageDetailPage(Context context, String tripId) {
        Intent intent = new Intent(context, MileageDetailActivity.class);
        intent.putExtra(EXTRA_TRIP_ID, tripId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.mileage_detail_title);
        mTvTime = findViewById(R.id.tv_trip_time_mileage_detail);
        mTvDistance = findViewById(R.id.tv_trip_distance_mileage_detail);
        mEtStartLocation = findViewById(R.id.et_start_location_mileage_detail);
        mEtEndLocation = findViewById(R.id.et_end_location_mileage_detail);
        mEtParkingFee = findViewById(R.id.et_parking_fee_mileage_detail);
        mEtTolls = findViewById(R.id.et_tolls_mileage_detail);
        mEtNote = findViewById(R.id.et_note_mileage_detail);
        mRbBusiness = findViewById(R.id.rb_business_mileage_detail);
        mRbPersonal = findViewById(R.id.rb_personal_mileage_detail);
        findViewById(R.id.btn_delete_mileage_detail).setOnClickListener(v -> onDeleteClick());
        presenter = new TripDetailPresenter(this);
        presenter.getTripDetail(getIntent().getStringExtra(EXTRA_TRIP_ID));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_mileage_detail;
    }

    @Override
    public String getTrackerPageName() {
        return TrackingEvents.mileageDetail.getPageName();
    }

    @Override
    public void renderTripDetail(Trip trip) {
        this.trip = trip;
        mTvTime.setText(MileageHelper.textFromTime(trip.getStartTime()) + " - " + MileageHelper.textFromTime(trip.getEndTime()));
        mTvDistance.setText(MileageHelper.distanceInUnit(trip.getDistance()));
        mEtStartLocation.setText(trip.getStartLocationName());
        mEtEndLocation.setText(trip.getEndLocationName());
        mEtParkingFee.setText(String.valueOf(trip.getParkingFee()));
        mEtTolls.setText(String.valueOf(trip.getTolls()));
        mEtNote.setText(trip.getNote());
        mRbBusiness.setChecked(Trip.BUSINESS.equals(trip.getType()));
        mRbPersonal.setChecked(Trip.PERSONAL.equals(trip.getType()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            saveTrip();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The purpose stays the trip's own; an unchanged trip just closes the page.
     */
    private void saveTrip() {
        if (trip == null) return;
        String startLocation = mEtStartLocation.getText().toString();
        String endLocation = mEtEndLocation.getText().toString();
        double parkingFee = amount(mEtParkingFee);
        double tolls = amount(mEtTolls);
        String note = mEtNote.getText().toString();
        String type = mRbBusiness.isChecked() ? Trip.BUSINESS : mRbPersonal.isChecked() ? Trip.PERSONAL : Trip.EMPTY_VALUE;
        String purpose = trip.getPurpose().value();
        if (!trip.checkModified(startLocation, endLocation, parkingFee, tolls, note, type, purpose)) {
            finish();
            return;
        }
        trip.setDetailInfo(startLocation, endLocation, parkingFee, tolls, note,
                TextUtils.isEmpty(type) ? null : type, purpose);
        presenter.updateTrip(trip);
    }

    /**
     * An empty or unreadable amount counts as 0.
     */
    private static double amount(EditText field) {
        try {
            return Double.parseDouble(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    void onDeleteClick() {
        if (trip == null) return;
        new AlertDialog.Builder(this)
                .setTitle(R.string.confirm)
                .setMessage(R.string.mileage_remove_trip_dialog_message)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete, (dialog, which) -> presenter.removeTrip(trip))
                .show();
    }

    @Override
    public void saveTripDetailSuccess() {
        new MileageActionEvent().post();
        finish();
    }

    @Override
    public void removeTripSuccess() {
        new MileageActionEvent().post();
        finish();
    }
}
