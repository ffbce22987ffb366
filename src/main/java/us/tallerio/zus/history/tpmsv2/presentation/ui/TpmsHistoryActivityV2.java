package us.tallerio.zus.history.tpmsv2.presentation.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.history.tpms.presentation.ui.model.MethodType;
import us.tallerio.zus.history.tpms.presentation.ui.model.WarningType;
import us.tallerio.zus.history.tpmsv2.dto.TpmsChartData;
import us.tallerio.zus.history.tpmsv2.presentation.ui.presenter.TpmsHistoryPresenter;
import us.tallerio.zus.history.tpmsv2.presentation.ui.presenter.TpmsHistoryPresenterImpl;
import us.tallerio.zus.history.tpmsv2.presentation.ui.view.TpmsHistoryView;
import us.tallerio.zus.history.voltage.realtime.presentation.ui.data.DataType;

/**
 * Pressure and temperature history of the current vehicle's tires: one tire (0 FL, 1 FR, 2 RR,
 * 3 RL, clockwise as TirePositions), over the last 24 hours or 30 days, built from the original
 * readings or from the temperature-corrected ones.
 */
public class TpmsHistoryActivityV2 extends ZusActivity implements TpmsHistoryView {
    private static final String EXTRA_TIRE_INDEX = "TIRE_INDEX";
    private static final int[] TIRE_BUTTONS = {
            R.id.rb_tpms_tire_fl, R.id.rb_tpms_tire_fr, R.id.rb_tpms_tire_rr, R.id.rb_tpms_tire_rl};

    private TpmsHistoryPresenter presenter;
    private int tireIndex;
    private MethodType methodType = MethodType.Original;
    private DataType dataType = DataType.TYPE_24_HOURS;

    private RadioGroup tireGroup;
    private RadioGroup methodGroup;
    private TextView lastStatusView;
    private TextView pressureInfoView;
    private TextView temperatureInfoView;
    private LineChart pressureChart;
    private LineChart temperatureChart;

    public static void openActivity(Context context, int tireIndex) {
        Intent intent = new Intent(context, TpmsHistoryActivityV2.class);
        intent.putExtra(EXTRA_TIRE_INDEX, tireIndex);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_tpms_history_v2;
    }

    @Override
    public String getTrackerPageName() {
        return "tpms_history";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionTitle(R.string.tpms_history_title);
        setHomeAsBack();

        tireGroup = findViewById(R.id.rg_tpms_tire);
        methodGroup = findViewById(R.id.rg_tpms_method);
        RadioGroup periodGroup = findViewById(R.id.rg_tpms_period);
        lastStatusView = findViewById(R.id.tv_tpms_last_status);
        pressureInfoView = findViewById(R.id.tv_tpms_pressure_info);
        temperatureInfoView = findViewById(R.id.tv_tpms_temperature_info);
        pressureChart = findViewById(R.id.chart_tpms_pressure);
        temperatureChart = findViewById(R.id.chart_tpms_temperature);

        tireIndex = Math.max(0, Math.min(TIRE_BUTTONS.length - 1, getIntent().getIntExtra(EXTRA_TIRE_INDEX, 0)));
        tireGroup.check(TIRE_BUTTONS[tireIndex]);
        methodGroup.check(R.id.rb_tpms_original);
        periodGroup.check(R.id.rb_tpms_24_hours);

        presenter = new TpmsHistoryPresenterImpl(this, this);

        tireGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < TIRE_BUTTONS.length; i++) {
                    if (TIRE_BUTTONS[i] == checkedId) {
                        tireIndex = i;
                    }
                }
                loadHistory();
            }
        });
        methodGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                methodType = checkedId == R.id.rb_tpms_accurate ? MethodType.AccuTemp : MethodType.Original;
                loadHistory();
            }
        });
        periodGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                dataType = checkedId == R.id.rb_tpms_30_days ? DataType.TYPE_30_DAYS : DataType.TYPE_24_HOURS;
                loadHistory();
            }
        });

        loadHistory();
    }

    private void loadHistory() {
        presenter.getTpmsHistory(methodType, dataType, tireIndex);
    }

    @Override
    public void changeMethodType(MethodType methodType) {
        this.methodType = methodType;
        int checked = methodType.isOriginal() ? R.id.rb_tpms_original : R.id.rb_tpms_accurate;
        if (methodGroup.getCheckedRadioButtonId() != checked) {
            methodGroup.check(checked);
        }
    }

    @Override
    public void showDailyChart(TpmsChartData chartData) {
        showCharts(chartData);
    }

    @Override
    public void showPeriodChart(TpmsChartData chartData) {
        showCharts(chartData);
    }

    private void showCharts(TpmsChartData chartData) {
        pressureChart.setData(chartData.pressureEntries == null ? null
                : new LineData(new LineDataSet(chartData.pressureEntries, getString(R.string.tpms_history_pressure))));
        temperatureChart.setData(chartData.temperatureEntries == null ? null
                : new LineData(new LineDataSet(chartData.temperatureEntries, getString(R.string.tpms_history_temperature))));
        pressureChart.invalidate();
        temperatureChart.invalidate();
    }

    @Override
    public void showTireStatus(int tireIndex, boolean isWarning) {
        RadioButton button = findViewById(TIRE_BUTTONS[tireIndex]);
        button.setTextColor(isWarning ? Color.RED : pressureInfoView.getCurrentTextColor());
    }

    @Override
    public void showLastStatus(String statusContent, boolean isNormal) {
        lastStatusView.setText(statusContent);
        lastStatusView.setTextColor(isNormal ? pressureInfoView.getCurrentTextColor() : Color.RED);
    }

    @Override
    public void showPressureInfo(float pressureChange, WarningType status, float pressureStart, float pressureEnd,
                                 Pair<WarningType, WarningType> pressureWarningTypePair) {
        pressureInfoView.setText(getString(R.string.tpms_history_pressure_info,
                pressureStart, pressureEnd, pressureChange, warningText(pressureWarningTypePair)));
    }

    @Override
    public void showTemperatureInfo(float temperatureRange, WarningType status, float minTemperature, float maxTemperature,
                                    Pair<WarningType, WarningType> temperatureWarningTypePair) {
        temperatureInfoView.setText(getString(R.string.tpms_history_temperature_info,
                minTemperature, maxTemperature, temperatureRange, warningText(temperatureWarningTypePair)));
    }

    /**
     * The warnings of the two ends, each named once; none gives an empty text.
     */
    private String warningText(Pair<WarningType, WarningType> warnings) {
        if (warnings == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (WarningType type : new WarningType[]{warnings.first, warnings.second}) {
            if (type != null && type.hasWarning() && text.indexOf(getString(type.getId())) < 0) {
                text.append(text.length() == 0 ? "" : ", ").append(getString(type.getId()));
            }
        }
        return text.toString();
    }

    @Override
    public void showLoading() {
        findViewById(R.id.pb_tpms_loading).setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        findViewById(R.id.pb_tpms_loading).setVisibility(android.view.View.GONE);
    }
}
