/*
 * Shell activity for the yearly mileage report: it supplies only the layout, the tracker page name
 * taken from the mileage report tracking event, and the title, with no logic of its own.
 */
package us.tallerio.zus.mileage.ui;

import android.os.Bundle;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.elm327.R;

public class MileageAllMonthActivity extends ZusActivity {

    @Override
    public String getTrackerPageName() {
        return TrackingEvents.mileageReport.getPageName();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_mileage_all_month_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.all_month_view);
    }

}
