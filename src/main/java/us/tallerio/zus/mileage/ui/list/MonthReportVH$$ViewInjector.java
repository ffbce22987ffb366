/*
 * Connects a month-report row's child views to the fields of a MonthReportVH and routes taps on
 * three areas of the row to its handler methods. inject looks up each id inside source through the
 * Finder, stores the view in the field of the same description and then attaches debounced click
 * listeners. reset later drops the field references, but the click listeners stay on the views.
 */
package us.tallerio.zus.mileage.ui.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.PieChart;

import us.tallerio.zus.elm327.R;

/**
 * The type parameter lets the same binder fill any MonthReportVH or subclass of it, since every
 * access goes through the declared fields and methods.
 */
public class MonthReportVH$$ViewInjector<T extends MonthReportVH> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup because each view is stored into its field right
        // after being found.
        View view;
        // A required lookup fails at once, with the quoted field description in its message, if
        // the row layout has no view with this id.
        view = finder.findRequiredView(source, R.id.all_month_view, "field 'itemFrameLayout'");
        // castView converts the found view to the declared type of the field, ViewGroup here, and
        // fails with the same description if the types do not match.
        target.itemFrameLayout = finder.castView(view, R.id.all_month_view, "field 'itemFrameLayout'");
        view = finder.findRequiredView(source, R.id.all_month_view_item_month, "field 'month'");
        target.month = finder.castView(view, R.id.all_month_view_item_month, "field 'month'");
        view = finder.findRequiredView(source, R.id.all_month_view_item_money, "field 'money'");
        target.money = finder.castView(view, R.id.all_month_view_item_money, "field 'money'");
        view = finder.findRequiredView(source, R.id.tv_currency_symbol, "field 'tvCurrencySymbol'");
        target.tvCurrencySymbol = finder.castView(view, R.id.tv_currency_symbol, "field 'tvCurrencySymbol'");
        view = finder.findRequiredView(source, R.id.all_month_view_item_month_mileage, "field 'mileage'");
        target.mileage = finder.castView(view, R.id.all_month_view_item_month_mileage, "field 'mileage'");
        view = finder.findRequiredView(source, R.id.all_month_view_item_potential, "field 'potential'");
        target.potential = finder.castView(view, R.id.all_month_view_item_potential, "field 'potential'");
        view = finder.findRequiredView(source, R.id.all_month_view_item_complete, "field 'complete'");
        target.complete = finder.castView(view, R.id.all_month_view_item_complete, "field 'complete'");
        // The goToMonth and sendReport fields are the TextViews holding the labels; the click
        // handlers with the same names are bound further down to different ids, the surrounding
        // layouts.
        view = finder.findRequiredView(source, R.id.all_month_view_go_to_month, "field 'goToMonth'");
        target.goToMonth = finder.castView(view, R.id.all_month_view_go_to_month, "field 'goToMonth'");
        view = finder.findRequiredView(source, R.id.all_month_view_send_report, "field 'sendReport'");
        target.sendReport = finder.castView(view, R.id.all_month_view_send_report, "field 'sendReport'");
        view = finder.findRequiredView(source, R.id.all_month_view_business_drives, "field 'businessDrives'");
        target.businessDrives = finder.castView(view, R.id.all_month_view_business_drives, "field 'businessDrives'");
        view = finder.findRequiredView(source, R.id.all_month_view_personal_drives, "field 'personalDrives'");
        target.personalDrives = finder.castView(view, R.id.all_month_view_personal_drives, "field 'personalDrives'");
        view = finder.findRequiredView(source, R.id.all_month_view_unclassified_drives, "field 'unclassifiedDrives'");
        target.unclassifiedDrives = finder.castView(view, R.id.all_month_view_unclassified_drives, "field 'unclassifiedDrives'");
        view = finder.findRequiredView(source, R.id.all_month_view_switch, "field 'switchImageView'");
        target.switchImageView = finder.castView(view, R.id.all_month_view_switch, "field 'switchImageView'");
        view = finder.findRequiredView(source, R.id.all_month_view_detail_layout, "field 'detailLayout'");
        target.detailLayout = finder.castView(view, R.id.all_month_view_detail_layout, "field 'detailLayout'");
        view = finder.findRequiredView(source, R.id.all_month_view_goto_layout, "field 'goToLayout'");
        target.goToLayout = finder.castView(view, R.id.all_month_view_goto_layout, "field 'goToLayout'");
        // The pie chart is bound like the text fields, so MonthReportVH can configure it in
        // setupChart with no lookup of its own.
        view = finder.findRequiredView(source, R.id.all_month_view_pie_chart, "field 'mChart'");
        target.mChart = finder.castView(view, R.id.all_month_view_pie_chart, "field 'mChart'");
        // A tap on the brief area calls viewItemSwitch, which toggles the row between collapsed
        // and expanded.
        view = finder.findRequiredView(source, R.id.all_month_view_item_brief, "method 'viewItemSwitch'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewItemSwitch();
            }
        });
        // A tap on the go-to layout forwards to the holder's goToMonth handler, not to the
        // goToMonth TextView field.
        view = finder.findRequiredView(source, R.id.all_month_item_goto_layout, "method 'goToMonth'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToMonth();
            }
        });
        // A tap on the send-report layout forwards to the holder's sendReport handler.
        view = finder.findRequiredView(source, R.id.all_month_item_send_report_layout, "method 'sendReport'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendReport();
            }
        });
    }

    /**
     * reset nulls exactly the sixteen fields that inject assigned, so the holder stops referencing
     * the row's views.
     */
    @Override
    public void reset(T target) {
        target.itemFrameLayout = null;
        target.month = null;
        target.money = null;
        target.tvCurrencySymbol = null;
        target.mileage = null;
        target.potential = null;
        target.complete = null;
        target.goToMonth = null;
        target.sendReport = null;
        target.businessDrives = null;
        target.personalDrives = null;
        target.unclassifiedDrives = null;
        target.switchImageView = null;
        target.detailLayout = null;
        target.goToLayout = null;
        target.mChart = null;
    }
}
