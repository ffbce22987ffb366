// Stand-in for the BottomNavigationViewEx library (com.ittianyu.bottomnavigationviewex), which no
// registry here serves. Written from this project's callers: the support design
// BottomNavigationView plus access to the icon view of each tab.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The icon of the tab at position, or null when there is no such tab.
     */
    public ImageView getIconAt(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The menu view holds one item view per tab, in menu order.
            if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > position
                    && position >= 0) {
                View item = ((ViewGroup) child).getChildAt(position);
                ImageView icon = findIcon(item);
                if (icon != null) {
                    return icon;
                }
            }
        }
        return null;
    }

    private static ImageView findIcon(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ImageView icon = findIcon(group.getChildAt(i));
                if (icon != null) {
                    return icon;
                }
            }
        }
        return null;
    }
}
