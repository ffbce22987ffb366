/*
 * Shows a device guide screen in one of two modes, chosen by the mode extra. The buy launchers
 * pack a DeviceGuideInfo holding title, image, tip and bind-text resources plus a buy URL, along
 * with a device type constant, while addZusGuide sets only the mode. In buy mode, onCreate fills
 * the GuideView with one page per image and a buy action that opens the URL, and the underlined
 * text starts AddDeviceActivity for the given type before closing the screen. In add mode the
 * guide widgets are hidden and CarFinderNoDeviceFragment is shown instead.
 */
package us.tallerio.zus.dashboard.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.ArrayRes;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.inject.Inject;

import us.tallerio.base.FragmentUtils;
import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.api.common.ApiConfig;
import us.tallerio.zus.api.internal.AppInfo;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.util.BrowserUtils;
import us.tallerio.zus.carfinder.ui.CarFinderNoDeviceFragment;
import us.tallerio.zus.dashboard.guide.entity.DeviceGuideInfo;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.vehiclemanagement.AddDeviceActivity;
import us.tallerio.zus.vehiclemanagement.data.DeviceCategory;
import us.tallerio.zus.widgets.GuideView;

public class DeviceGuideActivity extends ZusActivity {

    /**
     * Device type codes carried in EXTRA_TYPE. bind maps each one to a DeviceCategory, and 0, the
     * default used when reading, maps to none.
     */
    public static final int TYPE_CHARGER = 1;
    public static final int TYPE_TPMS = 2;
    public static final int TYPE_OBD = 3;
    public static final int TYPE_BACKUP_CAMERA = 4;
    public static final int TYPE_DASH_CAM = 5;

    /**
     * Intent extra keys shared by the launchers and onCreate, so both sides must use the same key.
     */
    private static final String EXTRA_INFO = "info";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_MODE = "mode";

    @InjectView(R.id.tv_to_bind_device)
    TextView mTvToBindDevice;

    @InjectView(R.id.guide_view)
    GuideView mGuideView;

    /**
     * Read once in onCreate, then used by bind and trackBuyGuideShown.
     */
    private int guideType;

    @Inject
    CurrentVehicleProvider vehicleProvider;

    /**
     * The URL template receives the session id, the app version name and two fixed labels as
     * format arguments. The launchers below repeat this pattern with their own resources.
     */
    public static void buyTpmsGuide(Activity context) {
        Intent intent = new Intent(context, DeviceGuideActivity.class);

        String buyTpmsUrl = context.getString(R.string.url_buy_stsm, ApiConfig.getParseSessionId(), AppInfo.getVersionName(context),
            "tpmsguide", "buynow");
        intent.putExtra(EXTRA_INFO,
            new DeviceGuideInfo(R.string.guide_tpms_actionbar_title, R.array.guide_tpms_images, R.array.guide_tpms_tips_titles,
                R.array.guide_tpms_tips_desc, buyTpmsUrl, R.string.guide_tpms_tips_bind));
        intent.putExtra(EXTRA_TYPE, TYPE_TPMS);
        intent.putExtra(EXTRA_MODE, GuideMode.BUY_DEVICE);

        context.startActivity(intent);
    }

    /**
     * OBD variant. Its bind text reuses the OBD action bar title string.
     */
    public static void buyObdGuide(Activity context) {
        Intent intent = new Intent(context, DeviceGuideActivity.class);

        String buyObdUrl = context.getString(R.string.url_buy_obd, ApiConfig.getParseSessionId(), AppInfo.getVersionName(context),
            "obdguide", "buynow");
        intent.putExtra(EXTRA_INFO,
            new DeviceGuideInfo(R.string.guide_obd_actionbar_title, R.array.guide_obd_images, R.array.guide_obd_tips_titles,
                R.array.guide_obd_tips_desc, buyObdUrl, R.string.guide_obd_actionbar_title));
        intent.putExtra(EXTRA_TYPE, TYPE_OBD);
        intent.putExtra(EXTRA_MODE, GuideMode.BUY_DEVICE);

        context.startActivity(intent);
    }

