/*
 * Binds PaymentContentView to its layout: stores the selected_group_payment view in selectionGroup
 * and attaches click listeners to start_free_payment and any_question_payment that call the view's
 * onStartFreeClick and onAnyQuestion.
 */
package us.tallerio.zus.subscription.ui.widgets;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class PaymentContentView$$ViewInjector<T extends us.tallerio.zus.subscription.ui.widgets.PaymentContentView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.selected_group_payment, "field 'selectionGroup'");
        target.selectionGroup = finder.castView(view, R.id.selected_group_payment, "field 'selectionGroup'");
        view = finder.findRequiredView(source, R.id.start_free_payment, "method 'onStartFreeClick'");
        // DebouncingOnClickListener lets through a single click from a rapid burst, so a quick
        // double tap runs the handler once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onStartFreeClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.any_question_payment, "method 'onAnyQuestion'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onAnyQuestion();
                    }
                });
    }

    @Override
    public void reset(T target) {
        // Only the field is cleared; the two click listeners stay on their views.
        target.selectionGroup = null;
    }
}
