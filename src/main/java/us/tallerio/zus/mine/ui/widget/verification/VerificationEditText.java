/*
 * A form field wrapping one edit text whose string is both the input and the value returned. It is
 * invalid when empty or only whitespace. A verified or in-progress state locks it against editing
 * and recolours the text.
 */
package us.tallerio.zus.mine.ui.widget.verification;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import us.tallerio.zus.elm327.R;

public class VerificationEditText extends VerificationLayout<String, String> {

    AppCompatEditText editText;

    public VerificationEditText(@NonNull Context context) {
        super(context);
    }

    public VerificationEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VerificationEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void initView(Context context) {
        editText = (AppCompatEditText) LayoutInflater.from(context).inflate(R.layout.widget_verify_edittext, null);
        addVerifyView(editText);
    }

    @Override
    boolean isVerifyInvalid() {
        // Both tests are needed: "" and "   " each count as invalid, because trimming "   " leaves
        // an empty string, while " a " is valid. The first test alone would accept whitespace-only
        // input.
        String text = editText.getText().toString();
        //noinspection SimplifiableIfStatement,SimplifiableIfStatement
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            return true;
        }
        return false;
    }

    @Override
    public String getValue() {
        return editText.getText().toString();
    }

    @Override
    public void setValue(String value) {
        editText.setText(value);
    }

    @Override
    public void setVerificationState(Verification verification) {
        // Other states neither unlock the field nor restore its colour, so once locked it stays
        // locked for the life of the view.
        if (verification == Verification.VERIFIED || verification == Verification.VERIFING) {
            setUnEditable();
            editText.setTextColor(ContextCompat.getColor(getContext(), R.color.item_verified));
        }
    }


    /**
     * Clearing both focus flags keeps taps from focusing the field, so it cannot be edited while
     * its text stays visible.
     */
    public void setUnEditable() {
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
    }
}
