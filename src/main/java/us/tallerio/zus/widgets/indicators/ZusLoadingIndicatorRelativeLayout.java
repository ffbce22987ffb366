/*
 * Lets an indicator view act as the refresh header of a pull-to-refresh layout. Every constructor
 * inflates the header layout into this group and keeps its indicator view, and every
 * IRefreshHeader callback is passed straight to that view.
 */
package us.tallerio.zus.widgets.indicators;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ajguan.library.IRefreshHeader;
import com.ajguan.library.State;

import us.tallerio.zus.elm327.R;

public class ZusLoadingIndicatorRelativeLayout extends RelativeLayout implements IRefreshHeader {

    private ZusLoadingIndicatorView indicatorView;

    public ZusLoadingIndicatorRelativeLayout(Context context) {
        super(context);
        initView(context);
    }

    public ZusLoadingIndicatorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ZusLoadingIndicatorRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing true attaches the inflated views to this layout, so findViewById on the next
        // line can find the indicator.
        LayoutInflater.from(context).inflate(R.layout.time_line_refresh_indicator_view, this, true);
        indicatorView = findViewById(R.id.loading_indicator_view);
    }

    @Override
    public void reset() {
        indicatorView.reset();
    }

    @Override
    public void pull() {
        indicatorView.pull();
    }

    @Override
    public void refreshing() {
        indicatorView.refreshing();
    }

    @Override
    public void onPositionChange(float currentPos, float lastPos, float refreshPos, boolean isTouch, State state) {
        indicatorView.onPositionChange(currentPos, lastPos, refreshPos, isTouch, state);
    }

    @Override
    public void complete() {
        indicatorView.complete();
    }
}
