/*
 * Refreshes alarm thresholds on tire pressure cards from the current TireSettings, changing those
 * cards in place and returning the same list; other card types pass through untouched.
 */
package us.tallerio.zus.timeline.presenter;

import io.reactivex.functions.Function;

import java.util.List;

import us.tallerio.zus.dashboard.tpms.domain.contract.TireSettings;
import us.tallerio.zus.history.tpms.presentation.ui.util.WarningEvaluator;
import us.tallerio.zus.timeline.data.card.BaseTimelineCard;
import us.tallerio.zus.timeline.data.card.TimelineCard;
import us.tallerio.zus.timeline.data.card.TirePressureCard;
import us.tallerio.zus.timeline.data.card.TirePressureCard.TirePressureItem;

/**
 * 根据轮胎设置更新报警门限
 */
public class TpmsGateValueUpdater implements Function<List<BaseTimelineCard>, List<BaseTimelineCard>> {

    private TireSettings tpmsDomain;
    private WarningEvaluator gateValueHelper;

    public static TpmsGateValueUpdater create(TireSettings settings) {
        return new TpmsGateValueUpdater(settings);
    }

    private TpmsGateValueUpdater(TireSettings settings) {
        this.tpmsDomain = settings;
        this.gateValueHelper = new WarningEvaluator(settings);
    }

    @Override
    public List<BaseTimelineCard> apply(List<BaseTimelineCard> baseTimelineCards) throws Exception {
        for (BaseTimelineCard card : baseTimelineCards) {
            if (card.getItemType() == TimelineCard.TYPE_TIRE_PRESSURE) {
                // The cast holds only while every card reporting TYPE_TIRE_PRESSURE is a
                // TirePressureCard; any other class throws ClassCastException.
                TirePressureCard pressureItem = (TirePressureCard) card;

                // For each tire index 0 to 3 with a non-null entry, the evaluator's gate value is
                // set for that index and then the whole card is updated, so a card with four tires
                // is updated four times.
                for (int i = 0; i < 4; ++i) {
                    TirePressureItem pressure = pressureItem.pressures.get(i);
                    if (pressure != null) {
                        gateValueHelper.initGateValue(i);
                        pressureItem.update(tpmsDomain, gateValueHelper);
                    }
                }
            }
        }

        return baseTimelineCards;
    }
}
