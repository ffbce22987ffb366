/*
 * Vertical container whose children act as selectable items, with the selection kept in each
 * child's selected state. A tap recognised by the gesture detector is mapped to the child under it
 * and passed to selectChild, which in single mode moves the selection and in multiple mode toggles
 * it. Transparent spacers are drawn before, between and after the children, and the mode and
 * selectFirst flag are saved with the parent's view state.
 */
package us.tallerio.zus.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SelectionGroup extends LinearLayoutCompat {
    public static final int MODE_SINGLE = 1000;
    /**
     * Shifting 1000 left by one gives 2000; selectChild ignores any mode other than these two
     * values.
     */
    public static final int MODE_MULTIPLE = MODE_SINGLE << 1;
    private int mode = MODE_SINGLE;
    private boolean selectFirst = false;
    /**
     * When false, taps are ignored, though setItemViews with selectFirst still selects.
     */
    private boolean selectable = true;

    private GestureDetectorCompat gestureDetector;

    public SelectionGroup(Context context) {
        super(context);
        init();
    }

    public SelectionGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectionGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    private void init() {
        gestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (!selectable) {
                    return false;
                }

                int childIndexAt = indexAt(e.getX(), e.getY());
                if (childIndexAt < 0) {
                    return false;
                } else {
                    selectChild(childIndexAt);
                }
                return true;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes onTouchEvent return true for it, so the following
                // move and up events reach the detector; without it onSingleTapUp would never
                // fire.
                return true;
            }
        });
        setOrientation(VERTICAL);
        // A 20 dp gap converted to pixels, for example 40 px at density 2.0; the cast drops any
        // fraction.
        setDividerDrawable(new DividerDrawable((int) (20 * getResources().getDisplayMetrics().density)));
        setShowDividers(SHOW_DIVIDER_BEGINNING | SHOW_DIVIDER_MIDDLE | SHOW_DIVIDER_END);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    private int indexAt(float x, float y) {
        final int count = getChildCount();
        // Walks from the last child down so the child drawn on top wins where children overlap;
        // edges are inclusive and translation is added so moved children are hit where they
        // appear. A tap in a gap between children returns -1.
        for (int i = count - 1; i >= 0; i--) {
            View child = getChildAt(i);
            final float translationX = ViewCompat.getTranslationX(child);
            final float translationY = ViewCompat.getTranslationY(child);
            if (x >= child.getLeft() + translationX
                    && x <= child.getRight() + translationX
                    && y >= child.getTop() + translationY
                    && y <= child.getBottom() + translationY) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable parentState = super.onSaveInstanceState();
        SelectionSavedState ss = new SelectionSavedState(parentState);
        ss.mode = mode;
        ss.selectFirst = selectFirst;
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the state produced by this class's onSaveInstanceState; any other Parcelable
        // makes the cast throw.
        SelectionSavedState ss = (SelectionSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        mode = ss.mode;
        selectFirst = ss.selectFirst;
    }

    public List<Integer> getSelectedItemIndex() {
        List<Integer> selectionItems = new ArrayList<>();
        // Indices come back in ascending order; the list is empty when nothing is selected.
        for (int i = 0, count = getChildCount(); i < count; i++) {
            if (getChildAt(i).isSelected()) {
                selectionItems.add(i);
            }
        }
        return selectionItems;
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Switching modes drops every selection, so a multiple selection never carries into single
        // mode.
        clearSelection();
        requestLayout();
    }

    public void setItemViews(List<View> items, boolean selectFirst) {
        removeAllViews();

        this.selectFirst = selectFirst;
        for (View item : items) {
            // Passing true skips a layout request per child; the single requestLayout below covers
            // all of them.
            addViewInLayout(item, -1, generateDefaultLayoutParams(), true);
        }

        if (selectFirst) {
            // With an empty list selectChild returns at once, since index 0 is not below a child
            // count of 0.
            selectChild(0);
        }

        requestLayout();
    }

    private void selectChild(int index) {
        if (index >= getChildCount()) return;

        View item = getChildAt(index);
        if (mode == MODE_SINGLE) {
            // Tapping the already selected item in single mode keeps it selected rather than
            // clearing it.
            if (!item.isSelected()) {
                clearSelection();
                item.setSelected(true);
            }
        } else if (mode == MODE_MULTIPLE) {
            item.setSelected(!item.isSelected());
        }
    }

    private void clearSelection() {
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            if (child.isSelected()) {
                child.setSelected(false);
            }
        }
    }

    private static class SelectionSavedState extends BaseSavedState {
        private int mode;
        private boolean selectFirst;

        SelectionSavedState(Parcel source) {
            super(source);
            readFromParcel(source);
        }

        SelectionSavedState(Parcelable superState) {
            super(superState);
        }

        private void readFromParcel(Parcel in) {
            // Fields are read in the order writeToParcel writes them: mode, then selectFirst
            // stored as 1 or 0.
            mode = in.readInt();
            selectFirst = in.readInt() == 1;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(mode);
            out.writeInt(selectFirst ? 1 : 0);
        }

        public static final Creator<SelectionSavedState> CREATOR = new Creator<SelectionSavedState>() {
            @Override
            public SelectionSavedState createFromParcel(Parcel source) {
                return new SelectionSavedState(source);
            }

            @Override
            public SelectionSavedState[] newArray(int size) {
                return new SelectionSavedState[size];
            }
        };
    }

    private static class DividerDrawable extends ColorDrawable {
        private int size;

        DividerDrawable(int size) {
            this.size = size;
            setColor(0);
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }
    }
}
