/*
 * Text view that shows the TPMS connection state as one of three labels. The selected flag picks
 * the text color from a color state list that is applied after inflation. The calibrating and
 * connected states set selected to true, and the disconnected state sets it to false.
 */
package us.tallerio.zus.dashboard.tpms.presentation.ui.main.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import us.tallerio.zus.elm327.R;

public class ConnectionStateView extends AppCompatTextView {


    public ConnectionStateView(Context context) {
        super(context);
    }

    public ConnectionStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConnectionStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The color is set here rather than in the constructors, so it applies only when the view
        // is inflated from XML; a view created in code keeps its default text color.
        setTextColor(ContextCompat.getColorStateList(getContext(), R.color.text_tire_state));
    }

    /**
     * Selected true makes the view take the color the state list defines for the selected state,
     * the same color as in notCalibrating.
     */
    public void calibrating() {
        setSelected(true);
        setVisibility(VISIBLE);
        setText(R.string.main_tire_calibrating);
    }

    public void notCalibrating() {
        setSelected(true);
        setVisibility(VISIBLE);
        setText(R.string.main_tire_connected);
    }

    public void displayDisconnected() {
        setSelected(false);
        setVisibility(VISIBLE);
        setText(R.string.main_tire_disconnected);
    }
}
