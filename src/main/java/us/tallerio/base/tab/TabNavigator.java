package us.tallerio.base.tab;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;

import io.reactivex.Observable;

import us.tallerio.base.BaseActivity;
import us.tallerio.zeus.Navigator;

/**
 * Navigator that owns the tab fragments of a BaseActivity and switches between them by tag string.
 */
public interface TabNavigator extends Navigator {

	/**
	 * Called with the tag of the tab the user selected.
	 */
	interface TabSelectListener {
		void onTabSelected(String tag);
	}

	/**
	 * Initialize tab fragments
	 */
	void install(BaseActivity baseActivity, @IdRes int contentId);

	/**
	 * Show tab
	 */
	void show(String tag);

	/**
	 * @param name tab tag
	 */
	Observable<Boolean> tabVisibilityChanged(@NonNull String name);

	/**
	 * Get current tab tag.
	 */
	String currentTab();

	/**
	 * Get current tab tag change stream.
	 *
	 * @return Emits the current tab tag when {@code currentTab()} changes
	 */
	Observable<String> currentTabChanges();

	@Deprecated
	void naviBind();

	/**
	 * Clear tabs
	 */
	void clear();

	/**
	 * Reset tabs
	 */
	void resetTabs();
}
