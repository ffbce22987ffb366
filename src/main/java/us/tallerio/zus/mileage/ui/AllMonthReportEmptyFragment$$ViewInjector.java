/*
 * Binds the empty-state fragment's one view: inject finds the required text view by id in the
 * source and stores it in emptyTextView, and reset sets that field back to null.
 */
package us.tallerio.zus.mileage.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class AllMonthReportEmptyFragment$$ViewInjector<T extends AllMonthReportEmptyFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name if the layout has no view with this
        // id.
        view = finder.findRequiredView(source, R.id.all_month_view_empty_fragment_text, "field 'emptyTextView'");
        target.emptyTextView = finder.castView(view, R.id.all_month_view_empty_fragment_text, "field 'emptyTextView'");
    }

    @Override
    public void reset(T target) {
        target.emptyTextView = null;
    }
}
