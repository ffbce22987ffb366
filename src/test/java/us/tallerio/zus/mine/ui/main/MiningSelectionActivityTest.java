package us.tallerio.zus.mine.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.onScreen;
import static us.tallerio.zus.familyshare.SignedInOwner.texts;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.ApiConfig;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.interfactor.IAppManager;
import us.tallerio.zus.app.push.ZusFirebaseMessagingService;
import us.tallerio.zus.app.data.model.Installation;
import us.tallerio.zus.elm327.R;

/**
 * First mining setup: the user's vehicles come from /car_block/config; the start button follows
 * the checked vehicles, a user whose email is unverified is asked to verify it first, and the
 * vehicles and storage saved are still chosen, with their power, when the screen reopens. A
 * config that does not come within 15 seconds leaves the screen showing no power.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class, qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen
public class MiningSelectionActivityTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @After
    public void signOut() {
        RxJavaPlugins.reset();
        TestUser.signOut();
    }

    @Test
    public void twoVehiclesAndAStorageStayChosenOnceTheEmailIsVerified() throws Exception {
        TestUser.signIn("miner@example.com");
        server.addVehicle("Second car");
        // The app learns of it as at its next start.
        TestUser.await(AppInjector.getInjector().getInstance(IAppManager.class).manualReInit());
        MiningSelectionActivity activity = open(true);
        assertEquals(3, activity.adapter.getItemCount());
        assertFalse(activity.mBtnStart.isEnabled());

        // Each car row shows the car's name beside its checkbox, and no other text.
        List<String> rows = new ArrayList<>();
        for (int position = 1; position <= 2; position++) {
            View row = onScreen(activity.mRecyclerView.findViewHolderForAdapterPosition(position).itemView);
            View checkbox = row.findViewById(R.id.checkbox);
            assertTrue(row.findViewById(R.id.tvVehicleName).getLeft() >= checkbox.getRight());
            rows.add(texts(row));
            row.performClick();
        }
        assertEquals(Arrays.asList("\nDefault Vehicle\n", "\nSecond car\n"), rows);
        assertTrue(activity.mBtnStart.isEnabled());
        // The user drags the storage to its second mark, 200M.
        activity.mSeekbar.layout(0, 0, 900, 60);
        float x = activity.mSeekbar.getPaddingLeft() + (900 - activity.mSeekbar.getPaddingLeft() - activity.mSeekbar.getPaddingRight()) / 3f;
        activity.mSeekbar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 30, 0));
        activity.mSeekbar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 30, 0));

        // A new user's email is unverified: the app asks to verify it and the server mails a link.
        activity.mBtnStart.performClick();
        AlertDialog unverified = (AlertDialog) waitForDialog(null);
        TextView message = unverified.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.mining_email_unverified, "miner@example.com"), message.getText().toString());
        unverified.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForDialog(unverified);
        server.openMailLink("miner@example.com");
        // The server pushes the changed user to the app.
        JSONObject push = new JSONObject()
                .put("push_id", "push-verified")
                .put("installation_id", Installation.create(null).getInstallationId())
                .put("type", "user");
        Bundle data = new Bundle();
        data.putString("data", push.toString());
        Robolectric.buildService(ZusFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        waitFor(() -> TestUser.accounts().getCurrentUser().isEmailVerified());

        activity.mBtnStart.performClick();
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(MiningIncomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        MiningSelectionActivity reopened = open(false);
        for (int position = 1; position <= 2; position++) {
            CheckBox checkbox = reopened.mRecyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.checkbox);
            assertTrue(checkbox.isChecked());
        }
        assertEquals(1 / 3f, reopened.mSeekbar.getProgressFloat(), 0.01f);
        // Two vehicles at 25 an hour each, and 200 MB of storage at 0.05.
        assertEquals("60.00", reopened.mTvPower.getText().toString());
    }

    @Test
    public void aSelectionThatDoesNotLoadIn15SecondsShowsNoPower() throws Exception {
        TestUser.signIn("slow@example.com");
        // A server that takes the request and never answers; the 15 seconds pass on a background
        // thread, as the timer's do.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(computation -> clock);
        String server = ApiConfig.BASE_URL;
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            ApiConfig.BASE_URL = "http://127.0.0.1:" + silent.getLocalPort();
            silent.setSoTimeout(10000);
            MiningSelectionActivity.start(RuntimeEnvironment.getApplication());
            MiningSelectionActivity activity = Robolectric.buildActivity(MiningSelectionActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible().get();
            try (Socket request = silent.accept()) {
                AtomicReference<Throwable> failure = new AtomicReference<>();
                Thread timer = new Thread(() -> {
                    try {
                        clock.advanceTimeBy(15, TimeUnit.SECONDS);
                    } catch (Throwable e) {
                        failure.set(e);
                    }
                });
                timer.start();
                timer.join();
                shadowOf(Looper.getMainLooper()).idle();

                assertNull(failure.get());
                assertEquals(View.INVISIBLE, activity.mSeekbar.getVisibility());
                assertEquals(View.VISIBLE, activity.mTvStorageUnavailable.getVisibility());
            }
        } finally {
            ApiConfig.BASE_URL = server;
        }
    }

    private static MiningSelectionActivity open(boolean first) throws InterruptedException {
        if (first) {
            MiningSelectionActivity.firstStart(RuntimeEnvironment.getApplication());
        } else {
            MiningSelectionActivity.start(RuntimeEnvironment.getApplication());
        }
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MiningSelectionActivity activity = Robolectric.buildActivity(MiningSelectionActivity.class, intent).setup().visible().get();
        waitFor(() -> activity.mRecyclerView.findViewHolderForAdapterPosition(2) != null);
        return activity;
    }

    /** The dialog shown after the given one. */
    private static Dialog waitForDialog(Dialog previous) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous);
        return ShadowDialog.getLatestDialog();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
