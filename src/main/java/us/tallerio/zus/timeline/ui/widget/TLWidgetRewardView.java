/*
 * Row that shows one mining reward. Each constructor inflates the row's layout into itself and
 * injects the icon and text fields. updateRewardDO then writes the formatted amount in large green
 * text, followed by the reward's symbol in upper case, and sets the coin icon for that symbol. It
 * is not bound through a timeline card; callers pass the reward object directly.
 */
package us.tallerio.zus.timeline.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mine.data.model.MiningRewardDO;
import us.tallerio.zus.mine.math.TimeFormatter;
import us.tallerio.zus.timeline.text.CoinIcons;
import us.tallerio.zus.timeline.text.SpanFormatter;
import us.tallerio.zus.util.ResourceUtils;

public class TLWidgetRewardView extends LinearLayout {

    @InjectView(R.id.img_mining_icon) ImageView mImgMiningIcon;
    @InjectView(R.id.tv_mining_content) TextView mTvMiningContent;
    /**
     * The view owns this builder and clears it at the start of each update.
     */
    protected final SpannableStringBuilder textBuilder = new SpannableStringBuilder();

    public TLWidgetRewardView(Context context) {
        super(context);
        init(context);
    }

    public TLWidgetRewardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TLWidgetRewardView(Context context, @Nullable AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot true adds the inflated views as children of this LinearLayout. This has to
        // happen before inject so the ids can be found.
        inflater.inflate(R.layout.tl_widget_mining_reward_view, this, true);
        ButterKnife.inject(this);
    }

    public void updateRewardDO(MiningRewardDO data) {
        textBuilder.clear();
        final String amount = TimeFormatter.formatValue(data.realmGet$amount());
        SpanFormatter.INSTANCE.setValueStyle(amount, ResourceUtils.getColor(R.color.tl_color_green),
                28, textBuilder);
        textBuilder.append(" ");
        // The symbol must not be null, since toUpperCase is called on it. The label is
        // upper-cased, while the icon lookup below receives the symbol in its original case.
        SpanFormatter.INSTANCE.appendWithSpan(data.realmGet$symbol().toUpperCase(),
                textBuilder,
                new AbsoluteSizeSpan(13, true),
                new ForegroundColorSpan(ResourceUtils.getColor(R.color.tl_color_gray)));

        mTvMiningContent.setText(textBuilder);
        mImgMiningIcon.setImageResource(
                CoinIcons.Companion.getIconBySymbol(data.realmGet$symbol()));
    }
}
