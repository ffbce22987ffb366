package us.tallerio.zus.mileage;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mileage.data.model.Purpose;
import us.tallerio.zus.mileage.data.model.USPurpose;
import us.tallerio.zus.mileage.ui.list.PurposeTagBinder;
import us.tallerio.zus.mileage.ui.widget.PurposeTagView;

/**
 * The purpose tag of a trip row and of the purpose picker: a purpose's icon wins over its label.
 */
@RunWith(RobolectricTestRunner.class)
public class PurposeTagBinderTest {

    @Test
    public void iconWinsOverLabelAndTextShowsOtherwise() {
        PurposeTagView tag = new PurposeTagView(RuntimeEnvironment.getApplication());
        View icon = tag.getChildAt(0);
        TextView text = (TextView) tag.getChildAt(1);

        PurposeTagBinder.purpose(tag, USPurpose.Meeting.toPurpose(), R.color.blue_bottom_mileage);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(View.GONE, text.getVisibility());

        PurposeTagBinder.purpose(tag, new Purpose("Site visit"), R.color.green_bottom_mileage);
        assertEquals(View.GONE, icon.getVisibility());
        assertEquals("Site visit", text.getText().toString());
    }
}
