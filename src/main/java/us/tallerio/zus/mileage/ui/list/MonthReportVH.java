/*
 * Shows one month's mileage summary as a row in a RecyclerView. bind fills every text from a
 * MileageSummary, rebuilds a donut chart of drive counts and returns the row to its collapsed
 * state. A tap on the brief area switches between collapsed, with the detail and go-to layouts
 * hidden and a 75 dp minimum height, and expanded, with both layouts shown and a 250 dp minimum
 * height. The go-to and send-report taps pass the bound report's year and month to the listener
 * that the adapter set.
 */
package us.tallerio.zus.mileage.ui.list;

import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;

import us.tallerio.util.CommonUtil;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mileage.util.MileageHelper;
import us.tallerio.zus.mileage.data.model.MileageSummary;

public class MonthReportVH extends RecyclerView.ViewHolder {
    /**
     * These are the only two values the toggle acts on; state starts at -1, which matches neither.
     */
    private static int STATE_COLLAPSED = 0;
    private static int STATE_EXPANDED = 1;

    @InjectView(R.id.all_month_view)
    ViewGroup itemFrameLayout;

    @InjectView(R.id.all_month_view_item_month)
    TextView month;

    @InjectView(R.id.all_month_view_item_money)
    TextView money;

    @InjectView(R.id.tv_currency_symbol)
    TextView tvCurrencySymbol;

    @InjectView(R.id.all_month_view_item_month_mileage)
    TextView mileage;

    @InjectView(R.id.all_month_view_item_potential)
    TextView potential;

    @InjectView(R.id.all_month_view_item_complete)
    TextView complete;

    @InjectView(R.id.all_month_view_go_to_month)
    TextView goToMonth;

    @InjectView(R.id.all_month_view_send_report)
    TextView sendReport;

    @InjectView(R.id.all_month_view_business_drives)
    TextView businessDrives;

    @InjectView(R.id.all_month_view_personal_drives)
    TextView personalDrives;

    @InjectView(R.id.all_month_view_unclassified_drives)
    TextView unclassifiedDrives;

    @InjectView(R.id.all_month_view_switch)
    ImageView switchImageView;

    @InjectView(R.id.all_month_view_detail_layout)
    LinearLayout  detailLayout;

    @InjectView(R.id.all_month_view_goto_layout)
    LinearLayout goToLayout;

    @InjectView(R.id.all_month_view_pie_chart)
    PieChart mChart;

    private View rootView;
    private MonthReportAdapter.OnMonthReportClickListener listener;
    private MileageSummary report;
    /**
     * The value stays -1 until the first bind, so taps on the brief area before then change
     * nothing.
     */
    private int state = -1;

    MonthReportVH(View itemView) {
        super(itemView);
        this.rootView = itemView;
        // The views must be injected here, before any bind, because bind and the expand and
        // collapse methods use the fields without null checks.
        ButterKnife.inject(this, itemView);
    }

    public void setOnMonthReportClickListener(MonthReportAdapter.OnMonthReportClickListener listener) {
        this.listener = listener;
    }


    /**
     * A recycled holder is bound again for each new month, and the closing collapse makes every
     * freshly bound row start collapsed even when the previous month was left expanded.
     */
    void bind(MileageSummary monthReport) {
        report = monthReport;
        month.setText(report.getMonthName());
        tvCurrencySymbol.setText(MileageHelper.getCurrencySymbol());
        money.setText(report.getMoneyValueString());
        mileage.setText(report.getMileageStringDisplayString());
        potential.setText(report.getPotentialDisplayString());
        complete.setText(report.getCompleteDisplayString());

        personalDrives.setText(report.getPersonalTripDisplayString());
        businessDrives.setText(report.getBusinessTripDisplayString());
        unclassifiedDrives.setText(report.getUnclassifiedTripDisplayString());

        goToMonth.setText(report.getGotoMonthDetailDisplayString());
        sendReport.setText(report.getSendMonthReportDisplayString());
        setupChart(monthReport);
        collapse();
    }

