/*
 * Rx subscriber base whose completion does nothing and whose errors are logged through Timber;
 * subclasses supply onNext.
 */
package us.tallerio.zus.util;

import rx.Subscriber;

import timber.log.Timber;

public abstract class LoggingSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        Timber.e(e, "Error occurred in Subscriber");
    }

}
