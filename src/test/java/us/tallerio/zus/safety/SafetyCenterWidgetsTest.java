package us.tallerio.zus.safety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.ContextThemeWrapper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.safety.ui.widget.actionprovider.BadgeActionProvider;
import us.tallerio.zus.safety.ui.widget.behavior.ScanButtonBehavior;

/**
 * The safety center's own widgets: the scan button riding on the header's bottom edge, and the
 * issue-log menu action with its unread badge.
 */
@RunWith(RobolectricTestRunner.class)
public class SafetyCenterWidgetsTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);

    @Test
    public void scanButtonIsCenteredOnTheAppBarsBottomEdge() {
        CoordinatorLayout parent = new CoordinatorLayout(context);
        AppBarLayout appBar = new AppBarLayout(context);
        View button = new View(context);
        appBar.layout(0, 0, 360, 400);
        button.layout(0, 0, 120, 56);

        ScanButtonBehavior behavior = new ScanButtonBehavior();
        assertTrue(behavior.layoutDependsOn(parent, button, appBar));
        assertTrue(behavior.onDependentViewChanged(parent, button, appBar));
        assertEquals(372f, button.getY(), 0f);
    }

    @Test
    public void badgeTogglesWithoutMovingTheIconAndClicksReachTheListener() {
        BadgeActionProvider provider = new BadgeActionProvider(context);
        View actionView = provider.onCreateActionView();
        View badge = actionView.findViewById(R.id.badge_view);
        int[] clicks = {0};
        provider.setOnMenuClickListener(v -> clicks[0]++);

        provider.showBadge(true);
        assertEquals(View.VISIBLE, badge.getVisibility());
        provider.showBadge(false);
        assertEquals(View.INVISIBLE, badge.getVisibility());

        actionView.performClick();
        assertEquals(1, clicks[0]);
    }
}
