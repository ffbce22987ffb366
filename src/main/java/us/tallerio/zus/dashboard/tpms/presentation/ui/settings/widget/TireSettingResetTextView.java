/*
 * A text view whose colour tracks the connection: the selected colour while connected and the
 * dimmed colour while disconnected. The one- and two-argument constructors chain to the
 * three-argument one, passing null attributes and a default style of 0.
 */
package us.tallerio.zus.dashboard.tpms.presentation.ui.settings.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import us.tallerio.zus.dashboard.tpms.presentation.ui.settings.connection.ConnectionBehavior;
import us.tallerio.zus.elm327.R;

public class TireSettingResetTextView extends AppCompatTextView implements ConnectionBehavior {

    public TireSettingResetTextView(Context context) {
        this(context, null);
    }

    public TireSettingResetTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TireSettingResetTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void behaviorConnected() {
        setTextColor(ContextCompat.getColor(getContext(), R.color.tire_setting_radio_button_selected));
    }

    @Override
    public void behaviorDisconnected() {
        setTextColor(ContextCompat.getColor(getContext(), R.color.tire_setting_text_unconnect));
    }
}
