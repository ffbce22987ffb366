/*
 * A y axis whose bounds always cover a fixed range and widen to include any data outside it.
 */
package us.tallerio.zus.dashboard.pro.widget.tadpole;

import com.github.mikephil.charting.components.YAxis;

import io.reactivex.annotations.NonNull;

import us.tallerio.zus.util.Range2;

class RangedYAxis extends YAxis {
    private Range2 range;

    RangedYAxis(@NonNull Range2 range) {
        this.range = range;

        //disable automatic range
        mCustomAxisMax = true;
        mCustomAxisMin = true;
    }


    @Override
    public void calculate(float dataMin, float dataMax) {
        // These bounds are set before super.calculate, which keeps them because both custom flags
        // are set.
        mAxisMaximum = Math.max(dataMax, range.getMax());
        mAxisMinimum = Math.min(dataMin, range.getMin());

        super.calculate(dataMin, dataMax);
    }
}
