/*
 * Collects a fault-code response from an ObdDevice2 callback chunk by chunk and delivers the
 * parsed codes to an observer. ready() registers the query as the callback's fault-code listener.
 * Each received chunk is appended to the buffer and the whole buffer is parsed again. Once the
 * count in the DTC header equals the number of codes found, the codes other than P0000 go out
 * through onNext, followed by onComplete, and dispose() removes the listener.
 */
package us.tallerio.zus.obd.faultcode;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

import us.tallerio.zus.app.domain.device.ObdDevice2;

public class FaultCodeQuery implements Disposable, ObdDataListener {

    private static final String dtcPrefix = "#ATDTC$DTC:";
    private final static String placeholderCode = "P0000";

    private static final Pattern dtcCountPattern = Pattern.compile("#ATDTC\\$DTC:(\\d+),");
    private static final Pattern faultCodePattern = Pattern.compile("&([PUBAC][\\dA-F]{4})");

    private StringBuffer buffer = new StringBuffer();
    private Observer<? super String[]> observer;
    private ObdDevice2.ObdBluetoothCallback queryRequest;

    public FaultCodeQuery(Observer<? super String[]> observer, ObdDevice2.ObdBluetoothCallback queryRequest) {
        this.observer = observer;
        this.queryRequest = queryRequest;
    }

    @Override
    public void dispose() {
        queryRequest.removeQueryOBDListener(this);
    }

    @Override
    public boolean isDisposed() {
        return false;
    }

    public void ready() {
        if (isDisposed()) {
            return;
        }
        queryRequest.setQueryFaultCodeListener(this);
    }

    @Override
    public void onDataReceived(String data) {
        buffer.append(data);
        parseFaultCodes();
    }

    private void parseFaultCodes() {
        // drop broken fault code
        if (buffer.indexOf(dtcPrefix) != 0 && !dtcPrefix.startsWith(buffer.toString())) {
            // The buffer must begin with dtcPrefix or a leading part of it. Anything before it, or
            // a chunk without it, clears the whole buffer.
            buffer.delete(0, buffer.length());
        }
        if (isDisposed()) {
            return;
        }

        String response = buffer.toString();
        Matcher countMatcher = dtcCountPattern.matcher(response);
        // Example: the buffer "#ATDTC$DTC:2,&P0301&P0420" gives count 2 and two matches, so both
        // codes are sent. With only "&P0301" received so far the sizes differ, and the buffer
        // waits for more.
        if (countMatcher.find()) {
            int count;
            try {
                // The regex allows only digits, so this fails only when the number exceeds the int
                // range; the buffer is then dropped.
                count = Integer.parseInt(countMatcher.group(1));
            } catch (NumberFormatException e) {
                buffer.delete(0, buffer.length());
                return;
            }
            Matcher matcher = faultCodePattern.matcher(response);
            int size = 0;
            while (matcher.find()) {
                size++;
            }
            // A mismatch in either direction keeps the buffer and waits for the next chunk.
            if (size == count) {
                List<String> dtcCodes = new ArrayList<>();
                // reset lets the same matcher run a second pass from the start.
                matcher.reset();
                while (matcher.find()) {
                    // P0000 counts toward the header total but is never delivered, so a response
                    // holding only P0000 yields an empty array.
                    if (!placeholderCode.equals(matcher.group(1))) {
                        dtcCodes.add(matcher.group(1));
                    }
                }
                Timber.d(response);
                buffer.delete(0, buffer.length());
                observer.onNext(dtcCodes.toArray(new String[0]));
                observer.onComplete();
                dispose();
            }
        }
    }

    @Override
    public String getTag() {
        return "queryFaultCode";
    }
}
