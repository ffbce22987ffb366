/*
 * Debug screen that lists notice types and lets a tester fire or clear a sample notification of
 * each. onCreate reads the current vehicle's id and name, fills the list with each type's
 * description, and wires both click handlers and the cancel-all switch. A tap maps the row
 * position to a type and sends a matching sample through NoticeManager. A long press cancels
 * notices of that type and passes a confirmation message to Parrot.chirp. The switch is loaded
 * from DebugPrefs and writes each change straight back to it.
 */
package us.tallerio.zus.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.InjectView;

import com.google.inject.Inject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import us.tallerio.itemview.SwitchItemView;
import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.app.common.data.PushBean;
import us.tallerio.zus.app.notice.NoticeManager;
import us.tallerio.zus.app.notice.data.Notice;
import us.tallerio.zus.app.notice.data.NoticeType;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.dashboard.tpms.presentation.alert.NoticeTypeMapper;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.entity.TireWarning;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.history.voltage.realtime.presentation.ui.data.DataType;
import us.tallerio.zus.rating.review.RatingManager;
import us.tallerio.zus.util.ResourceUtils;

public class DebugNoticeActivity extends ZusActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    @InjectView(R.id.listview)
    ListView mListView;
    @InjectView(R.id.switch_cancel_all)
    SwitchItemView mItemView;

    @Inject
    DebugPrefs debugPrefs;
    @Inject
    CurrentVehicleProvider vehicleProvider;

    /**
     * Captured once in onCreate; sends and cancels made while the screen stays open keep using
     * these values.
     */
    private String vehicleId;
    private String vehicleName;

    /**
     * Row position indexes this array in both click handlers, and noticeTypeLabels builds the labels
     * in the same order. A new entry also needs a case in sendTestNotice, or tapping its row does
     * nothing.
     */
    private NoticeType[] noticeTypes = {NoticeType.SET_ALARM, NoticeType.SHOW_ALARM, NoticeType.PARKING_RESULT,
            NoticeType.BCAM_LOW_BATTERY_WARNING, NoticeType.PUSH_AD, NoticeType.ZUS_TREND_WARNING,
            NoticeType.ZUS_BATTERY_WARNING, NoticeType.RATING_REVIEW, NoticeType.BLUETOOTH_DISABLE,
            NoticeType.TPMS_LOST_WARNING, NoticeType.TPMS_LOW_PRESSURE_WARNING};

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_debug_notice;
    }

    // 返回数据代表显示在屏幕上的字符串
    private String[] noticeTypeLabels() {
        String[] labels = new String[noticeTypes.length];
        for (int i = 0; i < noticeTypes.length; i++) {
            labels[i] = noticeTypes[i].getDesc();
        }
        return labels;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, DebugNoticeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values are read before the list gets its listeners, so every handler below already
        // has them.
        vehicleId = vehicleProvider.get().getId();
        vehicleName = vehicleProvider.get().getName();
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, noticeTypeLabels());
        mListView.setAdapter(arrayAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        // The stored value is applied before the listener is attached, so the listener only sees
        // changes the user makes afterwards.
        mItemView.setChecked(debugPrefs.isCancelAllWhenLogout());
        mItemView.setOnSwitchListener(this::saveCancelAllWhenLogout);
    }

    @Override
    public String getTrackerPageName() {
        return null;
    }

    private void saveCancelAllWhenLogout(boolean checked) {
        debugPrefs.setCancelAllWhenLogout(checked);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NoticeType type = noticeTypes[position];
        sendTestNotice(type);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so the ListView does not also deliver a click
        // that would resend the notice just cancelled.
        NoticeType type = noticeTypes[position];
        cancelNotice(type);
        Parrot.chirp(String.format("Canceled notice by type %s", type.getDesc()));
        return true;
    }

    /**
     * There is no default branch, so a type without a case here sends nothing.
     */
    private void sendTestNotice(NoticeType type) {
        switch (type) {
            case SET_ALARM:
                NoticeManager.getInstance().sendSetAlarm(vehicleId, ResourceUtils.getString(R.string.notification_locating_success_ordinary_title), ResourceUtils.getString(R.string.notification_locating_success_ordinary_content), R.color.notification_green);
                break;
            case SHOW_ALARM:
                NoticeManager.getInstance().sendShowAlarm(vehicleId, vehicleName, "Time is up!");
                break;
            case PARKING_RESULT:
                NoticeManager.getInstance().sendParkingResult(vehicleId, ResourceUtils.getString(R.string.notification_locating_fail_title), ResourceUtils.getString(R.string.notification_locating_fail_content), R.color.gray_main);
                break;
            case BCAM_LOW_BATTERY_WARNING:
                NoticeManager.getInstance().sendBcamLowBattery(vehicleId);
                break;
            case PUSH_AD:
                PushBean pushBean = new PushBean("external", "external", "https://www.baidu.com", "");
                NoticeManager.getInstance().sendAdPush("This is AD!", pushBean);
                break;
            case ZUS_TREND_WARNING:
                // This case and the next use the same sender and differ only in title and
                // DataType: 30 days for the trend warning, 24 hours for the battery one.
                NoticeManager.getInstance().sendZusVoltageWarning(vehicleId, vehicleName, "Zus Trend Warning", DataType.TYPE_30_DAYS);
                break;
            case ZUS_BATTERY_WARNING:
                NoticeManager.getInstance().sendZusVoltageWarning(vehicleId, vehicleName, "Zus voltage Warning", DataType.TYPE_24_HOURS);
                break;
            case RATING_REVIEW:
                NoticeManager.getInstance().sendRatingReview("Rating Review");
                // Besides the notice, this sets RatingManager's flag for showing the rating
                // dialog.
                RatingManager.getInstance().setNeedShowRatingDialog(true);
                break;
            case BLUETOOTH_DISABLE:
                NoticeManager.getInstance().sendBluetoothDisable();
                break;
            case TPMS_LOST_WARNING:
                // The first argument indexes R.array.alert_tire_array for the tire name, so it
                // must stay within that array's bounds.
                sendTireWarning(0, TireWarning.WARNING_LOST);
                break;
            case TPMS_LOW_PRESSURE_WARNING:
                sendTireWarning(3, TireWarning.WARNING_LOW_PRESSURE);
                break;
        }
    }

    /**
     * The text fills alert_tire_status with the current time, the tire's name and the warning's
     * string. The notice type comes from NoticeTypeMapper, and tireNum is reused as the notice's
     * offset id.
     */
    private void sendTireWarning(int tireNum, TireWarning tireWarning) {
        // hh is a 12-hour field, so the pattern pairs it with a marker: 14:05 formats as "02:05
        // PM".
        String text= ResourceUtils.getString(R.string.alert_tire_status, new SimpleDateFormat("hh:mm aa", Locale.getDefault()).format(Calendar.getInstance().getTime()), getResources().getStringArray(R.array.alert_tire_array)[tireNum], ResourceUtils.getString(tireWarning.getWarningRes()));
        NoticeType noticeType = NoticeTypeMapper.formatTpmsNoticeType(tireWarning);
        assert noticeType != null;
        Notice notice = new Notice.NoticeBuilder(noticeType).setTitle(ResourceUtils.getString(R.string.alert_tire_title)).setText(text).setVehicleId(vehicleId).setOffsetId(tireNum).build();
        NoticeManager.getInstance().sendNotice(notice);
    }

    /**
     * The tag picks the cancel call. "TPMS_WARNING" cancels by tag for the current vehicle, and
     * "NONE" cancels by type alone with no vehicle. Any other tag cancels by vehicle and type. A
     * null tag would throw NullPointerException at the first equals.
     */
    private void cancelNotice(NoticeType type) {
        if (type.getTag().equals("TPMS_WARNING")){
            NoticeManager.getInstance().cancelWithTag(vehicleId, type.getTag());
        } else if (type.getTag().equals("NONE")) {
            NoticeManager.getInstance().cancel(type);
        } else {
            NoticeManager.getInstance().cancel(vehicleId, type);
        }
    }

}
