package us.tallerio.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.tallerio.base.widget.EmptyState;
import us.tallerio.zus.elm327.R;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class StateActivity extends BaseActivity {
        boolean retried;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.item_view_widget_options;
        }

        @Override
        protected void initViews() {
        }

        @Override
        protected boolean hasStateView() {
            return true;
        }

        @Override
        protected EmptyState createStatusOption() {
            return new EmptyState.Builder()
                    .setTextRes(android.R.string.httpErrorBadUrl)
                    .setTryRes(android.R.string.ok)
                    .setTryAgainListener(v -> retried = true)
                    .build();
        }
    }

    public static class BackFragment extends BaseFragment {
        boolean consume = true;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(inflater.getContext());
        }

        @Override
        public boolean onBackPressed() {
            return consume;
        }
    }

    @Test
    public void backGoesToTheVisibleFragmentFirst() {
        StateActivity activity = Robolectric.buildActivity(StateActivity.class).setup().get();
        BackFragment fragment = new BackFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        fragment.consume = false;
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noNetworkStateReplacesTheContentUntilNormalAgain() {
        StateActivity activity = Robolectric.buildActivity(StateActivity.class).setup().get();
        assertNotNull(activity.getSupportActionBar());
        View state = activity.findViewById(R.id.baseState);
        View content = activity.findViewById(R.id.rg_item_options);
        assertEquals(View.GONE, state.getVisibility());

        activity.showStateNoNetwork();
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals(View.GONE, content.getVisibility());

        // the retry button of the state view runs the screen's listener
        Button retry = findButton((ViewGroup) state);
        assertEquals(activity.getString(android.R.string.ok), retry.getText().toString());
        retry.performClick();
        assertTrue(activity.retried);

        activity.showStateNormal();
        assertEquals(View.GONE, state.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());
    }

    private static Button findButton(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof Button) return (Button) group.getChildAt(i);
        }
        throw new AssertionError("no retry button");
    }
}
