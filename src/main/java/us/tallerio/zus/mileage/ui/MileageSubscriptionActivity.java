/*
 * Shows MileageSubscriptionFragment under the mileage unlock title. The screen opens from an
 * activity through start or from a notification through forNotification.
 */
package us.tallerio.zus.mileage.ui;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.elm327.R;

public class MileageSubscriptionActivity extends ZusActivity {

    /**
     * Request code for the notification PendingIntent. PendingIntents are matched by request code
     * and intent, so this keeps it apart from others for the same activity.
     */
    private static final int REQUEST_CODE = 1110;

    public static void start(Activity context) {
        context.startActivity(new Intent(context, MileageSubscriptionActivity.class));
    }

    public static PendingIntent forNotification(Application application) {
        // FLAG_ONE_SHOT lets the PendingIntent be sent once; after that it cannot be sent again.
        return PendingIntent.getActivity(
                application,
                REQUEST_CODE,
                new Intent(application, MileageSubscriptionActivity.class),
                PendingIntent.FLAG_ONE_SHOT
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSubscriptionFragment();
        setupStateView();
    }

    private void setupStateView() {
        setTitle(R.string.mileage_unlock);
    }

    private void showSubscriptionFragment() {
        // Uses replace rather than add, so after recreation any fragment restored in the container
        // is swapped for a fresh one instead of stacked.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.only_fragment_container, new MileageSubscriptionFragment())
                .commit();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_only_frag_container;
    }

    @Override
    public String getTrackerPageName() {
        return "";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating any items shows an empty options menu.
        return true;
    }
}
