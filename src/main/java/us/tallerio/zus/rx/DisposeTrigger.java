/*
 * Lets one owner stop many reactive streams together: each stream goes through the transformer
 * from bind(), and dispose() pushes a value through the shared subject they all watch. Only
 * streams subscribed when dispose() runs are stopped, since a publish subject keeps no past
 * values.
 */
package us.tallerio.zus.rx;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.annotations.NonNull;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import us.tallerio.base.rx.RxVoid;

public class DisposeTrigger {

    private final Subject<Object> subject;

    public DisposeTrigger() {
        // Serialized so that concurrent dispose() calls reach subscribers one at a time.
        this.subject = PublishSubject.create().toSerialized();
    }

    public void dispose() {
        subject.onNext(RxVoid.INSTANCE);
    }

    public <T> UntilTransformer<T> bind() {
        return new UntilTransformer<>(subject);
    }

    public static class UntilTransformer<T> implements CompletableTransformer, ObservableTransformer<T, T>, SingleTransformer<T, T> {

        private Observable<Object> trigger;

        UntilTransformer(final Subject<Object> subject) {
            this.trigger = subject.take(1);
        }

        @Override
        public ObservableSource<T> apply(@NonNull Observable<T> upstream) {
            return upstream.takeUntil(trigger);
        }

        @Override
        public SingleSource<T> apply(@NonNull Single<T> upstream) {
            // Once the trigger fires, the Single ends with a CancellationException instead of a
            // value.
            return upstream.takeUntil(trigger.ignoreElements());
        }

        @Override
        public CompletableSource apply(@NonNull Completable upstream) {
            // Whichever source terminates first wins, so a trigger makes the Completable complete
            // normally and disposes upstream.
            return upstream.ambWith(trigger.ignoreElements());
        }
    }
}
