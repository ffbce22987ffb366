package us.tallerio.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for launching a host activity that builds its body fragment from intent extras.
 */
public final class FragmentUtils {

    /**
     * launch and instantiateFragment must use the same extra keys. Changing either key breaks the
     * other side.
     */
    private static final String ARG_FRAGMENT_CLASS_NAME = "ARG_BODY_FRAGMENT_CLZ_NAME";
    private static final String ARG_FRAGMENT_ARGS = "ARG_BODY_FRAGMENT_BUNDLE";

    private FragmentUtils() {
    }

    /**
     * A fragment already under the tag is returned as it is: its class is not checked and args are
     * ignored. A new fragment is not added to the manager.
     */
    public static <T extends Fragment> Fragment findOrCreate(Context context,
                                                             FragmentManager fm,
                                                             Class<T> clazz,
                                                             @NonNull String tag,
                                                             @Nullable Bundle args) {
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = Fragment.instantiate(context, clazz.getName(), args);
        }

        return fragment;
    }

    public static void launch(@NonNull final Activity activity,
                              @NonNull final Class<? extends Activity> activityClass,
                              @NonNull final Class<? extends Fragment> fragmentClass) {
        launch(activity, activityClass, fragmentClass, null);
    }

    public static void launch(@NonNull final Activity activity,
                              @NonNull final Class<? extends Activity> activityClass,
                              @NonNull final Class<? extends Fragment> fragmentClass,
                              @Nullable final Bundle args) {
        Intent intent = new Intent(activity, activityClass);
        intent.putExtra(ARG_FRAGMENT_CLASS_NAME, fragmentClass.getName());
        // Without args, no bundle extra is written, and the fragment is created with null
        // arguments.
        if (args != null) {
            intent.putExtra(ARG_FRAGMENT_ARGS, args);
        }
        activity.startActivity(intent);
    }

    @Nullable
    public static Fragment instantiateFragment(@NonNull final Context context,
                                               @Nullable final Intent intent) {
        if (intent == null) return null;

        return Fragment.instantiate(context,
                intent.getStringExtra(ARG_FRAGMENT_CLASS_NAME),
                intent.getBundleExtra(ARG_FRAGMENT_ARGS));
    }

    /**
     * getFragments may return null or hold null entries. Both cases yield an empty or filtered
     * list that is never null.
     */
    public static List<Fragment> currentFragments(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null || fragments.size() == 0) {
            return new ArrayList<>();
        }

        List<Fragment> visible = new ArrayList<>();
        for (Fragment f : fragments) {
            if (f != null && f.isVisible()) {
                visible.add(f);
            }
        }

        return visible;
    }

    public static boolean handleBackPressed(FragmentManager fragmentManager) {
        List<Fragment> fragments = currentFragments(fragmentManager);
        // The manager's list order decides which visible BaseFragment is asked first.
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseFragment) {
                if (((BaseFragment) fragment).onBackPressed()) return true;
            }
        }

        return false;
    }

    public static boolean isVisible(Fragment f) {
        // isVisible alone can be true while an ancestor view is hidden. isShown checks the whole
        // view chain.
        return f != null && f.isAdded() && f.isVisible()
                && f.getView() != null && f.getView().isShown();
    }
}
