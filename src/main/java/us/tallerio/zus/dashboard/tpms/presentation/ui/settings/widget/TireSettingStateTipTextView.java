/*
 * A tip that is visible only while disconnected. Connecting removes it from the layout with GONE,
 * and disconnecting shows it again.
 */
package us.tallerio.zus.dashboard.tpms.presentation.ui.settings.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import us.tallerio.zus.dashboard.tpms.presentation.ui.settings.connection.ConnectionBehavior;

public class TireSettingStateTipTextView extends AppCompatTextView implements ConnectionBehavior {

    public TireSettingStateTipTextView(Context context) {
        this(context, null);
    }

    public TireSettingStateTipTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TireSettingStateTipTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void behaviorConnected() {
        setVisibility(GONE);
    }

    @Override
    public void behaviorDisconnected() {
        setVisibility(VISIBLE);
    }
}
