/*
 * Hosts the voltage history screen. onCreate reads optional notice data from the launch intent to
 * get a data type and a vehicle id. It adds a history fragment built from them on first creation,
 * then cancels notices tagged ZUS_WARNING for the provider's current vehicle. The intent built by
 * getIntent(Context) carries no extras.
 */
package us.tallerio.zus.dashboard.voltage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.google.inject.Inject;
import com.zendesk.sdk.R;

import java.io.Serializable;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.app.notice.NoticeBundles;
import us.tallerio.zus.app.notice.NoticeIntents;
import us.tallerio.zus.app.notice.NoticeManager;
import us.tallerio.zus.app.notice.data.NoticeData;
import us.tallerio.zus.history.voltage.realtime.presentation.ui.VoltageHistoryFragment;
import us.tallerio.zus.history.voltage.realtime.presentation.ui.data.DataType;

public class VoltageHistoryActivity extends ZusActivity {
    private DataType dataType;
    private String vehicleId;
    @Inject CurrentVehicleProvider vehicleInteractor;

    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, VoltageHistoryActivity.class);
        return intent;
    }

    @Override
    protected int getLayoutRes() {
        return us.tallerio.zus.elm327.R.layout.activity_voltage_history;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields are set only from notice data; when it is absent, or the extra is null, they
        // stay null and are passed to the fragment as null.
        NoticeData noticeData = NoticeIntents.getNoticeData(getIntent());
        if (noticeData != null) {
            Serializable dataType = NoticeBundles.getSerializableObject(noticeData.getExtra());

            if (dataType != null) {
                // The extra is cast to DataType without a type check, so a notice that sets it
                // must store a DataType there.
                this.dataType = (DataType) dataType;
            }
            vehicleId = noticeData.getVehicleId();
        }
        // On recreation the fragment manager restores the earlier fragment, so adding only when
        // there is no saved state avoids a second copy on top of it.
        if (savedInstanceState == null) {
            showHistoryFragment();
        }

        // Runs on every creation, including recreation, and uses the provider's current vehicle
        // rather than vehicleId from the notice.
        NoticeManager.getInstance()
                .cancelWithTag(vehicleInteractor.get().getId(), "ZUS_WARNING");
    }

    @Override
    public String getTrackerPageName() {
        return "";
    }

    private void showHistoryFragment() {
        final VoltageHistoryFragment fragment = VoltageHistoryFragment
                .createWithType(dataType, vehicleId);

        // commitAllowingStateLoss does not throw if state was already saved, but the transaction
        // may then be lost.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, fragment)
                .show(fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


}
