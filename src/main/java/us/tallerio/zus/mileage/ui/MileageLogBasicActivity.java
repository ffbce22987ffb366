package us.tallerio.zus.mileage.ui;

import android.os.Bundle;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.elm327.R;

/**
 * The mileage log basics: hosts MileagePurchaseFragment, which logs its own page view.
 */
public class MileageLogBasicActivity extends ZusActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.mileage_unlock);
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.only_fragment_container, new MileagePurchaseFragment(), MileagePurchaseFragment.TAG)
                    .commit();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_only_frag_container;
    }

    @Override
    public String getTrackerPageName() {
        return null;
    }
}
