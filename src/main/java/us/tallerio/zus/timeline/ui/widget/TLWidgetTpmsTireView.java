/*
 * Shows the pressure readings for one tire inside the tire pressure card. The constructor inflates
 * the layout, injects the text and chart, and prepares the chart once. setData then takes one of
 * two paths. With readings, it writes a styled min ~ max unit line and plots the readings. With
 * none, it writes an N/A ~ N/A unit line and hides the chart. Text is built in a builder this view
 * owns, and each path clears it before appending.
 */
package us.tallerio.zus.timeline.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.history.tpms.presentation.ui.util.ValueFormatter;
import us.tallerio.zus.timeline.data.card.TirePressureCard.TirePressureItem;
import us.tallerio.zus.timeline.text.ChartHelper;
import us.tallerio.zus.timeline.text.SpanFormatter;
import us.tallerio.zus.util.ResourceUtils;

public class TLWidgetTpmsTireView extends LinearLayout {

    public TLWidgetTpmsTireView(Context context) {
        this(context, null);
    }

    public TLWidgetTpmsTireView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TLWidgetTpmsTireView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflation and injection must come before initChart, because mChart is only set by
        // inject.
        inflater.inflate(R.layout.view_tl_tpms_tire, this, true);
        ButterKnife.inject(this);
        // The chart is configured once here. Later renders only pass new entries to setChartData
        // and toggle visibility.
        ChartHelper.initChart(mChart);
    }


    @InjectView(R.id.tv_data) TextView mTvData;
    @InjectView(R.id.chart) LineChart mChart;

    /**
     * Reused by every setData call, so stale text must be cleared before each render.
     */
    protected final SpannableStringBuilder textBuilder = new SpannableStringBuilder();


    /**
     * A null or empty value list takes the N/A path. Any non-empty list, even a single value,
     * draws both text and chart.
     */
    public void setData(@NonNull TirePressureItem beans, String unit) {
        List<Float> values = beans.values;
        if (values == null || values.isEmpty()) {
            setNA(unit);
            return;
        }

        appendPressureText(beans, unit);
        setChartData(values);
    }

    /**
     * The clear happens here because appendNaText only appends and does not clear the builder
     * itself.
     */
    private void setNA(String unit) {
        textBuilder.clear();

        appendNaText(unit);

        // The text view is only written when the field is set; a reset by the injector leaves it
        // null.
        if (mTvData != null) {
            mTvData.setText(textBuilder);
        }

        if (mChart != null) {
            mChart.setVisibility(GONE);
        }
    }

    /**
     * Readings are plotted against their list index. For example, [32.0, 33.5, 33.0] becomes (0,
     * 32.0), (1, 33.5), (2, 33.0).
     */
    private void setChartData(@NonNull List<Float> pressureBeans) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < pressureBeans.size(); i++) {
            entries.add(new Entry(i, pressureBeans.get(i)));
        }

        ChartHelper.setChartData(mChart, entries);

        // Shows the chart again in case an earlier N/A render left it GONE.
        mChart.setVisibility(VISIBLE);
    }


    /**
     * Mirrors the reading text's shape, with both ends as gray N/A at size 28 and the unit at 13
     * dp. The caller must clear the builder first.
     */
    private void appendNaText(String unit) {
        SpanFormatter.INSTANCE.appendWithSpan("N/A",
                textBuilder,
                new AbsoluteSizeSpan(28, true),
                new ForegroundColorSpan(ResourceUtils.getColor(R.color.tl_color_gray)));

        textBuilder.append(" ");
        SpanFormatter.INSTANCE.appendWithSpan("~",
                textBuilder,
                new AbsoluteSizeSpan(13, true),
                new ForegroundColorSpan(ResourceUtils.getColor(R.color.tl_color_gray)));

        textBuilder.append(" ");
        SpanFormatter.INSTANCE.appendWithSpan("N/A",
                textBuilder,
                new AbsoluteSizeSpan(28, true),
                new ForegroundColorSpan(ResourceUtils.getColor(R.color.tl_color_gray)));

        textBuilder.append(" ");
        SpanFormatter.INSTANCE.appendWithSpan(unit,
                textBuilder,
                new AbsoluteSizeSpan(13, true),
                new ForegroundColorSpan(ResourceUtils.getColor(R.color.tl_color_gray)));
    }


    /**
     * Formats both ends with the unit through ValueFormatter. Each end is red if its own warning
     * flag is set and green otherwise. The result is written straight to the text view.
     */
    private void appendPressureText(TirePressureItem beans, String unit) {
        textBuilder.clear();

        String min = ValueFormatter.formatWithPressureUnit(beans.displayLowest, unit);
        String max = ValueFormatter.formatWithPressureUnit(beans.displayHighest, unit);

        if (beans.lowWarning) {
            SpanFormatter.INSTANCE.setValueStyle(min, ResourceUtils.getColor(R.color.tl_color_red),
                    28, textBuilder);
        } else {
            SpanFormatter.INSTANCE.setValueStyle(min, ResourceUtils.getColor(R.color.tl_color_green),
                    28, textBuilder);
        }
        textBuilder.append(" ");
        SpanFormatter.INSTANCE.appendWithSpan("~",
                textBuilder,
                new AbsoluteSizeSpan(13, true),
                new ForegroundColorSpan(ResourceUtils.getColor(R.color.tl_color_gray)));

        textBuilder.append(" ");

        if (beans.highWarning) {
            SpanFormatter.INSTANCE.setValueStyle(max, ResourceUtils.getColor(R.color.tl_color_red),
                    28, textBuilder);
        } else {
            SpanFormatter.INSTANCE.setValueStyle(max, ResourceUtils.getColor(R.color.tl_color_green),
                    28, textBuilder);
        }

        // This trailing unit uses 10 dp, smaller than the 13 dp unit on the N/A path.
        textBuilder.append(" ");
        SpanFormatter.INSTANCE.appendWithSpan(unit, textBuilder,
                new AbsoluteSizeSpan(10, true),
                new ForegroundColorSpan(ResourceUtils.getColor(R.color.tl_color_gray)));

        mTvData.setText(textBuilder);
    }
}
