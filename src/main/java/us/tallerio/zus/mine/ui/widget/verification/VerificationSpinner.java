/*
 * A verification row backed by an NEditSpinner. The row is filled from a pair holding the option
 * list and a preset text, and it reports the text that is currently shown. The spinner only offers
 * choices and is never typed into. An empty displayed text counts as invalid. When the row is
 * verified or being verified, the spinner is locked and recolored.
 */
package us.tallerio.zus.mine.ui.widget.verification;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import java.util.List;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mine.ui.widget.NEditSpinner;

/**
 * Value is a pair of the option list and the preselected text, and Result is the displayed text.
 */
public class VerificationSpinner extends VerificationLayout<Pair<List<String>, String>, String> {

    NEditSpinner spinner;

    public VerificationSpinner(@NonNull Context context) {
        super(context);
    }

    public VerificationSpinner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VerificationSpinner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getValue() {
        return spinner.getText().toString();
    }

    @Override
    public void setValue(Pair<List<String>, String> data) {
        List<String> list = data.first;
        String text = data.second;
        // An empty preset falls back to the first option, and to "" when there are no options:
        // (["A","B"], null) shows "A" and ([], "") shows "". A non-empty preset is shown as is,
        // even when it is not in the list.
        String selection = TextUtils.isEmpty(text) ? (list.size() > 0 ? list.get(0) : "") : text;
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_text_item, list);
        spinner.setAdapter(adapter);
        spinner.setDropDownBackgroundResource(R.drawable.bg_verification);
        spinner.setText(selection);
        // Editing is turned off after the text is set, so the user can change the value only by
        // picking from the dropdown.
        spinner.setEditable(false);
    }

    @Override
    public void setVerificationState(Verification verification) {
        if (verification == Verification.VERIFIED || verification == Verification.VERIFING) {
            setUnEditable();
        }
    }

    @Override
    void initView(Context context) {
        // The root of the inflated layout must itself be an NEditSpinner, or this cast fails.
        spinner = (NEditSpinner) LayoutInflater.from(context).inflate(R.layout.widget_verify_spinner, null);
        addVerifyView(spinner);
    }

    @Override
    boolean isVerifyInvalid() {
        // Invalid when nothing is displayed, for example after setValue with an empty list and no
        // preset.
        return TextUtils.isEmpty(getValue());
    }

    public void setUnEditable() {
        spinner.setFocusable(false);
        spinner.setFocusableInTouchMode(false);
        spinner.setEditable(false);
        // After locking, the dropdown is turned off and the text is recolored, so a verified value
        // can no longer be changed.
        spinner.setNoSpinner();
        spinner.setTextColor(ContextCompat.getColor(getContext(), R.color.item_verified));
    }
}
