/*
 * Base class for the timeline card views. Each constructor inflates the subclass's layout into
 * this frame and injects its annotated fields. bind stores the view holder and card, then calls
 * the subclass's renderContent, so renders can read data and controller. Subclasses supply
 * getLayoutId and renderContent, and share textBuilder for their styled text.
 */
package us.tallerio.zus.timeline.ui.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import us.tallerio.zus.timeline.data.card.BaseTimelineCard;
import us.tallerio.zus.timeline.ui.adapter.TimelineViewHolder;
import us.tallerio.zus.timeline.ui.view.TimelineItemBinder;

public abstract class TimelineBaseView<T extends BaseTimelineCard> extends FrameLayout implements TimelineItemBinder<T> {

    protected final SpannableStringBuilder textBuilder = new SpannableStringBuilder();

    protected TimelineViewHolder controller;

    protected T data;

    public TimelineBaseView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TimelineBaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimelineBaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    @Override
    public void bind(TimelineViewHolder controller, T data) {
        this.controller = controller;
        // Both fields are set before renderContent runs, because renders read data directly.
        this.data = data;
        renderContent();
    }


    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // getLayoutId is called during construction, before subclass field initialisers run.
        // Overrides must therefore return a constant and not depend on instance state. Passing
        // this as root attaches the inflated views to this frame.
        inflater.inflate(getLayoutId(), this);
        ButterKnife.inject(this);
    }


    @LayoutRes
    protected abstract int getLayoutId();


    protected abstract void renderContent();
}
