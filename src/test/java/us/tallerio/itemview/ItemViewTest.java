package us.tallerio.itemview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v7.view.ContextThemeWrapper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.tallerio.zus.elm327.R;

@RunWith(RobolectricTestRunner.class)
public class ItemViewTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light);

    @Test
    public void generalItemShowsTitleAndHidesAnEmptySummary() {
        GeneralItemView item = new GeneralItemView(context);
        item.setTitle("Language");
        item.setSummary("English");

        TextView title = item.findViewById(R.id.tv_item_title);
        TextView summary = item.findViewById(R.id.tv_item_summary);
        assertEquals("Language", title.getText().toString());
        assertEquals("English", summary.getText().toString());
        assertEquals(View.VISIBLE, summary.getVisibility());

        item.setSummary(null);
        assertEquals(View.GONE, summary.getVisibility());
    }

    @Test
    public void switchItemTellsItsListenersOfChangesExceptSilentOnes() {
        SwitchItemView item = new SwitchItemView(context);
        List<Boolean> switched = new ArrayList<>();
        List<Boolean> changed = new ArrayList<>();
        item.setOnSwitchListener(switched::add);
        item.setOnCheckedChangeListener((button, isChecked) -> changed.add(isChecked));

        item.setChecked(true);
        assertTrue(item.isChecked());
        item.setCheckedSilently(false);
        assertFalse(item.isChecked());

        assertEquals(Collections.singletonList(true), switched);
        assertEquals(Collections.singletonList(true), changed);
    }

    @Test
    public void optionsItemShowsItsOptionsAndReportsOnlyTheUsersChoice() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.item_options, "@array/take_photo_list")
                .build();
        OptionsItemView item = new OptionsItemView(context, attrs);
        CharSequence[] options = context.getResources().getTextArray(R.array.take_photo_list);
        List<String> picked = new ArrayList<>();
        item.setOnOptionSelectListener((index, option, selected) -> picked.add(index + ":" + option));

        RadioGroup group = item.findViewById(R.id.rg_item_options);
        assertEquals(options.length, group.getChildCount());
        assertEquals(options[1].toString(), ((RadioButton) group.getChildAt(1)).getText().toString());

        item.setSelectedIndex(1);
        assertTrue(((RadioButton) group.getChildAt(1)).isChecked());
        group.getChildAt(0).performClick();

        assertEquals(Collections.singletonList("0:" + options[0]), picked);
    }
}
