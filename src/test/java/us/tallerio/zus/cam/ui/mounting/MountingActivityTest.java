package us.tallerio.zus.cam.ui.mounting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.started;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import us.tallerio.zus.elm327.R;

/**
 * The backup camera's mounting guide as the camera screen opens it: the choice of methods, then a
 * method's steps, each brought back into the same screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MountingActivityTest {

    @Test
    public void choosingAMethodWalksThroughItsSteps() {
        MountingActivity.start(RuntimeEnvironment.getApplication(), "vehicle-1");
        ActivityController<MountingActivity> controller = Robolectric.buildActivity(MountingActivity.class,
                started(MountingActivity.class)).setup();
        MountingActivity activity = controller.get();
        assertEquals("vehicle-1", activity.getCurrentVehicleId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mounting_methods).getVisibility());

        activity.findViewById(R.id.mounting_method_1).performClick();
        controller.newIntent(next(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.mounting_methods).getVisibility());
        assertEquals(activity.getString(R.string.mounting_method_1_step1_title), stepTitle(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_mounting_previous).getVisibility());

        activity.findViewById(R.id.tv_mounting_next).performClick();
        controller.newIntent(next(activity));
        assertEquals(activity.getString(R.string.mounting_method_1_step2_title), stepTitle(activity));
        assertEquals("vehicle-1", activity.getCurrentVehicleId());
    }

    @Test
    public void aStepShownBeforeTheScreenTurnsStaysAloneAfterIt() {
        MountingActivity.start(RuntimeEnvironment.getApplication(), "vehicle-1");
        ActivityController<MountingActivity> controller = Robolectric.buildActivity(MountingActivity.class,
                started(MountingActivity.class)).setup();
        controller.get().findViewById(R.id.mounting_method_2).performClick();
        controller.newIntent(next(controller.get()));

        controller.recreate();

        MountingActivity turned = controller.get();
        assertEquals(turned.getString(R.string.mounting_method_2_step1_title), stepTitle(turned));
        assertEquals(View.GONE, turned.findViewById(R.id.mounting_methods).getVisibility());
    }

    private static Intent next(MountingActivity activity) {
        Intent intent = started(MountingActivity.class);
        assertEquals(MountingActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String stepTitle(MountingActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return ((TextView) activity.findViewById(R.id.tv_mounting_title)).getText().toString();
    }
}
