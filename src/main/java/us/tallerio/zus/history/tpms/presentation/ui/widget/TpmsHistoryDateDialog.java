/*
 * Dialog that lets the user pick the history range to show: the previous day, today, or the
 * last-days span. onCreate injects the views before setupLoopView fills the picker, since that
 * step needs mLoopView, and then reports the current selection to tracking. setupLoopView builds
 * the labels and dayKeys side by side, so a picker position maps to a key. clickOK reads that key,
 * calls back with the matching record or record pair followed by the label text, and dismisses.
 */
package us.tallerio.zus.history.tpms.presentation.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.weigan.loopview.LoopView;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.history.tpms.model.TireHistoryItem;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.widgets.component.ThemedDialog;

public class TpmsHistoryDateDialog extends ThemedDialog {

    /**
     * Day keys shared with TireDisplayFormat.formatDayType and passed back to the callback;
     * comparisons against them ignore case.
     */
    public static final String DAY_TODAY = "TODAY";
    public static final String DAY_PREVIOUS = "PREVIOUS";
    public static final String DAY_LAST_DAYS = "LASTDAYS";
    @InjectView(R.id.loopView)
    LoopView mLoopView;
    @InjectView(R.id.textView)
    TextView mTextView;
    /**
     * Replaced by the list given to the constructor. clickOK treats its first and last items as
     * the ends of the last-days period.
     */
    List<TireHistoryItem> historyRecords = new ArrayList<>();
    List<String> dayKeys = new ArrayList<>();
    TireHistoryItem previousRecord;
    TireHistoryItem todayRecord;
    String selectedDay;
    private PickDateCallback callback;

    public TpmsHistoryDateDialog(Context context, TireHistoryItem previousRecord, TireHistoryItem todayRecord,
                                 List<TireHistoryItem> records, String selectedDay, PickDateCallback callback) {
        super(context);
        this.previousRecord = previousRecord;
        this.todayRecord = todayRecord;
        this.selectedDay = selectedDay;
        this.historyRecords = records;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pick_date);
        ButterKnife.inject(this);
        setupLoopView();
        TrackingEvents
                .tpmsHistoryDatepicker.bleLink
                .addParam("date", getTrackName())
                .track();
    }


    @OnClick(R.id.textView)
    public void clickOK() {
        // A missing callback fails loudly on OK instead of closing silently.
        if (callback == null) {
            throw new NullPointerException("mPickDateCallBack can be null");
        }
        // Positions follow the dayKeys order set in setupLoopView: 0 is previous, 1 is today, 2 is
        // last days.
        int position = mLoopView.getSelectedItem();
        // With no keys the dialog just closes without calling back.
        if (position > dayKeys.size() || dayKeys.size() == 0) {
            dismiss();
            return;
        }

        String day = dayKeys.get(position);

        // Each branch sends the chosen record first and the label text second, and only one key
        // can match.
        if (day.equalsIgnoreCase(DAY_PREVIOUS)) {
            callback.pickDay(previousRecord, DAY_PREVIOUS);
            callback.pickDateText(getDayLabel(DAY_PREVIOUS));
        }
        if (day.equalsIgnoreCase(DAY_TODAY)) {
            callback.pickDay(todayRecord, DAY_TODAY);
            callback.pickDateText(getDayLabel(DAY_TODAY));
        }
        if (day.equalsIgnoreCase(DAY_LAST_DAYS) && !historyRecords.isEmpty()) {
            // The period runs from the first to the last history record; an empty list sends
            // no period.
            TireHistoryItem recordStart = historyRecords.get(0);
            TireHistoryItem recordEnd = historyRecords.get(historyRecords.size() - 1);
            callback.pickPeriod(recordStart, recordEnd, DAY_LAST_DAYS);
            callback.pickDateText(getLastDaysLabel());
        }
        // Reached on every path that does not throw. This includes last days with an empty history
        // list, which closes with no callback at all.
        dismiss();
    }


    private void setupLoopView() {
        List<String> contents = new ArrayList<>();
        String day;

        day = getDayLabel(DAY_PREVIOUS);
        contents.add(day);
        dayKeys.add(DAY_PREVIOUS);

        day = getDayLabel(DAY_TODAY);
        contents.add(day);
        dayKeys.add(DAY_TODAY);

        day = getDayLabel(DAY_LAST_DAYS);
        contents.add(day);
        dayKeys.add(DAY_LAST_DAYS);

        if (contents.size() == 0) {
            return;
        }

        mLoopView.setItems(contents);
        mLoopView.setNotLoop();
        mLoopView.setItemsVisibleCount(5);

        mLoopView.setCenterTextColor(ContextCompat.getColor(getContext(), R.color.white));
        mLoopView.setOuterTextColor(ContextCompat.getColor(getContext(), R.color.dialog_text_outcenter));
        mLoopView.setDividerColor(ContextCompat.getColor(getContext(), R.color.transparent));

        // The stored selection decides the starting row; getInitialPosition returns 0 to 2,
        // matching the three rows added above.
        int position = getInitialPosition();
        if (contents.size() > position) {
            mLoopView.setInitPosition(position);
        } else {
            mLoopView.setInitPosition(contents.size() > 2 ? (contents.size() - 2) : 0);
        }
    }

    /**
     * Null or unknown selections start on today, since equalsIgnoreCase on the constant returns
     * false for null.
     */
    private int getInitialPosition() {
        if (DAY_PREVIOUS.equalsIgnoreCase(selectedDay)) {
            return 0;
        }

        if (DAY_TODAY.equalsIgnoreCase(selectedDay)) {
            return 1;
        }

        if (DAY_LAST_DAYS.equalsIgnoreCase(selectedDay)) {
            return 2;
        }
        return 1;
    }

    /**
     * Anything that is not previous or today, null included, is tracked as the seven-day span.
     */
    private String getTrackName() {
        if (DAY_PREVIOUS.equalsIgnoreCase(selectedDay)) {
            return "previousDay";
        }

        if (DAY_TODAY.equalsIgnoreCase(selectedDay)) {
            return "today";
        }

        return "last7Day";

    }

    /**
     * Callers pass non-null day keys; any key other than previous or today gets the last-days
     * label.
     */
    private String getDayLabel(String day) {
        if (day.equalsIgnoreCase(DAY_PREVIOUS)) {
            return resolveString(R.string.dialog_pick_date_previous_text);
        }

        if (day.equalsIgnoreCase(DAY_TODAY)) {
            return resolveString(R.string.dialog_pick_date_today_text);
        }

        return getLastDaysLabel();
    }

    private String getLastDaysLabel() {
        // The span length 7 is filled into the format string here, so the picker row and the
        // callback text show the same label.
        return getContext().getResources().getString(R.string.dialog_pick_date_lastdays, 7);
    }

    private String resolveString(@StringRes int id) {
        return getContext().getResources().getString(id);
    }

    /**
     * Implemented by the caller. On each confirmation, clickOK invokes at most one of pickDay or
     * pickPeriod, then pickDateText alongside it.
     */
    public interface PickDateCallback {
        void pickDay(TireHistoryItem tireHistoryItem, String day);

        void pickPeriod(TireHistoryItem recordStart, TireHistoryItem recordEnd, String type);

        void pickDateText(String text);
    }

}
