/*
 * Retry policy for retryWhen: each upstream error either waits delayMillis and resubscribes, or
 * ends the stream with that error once maxRetries is used up.
 */
package us.tallerio.zus.rx;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {

    private static final int UNLIMITED = -1;

    private final int maxRetries;
    private final int delayMillis;
    /**
     * Counts across every subscription that uses this instance, so reusing it carries the count
     * over.
     */
    private int retryCount;

    public RetryWithDelay(int delayMillis) {
        this(UNLIMITED, delayMillis);
    }

    public RetryWithDelay(int maxRetries, int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
        this.retryCount = 0;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> observable) {
        return observable
                .flatMap(new Function<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> apply(Throwable throwable) {
                        // Because of the post-increment, maxRetries 3 allows three delayed retries
                        // and fails on the fourth error; with UNLIMITED the count is never
                        // advanced.
                        if (maxRetries != UNLIMITED && retryCount++ >= maxRetries) {
                            return Observable.error(throwable);
                        } else {
                            return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
                        }
                    }
                });
    }
}
