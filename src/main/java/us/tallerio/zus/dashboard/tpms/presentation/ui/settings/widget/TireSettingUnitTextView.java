/*
 * A label that shows the pressure unit and colours it from two flags, the connection state and
 * customizeState. It is greyed whenever it is disconnected, otherwise when customising is off. It
 * uses the selected colour only when it is both connected and customising. Unlike the edit field
 * it never disables itself. setUnit ignores empty input.
 */
package us.tallerio.zus.dashboard.tpms.presentation.ui.settings.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import us.tallerio.zus.dashboard.tpms.presentation.ui.settings.connection.ConnectionBehavior;
import us.tallerio.zus.elm327.R;

public class TireSettingUnitTextView extends AppCompatTextView implements ConnectionBehavior {

    /**
     * Both flags start true, so the label shows the selected colour until a callback changes it.
     */
    private boolean connected = true;
    private boolean customizeState = true;

    public TireSettingUnitTextView(Context context) {
        super(context);
    }

    public TireSettingUnitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TireSettingUnitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setConnected(boolean connected) {
        this.connected = connected;
        updateColor();
    }

    public void setCustomizeState(boolean customizeState) {
        this.customizeState = customizeState;
        updateColor();
    }

    private void updateColor() {
        // The disconnected check comes first, so customizeState only matters while connected.
        if (!connected) {
            setTextColor(ContextCompat.getColor(getContext(), R.color.tire_setting_text_unconnect));
        } else if (customizeState) {
            setTextColor(ContextCompat.getColor(getContext(), R.color.tire_setting_radio_button_selected));
        } else {
            setTextColor(ContextCompat.getColor(getContext(), R.color.tire_setting_text_unconnect));
        }
    }

    @Override
    public void behaviorConnected() {
        setConnected(true);
    }

    @Override
    public void behaviorDisconnected() {
        setConnected(false);
    }

    public void setUnit(String unit) {
        // A null or empty unit leaves the current text unchanged instead of blanking it.
        if (TextUtils.isEmpty(unit)) {
            return;
        }
        // A leading space separates the unit from the number next to it, so "psi" is shown as "
        // psi".
        this.setText(" " + unit);
    }
}
