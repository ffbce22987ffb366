/*
 * Timeline card for battery voltage. renderContent builds a styled lowest ~ highest v line from
 * the bound VoltageCard. Each end is red when the card flags it as a warning and green otherwise.
 * It then plots the card's voltage samples on a line chart, or hides the chart when there are
 * none. Tapping the card opens the battery monitor. The text builder is shared from the base class
 * and outlives each bind, so every render starts by clearing it.
 */
package us.tallerio.zus.timeline.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.app.IntentNavigator;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.timeline.data.card.VoltageCard;
import us.tallerio.zus.timeline.text.ChartHelper;
import us.tallerio.zus.timeline.text.SpanFormatter;
import us.tallerio.zus.util.ResourceUtils;

public class TLVoltageView extends TimelineBaseView<VoltageCard> {

    public TLVoltageView(@NonNull Context context) {
        super(context);
    }

    public TLVoltageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TLVoltageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @InjectView(R.id.tv_voltage) TextView mTvVoltage;
    @InjectView(R.id.chart_voltage) LineChart mChartVoltage;


    @Override
    protected void renderContent() {
        // Without this clear, a rebind would append the new text after the old.
        textBuilder.clear();

        // Concatenating with an empty string gives Java's default text form of each value, with no
        // rounding or unit.
        String minStr = data.lowest + "";
        String maxStr = data.highest + "";

        // The two ends are judged separately, so the low end can be red while the high end is
        // green.
        if (data.lowestVoltageWarning()) {
            SpanFormatter.INSTANCE.setValueStyle(minStr, ResourceUtils.getColor(R.color.tl_color_red),
                    28, textBuilder);
        } else {
            SpanFormatter.INSTANCE.setValueStyle(minStr, ResourceUtils.getColor(R.color.tl_color_green),
                    28, textBuilder);
        }
        textBuilder.append(" ");
        // The separator and the trailing v use 13 dp gray, smaller than the size 28 given to the
        // two values.
        SpanFormatter.INSTANCE.appendWithSpan("~",
                textBuilder,
                new AbsoluteSizeSpan(13, true),
                new ForegroundColorSpan(ResourceUtils.getColor(R.color.tl_color_gray)));
        textBuilder.append(" ");

        if (data.highestVoltageWarning()) {
            SpanFormatter.INSTANCE.setValueStyle(maxStr, ResourceUtils.getColor(R.color.tl_color_red),
                    28, textBuilder);
        } else {
            SpanFormatter.INSTANCE.setValueStyle(maxStr, ResourceUtils.getColor(R.color.tl_color_green),
                    28, textBuilder);
        }

        textBuilder.append(" ");
        SpanFormatter.INSTANCE.appendWithSpan("v",
                textBuilder,
                new AbsoluteSizeSpan(13, true),
                new ForegroundColorSpan(ResourceUtils.getColor(R.color.tl_color_gray)));
        mTvVoltage.setText(textBuilder);

        // A null or empty list hides the chart instead of drawing an empty one.
        List<Float> voltages = data.voltages;
        if (voltages != null && !voltages.isEmpty()) {
            LineChart chart = ChartHelper.initChart(mChartVoltage);

            List<Entry> entries = new ArrayList<>();
            // The sample index becomes the x value, so points are evenly spaced. For example,
            // [12.1, 12.4] gives (0, 12.1) and (1, 12.4).
            for (int i = 0; i < voltages.size(); i++) {
                entries.add(new Entry(i, voltages.get(i)));
            }
            ChartHelper.setChartData(chart, entries);

            // Visibility is set back here because an earlier bind with no samples may have left
            // the chart GONE.
            mChartVoltage.setVisibility(VISIBLE);
        } else {
            mChartVoltage.setVisibility(GONE);
        }

        setOnClickListener(this::onBatteryClick);
    }

    private void onBatteryClick(View view) {
        new IntentNavigator(getContext()).openBatteryMonitor();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tl_widget_voltage;
    }
}
