package us.tallerio.zus.dashboard.tpms.presentation.ui.settings.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TireSettingCustomEditTextTest {

    @Test
    public void editedValueReachesTheValueCallback() {
        TireSettingCustomEditText field = new TireSettingCustomEditText(RuntimeEnvironment.getApplication());
        List<Float> values = new ArrayList<>();
        field.setOnValueCallBack(values::add);
        field.initValue(32f, 10f, 100f, "psi");

        values.clear();
        field.setText("35");

        assertEquals(Collections.singletonList(35f), values);
    }
}
