/*
 * Fans out GATT events to every registered ConnectionListener on the Android main thread. Each
 * event method wraps the listener call in a Runnable and schedules it on a single main-thread
 * worker, so listeners run in the order the events were scheduled. Characteristic notifications
 * are dropped unless their UUID was registered with addNotificationCH. Their runnables come from a
 * pool of reusable NotifyTask objects instead of a new anonymous class per event. clear disposes
 * the worker and empties both sets.
 */
package us.tallerio.ble.communication.gatt;

import android.support.annotation.NonNull;
import android.support.v4.util.Pools;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import us.tallerio.ble.communication.base.ConnectionListener;

public class CallbackDispatcher implements ConnectionListener {

    /**
     * Holds up to 100 idle NotifyTask instances; a task released while the pool is full is not
     * kept and is left to the garbage collector.
     */
    private final Pools.SynchronizedPool<NotifyTask> notifyPool = new Pools.SynchronizedPool<>(100);
    /**
     * One worker serves all events. The field is final and never replaced, so once clear disposes
     * it, this dispatcher delivers nothing further.
     */
    private final Scheduler.Worker mainWorker = AndroidSchedulers.mainThread().createWorker();

    /**
     * Both sets are backed by ConcurrentHashMap, so listeners can be added or removed while a
     * scheduled task iterates them. That iteration is weakly consistent: it does not throw, but it
     * may or may not see the change.
     */
    private final Set<UUID> notificationCharacteristics = Collections.newSetFromMap(new ConcurrentHashMap<UUID, Boolean>());
    private final Set<ConnectionListener> callbacks = Collections.newSetFromMap(new ConcurrentHashMap<ConnectionListener, Boolean>());

    /**
     * Set semantics make a second add of the same listener a no-op, so each listener is called
     * once per event.
     */
    public synchronized void addBleCallback(@NonNull ConnectionListener callback) {
        if (callbacks.contains(callback)) {
            return;
        }
        callbacks.add(callback);
    }

    public synchronized void removeBleCallback(@NonNull ConnectionListener callback) {
        if (!callbacks.contains(callback)) {
            return;
        }
        callbacks.remove(callback);
    }

    public synchronized void addNotificationCH(UUID ch) {
        notificationCharacteristics.add(ch);
    }

    public synchronized void removeNotificationCH(UUID ch) {
        notificationCharacteristics.remove(ch);
    }

    public synchronized void clear() {
        if (!mainWorker.isDisposed()) {
            mainWorker.dispose();
        }
        notificationCharacteristics.clear();
        callbacks.clear();
    }

    @Override
    public void onConnected(String address) {
        dispatch(new CallbackAction() {
            @Override
            public void accept(@NonNull ConnectionListener callback) {
                callback.onConnected(address);
            }
        });
    }

    @Override
    public void onDisconnected(String address) {
        dispatch(new CallbackAction() {
            @Override
            public void accept(@NonNull ConnectionListener callback) {
                callback.onDisconnected(address);
            }
        });
    }

    @Override
    public void onNotify(String address, UUID ch, byte[] value) {

        // Notifications for characteristics not enabled through GattConnection.notification are
        // discarded here, before any task is acquired.
        if (notificationCharacteristics.contains(ch) == false) {
            return;
        }
        // acquire returns null when no idle task is pooled, such as on the first notification, so
        // a new task is allocated instead.
        NotifyTask task = notifyPool.acquire();
        if (task == null) {
            task = new NotifyTask();
        }
        // The task keeps references to the live callbacks set and to value as passed in, so a
        // listener added before the task runs also receives the notification.
        task.init(notifyPool, callbacks, address, ch, value);
        schedule(task);
    }

    @Override
    public void onNotify(String address) {
        dispatch(new CallbackAction() {
            @Override
            public void accept(@NonNull ConnectionListener callback) {
                callback.onNotify(address);
            }
        });
    }

    @Override
    public void onRead(String address, UUID ch, byte[] value) {
        dispatch(new CallbackAction() {
            @Override
            public void accept(@NonNull ConnectionListener callback) {
                callback.onRead(address, ch, value);
            }
        });
    }

    @Override
    public void onReadDescriptor(String address, UUID ch, UUID descriptor, byte[] value) {
        dispatch(new CallbackAction() {
            @Override
            public void accept(@NonNull ConnectionListener callback) {
                callback.onReadDescriptor(address, ch, descriptor, value);
            }
        });
    }

    @Override
    public void onWrite(String address, UUID ch, byte[] value) {
        dispatch(new CallbackAction() {
            @Override
            public void accept(@NonNull ConnectionListener callback) {
                callback.onWrite(address, ch, value);
            }
        });
    }

    @Override
    public void onWriteDescriptor(String address, UUID ch, UUID descriptor, byte[] value) {
        dispatch(new CallbackAction() {
            @Override
            public void accept(@NonNull ConnectionListener callback) {
                callback.onWriteDescriptor(address, ch, descriptor, value);
            }
        });
    }

    @Override
    public void onRssi(String address, int rssi) {
        dispatch(new CallbackAction() {
            @Override
            public void accept(@NonNull ConnectionListener callback) {
                callback.onRssi(address, rssi);
            }
        });
    }

    @Override
    public void onReliableWriteCompleted(String address, int status) {
        dispatch(new CallbackAction() {
            @Override
            public void accept(@NonNull ConnectionListener callback) {
                callback.onReliableWriteCompleted(address, status);
            }
        });
    }

    @Override
    public void onMtuChanged(String address, int mtu, int status) {
        dispatch(new CallbackAction() {
            @Override
            public void accept(@NonNull ConnectionListener callback) {
                callback.onMtuChanged(address, mtu, status);
            }
        });
    }

    /**
     * The listener set is read when the runnable runs on the main thread, not when the event
     * arrives.
     */
    private void dispatch(final CallbackAction action) {
        schedule(new Runnable() {
            @Override
            public void run() {
                for (ConnectionListener callback : callbacks) {
                    action.accept(callback);
                }
            }
        });
    }

    private void schedule(Runnable action) {
        mainWorker.schedule(action);
    }


    interface CallbackAction {
        void accept(@NonNull ConnectionListener callback);
    }

    /**
     * Reusable runnable for characteristic notifications. init overwrites all five fields, so a
     * pooled instance carries no data from its previous use.
     */
    private static class NotifyTask implements Runnable {

        private Pools.Pool<NotifyTask> pool;
        private Collection<ConnectionListener> callbacks;
        private String address;
        private UUID characteristic;
        private byte[] value;

        private NotifyTask init(Pools.Pool<NotifyTask> pool, Collection<ConnectionListener> callbacks, String address, UUID characteristic, byte[] value) {
            this.pool = pool;
            this.callbacks = callbacks;
            this.address = address;
            this.characteristic = characteristic;
            this.value = value;
            return this;
        }

        @Override
        public void run() {
            for (ConnectionListener callback : callbacks) {
                callback.onNotify(address, characteristic, value);
            }
            // The task returns itself to the pool only after every listener has run, so its fields
            // stay intact while in use; the next acquire may hand it out again at once.
            pool.release(this);
        }
    }

}
