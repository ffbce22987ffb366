/*
 * Shows and submits a verification form for one vehicle whose id arrives through the start intent.
 * onCreate looks the vehicle up and finishes if it is unknown. setupForm then registers the four
 * Verifiable inputs and applies an UNVERIFIED state, and loadVehicleVerify fetches the server
 * record so that updateUi can fill the inputs and apply the returned state. Submitting checks
 * every input, asks for confirmation in a dialog, builds a VerifyVehicleDO from the current values
 * and posts it. The response again flows through updateUi and is announced with a
 * VerificationDetailEvent. The VIN can also be filled from a scanner activity.
 */
package us.tallerio.zus.mine.ui.verify;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.bind.obdpro.BindObdProScannerActivity;
import us.tallerio.zus.util.BrowserUtils;
import us.tallerio.zus.util.ResourceUtils;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mine.service.MiningService;
import us.tallerio.zus.mine.data.model.VehicleInfoWrapper;
import us.tallerio.zus.mine.data.model.VerifyVehicleDO;
import us.tallerio.zus.mine.entity.VerifyItemEntity;
import us.tallerio.zus.mine.ui.dialog.MiningDialogs;
import us.tallerio.zus.mine.ui.event.VerificationDetailEvent;
import us.tallerio.zus.mine.ui.widget.verification.Verifiable;
import us.tallerio.zus.mine.ui.widget.verification.Verification;
import us.tallerio.zus.mine.ui.widget.verification.VerificationAddPhoto;
import us.tallerio.zus.mine.ui.widget.verification.VerificationEditText;
import us.tallerio.zus.mine.ui.widget.verification.VerificationScanEditText;
import us.tallerio.zus.mine.ui.widget.verification.VerifyTextView;

public class MiningVerifyVehicleActivity extends ZusActivity {

