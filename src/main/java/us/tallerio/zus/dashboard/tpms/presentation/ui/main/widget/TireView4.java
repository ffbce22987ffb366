/*
 * Image view that shows the whole-tire icon. It maps its own four-value Status to one of three
 * drawables through setDrawableID from TransitionImageView, and CALIBRATING reuses the unconnected
 * icon.
 */
package us.tallerio.zus.dashboard.tpms.presentation.ui.main.widget;

import android.content.Context;
import android.util.AttributeSet;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.widgets.transition.TransitionImageView;

public class TireView4 extends TransitionImageView {

    public TireView4(Context context) {
        super(context);
    }

    public TireView4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TireView4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void updateTireViewStatus(Status status) {

        // A null status sets the unconnected icon, and none of the branches below match null, so
        // that icon stays.
        if (status == null)
            setDrawableID(R.drawable.icon_tire_unconnected);

        // Each non-null status sets exactly one drawable; the chain has no final else, so nothing
        // changes after the matching branch.
        if (status == Status.UNCONNECTED) {
            setDrawableID(R.drawable.icon_tire_unconnected);
        } else if (status == Status.NORMAL) {
            setDrawableID(R.drawable.icon_tire_normal);
        } else if (status == Status.WARNING) {
            setDrawableID(R.drawable.icon_tire_warning);
        } else if (status == Status.CALIBRATING) {
            setDrawableID(R.drawable.icon_tire_unconnected);
        }
    }

    public enum Status {
        UNCONNECTED,
        NORMAL,
        WARNING,
        CALIBRATING
    }
}
