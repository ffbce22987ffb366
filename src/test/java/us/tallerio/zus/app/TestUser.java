package us.tallerio.zus.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;

/**
 * A user signed in through the app's own AccountManager against the server stand-in (start an
 * ApiServerRule first), with the default vehicle MainActivity would add. Calls that deliver on the
 * main thread are awaited by idling its looper.
 */
public final class TestUser {

    private TestUser() {
    }

    public static AccountManager accounts() {
        return AppInjector.getInjector().getInstance(AccountManager.class);
    }

    public static VehicleManager vehicles() {
        return AppInjector.getInjector().getInstance(VehicleManager.class);
    }

    /** Signs up and in, and adds the default vehicle; returns it. */
    public static Vehicle signIn(String email) {
        await(accounts().register(email, "secret123"));
        return await(vehicles().addVehicleIfEmpty());
    }

    /** Logs out, which wipes the local user data, so the next test starts signed out. */
    public static void signOut() {
        await(accounts().logout().toObservable());
    }

    /** The first item (or completion) of a call, running the main looper meanwhile; fails on error. */
    public static <T> T await(Observable<T> call) {
        TestObserver<T> observer = call.test();
        for (int i = 0; i < 500 && observer.valueCount() == 0 && observer.errorCount() == 0
                && observer.completions() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        observer.assertNoErrors();
        return observer.valueCount() > 0 ? observer.values().get(0) : null;
    }
}
