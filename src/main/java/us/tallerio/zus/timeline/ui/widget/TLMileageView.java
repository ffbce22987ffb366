/*
 * Timeline card for a MileageDayCard. renderContent builds a styled miles line and sets the trips
 * text. It shows an hourly chart only when the day has trips. A tap asks the Zeus navigator to
 * show the mileage tab.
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

import us.tallerio.base.tab.TabNavigator;
import us.tallerio.zeus.Zeus;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.timeline.data.card.MileageDayCard;
import us.tallerio.zus.timeline.text.SpanFormatter;
import us.tallerio.zus.util.ResourceUtils;

public class TLMileageView extends TimelineBaseView<MileageDayCard> {
    @InjectView(R.id.tv_miles)
    TextView mTvMiles;
    @InjectView(R.id.tv_trips)
    TextView mTvTrips;
    @InjectView(R.id.mileageView)
    TLCustomChartView mTLCustomChartView;

    public TLMileageView(@NonNull Context context) {
        super(context);
    }

    public TLMileageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TLMileageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void renderContent() {
        // textBuilder is reused across renders, so it is cleared first; otherwise each bind would
        // append to the previous text.
        textBuilder.clear();
        String content = data.getMilesStr();

        SpanFormatter.INSTANCE.setValueStyle(content, ResourceUtils.getColor(R.color.tl_color_green), 28, textBuilder);
        textBuilder.append(" ");

        // The unit follows a space, gray and at 13 (the true flag makes it dip), after the value
        // styled green at size 28.
        SpanFormatter.INSTANCE.appendWithSpan(data.getUnit(), textBuilder,
                new AbsoluteSizeSpan(13, true),
                new ForegroundColorSpan(ResourceUtils.getColor(R.color.tl_color_gray)));

        mTvMiles.setText(textBuilder);

        mTvTrips.setText(data.getTripsStr());

        if (!data.hasTrips()) {
            mTLCustomChartView.setVisibility(GONE);
        } else {
            // No labels are passed, so the chart draws round-capped lines over dots and reserves
            // no label strip.
            mTLCustomChartView.setTripPerHour(data.hourlyMiles, null);
            mTLCustomChartView.setVisibility(VISIBLE);
        }

        setOnClickListener(TLMileageView::onMileageClick);
    }

    private static void onMileageClick(View view) {
        // Static, since it needs no view state; it asks the TabNavigator to show "TAG_MILEAGE".
        Zeus.findNavi(TabNavigator.class).show("TAG_MILEAGE");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tl_widget_mileage;
    }
}
