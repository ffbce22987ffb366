package us.tallerio.zus.vehiclemanagement;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.tallerio.zus.elm327.R;

@RunWith(RobolectricTestRunner.class)
public class HowItWorksActivityTest {

    @Test
    public void guideShowsTheFourStepsWithoutAction() {
        HowItWorksActivity activity = Robolectric.buildActivity(HowItWorksActivity.class).setup().get();

        assertEquals(activity.getString(R.string.how_it_works_title), activity.getTitle().toString());
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_action).getVisibility());
    }
}
