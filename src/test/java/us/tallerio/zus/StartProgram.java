package us.tallerio.zus;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import com.facebook.FacebookSdk;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import server.ZusApiServer;
import us.tallerio.base.tab.CarFinderTab;
import us.tallerio.base.tab.DashboardTab;
import us.tallerio.base.tab.MileageTab;
import us.tallerio.base.tab.SafetyTab;
import us.tallerio.base.tab.TabNavigator;
import us.tallerio.base.tab.TimelineTab;
import us.tallerio.zeus.Zeus;
import us.tallerio.zus.account.ui.AccountActivity;
import us.tallerio.zus.account.ui.LoginActivity;
import us.tallerio.zus.account.ui.SignUpActivity;
import us.tallerio.zus.api.common.ApiConfig;
import us.tallerio.zus.app.ui.LauncherActivity;
import us.tallerio.zus.app.ui.MainActivity;
import us.tallerio.zus.app.ui.MainSettingActivity;
import us.tallerio.zus.app.ui.PreLoadGoogleMap;
import us.tallerio.zus.elm327.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, with Robolectric as the Android host: {@code mvn -B test -Dtest=StartProgram}.
 * Starts the server stand-in on loopback, points the app at it, launches LauncherActivity and goes
 * through the app as a new user would: signs up, switches through the five tabs, logs out from the
 * settings hub, tries an empty email and a wrong password, and logs back in. Every screen's view
 * tree (and a PNG of it) is written to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {
    private static final String EMAIL = "new.user@example.com";
    private static final String PASSWORD = "secret123";
    private static ZusApiServer server;
    private final File out = new File("target/screens");
    private int screens;

    @BeforeClass
    public static void startServer() throws IOException {
        server = ZusApiServer.start(0);
        ApiConfig.BASE_URL = server.getBaseUrl();
        ApiConfig.MAPS_BASE_URL = server.getBaseUrl();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void run() throws Exception {
        out.mkdirs();
        // As a device does: the manifest's permissions are granted, and the Facebook SDK, whose
        // init provider ran before they were, is started.
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        FacebookSdk.sdkInitialize(app);

        Activity launcher = open(new Intent(app, LauncherActivity.class));
        idle(Duration.ofMillis(500));
        write(launcher, "");
        Activity account = follow(AccountActivity.class);

        click(account, R.id.tv_sign_up);
        Activity signUp = follow(SignUpActivity.class);
        type(signUp, R.id.sign_up_email, EMAIL);
        type(signUp, R.id.sign_up_password, PASSWORD);
        click(signUp, R.id.bottomNextView);
        Activity main = follow(MainActivity.class);
        follow(PreLoadGoogleMap.class);

        TabNavigator tabs = Zeus.findNavi(TabNavigator.class);
        int[] tabIds = {R.id.tab_dashboard, R.id.tab_car_finder, R.id.tab_mileage, R.id.tab_safety, R.id.tab_timeline};
        String[] tags = {DashboardTab.TAG, CarFinderTab.TAG, MileageTab.TAG, SafetyTab.TAG, TimelineTab.TAG};
        for (int i = 0; i < tabIds.length; i++) {
            click(main, tabIds[i]);
            assertEquals(tags[i], tabs.currentTab());
            write(main, "-" + tags[i]);
        }

        // The toolbar avatar opens the settings hub; its log out asks first.
        View avatar = main.getWindow().getDecorView().findViewById(R.id.img_avatar);
        ((View) avatar.getParent()).performClick();
        Activity settings = follow(MainSettingActivity.class);
        click(settings, R.id.tv_logout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        write(settings, "-logout");
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        account = follow(AccountActivity.class);

        click(account, R.id.tv_login);
        Activity login = follow(LoginActivity.class);
        TextView email = login.findViewById(R.id.login_email);
        type(login, R.id.login_email, EMAIL);
        type(login, R.id.login_email, "");
        assertEquals(login.getString(R.string.email_wrong), String.valueOf(email.getError()));
        write(login, "-empty-email");
        type(login, R.id.login_email, EMAIL);
        type(login, R.id.login_password, "not-" + PASSWORD);
        click(login, R.id.bottomNextView);
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle(Duration.ofMillis(50));
        }
        assertEquals("Incorrect email or password.", ShadowToast.getTextOfLatestToast());
        write(login, "-wrong-password");
        type(login, R.id.login_password, PASSWORD);
        click(login, R.id.bottomNextView);
        follow(MainActivity.class);
    }

    private Activity open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /** Waits (up to 15 s, splash and server calls included) for the screen the app starts next, and opens it. */
    private Activity follow(Class<? extends Activity> expected) throws Exception {
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            idle(Duration.ofMillis(50));
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no screen after " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        Activity activity = open(next);
        idle(Duration.ofMillis(500));
        write(activity, "");
        return activity;
    }

    private static void idle(Duration duration) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        // Server calls run on the io threads.
        Thread.sleep(10);
    }

    private static void click(Activity activity, int id) throws InterruptedException {
        // Buttons drop a second click within 500 ms (of real time) of the first.
        Thread.sleep(500);
        activity.getWindow().getDecorView().findViewById(id).performClick();
        idle(Duration.ofMillis(500));
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void write(Activity activity, String suffix) throws IOException {
        String name = String.format("%02d-%s%s", ++screens, activity.getClass().getSimpleName(), suffix);
        View root = activity.getWindow().getDecorView();
        try (PrintWriter tree = new PrintWriter(new File(out, name + ".txt"), StandardCharsets.UTF_8.name())) {
            dump(tree, root, "");
        }
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
        }
        System.out.println("screen " + name + " -> " + new File(out, name + ".txt"));
    }

    private static void dump(PrintWriter tree, View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException ignored) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            line.append(" \"").append(text.getText()).append('"');
            if (text.getHint() != null) {
                line.append(" hint=\"").append(text.getHint()).append('"');
            }
        }
        if (view instanceof Checkable) {
            line.append(((Checkable) view).isChecked() ? " [x]" : " [ ]");
        }
        tree.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(tree, group.getChildAt(i), indent + "  ");
            }
        }
    }
}
