/*
 * Wraps a BannerDO and decides whether to show it and for how long, from its repeat period, shown
 * flag, active time window and image URL.
 */
package us.tallerio.zus.app.data.model;

import android.text.TextUtils;

import us.tallerio.zus.history.voltage.realtime.util.TimeUtils;

public class Banner {
    public static final int DEFAULT_DURATION = 3;
    public final static Banner NULL = new Banner(new us.tallerio.zus.app.data.entity.BannerDO());

    private us.tallerio.zus.app.data.entity.BannerDO entity;

    public Banner(us.tallerio.zus.app.data.entity.BannerDO obj) {
        this.entity = obj;
    }

    public String getJumpUrl() {
        return entity.realmGet$clickUrl();
    }

    public String getImageUrl() {
        return entity.realmGet$imageUrl();
    }

    /**
     * Duration the Banner will stay
     */
    public int getDuration() {
        // A zero show time falls back to the default: showTime 0 gives 3, and showTime 5 gives 5.
        return  entity.realmGet$showTime() ==0 ? DEFAULT_DURATION : entity.realmGet$showTime();
    }

    private boolean isPeriodElapsed() {
        return TimeUtils
                        .isAboveByHour(
                                entity.realmGet$lastShowTime(),
                                entity.realmGet$periodTime());
    }

    public boolean isNeedShow() {
        long currentTime = System.currentTimeMillis();
        // Both window bounds are inclusive: with startedAt 1000 and endedAt 2000, current times of
        // exactly 1000 and 2000 still pass.
        return (isPeriodElapsed() || !entity.realmGet$hasShown())
                && currentTime >= entity.realmGet$startedAt()
                && currentTime <= entity.realmGet$endedAt()
                && !TextUtils.isEmpty(entity.realmGet$imageUrl());
    }

    public boolean isNull(){
        // Banner does not override equals, so this is an identity check: only the NULL instance
        // returns true, not another Banner wrapping an empty BannerDO.
        return equals(NULL);
    }
}
