/*
 * Pages a caller-supplied list of fragments through a FragmentPagerAdapter, so page count and
 * order follow that list exactly.
 */
package us.tallerio.zus.obd.ui;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    /**
     * Keeps the list by reference rather than copying it; a position outside its range throws from
     * List.get.
     */
    public FragmentListAdapter(FragmentManager fm, @NonNull List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
