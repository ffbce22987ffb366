/*
 * Shows the user's ID verification and the verification of each mining vehicle. onCreate gives the
 * ID and vehicle items their titles, then loadVerifyStatus asks the mining manager for the status.
 * On success showVerifyStatus makes the layout visible, hides the verify prompt when everything is
 * verified, fills the ID item and appends one row per vehicle that the vehicle manager can find.
 * On failure showUnverifiedStatus lists every mining vehicle as unverified instead. Both paths
 * append rows to the same mLlLayout.
 */
package us.tallerio.zus.mine.ui.verify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.inject.Inject;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mine.data.model.VehicleStatus;
import us.tallerio.zus.mine.data.model.VerificationStatusWrapper;
import us.tallerio.zus.mine.ui.widget.VerificationItem;
import us.tallerio.zus.mine.ui.widget.verification.Verification;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.util.ResourceUtils;

public class MiningVerifyActivity extends ZusActivity {

    @InjectView(R.id.tv_verify)
    TextView mTvVerify;
    @InjectView(R.id.item_id)
    VerificationItem mItemId;
    @InjectView(R.id.item_vehicle)
    VerificationItem mItemVehicle;
    @InjectView(R.id.ll_layout)
    LinearLayout mLlLayout;

    /**
     * Resolves the vehicle ids that come back in the status and supplies the fallback vehicle
     * list.
     */
    @Inject
    VehicleManager vehicleInteractor;
    @Inject
    AccountManager accountManager;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MiningVerifyActivity.class));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_mining_verify;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.mining_verification_title);

        // Titles are set before loading, so the items carry their titles even if the request later
        // fails.
        mItemId.initTitle(ResourceUtils.getString(R.string.mining_verification_id_title));
        mItemVehicle.initTitle(ResourceUtils.getString(R.string.mining_verification_vehicle_title));
        loadVerifyStatus();
    }

    @Override
    public String getTrackerPageName() {
        return null;
    }

    private void loadVerifyStatus() {
        // bindUntilEvent(STOP) disposes the subscription when the activity stops, so a reply
        // arriving after that never touches the views. Loading starts only from onCreate, so
        // coming back from a stop does not request the status again.
        accountManager.getMiningManager().getVerifyStatus()
                .compose(Transformers.async())
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .compose(Transformers.waiting())
                .subscribe(new SimpleObserver<VerificationStatusWrapper>() {
                    @Override
                    public void onNext(VerificationStatusWrapper status) {
                        showVerifyStatus(status);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs first, then the screen falls
                        // back to showing everything as unverified.
                        super.onError(e);
                        showUnverifiedStatus();
                    }
                });
    }

    private void showVerifyStatus(VerificationStatusWrapper status) {
        mLlLayout.setVisibility(View.VISIBLE);
        // mTvVerify is only ever hidden here; when not all items are verified it keeps the
        // visibility set by the layout.
        if (status.isAllVerified()) {
            mTvVerify.setVisibility(View.GONE);
        }
        mItemId.initIdVerification(status.getIdVerification());
        List<VehicleStatus> vehicleStatuses = status.listVehicleStatus();
        // Rows go after whatever mLlLayout already holds, in the order the status list gives them.
        for (VehicleStatus vehicleStatus : vehicleStatuses) {
            addVehicleStatus(vehicleStatus);
        }
    }

    private void addVehicleStatus(VehicleStatus vehicleStatus) {
        // A status whose vehicle id is unknown locally is dropped: with three statuses and one
        // unknown id, two rows are added.
        Vehicle vehicle = vehicleInteractor.getVehicle(vehicleStatus.vehicleId);
        if (vehicle == null) {
            return;
        }

        VerificationItem item = new VerificationItem(getBaseContext());
        // The server's raw status is turned into a Verification by Verification.format before the
        // row shows it.
        item.initVehicleVerification(vehicle.getId(), vehicle.getName(),
                Verification.format(vehicleStatus.status));
        mLlLayout.addView(item);
    }

    // Fallback when the status request fails: show every mining vehicle as unverified
    private void showUnverifiedStatus() {
        mLlLayout.setVisibility(View.VISIBLE);
        mItemId.initIdVerification(Verification.UNVERIFIED);
        // The fallback rows come from the local list of mining vehicles, not from a status list,
        // because no status arrived.
        List<Vehicle> vehicles = vehicleInteractor.listMiningVehicle();
        for (Vehicle vehicle : vehicles) {
            VerificationItem item = new VerificationItem(getBaseContext());
            item.initVehicleVerification(vehicle.getId(), vehicle.getName(), Verification.UNVERIFIED);
            mLlLayout.addView(item);
        }
    }

}
