/*
 * Shows the OBD port locations guide: it supplies the guide layout through getLayoutRes, sets the
 * title in onCreate, and has no other behavior.
 */
package us.tallerio.zus.obd.ui;

import android.os.Bundle;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.elm327.R;

public class ObdPortGuideActivity extends ZusActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.obd_port_locations);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_obd_port_guide;
    }

    @Override
    public String getTrackerPageName() {
        // Returns null for the tracker page name, as the other screens here do.
        return null;
    }
}
