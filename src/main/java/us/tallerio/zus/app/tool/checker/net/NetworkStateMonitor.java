package us.tallerio.zus.app.tool.checker.net;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import us.tallerio.zus.app.domain.interfactor.NetworkChecker;

/**
 * Holds the last network state pushed by NetworkChangeReceiver. Until the first update, the flag
 * reads false and the subject has emitted nothing.
 */
public class NetworkStateMonitor implements NetworkChecker {
    private boolean networkAvailable;

    private Subject<Boolean> stateSubject = BehaviorSubject.create();

    private static class NetworkStateMonitorHolder {
        private static final NetworkStateMonitor instance = new NetworkStateMonitor();
    }

    public static NetworkStateMonitor get() {
        return NetworkStateMonitorHolder.instance;
    }

    /**
     * serialize() lets updates arriving from different threads reach subscribers one at a time.
     */
    private Observable<Boolean> availableChanges() {
        return stateSubject
                .serialize()
                .filter(available -> available);
    }

    /**
     * Emits only available states: the current one if available, then later available updates.
     */
    public Observable<Boolean> behaviorNetworkAvailable() {
        // Snapshot of the flag at call time. If the network is already available, it is emitted
        // only while the subject has received no value, since the subject replays its latest one.
        Observable<Boolean> observable = Observable
                .just(networkAvailable)
                .filter(available -> available
                        && !((BehaviorSubject<Boolean>) stateSubject).hasValue());
        return Observable.merge(availableChanges(), observable);
    }

    /**
     * Repeated broadcasts with the same state reach subscribers once. A new subscriber first gets
     * the latest state.
     */
    public Observable<Boolean> watchNetworkState() {
        return stateSubject
                .serialize()
                .distinctUntilChanged();
    }

    @Override
    public boolean isNetworkAvailable() {
        return networkAvailable;
    }

    /**
     * The flag is set before emitting, so subscribers that read isNetworkAvailable() see the new
     * value.
     */
    public void updateNetState(boolean netState) {
        networkAvailable = netState;
        stateSubject.onNext(netState);
    }
}
