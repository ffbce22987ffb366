/*
 * Screen for picking the camera's recording length. The stored value is matched against the
 * allowed values to find the checked row. Taps only record the tapped position, and nothing is
 * sent until back is pressed. If the position changed, back sends it. A true reply stores it as
 * the cached record-length index and leaves; a false reply or an error opens a dialog to retry or
 * to exit unsaved.
 */
package us.tallerio.zus.dcam.ui.setting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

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
import us.tallerio.zus.dcam.ui.setting.adapter.SelectionAdapter;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.ui.dialog.ZusCommonDialog;
import us.tallerio.zus.rx.SimpleSingleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.util.ResourceUtils;

public class DcamRLActivity extends ZusActivity implements SelectionAdapter.SelectionItemClickListener {
    private static final String SUCCESS = "success";

    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Inject
    private CurrentVehicleProvider domainProvider;

    private DcamDevice dcam;
    /**
     * -1 means no row matched the stored value. It stays -1 until setupList finds a match or the
     * user taps a row.
     */
    private int originalIndex = -1;
    private int selectedIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dcam = (DcamDevice) domainProvider.get().getDeviceManager().getGeneraDCam();
        if (dcam == null) {
            finish();
            return;
        }

        setActionTitle(R.string.dcam_setting_record_length);

        setupList();
    }

    @SuppressLint("CheckResult")
    private void setupList() {
        // Rows are matched by string value, not index. A null or empty value matches nothing,
        // leaving no row checked and both indices at -1. With duplicate values, the last match
        // wins.
        String value = dcam.getDcamSettingData().getRecordLength();
        List<String> originalList = dcam.getDcamSettingData().getRecordLengthValueRangeList();
        ArrayList<SelectionAdapter.ItemData> dataList = new ArrayList<>();
        for (int i = 0; i < originalList.size(); i++) {
            if (!TextUtils.isEmpty(value) && value.equals(originalList.get(i))) {
                originalIndex = i;
                selectedIndex = i;
                dataList.add(new SelectionAdapter.ItemData(true, originalList.get(i)));
            } else {
                dataList.add(new SelectionAdapter.ItemData(false, originalList.get(i)));
            }
        }
        SelectionAdapter adapter = new SelectionAdapter(dataList);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onBackPressed() {
        // Example: the stored value matches row 2 and the user taps row 0, so back sends "0". If
        // no row matched and nothing was tapped, both are -1 and back leaves directly; any tap
        // then forces a save.
        if (originalIndex == selectedIndex) {
            super.onBackPressed();
        } else {
            saveRecordLength();
        }
    }

    private void saveRecordLength() {
        // The position is sent as a decimal string, not the row's text. The request goes through
        // the waiting transformer, is bound to the lifecycle and reports on the main thread.
        dcam.getNVTKitCore()
                .setMovieCyclicRec(selectedIndex + "")
                .compose(Transformers.waiting())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSingleObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean o) {
                        if (o) {
                            Parrot.chirp(ResourceUtils.getString(R.string.save_successfully));
                            // Cached only after the camera confirms, so a refusal leaves the
                            // stored setting as it was.
                            dcam.getDcamSettingData().setRecordLengthIndex(selectedIndex);
                            // The qualified super reaches the base back handling. A plain
                            // onBackPressed() would hit this override, see the indices still
                            // differ and save again.
                            DcamRLActivity.super.onBackPressed();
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
     * Cancel leaves unsaved. Yes retries, and each retry is a fresh request that can reopen this
     * dialog.
     */
    private void showSaveFailedDialog() {
        ZusCommonDialog.build(this)
                .setContentText(ResourceUtils.getString(R.string.save_failed))
                .setCancelBtn(R.string.Cancel, dialog -> exitWithoutSaving(dialog))
                .setPositiveBtn(R.string.yes, dialog -> retrySave(dialog))
                .show();
    }

    private void exitWithoutSaving(final Dialog dialog) {
        // Calls the base handler directly, so this class's save check is skipped.
        super.onBackPressed();
    }

    private void retrySave(final Dialog dialog) {
        saveRecordLength();
    }

    @Override
    public void onItemClick(int position, @NotNull String content) {
        // Only the position is kept; the row text is ignored.
        this.selectedIndex = position;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_dcam_record_length;
    }

    @Override
    public String getTrackerPageName() {
        return null;
    }
}
