/*
 * Shows a mileage report for one calendar year and lets the user pick another year or send a
 * report by email. The constructor builds a MileageReportPresenter with this fragment as its
 * YearReportView, plus a MonthReportAdapter. Views are bound in onCreateView and set up in
 * onViewCreated, and onViewStateRestored picks the year and asks the presenter for that year's
 * report. Results come back through the YearReportView methods: updateYearReport fills the summary
 * texts, the stacked bar chart and the month list from one list, and showGetYearReportFailed shows
 * the empty view. The year field is the shared state: the dialogs read it and it is saved when the
 * fragment is recreated.
 */
package us.tallerio.zus.mileage.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mileage.util.AxisLabelFormatter;
import us.tallerio.zus.mileage.util.MileageHelper;
import us.tallerio.zus.mileage.util.MonthAxisFormatter;
import us.tallerio.zus.mileage.data.model.MileageRateExample;
import us.tallerio.zus.mileage.data.model.MileageSummary;
import us.tallerio.zus.mileage.ui.event.YearMonthEvent;
import us.tallerio.zus.mileage.ui.list.MonthReportAdapter;
import us.tallerio.zus.mileage.ui.presenter.MileageReportPresenter;
import us.tallerio.zus.mileage.ui.presenter.ReportView;
import us.tallerio.zus.mileage.ui.view.YearReportView;
import us.tallerio.zus.mileage.ui.widget.MileageRateExampleView;
import us.tallerio.zus.util.DateTimeUtils;
import us.tallerio.zus.widgets.component.MonthYearPickerDialog;

public class AllMonthReportFragment extends ZusFragment implements YearReportView {

    /**
     * Bundle key under which onSaveInstanceState stores the shown year and onViewStateRestored
     * reads it back.
     */
    private static final String SAVE_STATE_YEAR_KEY = "SAVE_STATE_YEAR";

    /**
     * Created in the constructor, before any view exists. It serves the year report, both send
     * actions, the user's email and the mileage rate settings.
     */
    private ReportView presenter;
    /**
     * Holds the send-report dialog built last, so onDestroyView can dismiss it if it is still
     * showing; each new dialog replaces the reference.
     */
    private MaterialDialog dialog;
    private MonthReportAdapter adapter;

    /**
     * The year currently shown. Only setYear writes it; the year picker, the year-report dialog
     * and onSaveInstanceState read it.
     */
    private int year;

    @InjectView(R.id.all_month_view_mileage_summery)
    TextView mileageSummery;

    @InjectView(R.id.all_month_view_mileage_money)
    TextView mileageMoney;

    @InjectView(R.id.all_month_view_send_year_report)
    TextView yearReportTv;

    @InjectView(R.id.all_month_view_mileage_potential)
    TextView mileagePotential;

    @InjectView(R.id.all_month_view_month_list)
    RecyclerView allMonthList;

    @InjectView(R.id.all_month_view_year_chart)
    BarChart mChart;

    @InjectView(R.id.all_month_view_year)
    TextView yearChooser;

    @InjectView(R.id.all_month_main_view)
    View mAllMonthMainView;

    @InjectView(R.id.all_month_empty_view)
    View mAllMonthEmptyView;

    @InjectView(R.id.iv_mileage_question)
    ImageView mIvMileageQuestion;

