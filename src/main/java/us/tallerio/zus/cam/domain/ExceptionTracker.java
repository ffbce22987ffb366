/*
 * Reports a throwable by turning its stack frames into newline-separated text. It writes that text
 * to the error log and sends it, with the caller's tag, as a tracking event; a null throwable is
 * ignored.
 */
package us.tallerio.zus.cam.domain;

import timber.log.Timber;

import us.tallerio.zus.app.event.TrackingEvents;

public class ExceptionTracker {
    public static void trackException(String tag, Throwable throwable) {
        if (throwable == null) {
            return;
        }

        // Only the frames are recorded; the throwable's type and message are not part of the text.
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        StringBuilder builder = new StringBuilder();
        for (StackTraceElement element : stackTrace) {
            builder.append(element.toString());
            builder.append("\n");
        }

        Timber.e(builder.toString());

        TrackingEvents
                .bcamMainError
                .buildLogicEvent()
                .putValue("tag", tag)
                .putValue("error", builder.toString())
                .log();
    }
}
