/*
 * Presents the dashcam settings list and acts as the SettingView that a DcamSettingPresenter
 * reports back to. onCreate resolves the camera, inflates value labels into the item rows, creates
 * the presenter, then binds the two switches, which forward toggles to the presenter. Presenter
 * callbacks show or hide the not-connected shade, fill the rows from the camera's setting data,
 * and flip a switch back when its change fails. The record length, collision sensitivity and SD
 * card rows open sub-screens for a result, and any return refreshes every row from the setting
 * data.
 */
package us.tallerio.zus.dcam.ui.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.inject.Inject;

import org.jetbrains.annotations.NotNull;

import us.tallerio.itemview.GeneralItemView;
import us.tallerio.itemview.SwitchItemView;
import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.app.domain.device.DcamDevice;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.dcam.ui.setting.command.DcamSettingPresenter;
import us.tallerio.zus.dcam.ui.setting.command.SettingCommands;
import us.tallerio.zus.dcam.ui.setting.view.SettingView;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.ui.dialog.ZusCommonDialog;
import us.tallerio.zus.util.BrowserUtils;
import us.tallerio.zus.util.ResourceUtils;

public class DcamSettingActivity extends ZusActivity implements SettingView {

    /**
     * One request code is shared by all three sub-screens, and onActivityResult does not check it.
     */
    public static final int REQUEST_CODE = 0x1;
    @InjectView(R.id.view_setting_video_calibration)
    GeneralItemView mViewSettingVideoCalibration;
    @InjectView(R.id.view_sound_recording)
    SwitchItemView mViewSoundRecording;
    @InjectView(R.id.view_record_length)
    GeneralItemView mViewRecordLength;
    @InjectView(R.id.view_time_watermark)
    SwitchItemView mViewTimeWatermark;
    @InjectView(R.id.view_collision_sensitivity)
    GeneralItemView mViewCollisionSensitivity;
    @InjectView(R.id.view_device_time)
    GeneralItemView mViewDeviceTime;
    @InjectView(R.id.view_battery_discharge_prevention)
    GeneralItemView mViewBatteryDischargePrevention;
    @InjectView(R.id.view_sd_card_management)
    GeneralItemView mViewSdCardManagement;
    @InjectView(R.id.view_feedback)
    GeneralItemView mViewFeedback;
    @InjectView(R.id.tv_dcam_not_connected)
    TextView mTvDcamNotConnected;
    @InjectView(R.id.view_shade)
    View mViewShade;
    @InjectView(R.id.tv_factory_reset)
    TextView mTvFactoryReset;

    @Inject
    private CurrentVehicleProvider deviceInteractor;

    private DcamDevice dcamDevice;

    private TextView recordLengthText;
    private TextView collisionSensitivityText;
    private TextView deviceTimeText;
    private TextView sdCardSpaceText;

    /**
     * Shown when the time update is cancelled; the colons are full-width characters.
     */
    private static final String UNSET_TIME_TEXT = "--/--/-- --\uff1a--\uff1a--";

