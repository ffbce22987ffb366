/*
 * Timeline card that shows tire pressure for four tires. bind in the base class stores a
 * TirePressureCard and calls renderContent. renderContent walks the card's sorted pressure items
 * and passes each item, with the card's unit, to the tire widget at the same position. It then
 * makes the whole card open the tire pressure history screen on tap. The base class constructor
 * inflates the layout and injects the four tire fields before any bind.
 */
package us.tallerio.zus.timeline.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import butterknife.InjectView;

import java.util.List;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.history.tpmsv2.presentation.ui.TpmsHistoryActivityV2;
import us.tallerio.zus.timeline.data.card.TirePressureCard;

public class TLTpmsView extends TimelineBaseView<TirePressureCard> {

    public TLTpmsView(@NonNull Context context) {
        this(context, null);
    }

    public TLTpmsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TLTpmsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * These four fields are set by ButterKnife.inject in the base constructor. getTireView maps
     * indexes to them: Fl 0, Fr 1, Rl 2, Rr 3.
     */
    @InjectView(R.id.tl_tire_fl) TLWidgetTpmsTireView mTlTireFl;
    @InjectView(R.id.tl_tire_fr) TLWidgetTpmsTireView mTlTireFr;
    @InjectView(R.id.tl_tire_rl) TLWidgetTpmsTireView mTlTireRl;
    @InjectView(R.id.tl_tire_rr) TLWidgetTpmsTireView mTlTireRr;


    @Override
    protected void renderContent() {
        // Item i goes to tire view i, so the list's order decides which tire shows which reading.
        // Items past the fourth get no view and are skipped. Tires beyond the list's length keep
        // whatever they showed before.
        List<TirePressureCard.TirePressureItem> beans = data.getSortedPressureBeans();
        for (int i = 0; i < beans.size(); i++) {
            TLWidgetTpmsTireView view = getTireView(i);
            if (view == null) {
                continue;
            }

            view.setData(beans.get(i), data.getUnit());
        }

        // This runs again on every bind, so each render replaces the previous listener with the
        // same handler.
        setOnClickListener(this::onHistoryClick);
    }

    private void onHistoryClick(View v) {
        TpmsHistoryActivityV2.openActivity(getContext(), 0);
    }

    @Nullable
    private TLWidgetTpmsTireView getTireView(int index) {
        switch (index) {
            case 0:
                return mTlTireFl;
            case 1:
                return mTlTireFr;
            case 2:
                return mTlTireRl;
            case 3:
                return mTlTireRr;
            default:
                return null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tl_widget_tpms;
    }
}
