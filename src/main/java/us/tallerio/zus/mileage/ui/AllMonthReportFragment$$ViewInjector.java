/*
 * Connects the year report screen's views to the fragment. inject finds each required view by id
 * and stores it in the matching field, casting it to the field's type where that type isn't a
 * plain View. Three views also get click listeners that call onSendYearReport, onYearChooserClick
 * and onMileageMoneyQuestion. reset sets every field back to null, so the fragment keeps no
 * reference to views that have been torn down.
 */
package us.tallerio.zus.mileage.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.BarChart;

import us.tallerio.zus.elm327.R;

public class AllMonthReportFragment$$ViewInjector<T extends AllMonthReportFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The main and empty containers are stored as plain Views, so they need no castView step;
        // every other field goes through castView.
        view = finder.findRequiredView(source, R.id.all_month_main_view, "field 'mAllMonthMainView'");
        target.mAllMonthMainView = view;
        view = finder.findRequiredView(source, R.id.all_month_empty_view, "field 'mAllMonthEmptyView'");
        target.mAllMonthEmptyView = view;
        view = finder.findRequiredView(source, R.id.all_month_view_mileage_summery, "field 'mileageSummery'");
        target.mileageSummery = finder.castView(view, R.id.all_month_view_mileage_summery, "field 'mileageSummery'");
        view = finder.findRequiredView(source, R.id.all_month_view_mileage_money, "field 'mileageMoney'");
        target.mileageMoney = finder.castView(view, R.id.all_month_view_mileage_money, "field 'mileageMoney'");
        view = finder.findRequiredView(source, R.id.all_month_view_mileage_potential, "field 'mileagePotential'");
        target.mileagePotential = finder.castView(view, R.id.all_month_view_mileage_potential, "field 'mileagePotential'");
        // The description names both the field and the method, so a missing view reports that both
        // bindings failed.
        view = finder.findRequiredView(source, R.id.all_month_view_send_year_report, "field 'yearReportTv' and method 'onSendYearReport'");
        target.yearReportTv = finder.castView(view, R.id.all_month_view_send_year_report, "field 'yearReportTv'");
        // DebouncingOnClickListener ignores clicks that arrive in the same frame as one already
        // handled, so a quick double tap calls the method once and opens one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSendYearReport();
            }
        });
        view = finder.findRequiredView(source, R.id.all_month_view_month_list, "field 'allMonthList'");
        target.allMonthList = finder.castView(view, R.id.all_month_view_month_list, "field 'allMonthList'");
        view = finder.findRequiredView(source, R.id.all_month_view_year_chart, "field 'mChart'");
        target.mChart = finder.castView(view, R.id.all_month_view_year_chart, "field 'mChart'");
        view = finder.findRequiredView(source, R.id.all_month_view_year, "field 'yearChooser' and method 'onYearChooserClick'");
        target.yearChooser = finder.castView(view, R.id.all_month_view_year, "field 'yearChooser'");
        // The year chooser uses the same debounce, so a fast double tap opens one picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onYearChooserClick();
            }
        });
        // The question icon is bound last; its click shows the mileage rate example dialog.
        view = finder.findRequiredView(source, R.id.iv_mileage_question, "field 'mIvMileageQuestion' and method 'onMileageMoneyQuestion'");
        target.mIvMileageQuestion = finder.castView(view, R.id.iv_mileage_question, "field 'mIvMileageQuestion'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMileageMoneyQuestion();
            }
        });
    }

    /**
     * Only the fragment's references are cleared; the listeners set in inject stay on the views
     * themselves.
     */
    @Override
    public void reset(T target) {
        target.mAllMonthMainView = null;
        target.mAllMonthEmptyView = null;
        target.mileageSummery = null;
        target.mileageMoney = null;
        target.mileagePotential = null;
        target.yearReportTv = null;
        target.allMonthList = null;
        target.mChart = null;
        target.yearChooser = null;
        target.mIvMileageQuestion = null;
    }
}
