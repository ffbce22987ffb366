/*
 * Compass view holding a single SweepVoltagePiece laid out with a fresh CompassConfig; it has no
 * animation or saved state of its own.
 */
package us.tallerio.compass.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

import java.util.Collection;

import us.tallerio.compass.CompassConfig;
import us.tallerio.compass.CompassPiece;
import us.tallerio.compass.CompassView;
import us.tallerio.compass.component.SweepVoltagePiece;

public class VoltageView extends CompassView {
    public VoltageView(Context context) {
        super(context);
    }

    public VoltageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoltageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public VoltageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void createPieces(Collection<CompassPiece> components) {
        CompassConfig layout = new CompassConfig();

        SweepVoltagePiece voltage = new SweepVoltagePiece(this, layout);
        // The voltage sweep is built from 7 pieces.
        voltage.setVoltagePieceCount(7);
        components.add(voltage);
        // Unlike the views that turn the layer on unconditionally, this one uses a hardware layer
        // only when acceleration is available.
        setHardwareLayer(canUseHardwareAcceleration());
    }
}
