package us.tallerio.zus.dashboard.guide.entity;

import android.support.annotation.ArrayRes;
import android.support.annotation.StringRes;

import java.io.Serializable;

/**
 * The content of one buy guide, passed to DeviceGuideActivity as an extra: the action bar title,
 * the arrays of page images, tip titles and tip texts, the buy page URL and the label of the bind
 * link.
 */
public class DeviceGuideInfo implements Serializable {

    @StringRes
    private final int titleId;
    @ArrayRes
    private final int imagesId;
    @ArrayRes
    private final int tipsTitlesId;
    @ArrayRes
    private final int tipsDescsId;
    private final String buyLinkId;
    @StringRes
    private final int bindDeviceId;

    public DeviceGuideInfo(@StringRes int titleId, @ArrayRes int imagesId, @ArrayRes int tipsTitlesId,
                           @ArrayRes int tipsDescsId, String buyLinkId, @StringRes int bindDeviceId) {
        this.titleId = titleId;
        this.imagesId = imagesId;
        this.tipsTitlesId = tipsTitlesId;
        this.tipsDescsId = tipsDescsId;
        this.buyLinkId = buyLinkId;
        this.bindDeviceId = bindDeviceId;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getImagesId() {
        return imagesId;
    }

    public int getTipsTitlesId() {
        return tipsTitlesId;
    }

    public int getTipsDescsId() {
        return tipsDescsId;
    }

    public String getBuyLinkId() {
        return buyLinkId;
    }

    public int getBindDeviceId() {
        return bindDeviceId;
    }
}
