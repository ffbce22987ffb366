package us.tallerio.zus.familyshare;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import com.afollestad.materialdialogs.MaterialDialog;

import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.Observable;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;

/**
 * Test set-up through the app's own managers: signs a user up (AccountManager) and adds a vehicle
 * (VehicleManager), running the main looper while their async chains finish; and the screens the
 * app starts. Needs ZusApplication and the ApiServerRule.
 */
public final class SignedInOwner {

    private SignedInOwner() {
    }

    public static Vehicle signUpWithVehicle(String email) {
        signUp(email);
        return await(AppInjector.getInjector().getInstance(VehicleManager.class).addVehicleIfEmpty());
    }

    public static void signUp(String email) {
        await(AppInjector.getInjector().getInstance(AccountManager.class).register(email, "secret1"));
    }

    /**
     * Clicks a view bound with ButterKnife's @OnClick. Its listener ignores clicks until a
     * runnable it posts on the main looper has run; a test that ended before that left the
     * process-wide flag off, so it is set on again first. The looper is run after the click.
     */
    public static void clickBound(View view) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view as a person does: all of it on the screen, and clickable. */
    public static void tap(View view) {
        assertTrue("not clickable", onScreen(view).isClickable());
        clickBound(view);
    }

    /**
     * Picks a new picture from the gallery, as the user does: taps the view, then the picker's
     * album row, and the gallery answers with the picture. Returns the gallery's intent.
     */
    public static Intent pickFromGallery(Activity activity, View photo, String name) throws IOException {
        photo.performClick();
        MaterialDialog picker = (MaterialDialog) ShadowDialog.getLatestDialog();
        picker.getRecyclerView().measure(0, 0);
        picker.getRecyclerView().layout(0, 0, 1000, 1000);
        picker.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        File file = new File(activity.getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return gallery;
    }

    /**
     * The next started activity of this class. Robolectric keeps one queue of started activities
     * for the whole app, and the app may start others meanwhile (e.g. when its start-up sync
     * ends), so those are skipped.
     */
    public static Intent started(Class<? extends Activity> screen) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent intent = app.getNextStartedActivity(); intent != null; intent = app.getNextStartedActivity()) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /** Like started(), for a start-for-result matching the predicate. */
    public static ShadowActivity.IntentForResult startedForResult(Activity from, Predicate<Intent> wanted) {
        ShadowActivity shadow = shadowOf(from);
        for (ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult(); started != null;
                started = shadow.getNextStartedActivityForResult()) {
            if (wanted.test(started.intent)) {
                return started;
            }
        }
        throw new AssertionError("not started for a result");
    }

    public static <T> T await(Observable<T> source) {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        source.subscribe(value::set, error::set);
        idleUntil(() -> value.get() != null || error.get() != null);
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        return value.get();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Checks that all of the view shows in its window, with a height above 0, as what a person
     * taps does; returns it.
     */
    public static <V extends View> V onScreen(V view) {
        Rect shown = new Rect();
        assertTrue(view + " is not on the screen: " + view.getWidth() + "x" + view.getHeight(),
                view.isShown() && view.getGlobalVisibleRect(shown) && shown.height() > 0
                        && shown.height() == view.getHeight() && shown.width() == view.getWidth());
        return view;
    }

    /** The texts a view shows, its descendants' included, one a line. */
    public static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