    /**
     * Every chart setting is applied again on each bind, so the chart of a reused holder is fully
     * reset. Percent mode shows each slice as a share of the total rather than as a raw count.
     */
    private void setupChart(MileageSummary monthReport) {
        mChart.setUsePercentValues(true);
        Description description = mChart.getDescription();
        description.setEnabled(false);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.TRANSPARENT);
        mChart.setTransparentCircleColor(Color.TRANSPARENT);
        // A 40 percent hole and transparent circle, both in transparent colors, turn the pie into
        // a plain donut.
        mChart.setHoleRadius(40f);
        mChart.setTransparentCircleRadius(40f);
        mChart.setDrawCenterText(true);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);
        // The 1400 ms entry animation runs again every time the row is bound.
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend legend = mChart.getLegend();
        legend.setEnabled(false);
        // This overrides the earlier setDrawCenterText(true), so the chart draws no center text.
        mChart.setDrawCenterText(false);
        mChart.setDrawEntryLabels(false);
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        // Only non-zero counts get a slice, and each slice's color is added at the same time so
        // the colors list stays aligned with the entries. For example, personal 3, business 0 and
        // unclassified 1 give two slices, shown as 75% and 25%. When all three counts are zero,
        // the data set has no entries.
        if (monthReport.getPersonalDrivesCount() != 0) {
            PieEntry personal = new PieEntry(monthReport.getPersonalDrivesCount(), "personal");
            colors.add(ActivityCompat.getColor(rootView.getContext(),R.color.all_month_view_personal));
            entries.add(personal);
        }
        if (monthReport.getBusinessDrivesCount() != 0) {
            PieEntry business = new PieEntry(monthReport.getBusinessDrivesCount(), "business");
            colors.add(ActivityCompat.getColor(rootView.getContext(), R.color.all_month_view_business));
            entries.add(business);
        }
        if (monthReport.getUnclassifiedDrivesCount() != 0) {
            PieEntry unclassified = new PieEntry(monthReport.getUnclassifiedDrivesCount(), "unclassified");
            colors.add(ActivityCompat.getColor(rootView.getContext(), R.color.all_month_view_text_small));
            entries.add(unclassified);
        }
        // The empty label is never shown, because the legend is disabled above.
        PieDataSet dataSet = new PieDataSet(entries, "");
        // The colors are copied into an int array so they can be passed to setColors, which takes
        // ints.
        int[] chartColors = new int[colors.size()];
        for (int i = 0; i < colors.size(); i++) {
            chartColors[i] = colors.get(i);
        }
        dataSet.setColors(chartColors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float v, Entry e, int i, ViewPortHandler viewPortHandler) {
                // The percentage is rounded to a whole number, so 33.33 shows as "33%". Three
                // equal counts therefore display as 33% each, a total of 99.
                int num = Math.round(v);
                return String.valueOf(num) + "%";
            }
        });
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);
    }

    void expand(){
        state = STATE_EXPANDED;
        // The arrow icon is loaded through the application context, while the height conversion
        // uses the row's own context.
        switchImageView.setImageDrawable(ContextCompat.getDrawable(ZusApplication.getInstance(), R.drawable.all_month_view_item_pull_up_icon));
        goToLayout.setVisibility(View.VISIBLE);
        detailLayout.setVisibility(View.VISIBLE);
        // The minimum height keeps the frame tall enough for the revealed detail and go-to
        // layouts; collapse sets it back to 75 dp.
        itemFrameLayout.setMinimumHeight(CommonUtil.dip2px(rootView.getContext(), 250));
    }

    private void collapse(){
        state = STATE_COLLAPSED;
        switchImageView.setImageDrawable(ContextCompat.getDrawable(ZusApplication.getInstance(), R.drawable.all_month_view_item_pull_down_icon));
        goToLayout.setVisibility(View.GONE);
        detailLayout.setVisibility(View.GONE);
        itemFrameLayout.setMinimumHeight(CommonUtil.dip2px(rootView.getContext(), 75));
    }

    @OnClick(R.id.all_month_view_item_brief)
    void viewItemSwitch(){
        // The else-if ignores the -1 state, so only a bound row toggles.
        if (state == STATE_EXPANDED){
            collapse();
        }else if (state == STATE_COLLAPSED){
            expand();
        }
    }

    @OnClick(R.id.all_month_item_goto_layout)
    void goToMonth(){
        if(listener != null){
            // The detail callback gets report.getMonth() minus one, while sendReport passes it
            // unchanged. If getMonth() returns 3, onGotoMonthDetailClick receives 2 and
            // onSendReportClick receives 3.
            listener.onGotoMonthDetailClick(report.getYear(),report.getMonth()-1);
        }
    }

    @OnClick(R.id.all_month_item_send_report_layout)
    void sendReport(){
        if(listener != null){
            listener.onSendReportClick(report.getYear(),report.getMonth());
        }
    }
}