    public AllMonthReportFragment() {
        // Both objects exist before the view does, so initViews can attach the adapter and the
        // first setYear can call the presenter.
        presenter = new MileageReportPresenter(this);
        adapter = new MonthReportAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_month_view_main, container, false);
        // Binding has to happen here, before onViewCreated, because initViews and setYear use the
        // bound views.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets up the chart and the month list; onViewStateRestored loads the report.
        initViews();
    }

    /**
     * Runs once per created view; each call adds another divider decoration, so calling it twice
     * on the same list would stack two dividers.
     */
    private void initViews() {
        setUpChart();
        allMonthList.setLayoutManager(new LinearLayoutManager(getActivity()));
        allMonthList.setAdapter(adapter);
        allMonthList.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity()).build());
        adapter.setOnMonthReportClickListener(
                new MonthReportAdapter.OnMonthReportClickListener() {
                    @Override
                    public void onSendReportClick(final int year, final int month) {
                        // Reuses the yearly dialog's string with a month name in place of the
                        // year. The name lookup gets month - 1, so a month of 3 is looked up at
                        // index 2.
                        dialog = new MaterialDialog.Builder(getContext())
                                .content(getString(R.string.all_month_view_send_year_report,
                                        DateTimeUtils.getLocalizedFullMonthName(month - 1),
                                        presenter.getUserEmail()))
                                .positiveText(R.string.ok)
                                .negativeText(R.string.Cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Tracking and sending happen only on the positive button;
                                        // Cancel just closes the dialog.
                                        TrackingEvents.mileageReport.sendMonthlyReport.track();
                                        presenter.sendMonthReport(year, month);
                                    }
                                })
                                .show();
                    }

                    @Override
                    public void onGotoMonthDetailClick(int year, int month) {
                        // Posts the chosen year and month as an event, then finishes the hosting
                        // activity to leave the report.
                        new YearMonthEvent(year, month).post();
                        getActivity().finish();
                    }
                }
        );
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the year lets onViewStateRestored reload the same year after recreation instead
        // of falling back to the current one.
        outState.putInt(SAVE_STATE_YEAR_KEY, year);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Each view creation loads one year: the current calendar year, or the saved one when the
        // view is recreated. getInt gives 0 when the key is absent.
        setYear(savedInstanceState == null ? Calendar.getInstance().get(Calendar.YEAR)
                : savedInstanceState.getInt(SAVE_STATE_YEAR_KEY));
    }

    /**
     * The single place where the year changes. It updates the chooser label and the send-year
     * button text first, then asks the presenter for the report, which comes back through
     * updateYearReport.
     */
    private void setYear(int year) {
        this.year = year;
        yearChooser.setText(String.valueOf(year));
        yearReportTv.setText(getString(R.string.all_month_view_year_report, year));
        presenter.getYearReport(year);
    }

    @OnClick(R.id.all_month_view_year)
    public void onYearChooserClick() {
        // Opens the picker at the shown year with month 0, and showOnlyYear limits it to choosing
        // a year. The picked month is ignored; only the year goes to setYear.
        new MonthYearPickerDialog(getActivity(), new MonthYearPickerDialog.OnMonthYearPickListener() {
            @Override
            public void onMonthYearPick(int year, int month) {
                setYear(year);
            }
        }, year, 0).showOnlyYear();
    }

    @OnClick(R.id.all_month_view_send_year_report)
    public void onSendYearReport() {
        // The dialog text gets the year as a string plus the user's email. The year field is read
        // again when OK is pressed, so the report sent is for whatever year is shown at that
        // moment.
        dialog = new MaterialDialog.Builder(getContext())
                .content(getString(R.string.all_month_view_send_year_report,
                        String.valueOf(year), presenter.getUserEmail()))
                .positiveText(R.string.ok)
                .negativeText(R.string.Cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        TrackingEvents.mileageReport.sendYearlyReport.track();
                        presenter.sendYearReport(year);
                    }
                })
                .show();
    }

    @OnClick(R.id.iv_mileage_question)
    public void onMileageMoneyQuestion() {
        showMileageRateExample();
    }

    /**
     * Sets up the chart once per view: month labels along the bottom, money values on the left
     * axis starting at zero, no right axis, no description and no grid lines, with dragging
     * allowed and double-tap zoom off.
     */
    private void setUpChart() {
        mChart.setHighlightFullBarEnabled(false);

        mChart.getDescription().setEnabled(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setValueFormatter(new MonthAxisFormatter());
        xAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.default_text_color));
        xAxis.setCenterAxisLabels(false);
        // Asks for up to 12 labels, one per month; false means the count is not forced, so the
        // chart may draw fewer.
        xAxis.setLabelCount(12, false);
        xAxis.setDrawLimitLinesBehindData(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(false);

        YAxis leftAxis = mChart.getAxisLeft();
        // Left-axis labels use the currency symbol from MileageHelper, the same symbol the money
        // texts in updateSummary use.
        leftAxis.setValueFormatter(new AxisLabelFormatter(MileageHelper.getCurrencySymbol()));
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.default_text_color));
        leftAxis.setDrawAxisLine(false);
        leftAxis.setLabelCount(4);
        leftAxis.setDrawLimitLinesBehindData(true);
        leftAxis.setEnabled(true);
        // The axis starts at zero whatever range the data covers.
        leftAxis.setAxisMinValue(0f);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        mChart.setDragEnabled(true);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setClickable(false);

        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_CENTER);
        l.setFormSize(8f);
        l.setFormToTextSpace(4f);
        l.setXEntrySpace(6f);
        l.setTextColor(ContextCompat.getColor(getContext(), R.color.default_text_color));
        l.setEnabled(true);
    }

    private void showMileageRateExample() {
        TrackingEvents.mileageRateExample.track();
        MileageRateExample rateExample;
        // Chooses the example from the country code the presenter returns; any code not listed
        // here falls back to the US example.
        switch (presenter.getMileageRateCountry()) {
            case "CUSTOM":
                rateExample = MileageRateExample.CUSTOM;
                // Only CUSTOM takes the user's business rate, cast to float and set on the static
                // CUSTOM instance before it is shown.
                rateExample.setRate((float) presenter.getMileageCustomRateBusiness());
                break;
            case "US":
                rateExample = MileageRateExample.US;
                break;
            case "UK":
                rateExample = MileageRateExample.UK;
                break;
            case "AU":
                rateExample = MileageRateExample.AU;
                break;
            case "CA":
                rateExample = MileageRateExample.CA;
                break;
            case "NZ":
                rateExample = MileageRateExample.NZ;
                break;
            default:
                rateExample = MileageRateExample.US;
                break;
        }

        // Inflated with a null parent because the dialog supplies the container; the example view
        // inside gets the chosen rate before the dialog is shown.
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_mileage_rate_example, null);
        MileageRateExampleView exampleView = (MileageRateExampleView) content.findViewById(R.id.rate_example_view);
        exampleView.setRateExample(rateExample);

        new AlertDialog.Builder(getActivity(), R.style.DialogBlackTheme)
                .setView(content)
                .setPositiveButton(R.string.ok_got_it, null)
                .create()
                .show();
    }

    @Override
    public void showGetYearReportFailed() {
        // A failed request shows the empty view in place of the report.
        switchView(false);
    }

    /**
     * mAllMonthMainView is visible and mAllMonthEmptyView is gone when visible is true, and vice versus.
     *
     * @param visible The flag to judge which view will be visible.
     */
    public void switchView(boolean visible) {
        if (visible) {
            mAllMonthMainView.setVisibility(View.VISIBLE);
            mAllMonthEmptyView.setVisibility(View.GONE);
        } else {
            mAllMonthMainView.setVisibility(View.GONE);
            mAllMonthEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateYearReport(List<MileageSummary> monthSummaryList) {
        // A null list counts as no data and shows the empty view. Any non-null list, even an empty
        // one, shows the main view and refreshes the summary, chart and month list from the same
        // data.
        if (monthSummaryList == null) {
            switchView(false);
        } else {
            switchView(true);
            updateSummary(monthSummaryList);
            updateChart(monthSummaryList);
            updateMonthList(monthSummaryList);
        }
    }

    @Override
    public void showSendReportResult(boolean isSuccess) {
        // Shows one of two fixed messages; no detail of the failure reaches the user.
        if (isSuccess) {
            Parrot.chirp(R.string.all_month_view_send_success);
        } else {
            Parrot.chirp(R.string.all_month_view_send_failed);
        }
    }

    @Override
    public void showErrorToast(String msg) {
        Parrot.chirp(msg);
    }

    /**
     * Builds exactly 12 stacked bars at x = 1 to 12. For each month it takes the first summary
     * whose getMonth equals that month and stacks the extra potential on top of the logged value.
     * A month with no summary gets a 0/0 bar.
     */
    private void updateChart(List<MileageSummary> monthSummaryList) {
        List<BarEntry> values = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            BarEntry entry = null;
            for (MileageSummary monthSummary : monthSummaryList) {
                if (monthSummary.getMonth() != i) {
                    continue;
                }
                float classifiedValue = monthSummary.getAllClassifiedValue();
                // Only the potential above what is logged is stacked, so the bar's full height
                // equals the potential: logged 40 with potential 100 gives segments of 40 and 60,
                // 100 in total.
                float potentialDiff = monthSummary.getAllPotentialValue() - classifiedValue;
                // Written as !(x > 0) so that negative differences and NaN both become 0:
                // potential 30 with logged 40 gives -10, which is drawn as 0.
                if (!(potentialDiff > 0)) {
                    potentialDiff = 0;
                }
                entry = new BarEntry(i, new float[]{classifiedValue, potentialDiff});
                // Stops at the first match, so the chart ignores a second summary for the same
                // month, while updateSummary still adds it to the totals.
                break;
            }
            if (entry == null) {
                entry = new BarEntry(i, new float[]{0, 0});
            }
            values.add(entry);
        }

        BarDataSet set;
        set = new BarDataSet(values, "");
        // The two colours follow stack order: the first is for the logged segment and the second
        // for the potential segment, matching the stack labels below.
        set.setColors(new int[]{
                ContextCompat.getColor(getContext(), R.color.all_month_view_business),
                ContextCompat.getColor(getContext(), R.color.all_month_view_text_small)});
        // Fixed English stack labels, shown in the legend above the chart.
        set.setStackLabels(new String[]{"Logged", "Potential"});

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set);

        BarData data = new BarData(dataSets);
        data.setDrawValues(false);
        // Bar width is in x-axis units, so each bar takes 0.2 of the one-unit gap between months.
        // setFitBars then widens the x range so the first and last bars are drawn whole.
        data.setBarWidth(0.2f);

        mChart.setData(data);
        mChart.setFitBars(true);
        mChart.invalidate();
    }

    private void updateMonthList(List<MileageSummary> monthSummaryList) {
        // The adapter gets the same list as the chart and summary. notifyDataSetChanged redraws
        // every row, since no finer change is tracked.
        adapter.setDataList(monthSummaryList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds up drives, distance, potential and logged value across all given months for the three
     * header texts.
     */
    private void updateSummary(List<MileageSummary> monthSummaryList) {
        String distanceUnit = "";
        float distance = 0;
        float classifiedValue = 0;
        float potentialValue = 0;
        int count = 0;
        for (MileageSummary summary : monthSummaryList) {
            // The unit is overwritten on each pass, so the header shows the last summary's unit.
            // An empty list leaves the unit empty and every total at 0.
            distanceUnit = summary.getDistanceUnit();
            count += summary.getAllDrivesCount();
            distance += summary.getAllDistance();
            potentialValue += summary.getAllPotentialValue();
            classifiedValue += summary.getAllClassifiedValue();
        }

        String allMonthViewItemMileageSummery = getString(R.string.all_month_view_item_mileage_summery);
        // The resource is a format string filled with count, distance and unit in that order, so
        // its placeholders take an int, a float and a String.
        String mileageSummeryText = String.format(allMonthViewItemMileageSummery,
                count, distance, distanceUnit);
        mileageSummery.setText(mileageSummeryText);

        // Two decimals after the symbol and a space: with "$" and 12.5 the text is "$ 12.50".
        // String.format uses the default locale, so the decimal separator can differ.
        String mileageMoneyText = String.format(MileageHelper.getCurrencySymbol() + " %.2f", classifiedValue);
        SpannableString mileageMoneySpannableString = new SpannableString(mileageMoneyText);
        // Shrinks only the symbol to half size: the span runs from 0 to the symbol's length, so in
        // "$ 12.50" only the first character changes.
        int currencySymbolLen = MileageHelper.getCurrencySymbol().length();
        mileageMoneySpannableString.setSpan(new RelativeSizeSpan(0.5f),
                0, currencySymbolLen, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mileageMoney.setText(mileageMoneySpannableString);

        // The symbol is put in front of a resource format string, which then gets the potential
        // total as its only argument.
        String potentialTmpStr = MileageHelper.getCurrencySymbol() + " " + getString(R.string.all_month_view_item_mileage_summery_potential);
        String mileagePotentialText = String.format(potentialTmpStr, potentialValue);
        mileagePotential.setText(mileagePotentialText);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the last send dialog if it is still showing when the view is destroyed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
