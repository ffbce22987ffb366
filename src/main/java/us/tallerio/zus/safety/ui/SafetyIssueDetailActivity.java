package us.tallerio.zus.safety.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.app.domain.interfactor.Device;
import us.tallerio.zus.dealership.DealershipService;
import us.tallerio.zus.dealership.api.model.DealershipInfo;
import us.tallerio.zus.dealership.dtc.data.DTCBO;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mine.math.TimeFormatter;
import us.tallerio.zus.rx.SimpleSingleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.safety.data.ObdPidManager;
import us.tallerio.zus.safety.data.entity.ObdPid;
import us.tallerio.zus.safety.data.model.SafetyIssue;

/**
 * One safety issue: its icon, title and time, and for a trouble code what the code means, its
 * symptoms and causes. When the vehicle's OBD device has a dealer, the code can be reported to
 * that dealer to book a visit (SafetyIssueSubmitActivity).
 */
public class SafetyIssueDetailActivity extends ZusActivity {

    private static final String EXTRA_ISSUE = "issue";

    @Inject
    CurrentVehicleProvider vehicleProvider;

    @Inject
    DealershipService dealershipService;

    public static void start(Context context, SafetyIssue issue) {
        Intent intent = new Intent(context, SafetyIssueDetailActivity.class);
        intent.putExtra(EXTRA_ISSUE, issue);
        // Also opened from notices and timeline rows, which may not hold an Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionTitle(R.string.vehicle_health_monitor);

        SafetyIssue issue = (SafetyIssue) getIntent().getSerializableExtra(EXTRA_ISSUE);
        ((ImageView) findViewById(R.id.iv_issue_icon)).setImageResource(issue.getIcon());
        ((TextView) findViewById(R.id.tv_issue_title)).setText(issue.getTitle());
        ((TextView) findViewById(R.id.tv_issue_time)).setText(TimeFormatter.formatTime1(issue.getTime()));

        if (issue.isDTCIssue()) {
            ObdPid obdPid = ObdPidManager.getInstance().queryObdPid(issue.getObdPidCode());
            if (obdPid != null) {
                ((TextView) findViewById(R.id.tv_definition)).setText(obdPid.realmGet$definition());
                ((TextView) findViewById(R.id.tv_symptoms)).setText(obdPid.realmGet$symptoms());
                ((TextView) findViewById(R.id.tv_causes)).setText(obdPid.realmGet$causes());
            }
            setupBooking(issue);
        }
    }

    private void setupBooking(SafetyIssue issue) {
        Device device = vehicleProvider.get().getDeviceManager().getGeneralObd();
        View btnBook = findViewById(R.id.btn_book_dealer);
        if (device == null || !device.hasDealership()) {
            btnBook.setVisibility(View.GONE);
            return;
        }
        btnBook.setVisibility(View.VISIBLE);
        btnBook.setOnClickListener(v -> bookDealer(issue, device));
    }

    private void bookDealer(SafetyIssue issue, Device device) {
        DTCBO dtcbo = DTCBO.Companion.createDTCCode(issue.getObdPidCodeId(), issue.getObdPidCode(), device.getId());
        dealershipService.findDealershipInfo(device.getDealershipId())
                .compose(Transformers.async())
                .compose(this.<DealershipInfo>bindToDestroy())
                .subscribe(new SimpleSingleObserver<DealershipInfo>() {
                    @Override
                    public void onSuccess(DealershipInfo info) {
                        if (info.isNotEmpty()) {
                            dtcbo.updateDealership(info.getCompanyName(), info.getStoreName(), info.getStoreAddress());
                        }
                        SafetyIssueSubmitActivity.Companion.start(dtcbo, device.getId());
                    }
                });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_safety_issue_detail;
    }

    @Override
    public String getTrackerPageName() {
        return null;
    }
}
