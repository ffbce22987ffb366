/*
 * Base Disposable whose onDispose hook runs at most once: the compare-and-set lets only the first
 * dispose call, even across threads, trigger cleanup.
 */
package us.tallerio.zus.app.domain.vehicle.state;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractDisposable implements Disposable {
    private final AtomicBoolean disposed = new AtomicBoolean();

    @Override
    public void dispose() {
        if (disposed.compareAndSet(false, true)) {
            onDispose();
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed.get();
    }

    protected abstract void onDispose();
}
