/*
 * Turns each voltage series into a VoltageCard stamped with the series end time and filled with
 * its voltages. Empty series are filtered out, so they produce no emission at all rather than an
 * empty card.
 */
package us.tallerio.zus.timeline.presenter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeSeries;
import us.tallerio.zus.timeline.data.card.VoltageCard;

public class VoltageTransformer implements ObservableTransformer<VoltageRealTimeSeries, VoltageCard> {

    public static VoltageTransformer create() {
        return new VoltageTransformer();
    }

    @Override
    public ObservableSource<VoltageCard> apply(Observable<VoltageRealTimeSeries> upstream) {
        return upstream.filter(VoltageTransformer::hasVoltages)
                .map(VoltageTransformer::toVoltageItem);
    }

    private static boolean hasVoltages(VoltageRealTimeSeries data) throws Exception {
        return !data.isEmpty();
    }

    private static VoltageCard toVoltageItem(VoltageRealTimeSeries data) throws Exception {
        // The card's time comes from the series end, not its start.
        VoltageCard item = new VoltageCard(data.getEnd());
        item.update(data.getVoltages());

        return item;
    }
}
