/*
 * Maps each emitted list of tire timelines to a newly built TirePressureCard filled through
 * updatePressures, so every upstream emission yields its own card and earlier cards are not
 * changed by later data. The transformer keeps no state between emissions.
 */
package us.tallerio.zus.timeline.presenter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.List;

import us.tallerio.zus.history.tpmsv2.model.TireTimeline;
import us.tallerio.zus.timeline.data.card.TirePressureCard;

public class TpmsPressureTransformer implements ObservableTransformer<List<TireTimeline>, TirePressureCard> {

    public static TpmsPressureTransformer create() {
        return new TpmsPressureTransformer();
    }

    @Override
    public ObservableSource<TirePressureCard> apply(Observable<List<TireTimeline>> upstream) {
        return upstream.map(TpmsPressureTransformer::buildPressureSummary);
    }

    private static TirePressureCard buildPressureSummary(List<TireTimeline> tires) throws Exception {
        TirePressureCard card = new TirePressureCard();
        card.updatePressures(tires);

        return card;
    }
}
