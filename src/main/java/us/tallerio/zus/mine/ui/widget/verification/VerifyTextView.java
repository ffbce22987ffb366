/*
 * A text view that shows a verification state. It makes itself visible and takes its text and its
 * color from the resource ids held by the given Verification. The init hook that every constructor
 * calls does nothing.
 */
package us.tallerio.zus.mine.ui.widget.verification;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class VerifyTextView extends AppCompatTextView {

    public VerifyTextView(Context context) {
        super(context);
        init();
    }

    public VerifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    public void showVerification(@NonNull Verification verification) {
        // Visibility is set first, so a view that was hidden or gone shows up as soon as a state
        // is given.
        setVisibility(VISIBLE);
        setText(verification.textId);
        setTextColor(ContextCompat.getColor(getContext(), verification.colorId));
    }
}
