/*
 * Timeline header card that shows a fixed welcome message. renderContent does not read the bound
 * HeaderCard. It builds a 20 dp white title, followed directly by a 15 dp dark gray body, both
 * taken from string resources. It then makes the card open a URL, also from a string resource, in
 * a browser on tap.
 */
package us.tallerio.zus.timeline.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.timeline.data.card.HeaderCard;
import us.tallerio.zus.timeline.text.SpanFormatter;
import us.tallerio.zus.util.BrowserUtils;
import us.tallerio.zus.util.ResourceUtils;

public class TLWelcomeView extends TimelineBaseView<HeaderCard> {

    public TLWelcomeView(@NonNull Context context) {
        super(context);
    }

    public TLWelcomeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TLWelcomeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @InjectView(R.id.tv_welcome) TextView tvWelcome;


    @Override
    protected void renderContent() {
        // Clear first: the builder is shared across binds, and a rebind would otherwise repeat the
        // text.
        textBuilder.clear();
        SpanFormatter.INSTANCE.appendWithSpan(ResourceUtils.getString(R.string.tl_welcome_title),
                textBuilder,
                new AbsoluteSizeSpan(20, true),
                new ForegroundColorSpan(ResourceUtils.getColor(R.color.white)));
        // No separator is appended, so any space or line break between title and body must come
        // from the string resources themselves.
        SpanFormatter.INSTANCE.appendWithSpan(ResourceUtils.getString(R.string.tl_welcome_content),
                textBuilder,
                new AbsoluteSizeSpan(15, true),
                new ForegroundColorSpan(ResourceUtils.getColor(R.color.tl_color_dark_gray)));
        tvWelcome.setText(textBuilder);


        setOnClickListener(this::onSourceClick);
    }


    private void onSourceClick(View v) {
        // The link is read from a string resource at click time, so changing the target needs only
        // a resource change.
        BrowserUtils.openUrl(getContext(), ResourceUtils.getString(R.string.url_zus_source));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tl_widget_welcome;
    }
}
