/*
 * Shows payment choices as selectable rows inside a SelectionGroup and forwards button taps to a
 * listener. Each constructor inflates layout_payment into this view and injects its fields;
 * updatePaymentItems then builds one row per PaymentItemRes, and getSelectedPaymentItem maps the
 * group's selected index back to its item. That lookup depends on paymentItems and the group's
 * rows sharing one order.
 */
package us.tallerio.zus.subscription.ui.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.subscription.data.model.SKU;
import us.tallerio.zus.widgets.SelectionGroup;

public class PaymentContentView extends FrameLayout {

    public interface PaymentClickListener {
        void onStartFreeClick();

        void onAnyQuestionClick();
    }

    /**
     * May stay null; the click handlers then return without doing anything.
     */
    private PaymentClickListener listener;

    @InjectView(R.id.selected_group_payment)
    SelectionGroup selectionGroup;

    /**
     * Mirrors the rows in selectionGroup index for index.
     */
    private final List<PaymentItemRes> paymentItems = new ArrayList<>();

    public PaymentContentView(Context context) {
        super(context);
        init();
    }

    public PaymentContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PaymentContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PaymentContentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout here, so ButterKnife.inject(this) can
        // find selected_group_payment and both buttons.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_payment, this);
        ButterKnife.inject(this);
    }

    public void setOnPaymentClickListener(PaymentClickListener listener) {
        this.listener = listener;
    }

    public void updatePaymentItems(List<PaymentItemRes> itemResList) {
        // Refilled in place because the field is final; rows are built from the same list in the
        // same order, so index i names the same item in both.
        paymentItems.clear();
        paymentItems.addAll(itemResList);
        List<View> views = new ArrayList<>();
        for (PaymentItemRes item : itemResList) {
            View view = createItemView(item);
            views.add(view);
        }
        selectionGroup.setItemViews(views, true);
    }

    public PaymentItemRes getSelectedPaymentItem() {
        // Only the first selected index is used, and null comes back when nothing is selected; for
        // indexes [2] the third item passed to updatePaymentItems is returned.
        List<Integer> indexes = selectionGroup.getSelectedItemIndex();
        if (indexes.size() > 0) {
            int index = indexes.get(0);
            return paymentItems.get(index);
        } else {
            return null;
        }
    }

    private View createItemView(PaymentItemRes item) {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.item_payment_choices, selectionGroup, false);

        PaymentViewHolder holder = new PaymentViewHolder(view);
        holder.bind(item);
        return holder.getItemView();
    }

    @OnClick(R.id.start_free_payment)
    public void onStartFreeClick() {
        if (listener == null) {
            return;
        }
        listener.onStartFreeClick();
    }

    @OnClick(R.id.any_question_payment)
    public void onAnyQuestion() {
        if (listener == null) {
            return;
        }
        listener.onAnyQuestionClick();
    }

    /**
     * Plain holder, not a RecyclerView one: injects one row's TextViews and fills them from a
     * PaymentItemRes.
     */
    public static class PaymentViewHolder {
        private View itemView;

        @InjectView(R.id.item_payment_choices_label)
        TextView labelTv;

        @InjectView(R.id.item_payment_choices_original)
        TextView originalTv;

        @InjectView(R.id.item_payment_choices_desc)
        TextView descTv;

        PaymentViewHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.inject(this, itemView);
        }

        View getItemView() {
            return this.itemView;
        }

        void bind(PaymentItemRes item) {
            labelTv.setText(item.labelRes);
            // OR keeps the existing paint flags and adds strike-through, so the original price
            // shows crossed out.
            originalTv.setPaintFlags(originalTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            originalTv.setText(item.originalPriceRes);
            descTv.setText(item.descRes);
        }
    }

    /**
     * String resource ids for one row plus its SKU; bind reads the private ids directly because
     * both classes are nested in PaymentContentView.
     */
    public static class PaymentItemRes {

        @StringRes
        private int labelRes;

        @StringRes
        private int originalPriceRes;

        @StringRes
        private int descRes;

        private SKU sku;

        public PaymentItemRes(@StringRes int labelRes, @StringRes int originalPriceRes,
                              @StringRes int descRes, SKU sku) {
            this.labelRes = labelRes;
            this.originalPriceRes = originalPriceRes;
            this.descRes = descRes;
            this.sku = sku;
        }

        public SKU getSku() {
            return sku;
        }
    }
}
