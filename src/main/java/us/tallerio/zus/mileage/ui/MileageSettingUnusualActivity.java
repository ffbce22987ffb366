/*
 * Hosts one of two fallback mileage settings screens, chosen by the TYPE extra that the static
 * starters noDevice and noOpenMileage put on the intent. onCreate shows the add-device fragment
 * for NO_DEVICE and the mileage guide for any other value. Each show method creates its fragment
 * once, adds it to the single container, and hides the other fragment if it exists. All three
 * fragment helpers commit with state loss allowed, in line with instance state not being saved.
 */
package us.tallerio.zus.mileage.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.elm327.R;

public class MileageSettingUnusualActivity extends ZusActivity {

    public static final String TYPE = "TYPE";
    public static final String NO_DEVICE = "NO_DEVICE";
    public static final String NO_MILEAGE = "NO_MILEAGE";

    private Fragment addDeviceFragment;
    private Fragment guideFragment;
    private String type;

    public static void noDevice(Activity context) {
        Intent intent = new Intent(context, MileageSettingUnusualActivity.class);
        intent.putExtra(TYPE, NO_DEVICE);
        context.startActivity(intent);
    }

    public static void noOpenMileage(Activity context) {
        Intent intent = new Intent(context, MileageSettingUnusualActivity.class);
        intent.putExtra(TYPE, NO_MILEAGE);
        context.startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Instance state is deliberately not saved.
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.mileage_settings_label);

        type = getIntent().getStringExtra(TYPE);
        // Any value other than NO_DEVICE, including NO_MILEAGE, leads to the guide.
        if (type.equals(NO_DEVICE)) {
            showAddDevice();
        } else {
            showMileageGuide();
        }
    }

    /**
     * The fragment is added on first use and only shown afterwards, so a second call does not
     * stack another copy in the container.
     */
    private void showAddDevice() {
        if (addDeviceFragment == null) {
            addDeviceFragment = new MileageGuideAddDeviceFragment();
            addFragment(addDeviceFragment);
        } else {
            showFragment(addDeviceFragment);
        }
        if (guideFragment != null) {
            hideFragment(guideFragment);
        }
    }

    /**
     * Mirror of showAddDevice: the guide is created once with its source argument, and the
     * add-device screen is hidden.
     */
    private void showMileageGuide() {
        if (guideFragment == null) {
            guideFragment = new MileageGuideFragment();

            Bundle bundle = new Bundle();
            // Arguments are set before the fragment is added, as the framework requires.
            bundle.putString("source", "CHANNEL_SETTING");
            guideFragment.setArguments(bundle);

            addFragment(guideFragment);
        } else {
            showFragment(guideFragment);
        }
        if (addDeviceFragment != null) {
            hideFragment(addDeviceFragment);
        }
    }

    /**
     * Commits with state loss allowed, so a commit after state has been saved is not rejected. The
     * cost is that the change can be lost if the activity is recreated.
     */
    private void addFragment(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.setting_unusual_container, fragment)
                .show(fragment)
                .commitAllowingStateLoss();
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .show(fragment)
                .commitAllowingStateLoss();
    }

    private void hideFragment(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .hide(fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_mileage_unusual_setting;
    }

    @Override
    public String getTrackerPageName() {
        return null;
    }
}
