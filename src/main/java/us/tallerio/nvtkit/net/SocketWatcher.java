/*
 * Watches a raw TCP connection to CameraUtils.host and port for notification text and emits the
 * non-zero status codes parsed from it. readLoop runs on the io scheduler and pushes each chunk
 * read downstream until close() clears the running flag or the read fails. Failures re-subscribe
 * after retryDelayMs up to the retry limit; disposal, or the error that ends retrying, closes the
 * socket and stream.
 */
package us.tallerio.nvtkit.net;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import us.tallerio.nvtkit.parse.StatusResultParser;
import us.tallerio.nvtkit.result.StatusResult;
import us.tallerio.nvtkit.util.CameraUtils;

public class SocketWatcher {

    private Socket socket;
    private InputStream inputStream;

    private int retryCount = 0;
    private int maxRetries = 3;
    private int retryDelayMs = 1000;

    private volatile boolean running = false;

    public static SocketWatcher create() {
        return new SocketWatcher();
    }

    public Observable<Integer> startWatch() {
        return Observable.
                <String>create(this::readLoop)
                .subscribeOn(Schedulers.io())
                .retryWhen(this::retryHandler)
                .doOnDispose(this::close)
                .doOnError(this::handleError)
                .map(StatusResultParser::getResult)
                .map(StatusResult::getStatusInt)
                .filter(SocketWatcher::isNonZero);

    }

    /**
     * Calls close() first so a re-subscription after a retry drops the previous socket and stream
     * before opening new ones.
     */
    private void readLoop(ObservableEmitter<String> emitter) throws Exception {
        close();
        running = true;

        socket = new Socket(CameraUtils.host, CameraUtils.port);
        if (!socket.isConnected()) {
            emitter.onError(new SocketException(""));
        }
        inputStream = socket.getInputStream();
        final byte[] buffer = new byte[1 << 10];
        while (running) {
            // read() blocks; close() turns running false and closes the socket, which ends a blocked
            // read.
            {
                int len;
                try {
                    len = inputStream.read(buffer);
                } catch (SocketException e) {
                    if (!running) {
                        return;
                    }
                    // Reached only while running is still true, so the failure is real and goes to
                    // retryWhen.
                    throw e;
                }
                // read() returns -1 when the camera ends the connection; raising an exception
                // routes that through retryWhen like any other failure.
                if (len < 0) {
                    throw new SocketException("Connection closed by camera");
                }
                String notify = new String(buffer, 0, len);
                System.out.println(notify);
                emitter.onNext(notify);
            }
        }
    }

    private ObservableSource<?> retryHandler(Observable<Throwable> throwableObservable) throws Exception {
        return throwableObservable.flatMap(this::retryDelay);
    }

    private ObservableSource<?> retryDelay(Throwable throwable) throws Exception {
        // With maxRetries 3, the first two errors each schedule a re-subscription after 1000 ms;
        // on the third, retryCount reaches 3 and the error is passed on.
        if (++retryCount < maxRetries) {
            // When this Observable calls onNext, the original Observable will be retried (i.e. re-subscribed).
            Timber.d("SocketBuilder retry " + retryCount);
            return Observable.timer(retryDelayMs, TimeUnit.MILLISECONDS);
        }

        // Max retries hit. Just pass the error along.
        return Observable.error(throwable);
    }

    private void handleError(Throwable e) throws Exception {
        // if error. both local and socket close.
        close();
    }

    /**
     * Empty and "0" statuses map to 0 and are dropped, so only non-zero codes, including -1 for
     * non-numeric text, reach subscribers.
     */
    private static boolean isNonZero(Integer integer) throws Exception {
        return integer != 0;
    }

    /**
     * Clearing running before closing lets readLoop tell a read broken by this close apart from a
     * real socket error.
     */
    private void close() {
        try {
            running = false;
            if (inputStream != null) {
                inputStream.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
