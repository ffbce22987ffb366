/*
 * Screen that hosts one car-service fragment chosen by the user's region. onCreate sets the title,
 * then setupFragment picks CSAmericanFragment or CSNoAmericanFragment. It gets the instance
 * through FragmentUtils.findOrCreate with a per-class tag and replaces the container only when
 * FragmentUtils.isVisible says the fragment is not visible.
 */
package us.tallerio.zus.carservice.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import us.tallerio.base.FragmentUtils;
import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.util.RegionUtils;
import us.tallerio.zus.carservice.ui.fragment.CSAmericanFragment;
import us.tallerio.zus.carservice.ui.fragment.CSNoAmericanFragment;
import us.tallerio.zus.elm327.R;

public class VehicleServiceActivity extends ZusActivity {
    /**
     * Expects an Activity context, because the Intent carries no FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, VehicleServiceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.car_service_title);
        // Runs after super.onCreate, so the fragment manager and the layout's container view
        // already exist when the fragment is placed.
        setupFragment();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_vehicle_service;
    }

    @Override
    public String getTrackerPageName() {
        return null;
    }

    private void setupFragment() {
        String mTag = null ;
        Class<? extends Fragment> mClass = null;
        // The region check is the only thing that decides which fragment class and tag are used.
        if(RegionUtils.isAmericaUser(getActivity())){
            mTag = "CSAmericanFragment";
            mClass = CSAmericanFragment.class;
        } else {
            mTag ="CSNoAmericanFragment" ;
            mClass = CSNoAmericanFragment.class;
        }
        Fragment f = FragmentUtils.findOrCreate(getActivity(), getSupportFragmentManager(), mClass, mTag, null);
        if (!FragmentUtils.isVisible(f)) {
            // replace gets the same tag that findOrCreate was given, so a later setupFragment
            // looks up this same instance.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, f, mTag).commit();
        }
    }
}
