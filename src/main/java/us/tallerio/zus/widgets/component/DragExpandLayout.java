/*
 * FrameLayout with three children (header at index 0, content at 1, footer at 2) in which the
 * content is dragged vertically with ViewDragHelper. The content moves between collapsedTop and a
 * bottom position where its lower edge meets the layout's bottom. The footer stays just below the
 * content, and the header is placed so its centre sits halfway down to the content top. On
 * release, a ValueAnimator slides the content to one of the two positions, and every layout pass
 * puts it back at collapsedTop.
 */
package us.tallerio.zus.widgets.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import us.tallerio.zus.util.KeyboardUtils;
import us.tallerio.zus.elm327.R;

public class DragExpandLayout extends FrameLayout {

    private static final int ANIMATION_DURATION = 320;
    private ViewDragHelper dragHelper;
    private View header;
    private View content;
    private View footer;
    private boolean draggingDown;
    /**
     * Set when a drag step lands exactly on either end, so the following release starts no
     * animation; it is cleared once consumed.
     */
    private boolean skipNextRelease;

    private ValueAnimator animator = new ValueAnimator();
    /**
     * Field initializers run after the FrameLayout constructor, so getContext() already returns
     * the context here.
     */
    private Context context = getContext();
    private DragExpandLayout self = this;
    /**
     * Collapsed content top, in pixels, taken from the map_min_height dimension.
     */
    private int collapsedTop = (int) context.getResources().getDimension(R.dimen.map_min_height);

    public DragExpandLayout(Context context) {
        this(context, null);
    }

    public DragExpandLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragExpandLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupDragHelper();
    }

    private void setupDragHelper() {

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int top = (int) animation.getAnimatedValue();
                // Moves the content directly with layout(), then moves the header and footer to
                // match the same top.
                content.layout(content.getLeft(), top, content.getRight(), top + content.getHeight());
                updateChildPositions(top);
            }
        });

        animator.setDuration(ANIMATION_DURATION);

        dragHelper = ViewDragHelper.create(this, 1.0F, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                KeyboardUtils.close(child);
                // Only the content child can be dragged. The keyboard is closed on every capture
                // attempt, whichever child was touched.
                return self.indexOfChild(child) == 1;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                if (skipNextRelease) {
                    skipNextRelease = false;
                    return;
                }

                int currentTop = content.getTop();
                int bottom = getHeight() - content.getHeight();
                // && binds before ||, so the target is bottom when moving down and not already
                // there, or when sitting at collapsedTop; otherwise it is collapsedTop. Example:
                // collapsedTop 200, a 1000-high layout and 600-high content give bottom 400. A
                // release at 300 after a downward move goes to 400, and after an upward move goes
                // back to 200.
                int targetTopPosition = draggingDown && currentTop != bottom || currentTop == collapsedTop ? bottom : collapsedTop;
                animator.setIntValues(currentTop, targetTopPosition);
                animator.start();
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                draggingDown = dy > 0;

                int newTop;
                // Any top at or above collapsedTop is held at collapsedTop; lower tops are clamped
                // between the top padding and the bottom position.
                if (top <= collapsedTop) {
                    newTop = collapsedTop;
                } else {
                    int minTop = getPaddingTop();
                    int maxTop = DragExpandLayout.this.getHeight() - child.getHeight();
                    newTop = Math.min(Math.max(top, minTop), maxTop);
                }

                updateChildPositions(newTop);

                skipNextRelease = newTop == collapsedTop || newTop == DragExpandLayout.this.getHeight() - child.getHeight();
                return newTop;
            }
        });
    }

    private void updateChildPositions(int currentTop) {
        int headerHeight = header.getHeight();
        // Example: a 300-high header with top 200 gives y = -150 + 100 = -50, putting the header
        // centre at 100; integer division drops halves.
        header.setY(-headerHeight / 2 + currentTop / 2);

        int footerTop = currentTop + content.getHeight();
        footer.layout(footer.getLeft(), footerTop, footer.getRight(), footerTop + footer.getHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Children are fetched by index on every pass, so the layout needs at least three
        // children.
        header = self.getChildAt(0);
        content = self.getChildAt(1);
        footer = self.getChildAt(2);

        // Puts the content back at collapsedTop on every layout, so any new layout pass collapses
        // an expanded content view.
        content.layout(content.getLeft(), collapsedTop, content.getRight(), collapsedTop + content.getHeight());
        // Sets the footer height to fill the space below the content. requestLayout applies it in
        // a later pass, while the next line positions the footer at once with its current height.
        footer.getLayoutParams().height = getHeight() - content.getBottom();
        footer.requestLayout();

        footer.layout(footer.getLeft(), content.getBottom(), footer.getRight(), content.getBottom() + footer.getHeight());

        int headerHeight = header.getHeight();
        header.setY(-headerHeight / 2 + content.getTop() / 2);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);

        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            dragHelper.cancel();
            return false;
        }

        // a press on (or just above) the content view is always intercepted
        if (action == MotionEvent.ACTION_DOWN) {
            float y = event.getY();
            // Allows 10 pixels of slack above the content top.
            if (y + 10.0F >= content.getTop() && y < content.getBottom()) {
                return true;
            }
        }

        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Always consumes the event, so the drag helper receives the rest of the gesture.
        return true;
    }
}
