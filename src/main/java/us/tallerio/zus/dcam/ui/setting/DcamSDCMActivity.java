/*
 * Shows the dashcam's SD card total and free space, and lets the user format the card after a
 * confirmation dialog. onCreate resolves the camera from the current vehicle, inflates a value
 * label into each storage row, then fills both labels from the camera's setting data. A confirmed
 * format runs as an Rx Single bound to the activity lifecycle. On success, the free space, both on
 * screen and in the setting data, is set equal to the total, and an event is posted on the app
 * event bus.
 */
package us.tallerio.zus.dcam.ui.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.inject.Inject;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import us.tallerio.itemview.GeneralItemView;
import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.app.domain.device.DcamDevice;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.app.eventbus.AppEventBus;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.dcam.ui.base.DCBaseView;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.ui.dialog.ZusCommonDialog;
import us.tallerio.zus.rx.SimpleSingleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.timeline.text.SpanFormatter;
import us.tallerio.zus.util.ResourceUtils;

public class DcamSDCMActivity extends ZusActivity {

    @InjectView(R.id.view_total_storage)
    GeneralItemView mViewTotalStorage;
    @InjectView(R.id.view_available_storage)
    GeneralItemView mViewAvailableStorage;
    @InjectView(R.id.view_format_card)
    GeneralItemView mViewFormatCard;


    private TextView diskTotalSpaceText;
    private TextView diskRemainingSpaceText;

    @Override protected int getLayoutRes() {
        return R.layout.activity_dcam_sd_card_management;
    }

    @Override public String getTrackerPageName() {
        return null;
    }

    @Inject
    private CurrentVehicleProvider deviceInteractor;

    private DcamDevice dcamDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the device manager's camera is a DcamDevice; with no camera, the screen
        // closes before any view setup.
        dcamDevice = (DcamDevice) deviceInteractor.get().getDeviceManager().getGeneraDCam();

        if (dcamDevice == null) {
            finish();
            return;
        }

        setActionTitle(R.string.dcam_setting_sd_card_management);

        // Must run before showDiskSpace, which writes into the text views assigned here.
        initStorageViews();
        showDiskSpace();
    }

    private void showDiskSpace() {
        diskRemainingSpaceText.setText(dcamDevice.getDcamSettingData().getDiskRemainingSpaceStr());
        diskTotalSpaceText.setText(dcamDevice.getDcamSettingData().getDiskTotalSpaceStr());
    }

    @OnClick(R.id.view_format_card)
    public void formatCardClicked() {
        // The cancel button has no handler, so dismissing leaves the card untouched; only the
        // positive button leads to formatStorage.
        ZusCommonDialog.build(this)
                .setContentTitle(R.string.confirmation)
                .setContentText(R.string.dcam_format_card_content)
                .setCancelBtn(R.string.Cancel, null)
                .setPositiveBtn(R.string.dcam_format, this::onFormatConfirmed)
                .show();
    }

    private void onFormatConfirmed(Dialog dialog) {
        formatStorage();
    }

    private void formatStorage() {
        // The request comes from the camera's kit core and passes through the waiting transformer
        // and the lifecycle binding; observeOn moves the result to the main thread because
        // onFormatSuccess writes to a TextView.
        Single<Boolean> formatSingle = dcamDevice.getNVTKitCore().formatStorage("1").compose(Transformers.waiting()).compose(bindToLifecycle());
        formatSingle.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSingleObserver<Boolean>() {
                    @Override public void onSuccess(Boolean aBoolean) {
                        onFormatSuccess();
                    }
                });

    }

    private void onFormatSuccess() {
        Parrot.chirp(ResourceUtils.getString(R.string.operation_successful));
        // A freshly formatted card is shown as fully free: if the total string is "29.7GB", the
        // available label also becomes "29.7GB".
        diskRemainingSpaceText.setText(dcamDevice.getDcamSettingData()
                .getDiskTotalSpaceStr());
        // Storing the same value keeps the setting data in step with the label, so the settings
        // screen's remaining/total row reads equal values when it refreshes on return.
        dcamDevice.getDcamSettingData()
                .setDiskRemainingSpaceStr(
                        dcamDevice.getDcamSettingData().getDiskTotalSpaceStr());
        AppEventBus.post(new DCBaseView());
    }

    private void initStorageViews() {
        // Each row's widget_stub is pointed at the same value layout before inflate; the arrow is
        // hidden on the two storage rows, which have no click handler.
        ViewStub mTotalStorageViewStub = (ViewStub) mViewTotalStorage.findViewById(R.id.widget_stub);
        mTotalStorageViewStub.setLayoutResource(R.layout.layout_bing_dcam_viewstub);
        View mTotalStorageItemView = mTotalStorageViewStub.inflate();
        mTotalStorageItemView.findViewById(R.id.iv_arrow).setVisibility(View.GONE);
        diskTotalSpaceText = (TextView) mTotalStorageItemView.findViewById(R.id.tv_info);

        ViewStub mAvailableStorageViewStub = (ViewStub) mViewAvailableStorage.findViewById(R.id.widget_stub);
        mAvailableStorageViewStub.setLayoutResource(R.layout.layout_bing_dcam_viewstub);
        View mAvailableStorageItemView = mAvailableStorageViewStub.inflate();
        mAvailableStorageItemView.findViewById(R.id.iv_arrow).setVisibility(View.GONE);
        diskRemainingSpaceText = (TextView) mAvailableStorageItemView.findViewById(R.id.tv_info);

        // The format row's inflated view is not kept; only its title is changed below.
        ViewStub mFormatCardViewStub = (ViewStub) mViewFormatCard.findViewById(R.id.widget_stub);
        mFormatCardViewStub.setLayoutResource(R.layout.layout_bing_dcam_viewstub);
        mFormatCardViewStub.inflate();

        SpannableStringBuilder formatTitle = new SpannableStringBuilder();
        // The title string is appended into the builder with a ForegroundColorSpan of the warning
        // chart color.
        SpanFormatter.INSTANCE.appendWithSpan(getResources().getString(R.string.dcam_sd_card_management_format_card), formatTitle, new ForegroundColorSpan(ResourceUtils.getColor(R.color.chart_line_color_warning)));
        mViewFormatCard.setTitle(formatTitle);
    }
}
