/*
 * Logs Rx errors as low-priority tracking events: track records only the message, while trackStack
 * records the full printed stack trace including causes. Both ignore null throwables.
 */
package us.tallerio.zus.rx;

import java.io.PrintWriter;
import java.io.StringWriter;

import us.tallerio.tracker.LogicEvent;

public class RxErrorTracker extends LogicEvent {

    private RxErrorTracker(String eventName) {
        super(eventName);
        defaultEventPriority = PRIORITY_LOW;
    }

    public static void track(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        new RxErrorTracker("NormalRxError")
                .putValue("message", throwable.getMessage())
                .log();
    }

    public static void trackStack(Throwable throwable) {
        if (throwable == null) {
            return;
        }

        new RxErrorTracker("UnHandleRxError")
                .putValue("stacktrace", stackTraceOf(throwable))
                .log();
    }

    /**
     * Renders the trace exactly as printStackTrace would, into an in-memory string.
     */
    private static String stackTraceOf(Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        return sw.toString();
    }
}