    /**
     * Charger variant, whose buy link comes from the url_buy_zus template.
     */
    public static void buyChargerGuide(Activity context) {
        Intent intent = new Intent(context, DeviceGuideActivity.class);

        String buyZusUrl = context.getString(R.string.url_buy_zus, ApiConfig.getParseSessionId(), AppInfo.getVersionName(context),
            "batteryguide", "buynow");
        intent.putExtra(EXTRA_INFO,
            new DeviceGuideInfo(R.string.guide_charger_actionbar_title, R.array.guide_charger_images, R.array.guide_charger_tips_titles,
                R.array.guide_charger_tips_desc, buyZusUrl, R.string.guide_charger_tips_bind));
        intent.putExtra(EXTRA_TYPE, TYPE_CHARGER);
        intent.putExtra(EXTRA_MODE, GuideMode.BUY_DEVICE);

        context.startActivity(intent);
    }

    public static void buyBackupCameraGuide(Activity context) {
        Intent intent = new Intent(context, DeviceGuideActivity.class);

        String buyBCamUrl = context.getString(R.string.url_buy_bcam, ApiConfig.getParseSessionId(), AppInfo.getVersionName(context),
            "bcguide", "buynow");
        intent.putExtra(EXTRA_INFO,
            new DeviceGuideInfo(R.string.guide_backup_camera_actionbar_title, R.array.guide_backup_camera_images,
                R.array.guide_backup_camera_tips_titles, R.array.guide_backup_camera_tips_desc, buyBCamUrl,
                R.string.guide_backup_camera_tips_bind));

        intent.putExtra(EXTRA_TYPE, TYPE_BACKUP_CAMERA);
        intent.putExtra(EXTRA_MODE, GuideMode.BUY_DEVICE);

        context.startActivity(intent);
    }

    public static void buyDashCamGuide(Activity context) {
        Intent intent = new Intent(context, DeviceGuideActivity.class);

        String buyUrl = context.getString(R.string.url_buy_dcam, ApiConfig.getParseSessionId(), AppInfo.getVersionName(context),
            "dcguide", "buynow");
        intent.putExtra(EXTRA_INFO,
            new DeviceGuideInfo(R.string.dcam_title_main, R.array.guide_dash_cam_images, R.array.guide_dash_cam_titles,
                R.array.guide_dash_cam_desc, buyUrl, R.string.guide_dcam_tips_bind));

        intent.putExtra(EXTRA_TYPE, TYPE_DASH_CAM);
        intent.putExtra(EXTRA_MODE, GuideMode.BUY_DEVICE);

        context.startActivity(intent);
    }

    /**
     * Sets no type or info extra, so guideType stays 0 and bind would find no category. The bind
     * text is hidden in this mode.
     */
    public static void addZusGuide(Context context) {
        Intent intent = new Intent(context, DeviceGuideActivity.class);

        intent.putExtra(EXTRA_MODE, GuideMode.ADD_ZUS);

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_device_guide;
    }

    @Override
    public String getTrackerPageName() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing or unknown mode leaves only the bare layout, because neither branch below
        // runs.
        GuideMode guideMode = (GuideMode) getIntent().getSerializableExtra(EXTRA_MODE);
        guideType = getIntent().getIntExtra(EXTRA_TYPE, 0);

