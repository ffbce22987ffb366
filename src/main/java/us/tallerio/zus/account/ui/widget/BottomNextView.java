package us.tallerio.zus.account.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.AttributeSet;

import us.tallerio.zus.elm327.R;

/**
 * The full-width "next" button at the bottom of the account screens. It is dimmed while
 * disabled, which the screens do until their fields are filled in.
 */
public class BottomNextView extends AppCompatButton {

    private static final float DISABLED_ALPHA = 0.4f;

    public BottomNextView(Context context) {
        super(context);
        init();
    }

    public BottomNextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomNextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (TextUtils.isEmpty(getText())) {
            setText(R.string.next);
        }
        setEnabled(false);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : DISABLED_ALPHA);
    }
}