    private static final String VEHICLE_ID_KEY = "VEHICLE_ID";

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a context that is not an Activity.
     */
    public static void start(Context context, String vehicleId) {
        Intent intent = new Intent(context, MiningVerifyVehicleActivity.class);
        intent.putExtra(VEHICLE_ID_KEY, vehicleId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Read from the intent in onCreate; used for the vehicle lookup, the load and post requests
     * and the event sent after a post.
     */
    private String vehicleId;

    @InjectView(R.id.btn_submit)Button mBtnSubmit;
    @InjectView(R.id.tv_verify_state)VerifyTextView mTvVerifyState;

    @InjectView(R.id.vehicle_name)TextView mVehicleName;
    @InjectView(R.id.v_car_no)VerificationEditText mVCarNo;
    @InjectView(R.id.v_vin)VerificationScanEditText mVVin;
    @InjectView(R.id.v_front_photo)VerificationAddPhoto mVFrontPhoto;
    @InjectView(R.id.v_handheld_photo)VerificationAddPhoto mVHandheldPhoto;

    /**
     * Holds the car plate, VIN, front photo and handheld photo inputs in that order; state updates
     * and validation walk only this list, so an input left out of it is neither updated nor
     * checked.
     */
    private List<Verifiable> verificationItems = new ArrayList<>();

    @Inject private VehicleManager vehicleInteractor;
    @Inject private AccountManager accountStore;

    private MiningService miningManager;

    @Override protected int getLayoutRes() {
        return R.layout.activity_mining_verify_vehicle;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.mining_verification_vehicle_title);

        miningManager = accountStore.getMiningManager();
        vehicleId = getIntent().getStringExtra(VEHICLE_ID_KEY);
        Vehicle vehicle = vehicleInteractor.getVehicle(vehicleId);
        // An unknown id closes the screen before any form setup or network load.
        if (vehicle == null) {
            finish();
            return;
        }

        mVehicleName.setText(ResourceUtils.getString(R.string.verify_name, vehicle.getName()));

        // setupForm must run first: it fills verificationItems, which updateUi walks when the
        // load result arrives.
        setupForm();
        loadVehicleVerify();
    }

    private void setupForm() {
        Collections.addAll(verificationItems, mVCarNo, mVVin, mVFrontPhoto, mVHandheldPhoto);

        mVVin.setIconClick(this::onVinHelpClick);
        mVVin.setScanViewClick(this::onVinScanClicked);

        // Photo inputs start from entities built from null, so they hold a value before any server
        // data arrives.
        mVFrontPhoto.setValue(VerifyItemEntity.createVehicleFront(null));
        mVHandheldPhoto.setValue(VerifyItemEntity.createVehicleHandheld(null));

        mVFrontPhoto.bindTarget(this);
        mVHandheldPhoto.bindTarget(this);

        // UNVERIFIED hides the state text and leaves the submit button as laid out until the load
        // result replaces the state.
        updateVerificationState(Verification.UNVERIFIED);
    }

    private void onVinHelpClick(View v) {
        BrowserUtils.openUrlInApp(getActivity(),
                ResourceUtils.getString(R.string.url_vehicle_vin_help),
                ResourceUtils.getString(com.daasuu.ei.R.string.app_name));
    }

    private void onVinScanClicked(View view) {
        // Request code 1 is the one onActivityResult matches to take the scanned VIN.
        startActivityForResult(new Intent(this, BindObdProScannerActivity.class), 1);
    }

    private void loadVehicleVerify() {
        // Results go through updateUi; a failed load gets only SimpleObserver's default error
        // handling, while a failed post also shows operation_failed.
        miningManager.getVehicleVerify(vehicleId)
                .compose(Transformers.async())
                .compose(bindToLifecycle())
                .compose(Transformers.waiting())
                .subscribe(new SimpleObserver<VehicleInfoWrapper>() {
                    @Override public void onNext(VehicleInfoWrapper vehicleInfo) {
                        updateUi(vehicleInfo);
                    }

                    @Override public void onError(Throwable error) {
                        super.onError(error);
                    }
                });
    }

    private void postVehicleVerify(VerifyVehicleDO request) {
        miningManager.postVehicleVerify(request)
                .compose(Transformers.async())
                .compose(bindToLifecycle())
                .compose(Transformers.waiting())
                .subscribe(new SimpleObserver<VehicleInfoWrapper>() {
                    @Override public void onNext(VehicleInfoWrapper vehicleInfo) {
                        updateUi(vehicleInfo);
                        // Sent after the form is refreshed and carries the new verification state
                        // together with this vehicle's id.
                        new VerificationDetailEvent(vehicleInfo.getVerification(), vehicleId).action();
                    }

                    @Override public void onError(Throwable error) {
                        super.onError(error);
                        Parrot.chirp(R.string.operation_failed);
                    }
                });
    }

    private void updateUi(VehicleInfoWrapper vehicleInfo) {
        Verification verification = vehicleInfo.getVerification();
        // When the wrapper reports itself empty, the inputs keep their current values but the
        // returned state is still applied below.
        if (vehicleInfo.isNotEmpty()) {
            mVCarNo.setValue(vehicleInfo.getCarPlateNumber());
            mVVin.setValue(vehicleInfo.getVin());
            mVFrontPhoto.setValue(VerifyItemEntity.createVehicleFront(vehicleInfo));
            mVHandheldPhoto.setValue(VerifyItemEntity.createVehicleHandheld(vehicleInfo));
        }
        updateVerificationState(verification);
    }

    /**
     * Every input receives the state first. The submit button ends up visible only for UNVERIFIED,
     * where it is left untouched, and for VERIFY_FAILED: any other state hides it, and the second
     * check shows it again for a failure.
     */
    private void updateVerificationState(Verification verification) {
        for (Verifiable item : verificationItems) {
            item.setVerificationState(verification);
        }

        if (verification == Verification.UNVERIFIED) {
            mTvVerifyState.setVisibility(View.GONE);
        } else {
            mTvVerifyState.setVisibility(View.VISIBLE);
            mTvVerifyState.showVerification(verification);
            mBtnSubmit.setVisibility(View.GONE);
        }

        // For example, VERIFY_FAILED first shows the state text and hides submit in the branch
        // above, then shows submit here so the user can resend.
        if (verification == Verification.VERIFY_FAILED) {
            mBtnSubmit.setVisibility(View.VISIBLE);
        }
    }

    private boolean isInputValid() {
        for (Verifiable item : verificationItems) {
            // Stops at the first input that reports itself invalid, so later inputs are not
            // checked on that pass.
            if (item.checkInvaild()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Takes each input's current value; the handheld photo is sent as detailPhoto.
     */
    private VerifyVehicleDO buildVehicleVerifyRequest() {
        VerifyVehicleDO vehicleRequest = new VerifyVehicleDO();
        vehicleRequest.realmSet$vehicleId(vehicleId);
        vehicleRequest.realmSet$carPlateNumber(mVCarNo.getValue());
        vehicleRequest.realmSet$vin(mVVin.getValue());
        vehicleRequest.realmSet$frontPhoto(mVFrontPhoto.getValue());
        vehicleRequest.realmSet$detailPhoto(mVHandheldPhoto.getValue());
        return vehicleRequest;
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        // Invalid input opens no dialog and sends nothing.
        if (isInputValid()) {
            MiningDialogs.showSubmitWarningDialog(this, this::onSubmitConfirmed);
        }
    }

    /**
     * Runs only after the user confirms the warning dialog, so nothing is posted without that
     * confirmation.
     */
    private void onSubmitConfirmed(DialogInterface dialog, int which) {
        postVehicleVerify(buildVehicleVerifyRequest());
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 1 is handled here; an OK result with no data is consumed
        // without changing the VIN, and every other result goes to super.
        if (resultCode == RESULT_OK && requestCode == 1) {
            if (data != null) {
                // The scanner returns its text under the rawResult extra.
                String vin = data.getStringExtra("rawResult");
                mVVin.setValue(vin);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override public String getTrackerPageName() {
        return null;
    }
}
