/*
 * A plain holder for one payment-choice row: the constructor injects the four TextViews and fills
 * them at once from the PaymentChoice, and getItemView returns the row it was given.
 */
package us.tallerio.zus.mileage.ui.list;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.subscription.ui.widgets.PaymentChoice;

public class MileagePaymentVH {
    private View itemView;

    @InjectView(R.id.label_item_mileage_payment)
    TextView labelTv;
    @InjectView(R.id.off_item_mileage_payment)
    TextView offTv;
    @InjectView(R.id.price_item_mileage_payment)
    TextView priceTv;
    @InjectView(R.id.original_item_mileage_payment)
    TextView originalTv;

    public MileagePaymentVH(View itemView, PaymentChoice choice) {
        this.itemView = itemView;
        // Injection must come before bindData, which reads the injected fields.
        ButterKnife.inject(this, itemView);
        bindData(choice);
    }

    public View getItemView() {
        return itemView;
    }

    private void bindData(PaymentChoice choice) {
        labelTv.setText(choice.getLabel());
        offTv.setText(choice.getOffStr());
        priceTv.setText(choice.getPriceStr());
        // ORing in the strike-through flag keeps the paint's other flags, so the original price is
        // drawn crossed out.
        originalTv.getPaint().setFlags(originalTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        originalTv.setText(choice.getOriginalPriceStr());
    }

}
