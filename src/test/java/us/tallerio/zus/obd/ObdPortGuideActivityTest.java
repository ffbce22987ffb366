package us.tallerio.zus.obd;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.obd.ui.ObdPortGuideActivity;

@RunWith(RobolectricTestRunner.class)
public class ObdPortGuideActivityTest {

    @Test
    public void guideShowsThePortLocations() {
        ObdPortGuideActivity activity = Robolectric.buildActivity(ObdPortGuideActivity.class).setup().get();

        assertEquals(activity.getString(R.string.obd_port_locations), activity.getTitle().toString());
        TextView guide = activity.findViewById(R.id.tv_obd_port_guide);
        assertEquals(activity.getString(R.string.obd_port_guide_desc), guide.getText().toString());
    }
}
