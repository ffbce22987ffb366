package us.tallerio.zus.cam.ota.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import us.tallerio.zus.elm327.R;

/**
 * One line of the checklist before an update, ticked once its condition holds.
 */
public class OtaCheckItemView extends AppCompatTextView {

    public OtaCheckItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateUpdate(false);
    }

    public void stateUpdate(boolean ready) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, ready ? R.drawable.icon_check_mark : 0, 0);
        setAlpha(ready ? 1f : 0.5f);
    }
}
