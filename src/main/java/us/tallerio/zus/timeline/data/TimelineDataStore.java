/*
 * Passes the given PageInfo to the ExtraParamsBuilder it extends and adds no behavior of its own.
 */
package us.tallerio.zus.timeline.data;

import android.support.annotation.NonNull;

import us.tallerio.zus.api.common.ExtraParamsBuilder;
import us.tallerio.zus.api.common.PageInfo;

public class TimelineDataStore extends ExtraParamsBuilder {

    public TimelineDataStore(@NonNull PageInfo pageInfo) {
        super(pageInfo);
    }
}