        if (guideMode == GuideMode.BUY_DEVICE) {
            // Buy mode needs the EXTRA_INFO extra, and each buy launcher sets it.
            DeviceGuideInfo guideInfo = (DeviceGuideInfo) getIntent().getSerializableExtra(EXTRA_INFO);
            setActionTitle(guideInfo.getTitleId());
            // Both views are used right after super.onCreate, so they must already be bound by
            // then.
            mTvToBindDevice.setText(guideInfo.getBindDeviceId());
            // setFlags replaces the paint's flags as a whole, leaving underline as the only flag
            // set.
            mTvToBindDevice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            setupBuyGuide(guideInfo);
            trackBuyGuideShown();
        } else if (guideMode == GuideMode.ADD_ZUS) {
            setupAddZusGuide();
        }
    }

    /**
     * Hides the buy-guide widgets and hosts the no-device fragment in R.id.container under the tag
     * "addZus".
     */
    private void setupAddZusGuide() {
        setActionTitle(R.string.guide_charger_actionbar_title);
        mTvToBindDevice.setVisibility(View.GONE);
        mGuideView.setVisibility(View.GONE);

        final String tag = "addZus";
        Fragment fragment = FragmentUtils.findOrCreate(getActivity(), getSupportFragmentManager(), CarFinderNoDeviceFragment.class, tag,
            null);
        // The fragment is added only if it is not already attached or declared in the layout, so a
        // restored instance is not added to R.id.container a second time.
        if (fragment != null && !fragment.isAdded() && !fragment.isInLayout()) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, tag).commit();
        }
    }

    /**
     * Page i uses image i, title i and description i. The title and description arrays therefore
     * need at least as many entries as the image array, or the indexing throws.
     */
    private void setupBuyGuide(DeviceGuideInfo guideInfo) {
        String url = guideInfo.getBuyLinkId();
        int[] tipsTitles = getResourceIds(guideInfo.getTipsTitlesId());
        int[] tipsDesc = getResourceIds(guideInfo.getTipsDescsId());
        int[] imageIds = getResourceIds(guideInfo.getImagesId());
        for (int i = 0; i < imageIds.length; i++) {
            mGuideView.addPage(imageIds[i], tipsTitles[i], tipsDesc[i]);
        }

        // The lambda captures url, and each tap on the action opens it and records a click.
        mGuideView.action(R.string.guide_buy_now, view -> openBuyPage(url, view));
    }

    private void openBuyPage(String url, View v) {
        BrowserUtils.openUrl(getActivity(), url);
        trackBuyGuideClick();
    }

    /**
     * Turns an array resource of references into resource ids, with 0 for any entry that is not a
     * resource. The TypedArray is recycled once the loop finishes, so it must not be read after
     * that.
     */
    private int[] getResourceIds(@ArrayRes int arrayRes) {
        TypedArray arrays = getBaseContext().getResources().obtainTypedArray(arrayRes);
        int count = arrays.length();
        int[] ids = new int[count];

        for (int i = 0; i < count; i++) {
            ids[i] = arrays.getResourceId(i, 0);
        }
        arrays.recycle();

        return ids;
    }

    /**
     * Only charger and TPMS guides send a shown event; the other types send nothing.
     */
    private void trackBuyGuideShown() {
        switch (guideType) {
            case TYPE_CHARGER:
                TrackingEvents.batteryGuide.track();
                break;
            case TYPE_TPMS:
                TrackingEvents.tpmsGuide.track();
                break;
            default:
                break;
        }
    }

    private void trackBuyGuideClick() {
        // The type is read from the intent again rather than from guideType, but both come from
        // the same extra with the same default.
        int type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        switch (type) {
            case TYPE_CHARGER:
                TrackingEvents.batteryGuide.buyNow.track();
                break;
            case TYPE_TPMS:
                TrackingEvents.tpmsGuide.buyNow.track();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.tv_to_bind_device)
    void bind() {
        DeviceCategory category = null;

        switch (guideType) {
            case TYPE_TPMS:
                category = DeviceCategory.ZUSTPMS;
                break;
            case TYPE_DASH_CAM:
                category = DeviceCategory.DCAM;
                break;
            case TYPE_CHARGER:
                category = DeviceCategory.CHARGER;
                break;
            case TYPE_OBD:
                category = DeviceCategory.OBD;
                break;
            case TYPE_BACKUP_CAMERA:
                category = DeviceCategory.BCAM;
                break;
        }
        if (category != null) {
            AddDeviceActivity.Companion.start(vehicleProvider.get().getId(), category);
        }
        finish();
    }
}
