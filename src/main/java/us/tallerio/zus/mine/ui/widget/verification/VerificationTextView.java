/*
 * A verification row that shows a read-only text. The text view is inflated and handed to
 * addVerifyView. The value is the displayed text, and empty text counts as invalid. A verified or
 * in-progress state only recolors the text and does not lock anything.
 */
package us.tallerio.zus.mine.ui.widget.verification;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import us.tallerio.zus.elm327.R;

public class VerificationTextView extends VerificationLayout<String, String> {

    AppCompatTextView textView;

    public VerificationTextView(@NonNull Context context) {
        super(context);
    }

    public VerificationTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VerificationTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getValue() {
        return textView.getText().toString();
    }

    @Override
    public void setValue(String s) {
        textView.setText(s);
    }

    @Override
    public void setVerificationState(Verification verification) {
        // Unlike the scan and spinner rows, nothing is disabled here, so click listeners keep
        // working after verification.
        if (verification == Verification.VERIFIED || verification == Verification.VERIFING) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.item_verified));
        }
    }

    @Override
    void initView(Context context) {
        textView = (AppCompatTextView) LayoutInflater.from(context).inflate(R.layout.widget_verify_textview, null);
        addVerifyView(textView);
    }

    @Override
    boolean isVerifyInvalid() {
        // Only empty text is invalid, so a text made of spaces passes.
        return TextUtils.isEmpty(textView.getText());
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // The listener is attached to the inner text view, not to this layout, so a tap on the
        // layout outside the text does not call it.
        textView.setOnClickListener(listener);
    }
}
