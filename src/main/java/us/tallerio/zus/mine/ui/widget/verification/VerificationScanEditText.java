/*
 * A verification row that holds a single-line text field with a scan icon beside it. Both views
 * come from one inflated layout, and that layout is handed to the parent's addVerifyView. The
 * value is read and written as plain text. Input that is empty or only whitespace counts as
 * invalid. Once the row is verified or being verified, the field and the icon are locked.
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
import android.view.View;
import android.widget.ImageView;

import us.tallerio.zus.elm327.R;

public class VerificationScanEditText extends VerificationLayout<String, String> {

    AppCompatEditText editText;
    ImageView scanIcon;

    public VerificationScanEditText(@NonNull Context context) {
        super(context);
    }

    public VerificationScanEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VerificationScanEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void initView(Context context) {
        // The layout is inflated with no parent, so its root's layout_ attributes do not apply
        // here; attaching it is left to addVerifyView.
        View verificationView = LayoutInflater.from(context).inflate(R.layout.widget_verify_scan_edittext, null);
        editText = (AppCompatEditText) verificationView.findViewById(R.id.edit);
        scanIcon = (ImageView) verificationView.findViewById(R.id.img_scan);
        addVerifyView(verificationView);
    }

    @Override
    boolean isVerifyInvalid() {
        String value = editText.getText().toString();
        // Trimming makes whitespace-only input invalid: "  " trims to "", so this returns true,
        // while " a " is valid.
        return TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim());
    }

    @Override
    public String getValue() {
        // The text comes back untrimmed, so " a " is returned with its spaces even though
        // validation trimmed it.
        return editText.getText().toString();
    }

    @Override
    public void setValue(String s) {
        editText.setText(s);
    }

    @Override
    public void setVerificationState(Verification verification) {
        // Any other state leaves the field as it is, and nothing here makes a locked field
        // editable again.
        if (verification == Verification.VERIFIED || verification == Verification.VERIFING) {
            setUnEditable();
            editText.setTextColor(ContextCompat.getColor(getContext(), R.color.item_verified));
        }
    }

    public void setScanViewClick(View.OnClickListener listener) {
        // A later setOnClickListener call makes the icon clickable again, even after
        // setUnEditable.
        scanIcon.setOnClickListener(listener);
    }

    public void setUnEditable() {
        // Turning off both kinds of focus stops the keyboard from opening on the field, yet the
        // text stays visible.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        scanIcon.setClickable(false);
    }
}
