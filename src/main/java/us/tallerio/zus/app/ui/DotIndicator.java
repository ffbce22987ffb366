/*
 * Places red badge images near the icons of a bottom navigation bar and shows or hides them by tab
 * position. bind must run first, because every other path reads the stored activity, container or
 * tab bar. addDotAtPos defers to createDotAt, which adds an image view to the container at margins
 * derived from the icon's window position and records it in the sparse array. showDotAtPos and
 * hideDotAtPos do nothing for a position that has no dot yet.
 */
package us.tallerio.zus.app.ui;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.util.ResourceUtils;

public class DotIndicator {

    private AppCompatActivity activity;
    private ViewGroup container;
    private BottomNavigationViewEx tabBar;
    private SparseArray<ImageView> dots = new SparseArray<>();

    public void bind(AppCompatActivity activity, ViewGroup container,  BottomNavigationViewEx tabBar) {
        this.activity = activity;
        this.container = container;
        this.tabBar = tabBar;
    }

    public void showDotAtPos(int pos) {
        if (getDotAt(pos) != null) {
            getDotAt(pos).setVisibility(View.VISIBLE);
        }
    }

    public void hideDotAtPos(int pos) {
        if (getDotAt(pos) != null) {
            getDotAt(pos).setVisibility(View.GONE);
        }
    }

    private ImageView getDotAt(int pos) {
        return dots.get(pos);
    }

    private void setDotAt(ImageView dot, int pos) {
        dots.put(pos, dot);
    }

    public void addDotAtPos(int pos) {
        // Posted, so creation runs after work already queued on the UI thread, such as a pending
        // layout. Repeated calls for one position still add a single dot, because createDotAt
        // returns early when a dot exists.
        container.post(new Runnable() {
            @Override
            public void run() {
                createDotAt(pos);
            }
        });
    }

    private void createDotAt(int pos) {
        if (getDotAt(pos) != null) {
            return;
        }

        ImageView icon = tabBar.getIconAt(pos);
        int[] location = new int[2];
        icon.getLocationInWindow(location);

        ActionBar actionBar = activity.getSupportActionBar();

        int toolbarOffset = (actionBar != null) ? actionBar.getHeight() : 0;
        // For an icon at window (100, 1800), 40 px square, under a 150 px action bar: x = 100 + 34
        // = 134 and y = 1800 − 150 − 50 = 1600. The action bar height is taken off the window y
        // before it is used as a margin.
        int x = (int) (location[0] + icon.getMeasuredWidth()*0.85f);
        int y = (int) (location[1] - toolbarOffset - icon.getMeasuredHeight()*1.25f);

        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(R.drawable.image_red_dot);

        int dotSize = ResourceUtils.getDimen(R.dimen.small);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dotSize, dotSize);
        params.leftMargin = x;
        params.topMargin = y;
        container.addView(imageView, params);

        setDotAt(imageView, pos);
        showDotAtPos(pos);
    }
}
