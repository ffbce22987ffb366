/*
 * Hosts BatteryPaymentFragment in a layout with a single fragment container, under the
 * subscription title. start() opens the screen, and the screen gives no tracker page name.
 */
package us.tallerio.zus.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.subscription.ui.BatteryPaymentFragment;

@Deprecated
public class BatterySubscriptionActivity extends ZusActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, BatterySubscriptionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, including recreation; replace() swaps out any restored fragment
        // in the container rather than stacking a second one.
        showPaymentFragment();
        setTitle(R.string.subscription);
    }

    private void showPaymentFragment() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.only_fragment_container, new BatteryPaymentFragment())
                .commit();
    }

    @Override
    protected int getLayoutRes() {
        // The only_fragment_container id used by showPaymentFragment must exist in this layout.
        return R.layout.activity_only_frag_container;
    }

    @Override
    public String getTrackerPageName() {
        return null;
    }
}
