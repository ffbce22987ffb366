/*
 * A text view whose colour follows its selected state. onFinishInflate installs a colour state
 * list, and the connection callbacks set selected on connect and clear it on disconnect, which
 * switches the colour. A view built in code skips onFinishInflate, so it keeps its default colour.
 */
package us.tallerio.zus.dashboard.tpms.presentation.ui.settings.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import us.tallerio.zus.dashboard.tpms.presentation.ui.settings.connection.ConnectionBehavior;
import us.tallerio.zus.elm327.R;

public class TireSettingStateTextView extends AppCompatTextView implements ConnectionBehavior {

    public TireSettingStateTextView(Context context) {
        super(context);
    }

    public TireSettingStateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TireSettingStateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setTextColor(ContextCompat.getColorStateList(getContext(), R.color.text_tire_setting_state));
    }

    @Override
    public void behaviorConnected() {
        setSelected(true);
    }

    @Override
    public void behaviorDisconnected() {
        setSelected(false);
    }
}
