package us.tallerio.zus;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import server.ZusApiServer;
import us.tallerio.zus.api.common.ApiConfig;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, with Robolectric as the Android host: {@code mvn -B test -Dtest=StartProgram}.
 * Starts the server stand-in on loopback, points the app at it, launches LauncherActivity and follows
 * every screen it opens, writing each one's view tree (and a PNG of it) to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {
    private static final int MAX_SCREENS = 10;
    private static ZusApiServer server;
    private final File out = new File("target/screens");

    @BeforeClass
    public static void startServer() throws IOException {
        server = ZusApiServer.start(0);
        ApiConfig.BASE_URL = server.getBaseUrl();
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
        Intent next = new Intent(RuntimeEnvironment.getApplication(),
                Class.forName("us.tallerio.zus.app.ui.LauncherActivity"));
        for (int screen = 1; next != null && screen <= MAX_SCREENS; screen++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, next).setup().visible().get();
            next = null;
            for (int waited = 0; waited < 10 && next == null && !activity.isFinishing(); waited++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            write(String.format("%02d-%s", screen, type.getSimpleName()), activity);
        }
    }

    private void write(String name, Activity activity) throws IOException {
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
