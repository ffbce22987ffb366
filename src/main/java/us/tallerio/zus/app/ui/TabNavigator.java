/*
 * Switches among five tab pages whose fragments share one container in the host activity. install
 * must run first, and it keeps the host only through a weak reference; show, clear and naviBind
 * return quietly once that host is gone. show builds one transaction that adds or shows the chosen
 * page's fragment and hides the rest. It also sets each page's visibility flag and publishes the
 * chosen tag. currentTab reads those flags back, and getFragment finds fragments by tag.
 */
package us.tallerio.zus.app.ui;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import us.tallerio.base.BaseActivity;
import us.tallerio.base.FragmentUtils;
import us.tallerio.base.tab.CarFinderTab;
import us.tallerio.base.tab.DashboardTab;
import us.tallerio.base.tab.MileageTab;
import us.tallerio.base.tab.SafetyTab;
import us.tallerio.base.tab.TabPage;
import us.tallerio.base.tab.TimelineTab;
import us.tallerio.zeus.Zeus;
import us.tallerio.zus.bind.BindDeviceActivity;

public final class TabNavigator implements us.tallerio.base.tab.TabNavigator {
    private WeakReference<BaseActivity> host;
    private int containerId;
    /**
     * A BehaviorSubject replays the last tag to each new subscriber. currentTabChanges exposes it
     * through hide(), so callers can't push values.
     */
    private Subject<String> currentTabSubject = BehaviorSubject.create();

    /**
     * Order matters: currentTab returns the first visible page in this order.
     */
    private final List<TabPage> tabs = Arrays.asList(
            (TabPage) Zeus.findNavi(TimelineTab.class),
            (TabPage) Zeus.findNavi(DashboardTab.class),
            (TabPage) Zeus.findNavi(CarFinderTab.class),
            (TabPage) Zeus.findNavi(MileageTab.class),
            (TabPage) Zeus.findNavi(SafetyTab.class)
    );

    @Override
    public final void install(BaseActivity activity, @IdRes int containerId) {
        this.host = new WeakReference<>(activity);
        this.containerId = containerId;
    }

    private boolean isHostAttached() {
        return !(host == null || host.get() == null);
    }

    @Override
    public void show(String tag) {
        if (!isHostAttached()) return;

        // This skips a switch to the tab already flagged visible. When no page is flagged,
        // currentTab returns the empty string, so any non-empty tag proceeds.
        if (tag.equals(currentTab())) {
            return;
        }

        FragmentManager fm = host.get().getSupportFragmentManager();

        FragmentTransaction transaction = fm.beginTransaction();

        // A tag that matches no page hides every added fragment, flags every page hidden and
        // publishes nothing.
        for (TabPage page : tabs) {
            String pageTag = page.tag();
            Fragment f = getFragment(page);

            if (pageTag.equals(tag)) {
                if (!f.isAdded()) {
                    transaction.add(containerId, f, pageTag);
                }
                transaction.show(f);
                page.changeTabVisible(true);
                // The tag is published before the transaction below commits.
                currentTabSubject.onNext(pageTag);
            } else {
                // isHidden, not isVisible: before the window is attached (a notice switching tabs
                // in onCreate) isVisible is false, and the page stayed shown, never told it was
                // hidden.
                if (f.isAdded() && !f.isHidden()) {
                    transaction.hide(f);
                }
                page.changeTabVisible(false);
            }
        }
        // Does not throw when called after the host saved its state. The switch may then be
        // missing after a restore. Run now, so a switch right after this one finds the pages
        // added here instead of creating them again.
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    public void clear() {
        if (!isHostAttached()) return;
        FragmentManager fm = host.get().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (TabPage page : tabs) {
            ft.remove(getFragment(page));
        }
        // commitNow applies the removals before it returns. Page visibility flags are left as they
        // were.
        ft.commitNow();
    }

    @Override
    public void resetTabs() {
        for (TabPage page : tabs) {
            // Only the flags change and the fragments stay as they are. currentTab then returns
            // the empty string, so the next show for any tag goes ahead.
            page.changeTabVisible(false);
        }
    }

    @Override
    @Deprecated
    public void naviBind() {
        if (!isHostAttached()) return;

        BindDeviceActivity.welcome(host.get());
    }

    @Override
    public String currentTab() {
        for (TabPage page : tabs) {
            if (page.isVisible()) {
                return page.tag();
            }
        }
        return "";
    }

    @Override
    public Observable<Boolean> tabVisibilityChanged(@NonNull String tabTag) {
        for (TabPage page : tabs) {
            if (tabTag.equals(page.tag())) {
                // An unknown tag throws IllegalArgumentException instead of returning a stream.
                return page.isTabVisibilityChanged();
            }
        }
        throw new IllegalArgumentException("tabTag " + tabTag +"not found");
    }

    @Override
    public Observable<String> currentTabChanges() {
        return currentTabSubject.hide();
    }

    private Fragment getFragment(TabPage page) {
        // Throws when install was never called or the host has been collected. show and clear
        // check for this first.
        if (!isHostAttached()) {
            throw new IllegalArgumentException("not initialized");
        }
        return FragmentUtils.findOrCreate(host.get(),
                host.get().getSupportFragmentManager(),
                page.contentFragmentClz(), page.tag(), null);
    }
}
