/*
 * Turns each tire warning reported through TireWarningListener into an alert for the user. init
 * must run first: it captures the application and wires the NoticePlayer with a foreground check,
 * and both are used on every warning. onTireWarningNotified builds a time-stamped message naming
 * the tire position and the warning. For pressure and temperature warnings it also appends the
 * configured threshold. It then hands a dialog and a Notice to the player and logs a tracking
 * event with the tire's readings.
 */
package us.tallerio.zus.dashboard.tpms.presentation.alert;

import com.google.inject.Inject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.app.notice.NoticePlayer;
import us.tallerio.zus.app.notice.data.Notice;
import us.tallerio.zus.app.notice.data.NoticeType;
import us.tallerio.zus.app.tool.AppStateWatcher;
import us.tallerio.zus.dashboard.tpms.domain.contract.TireSettings;
import us.tallerio.zus.dashboard.tpms.domain.contract.TireWarningListener;
import us.tallerio.zus.dashboard.tpms.domain.util.TireFrameUtils;
import us.tallerio.zus.dashboard.tpms.domain.util.TireIndexUtils;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.entity.TireData;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.entity.TireWarning;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.units.TireInfoManager;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.history.tpms.presentation.ui.util.ValueFormatter;
import us.tallerio.zus.util.ResourceUtils;

public class TireWarningNotifier implements TireWarningListener {

    @Inject
    private NoticePlayer noticeManager;
    /**
     * Formats the alert time as a 12-hour clock with an AM/PM marker, in the device's default
     * locale taken when the notifier is created.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
    private ZusApplication application;

    @Override
    public void init() {
        application = ZusApplication.getInstance();
        // The method reference is evaluated on each call, so the player reads the current
        // foreground state from AppStateWatcher rather than a value captured here.
        noticeManager.init(application, AppStateWatcher.INSTANCE::isAppForeground);
    }

    @Override
    public void onTireWarningNotified(TireSettings config, String vin, TireData tire, TireWarning status) {
        String timestamp = timeFormat.format(Calendar.getInstance().getTime());
        // Indexed by the tire index, so the array needs an entry for every index a TireData can
        // carry; TireInfoManager uses 0 to 3.
        String[] tirePositions = application.getResources().getStringArray(R.array.alert_tire_array);
        // Stays empty for any warning not listed below, and that empty text is still played and
        // logged.
        String message = "";

        switch (status) {
            case WARNING_HIGH_PRESSURE:
            case WARNING_HIGH_TEMPERATURE:
            case WARNING_LOW_PRESSURE:
            case WARNING_HOLY_HIGH_PRESSURE:
            case WARNING_HOLY_LOW_PRESSURE:
                // Pressure and temperature warnings get a fourth argument, the crossed threshold
                // with its unit, built by buildWarningValue.
                message = ResourceUtils.getString(R.string.alert_tire_temp_or_pressure, timestamp,
                        tirePositions[tire.getTireIndex()], ResourceUtils.getString(status.getWarningRes()),
                        buildWarningValue(tire.getTireIndex(), config, status));
                break;
            case WARNING_LOW_BATTERY:
            case WARNING_LEAK:
            case WARNING_LOST:
                // Status-only warnings have no threshold, so this template takes three arguments.
                message = ResourceUtils.getString(R.string.alert_tire_status, timestamp,
                        tirePositions[tire.getTireIndex()], ResourceUtils.getString(status.getWarningRes()));
                break;
        }

        // The notice argument is null when NoticeTypeMapper has no type for the status; the dialog
        // arguments are built either way.
        noticeManager.playAutomatically(AlertDialogFragment.class, AlertDialogFragment.buildArguments(message),
                buildNotice(vin, tire, status, message));
        // Logged after the alert is handed to the player, with the position name and the readings
        // held in TireData.
        TrackingEvents.tireAbnormal.buildLogicEvent()
                .putValue("position", TireFrameUtils.getTireString(tire.getTireIndex()))
                .putValue("state", status.toString())
                .putValue("temperature", tire.getTemperature())
                .putValue("pressure", tire.getPressure())
                .log();
    }

    /**
     * Picks the configured gate that was crossed. For pressure, the front or rear gate is chosen
     * by tire position; temperature uses one shared limit. Each value is formatted with its unit
     * symbol. Any other status yields an empty string.
     */
    private String buildWarningValue(int tireIndex, TireSettings config, TireWarning status) {
        String msg = "";

        switch (status) {
            case WARNING_HIGH_PRESSURE:
            case WARNING_HOLY_HIGH_PRESSURE: {
                float highGate = TireIndexUtils.isFrontTire(tireIndex) ?
                        config.getPressureFrontHighGate() : config.getPressureRearHighGate();
                msg = application.getString(R.string.alert_tire_value, ValueFormatter.toStringLimit10(highGate),
                        TireInfoManager.formatUnitSymbol(config.getPressureUnit()));
                break;
            }
            case WARNING_LOW_PRESSURE:
            case WARNING_HOLY_LOW_PRESSURE: {
                float lowGate = TireIndexUtils.isFrontTire(tireIndex) ? config.getPressureFrontLowGate() : config.getPressureRearLowGate();
                msg = application.getString(R.string.alert_tire_value, ValueFormatter.toStringLimit10(lowGate),
                        TireInfoManager.formatUnitSymbol(config.getPressureUnit()));
                break;
            }
            case WARNING_HIGH_TEMPERATURE:
                msg = application.getString(R.string.alert_tire_value, ValueFormatter.toStringLimit10(config.getTemperature()),
                        TireInfoManager.formatUnitSymbol(config.getTemperatureUnit()));
                break;
        }
        return msg;
    }

    /**
     * Returns null when the status has no notice type. Otherwise it tags the notice with the
     * vehicle and uses the tire index as its offset id, so each tire of a vehicle gets its own id.
     */
    private Notice buildNotice(String vin, TireData tire, TireWarning status, String message) {
        NoticeType type = NoticeTypeMapper.formatTpmsNoticeType(status);

        if (type == null) return null;

        return new Notice.NoticeBuilder(type)
                .setVehicleId(vin)
                .setTitle(ResourceUtils.getString(R.string.alert_tire_title))
                .setText(message)
                .setOffsetId(tire.getTireIndex())
                .build();
    }

}
