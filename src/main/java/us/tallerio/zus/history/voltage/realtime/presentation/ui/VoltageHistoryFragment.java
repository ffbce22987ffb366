package us.tallerio.zus.history.voltage.realtime.presentation.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.inject.Inject;

import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.history.voltage.realtime.presentation.ui.data.DataType;
import us.tallerio.zus.history.voltage.realtime.presentation.ui.data.model.PeriodVoltageSummary;
import us.tallerio.zus.history.voltage.realtime.presentation.ui.data.model.VoltageSummary;
import us.tallerio.zus.history.voltage.realtime.presentation.ui.presenter.VoltageHistoryPresenter;
import us.tallerio.zus.history.voltage.realtime.presentation.ui.view.VoltageView;
import us.tallerio.zus.history.voltage.realtime.presentation.ui.widget.VoltageInfoLayout;
import us.tallerio.zus.history.voltage.realtime.presentation.ui.widget.VoltageTrendInfoLayout;

/**
 * Battery voltage history of one vehicle: the last 24 hours (highest voltage) or the last 30 days
 * (highest voltage and trend). The server summary is synced first, then the chosen period is read
 * from the local store.
 */
public class VoltageHistoryFragment extends ZusFragment implements VoltageView {
    private static final String ARG_DATA_TYPE = "DATA_TYPE";
    private static final String ARG_VEHICLE_ID = "VEHICLE_ID";

    @Inject
    private CurrentVehicleProvider vehicleProvider;

    private VoltageHistoryPresenter presenter;
    private DataType dataType = DataType.TYPE_24_HOURS;

    private RadioGroup periodGroup;
    private TextView batteryStateView;
    private TextView trendWarningView;
    private VoltageInfoLayout highestLayout;
    private TextView trendLabelView;
    private VoltageTrendInfoLayout trendLayout;
    private LineChart chart;
    private TextView noDataView;
    private View loadingView;

    /**
     * A null type opens the 24-hour page; a null vehicle id shows the current vehicle.
     */
    public static VoltageHistoryFragment createWithType(@Nullable DataType dataType, @Nullable String vehicleId) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA_TYPE, dataType);
        args.putString(ARG_VEHICLE_ID, vehicleId);
        VoltageHistoryFragment fragment = new VoltageHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_voltage_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        periodGroup = view.findViewById(R.id.rg_voltage_period);
        batteryStateView = view.findViewById(R.id.tv_voltage_battery_state);
        trendWarningView = view.findViewById(R.id.tv_voltage_trend_warning);
        highestLayout = view.findViewById(R.id.layout_voltage_highest);
        trendLabelView = view.findViewById(R.id.tv_voltage_trend_label);
        trendLayout = view.findViewById(R.id.layout_voltage_trend);
        chart = view.findViewById(R.id.chart_voltage);
        noDataView = view.findViewById(R.id.tv_voltage_no_data);
        loadingView = view.findViewById(R.id.pb_voltage_loading);

        Bundle args = getArguments();
        DataType type = args == null ? null : (DataType) args.getSerializable(ARG_DATA_TYPE);
        if (type != null) {
            dataType = type;
        }
        String vehicleId = args == null ? null : args.getString(ARG_VEHICLE_ID);
        if (vehicleId == null) {
            vehicleId = vehicleProvider.get().getId();
        }
        presenter = new VoltageHistoryPresenter(this, vehicleId);

        periodGroup.check(dataType == DataType.TYPE_30_DAYS ? R.id.rb_voltage_30_days : R.id.rb_voltage_24_hours);
        periodGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                dataType = checkedId == R.id.rb_voltage_30_days ? DataType.TYPE_30_DAYS : DataType.TYPE_24_HOURS;
                loadData();
            }
        });

        showLoading();
        presenter.syncVoltageData();
    }

    private void loadData() {
        showLoading();
        boolean period = dataType == DataType.TYPE_30_DAYS;
        trendLabelView.setVisibility(period ? View.VISIBLE : View.GONE);
        trendLayout.setVisibility(period ? View.VISIBLE : View.GONE);
        trendWarningView.setVisibility(View.GONE);
        if (period) {
            presenter.getVoltagePeriod();
        } else {
            presenter.getVoltageDaily();
        }
    }

    @Override
    protected String getTrackerPageName() {
        return "voltage_history";
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showNoData() {
        chart.setData(null);
        chart.setVisibility(View.INVISIBLE);
        noDataView.setVisibility(View.VISIBLE);
        batteryStateView.setText(R.string.voltage_history_value_default);
    }

    @Override
    public void showSyncFinish() {
        loadData();
    }

    @Override
    public void showTrendChart(VoltageSummary summary) {
        LineDataSet voltages = new LineDataSet(summary.entries, getString(R.string.voltage_history_tab_30_days));
        if (summary instanceof PeriodVoltageSummary) {
            LineDataSet trend = new LineDataSet(((PeriodVoltageSummary) summary).trendEntries, getString(R.string.voltage_history_trend));
            showChart(new LineData(voltages, trend));
        } else {
            showChart(new LineData(voltages));
        }
    }

    @Override
    public void showHighestChart(VoltageSummary summary) {
        showChart(new LineData(new LineDataSet(summary.entries, getString(R.string.voltage_history_tab_24_hours))));
    }

    private void showChart(LineData data) {
        noDataView.setVisibility(View.GONE);
        chart.setVisibility(View.VISIBLE);
        chart.setData(data);
        chart.invalidate();
    }

    @Override
    public void showTrendInfo(float trendPercent, boolean isTrendWarning) {
        trendLayout.setInfo(trendPercent, isTrendWarning);
    }

    @Override
    public void showBatteryState(boolean hasWarning) {
        batteryStateView.setTextColor(hasWarning
                ? getResources().getColor(R.color.red_main) : trendLabelView.getCurrentTextColor());
    }

    /**
     * A warning above the range reads "high", below it "low" (the range is 11.8 V to 14.8 V).
     */
    @Override
    public void showBatteryStateAndWarning(boolean hasWarning, float highestVoltage) {
        if (!hasWarning) {
            batteryStateView.setText(R.string.voltage_history_battery_status_normal_title);
        } else if (highestVoltage > 14.8f) {
            batteryStateView.setText(R.string.voltage_history_battery_status_high_title);
        } else {
            batteryStateView.setText(R.string.voltage_history_battery_status_low_title);
        }
    }

    @Override
    public void showBatteryTrendWarning(boolean hasWarning, boolean showReplacementMessage) {
        trendWarningView.setVisibility(hasWarning ? View.VISIBLE : View.GONE);
        trendWarningView.setText(showReplacementMessage
                ? R.string.battery_replace_alert_message : R.string.voltage_history_trend_warning);
    }

    @Override
    public void showHighestInfo(float highestVoltage, boolean hasWarning) {
        highestLayout.setInfo(highestVoltage, hasWarning);
    }
}