    /**
     * Typed as the SettingCommands interface and assigned in onCreate only after the camera is
     * found.
     */
    private SettingCommands settingPresenter;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_dcam_setting;
    }

    @Override public String getTrackerPageName() {
        return null;
    }

    /**
     * Opens the screen without expecting a result.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, DcamSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionTitle(R.string.dcam_setting_action_title);

        dcamDevice = (DcamDevice) deviceInteractor.get().getDeviceManager().getGeneraDCam();

        // Without a camera, neither the labels nor the presenter are created, so the activity
        // closes before either step.
        if (dcamDevice == null) {
            finish();
            return;
        }

        // Labels must exist before the presenter, which receives this activity as its view, can
        // call the methods that write them; the switches are bound last because their listeners
        // call the presenter.
        initItemViews();

        settingPresenter = new DcamSettingPresenter(this, dcamDevice);

        bindSwitchListeners();
    }

    /**
     * buttonView is unused; the new checked state goes straight to the presenter.
     */
    private void onMovieAudioChanged(CompoundButton buttonView, boolean isChecked) {
        settingPresenter.setMovieAudio(isChecked);
    }

    private void bindSwitchListeners() {
        mViewSoundRecording.setOnCheckedChangeListener(this::onMovieAudioChanged);
        mViewTimeWatermark.setOnCheckedChangeListener(this::onTimeWatermarkChanged);
    }

    private void onTimeWatermarkChanged(CompoundButton buttonView, boolean isChecked) {
        settingPresenter.setTimeWatermark(isChecked);
    }

    /**
     * While disconnected, the shade and label cover the list, and the factory reset label stops
     * taking taps.
     */
    @Override public void connectDcamError() {
        mTvDcamNotConnected.setVisibility(View.VISIBLE);
        mViewShade.setVisibility(View.VISIBLE);
        mTvFactoryReset.setClickable(false);
    }

    @Override public void connectDcamSuccess() {
        mTvDcamNotConnected.setVisibility(View.GONE);
        mViewShade.setVisibility(View.GONE);
        mTvFactoryReset.setClickable(true);
    }

    /**
     * Refreshes every row from the setting data; the SD card row is remaining/total, so "12.1GB"
     * and "29.7GB" become "12.1GB/29.7GB". It is also called from onActivityResult with no
     * presenter call, showing whatever the setting data then holds.
     */
    @Override public void queryDeviceStatusSuccess() {
        mViewSoundRecording.setCheckedSilently(dcamDevice.getDcamSettingData().isAudioRecording());
        recordLengthText.setText(dcamDevice.getDcamSettingData().getRecordLength());
        mViewTimeWatermark.setCheckedSilently(dcamDevice.getDcamSettingData().isShowTimeWaterMark());
        collisionSensitivityText.setText(dcamDevice.getDcamSettingData().getCollisionSensitivity());
        sdCardSpaceText
                .setText(String.format("%s/%s", dcamDevice.getDcamSettingData().getDiskRemainingSpaceStr(),
                        dcamDevice.getDcamSettingData().getDiskTotalSpaceStr()));
    }

    @Override public void updateDcamTime(@NotNull String deviceTime) {
        deviceTimeText.setText(deviceTime);
    }

    @Override public void cancelUpdateDcamTime() {
        deviceTimeText.setText(UNSET_TIME_TEXT);
    }

    /**
     * data is the checked state the user asked for. On success, the result is stored, and the
     * toast follows the stored audio flag rather than data. On failure, the switch is set back, so
     * a rejected turn-on (data true) leaves it off.
     */
    @Override public void setMovieAudioSuccess(boolean data, boolean isSuccess) {
        if (isSuccess) {
            dcamDevice.getDcamSettingData().disposeMovieAudioResult(data);
            if (dcamDevice.getDcamSettingData().isAudioRecording()) {
                Parrot.chirp(ResourceUtils.getString(R.string.dcam_record_sound_on));
            } else {
                Parrot.chirp(ResourceUtils.getString(R.string.dcam_record_sound_off));
            }
        } else {
            mViewSoundRecording.setCheckedSilently(!data);
            Parrot.chirp(ResourceUtils.getString(R.string.operation_failed));
        }
    }

    /**
     * Same revert and toast as the failed branch above, for failures reported through this
     * separate callback.
     */
    @Override public void setMovieAudioFail(boolean data) {
        mViewSoundRecording.setCheckedSilently(!data);
        Parrot.chirp(ResourceUtils.getString(R.string.operation_failed));
    }

    /**
     * Mirrors setMovieAudioSuccess for the time watermark switch and flag.
     */
    @Override public void setTimeWatermarkSuccess(boolean data, boolean isSuccess) {
        if (isSuccess) {
            dcamDevice.getDcamSettingData().disposeTimeWatermarkResult(data);
            if (dcamDevice.getDcamSettingData().isShowTimeWaterMark()) {
                Parrot.chirp(ResourceUtils.getString(R.string.dcam_time_watermark_on));
            } else {
                Parrot.chirp(ResourceUtils.getString(R.string.dcam_time_watermark_off));
            }
        } else {
            mViewTimeWatermark.setCheckedSilently(!data);
            Parrot.chirp(ResourceUtils.getString(R.string.operation_failed));
        }
    }

    @Override public void setTimeWatermarkFail(boolean data) {
        mViewTimeWatermark.setCheckedSilently(!data);
        Parrot.chirp(ResourceUtils.getString(R.string.operation_failed));
    }

    /**
     * The result serves only as a trigger to refresh the rows; see onActivityResult.
     */
    @OnClick(R.id.view_record_length)
    public void onRecordLengthClicked() {
        Intent intent = new Intent(this, DcamRLActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @OnClick(R.id.view_collision_sensitivity)
    public void onCollisionSensitivityClicked() {
        Intent intent = new Intent(this, DcamCSActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Delegates to the presenter; in this class the device time label is written only by
     * updateDcamTime and cancelUpdateDcamTime.
     */
    @OnClick(R.id.view_device_time)
    public void onSetDateTime() {
        settingPresenter.setDateTime();
    }

    /**
     * Started without a result, so returning from this screen does not refresh the rows.
     */
    @OnClick(R.id.view_battery_discharge_prevention)
    public void onBatteryDischargePreventionClicked() {
        startActivity(new Intent(this, DcamBDPActivity.class));
    }

    @OnClick(R.id.view_sd_card_management)
    public void onSDCardManagementClicked() {
        Intent intent = new Intent(DcamSettingActivity.this, DcamSDCMActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @OnClick(R.id.tv_factory_reset)
    public void onFactoryResetClicked() {
        // Cancel has no handler; only the yes button reaches the presenter's factoryReset.
        ZusCommonDialog.build(this)
                .setContentTitle(R.string.dcam_factory_reset_title)
                .setContentText(R.string.dcam_factory_reset_content)
                .setCancelBtn(R.string.Cancel, null)
                .setPositiveBtn(R.string.yes, this::onFactoryResetConfirmed)
                .show();
    }

    private void onFactoryResetConfirmed(Dialog dialog) {
        settingPresenter.factoryReset();
    }

    @OnClick(R.id.view_feedback)
    public void dcamFeedback() {
        BrowserUtils.openUrl(this, getString(R.string.url_dcam_feedback));
    }

    @Override public void factoryResetSuccess() {
        Parrot.chirp(ResourceUtils.getString(R.string.dcam_factory_reset_success));
    }

    @Override public void factoryResetFail() {
        Parrot.chirp(ResourceUtils.getString(R.string.dcam_factory_reset_fail));
    }

    /**
     * Ignores requestCode, resultCode and data: any return from a sub-screen started for a result,
     * even by pressing back, rereads the setting data into the rows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        queryDeviceStatusSuccess();
    }

    /**
     * Every row's widget_stub gets the same value layout; labels are kept only for rows this
     * activity writes to, and only the device time row hides its arrow.
     */
    private void initItemViews() {
        ViewStub mVideoCalibrationViewStub = (ViewStub) mViewSettingVideoCalibration
                .findViewById(R.id.widget_stub);
        mVideoCalibrationViewStub.setLayoutResource(R.layout.layout_bing_dcam_viewstub);
        mVideoCalibrationViewStub.inflate();
        // This row navigates through setJumpTarget rather than a bound click handler.
        mViewSettingVideoCalibration.setJumpTarget(DcamVCActivity.class);

        ViewStub mRecordLengthViewStub = (ViewStub) mViewRecordLength.findViewById(R.id.widget_stub);
        mRecordLengthViewStub.setLayoutResource(R.layout.layout_bing_dcam_viewstub);
        View mRecordLengthView = mRecordLengthViewStub.inflate();
        recordLengthText = (TextView) mRecordLengthView.findViewById(R.id.tv_info);

        ViewStub mCollisionSensitivityViewStub = (ViewStub) mViewCollisionSensitivity
                .findViewById(R.id.widget_stub);
        mCollisionSensitivityViewStub.setLayoutResource(R.layout.layout_bing_dcam_viewstub);
        View mCollisionSensitivityView = mCollisionSensitivityViewStub.inflate();
        collisionSensitivityText = (TextView) mCollisionSensitivityView
                .findViewById(R.id.tv_info);

        ViewStub mDeviceTimeViewStub = (ViewStub) mViewDeviceTime.findViewById(R.id.widget_stub);
        mDeviceTimeViewStub.setLayoutResource(R.layout.layout_bing_dcam_viewstub);
        View mDeviceTimeItemView = mDeviceTimeViewStub.inflate();
        mDeviceTimeItemView.findViewById(R.id.iv_arrow).setVisibility(View.GONE);
        deviceTimeText = (TextView) mDeviceTimeItemView.findViewById(R.id.tv_info);

        ViewStub mBatteryDischargePreventionViewStub =
                (ViewStub) mViewBatteryDischargePrevention.findViewById(R.id.widget_stub);
        mBatteryDischargePreventionViewStub.setLayoutResource(R.layout.layout_bing_dcam_viewstub);
        mBatteryDischargePreventionViewStub.inflate();

        ViewStub mSdCardManagementViewStub =
                (ViewStub) mViewSdCardManagement.findViewById(R.id.widget_stub);
        mSdCardManagementViewStub.setLayoutResource(R.layout.layout_bing_dcam_viewstub);
        View mSdCardManagementView = mSdCardManagementViewStub.inflate();
        // Filled with remaining/total space in queryDeviceStatusSuccess.
        sdCardSpaceText = (TextView) mSdCardManagementView.findViewById(R.id.tv_info);

        ViewStub mFeedbackViewStub =
                (ViewStub) mViewFeedback.findViewById(R.id.widget_stub);
        mFeedbackViewStub.setLayoutResource(R.layout.layout_bing_dcam_viewstub);
        mFeedbackViewStub.inflate();
    }

}
