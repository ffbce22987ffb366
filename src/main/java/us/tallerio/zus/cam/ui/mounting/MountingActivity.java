package us.tallerio.zus.cam.ui.mounting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.cam.ui.mounting.method1.Method1Step1Fragment;
import us.tallerio.zus.cam.ui.mounting.method2.Method2Step1Fragment;
import us.tallerio.zus.cam.ui.mounting.method3.Method3Step1Fragment;
import us.tallerio.zus.elm327.R;

/**
 * Guide to mounting the backup camera: first a choice of three methods, then the chosen method's
 * steps. Each step is shown by start(context, stepClass), which brings this screen back with the
 * step in place of the current one.
 */
public class MountingActivity extends ZusActivity implements MountingHost {
    private static final String EXTRA_VEHICLE_ID = "vehicleId";
    private static final String EXTRA_STEP = "step";

    private String vehicleId;

    /**
     * Opens the choice of mounting methods for a vehicle's camera.
     */
    public static void start(Context context, String vehicleId) {
        Intent intent = new Intent(context, MountingActivity.class);
        intent.putExtra(EXTRA_VEHICLE_ID, vehicleId);
        context.startActivity(intent);
    }

    /**
     * Shows one step in the open mounting screen.
     */
    public static void start(Context context, Class<? extends BaseMountingFragment> step) {
        Intent intent = new Intent(context, MountingActivity.class);
        intent.putExtra(EXTRA_STEP, step.getName());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_mounting;
    }

    @Override
    public String getTrackerPageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionTitle(R.string.mounting_guide_title);
        vehicleId = getIntent().getStringExtra(EXTRA_VEHICLE_ID);
        findViewById(R.id.mounting_method_1).setOnClickListener(v -> start(this, Method1Step1Fragment.class));
        findViewById(R.id.mounting_method_2).setOnClickListener(v -> start(this, Method2Step1Fragment.class));
        findViewById(R.id.mounting_method_3).setOnClickListener(v -> start(this, Method3Step1Fragment.class));
        if (savedInstanceState == null) {
            showStep(getIntent());
        } else if (getSupportFragmentManager().findFragmentById(R.id.mounting_step_container) != null) {
            findViewById(R.id.mounting_methods).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showStep(intent);
    }

    private void showStep(Intent intent) {
        String step = intent.getStringExtra(EXTRA_STEP);
        if (step == null) {
            return;
        }
        Fragment fragment = Fragment.instantiate(this, step);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.mounting_step_container, fragment)
                .commitAllowingStateLoss();
        findViewById(R.id.mounting_methods).setVisibility(View.GONE);
    }

    @Override
    public String getCurrentVehicleId() {
        return vehicleId;
    }
}
