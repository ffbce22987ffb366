/*
 * A form field that shows a chosen country in a size-fitting text view and reports the entity's
 * label as its value. setValue stores the entity and displays its value text; getValue returns the
 * stored entity's label. Validity depends only on whether any text is shown. Clicks go to the text
 * view, not the frame.
 */
package us.tallerio.zus.mine.ui.widget.verification;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import us.tallerio.zus.dashboard.main.widget.fit.SizeFitTextView;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mine.entity.MiningLabelEntity;

public class VerificationCountry extends VerificationLayout<MiningLabelEntity, String> {

    SizeFitTextView textView;
    MiningLabelEntity country;

    public VerificationCountry(@NonNull Context context) {
        super(context);
    }

    public VerificationCountry(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VerificationCountry(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getValue() {
        // setValue must have run first, since country is assigned only there.
        return country.label;
    }

    @Override
    public void setValue(MiningLabelEntity value) {
        textView.setText(value.value);
        country = value;
    }

    @Override
    public void setVerificationState(Verification verification) {
        // Only the verified and in-progress states recolour the text; other states leave the
        // current colour, so an earlier recolour is not undone.
        if (verification == Verification.VERIFIED || verification == Verification.VERIFING) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.item_verified));
        }
    }

    @Override
    void initView(Context context) {
        textView = (SizeFitTextView) LayoutInflater.from(context).inflate(R.layout.widget_verify_textview, null);
        addVerifyView(textView);
    }

    @Override
    boolean isVerifyInvalid() {
        return TextUtils.isEmpty(textView.getText());
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        textView.setOnClickListener(listener);
    }
}
