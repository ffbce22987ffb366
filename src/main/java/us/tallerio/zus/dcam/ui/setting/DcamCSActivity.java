/*
 * Screen for picking the camera's collision sensitivity from a list. It keeps the stored index as
 * originalIndex and the last tapped row as selectedIndex. Taps only change the latter, and nothing
 * is sent until back is pressed. Back leaves at once when the two match. Otherwise it sends the
 * chosen index, and on a true reply it updates the cached index and leaves. A false reply or an
 * error opens a dialog to retry or to exit unsaved.
 */
package us.tallerio.zus.dcam.ui.setting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.InjectView;

import com.google.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.app.domain.device.DcamDevice;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.dcam.ui.setting.adapter.SensitivityAdapter;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.ui.dialog.ZusCommonDialog;
import us.tallerio.zus.rx.SimpleSingleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.util.ResourceUtils;

public class DcamCSActivity extends ZusActivity implements SensitivityAdapter.SensitivityItemClickListener {
    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Inject
    private CurrentVehicleProvider domainProvider;

    private DcamDevice dcam;
    /**
     * Both are set in setupList. onBackPressed compares them to decide whether a save is needed.
     */
    private int originalIndex;
    private int selectedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dcam = (DcamDevice) domainProvider.get().getDeviceManager().getGeneraDCam();
        if (dcam == null) {
            finish();
            return;
        }

        setActionTitle(R.string.dcam_setting_collision_sensitivity);

        setupList();
    }

    @SuppressLint("CheckResult")
    private void setupList() {
        // The row whose position equals the stored index is checked. If the index is outside the
        // list, no row is checked and both indices keep the stored index.
        int index = dcam.getDcamSettingData().getCollisionSensitivityIndex();
        List<String> originalList = dcam.getDcamSettingData().getCollisionSensitivityList();
        ArrayList<SensitivityAdapter.ItemData> dataList = new ArrayList<>();
        originalIndex = index;
        selectedIndex = index;
        for (int i = 0; i < originalList.size(); i++) {
            if (i == index) {
                originalIndex = i;
                selectedIndex = i;
                dataList.add(new SensitivityAdapter.ItemData(true, originalList.get(i)));
            } else {
                dataList.add(new SensitivityAdapter.ItemData(false, originalList.get(i)));
            }
        }
        SensitivityAdapter adapter = new SensitivityAdapter(dataList);
        mRecyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position, @NotNull String content) {
        // Only the position is kept; the row text is ignored. Tapping the original row again makes
        // the indices equal, so back then leaves without a request.
        selectedIndex = position;
    }

    @Override
    public void onBackPressed() {
        // Example: the stored index is 1 and the user taps row 2, so back sends "2" instead of
        // leaving. Tapping row 1 again first would have let back leave directly.
        if (originalIndex == selectedIndex) {
            super.onBackPressed();
        } else {
            saveSensitivity();
        }
    }

    private void saveSensitivity() {
        // The index is sent as its decimal string, so 2 becomes "2". The request goes through the
        // waiting transformer, is bound to the lifecycle and reports on the main thread.
        dcam.getNVTKitCore().setMovieGSensorSens(selectedIndex + "")
                .compose(Transformers.waiting())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSingleObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean o) {
                        if (o) {
                            Parrot.chirp(ResourceUtils.getString(R.string.save_successfully));
                            // The cache is updated only after the camera confirms, so a refusal
                            // leaves it at the old index.
                            dcam.getDcamSettingData().setCollisionSensitivityIndex(selectedIndex);
                            // The qualified super call reaches the base back handling from inside
                            // the observer. A plain onBackPressed() would run this class's
                            // override, find the indices still differ and send again.
                            DcamCSActivity.super.onBackPressed();
                        } else {
                            showSaveFailedDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Timber.e(e.getMessage());
                        showSaveFailedDialog();
                    }
                });
    }

    /**
     * Cancel leaves without saving. Yes retries, and each retry is a new request that can bring
     * this dialog back.
     */
    private void showSaveFailedDialog() {
        ZusCommonDialog.build(this).setContentText(ResourceUtils.getString(R.string.save_failed))
                .setCancelBtn(R.string.Cancel, dialog -> exitWithoutSaving(dialog))
                .setPositiveBtn(R.string.yes, dialog -> retrySave(dialog))
                .show();
    }

    private void exitWithoutSaving(final Dialog dialog) {
        // Calls the base handler directly, skipping this class's override, which would start
        // another save.
        super.onBackPressed();
    }

    private void retrySave(final Dialog dialog) {
        saveSensitivity();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_dcam_collision_sensitivity;
    }

    @Override
    public String getTrackerPageName() {
        return null;
    }
}
