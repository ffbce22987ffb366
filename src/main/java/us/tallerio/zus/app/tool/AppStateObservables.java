/*
 * Turns AppStateWatcher foreground and background callbacks into an RxJava Observable of booleans,
 * which emits true on entering the foreground and false on entering the background. Each
 * subscription registers its own callback with the watcher and removes that callback when the
 * subscription is disposed. The behavior variant puts the watcher's current foreground flag in
 * front of the live events, so a subscriber gets a value at once.
 */
package us.tallerio.zus.app.tool;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposables;

public final class AppStateObservables {

    public static Observable<Boolean> appStateChanges(final AppStateWatcher appStateWatcher) {
        // distinctUntilChanged drops a value equal to the previous one, so two foreground
        // notifications in a row produce a single true.
        return Observable.<Boolean>create(emitter -> subscribeCallback(appStateWatcher, emitter))
                .distinctUntilChanged();
    }

    private static void subscribeCallback(final AppStateWatcher appStateWatcher,
                                          final ObservableEmitter<Boolean> emitter)
            throws Exception {
        final AppStateWatcher.AppStateCallback appStateCallback = new AppStateWatcher.AppStateCallback() {
            @Override
            public void onEnterForeground() {
                if (emitter.isDisposed()) {
                    return;
                }
                emitter.onNext(true);
            }

            @Override
            public void onEnterBackground() {
                if (emitter.isDisposed()) {
                    return;
                }
                emitter.onNext(false);
            }
        };

        // A subscriber that disposed before setup finished gets no callback, so nothing is left
        // registered in the watcher without an action that would remove it.
        if (emitter.isDisposed()) {
            return;
        }
        // The removal action is attached before the callback is added, so a dispose that arrives
        // after this point still unregisters it.
        emitter.setDisposable(Disposables.fromAction(
                () -> unregisterCallback(appStateWatcher, appStateCallback)));

        appStateWatcher.addAppStateCallback(appStateCallback);
    }


    private static void unregisterCallback(final AppStateWatcher appStateWatcher,
                                           final AppStateWatcher.AppStateCallback appStateCallback)
            throws Exception {
        appStateWatcher.removeAppStateCallback(appStateCallback);
    }

    @SuppressWarnings("unused")
    public static Observable<Boolean> behaviorAppStateChanges(
            final AppStateWatcher appStateWatcher) {
        // startWith takes the flag when this method is called, not when a subscriber subscribes.
        // The outer distinctUntilChanged drops the first live event if it equals that starting
        // value.
        return appStateChanges(appStateWatcher)
                .startWith(appStateWatcher.isAppForeground()).distinctUntilChanged();
    }
}
