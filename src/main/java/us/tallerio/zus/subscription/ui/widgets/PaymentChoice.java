/*
 * Holds one payment option's display strings (label, discount text, price, original price)
 * together with the SKU it buys. One constructor takes ready strings; the other takes string
 * resource ids and resolves each through ResourceUtils.getString once, at construction.
 */
package us.tallerio.zus.subscription.ui.widgets;

import android.support.annotation.StringRes;

import us.tallerio.zus.subscription.data.model.SKU;
import us.tallerio.zus.util.ResourceUtils;

public class PaymentChoice {
    public String label;
    private String offStr;
    private String priceStr;
    private String originalPriceStr;

    private SKU sku;

    public PaymentChoice(String label, String offStr, String priceStr, String originalPriceStr, SKU sku) {
        this.label = label;
        this.offStr = offStr;
        this.priceStr = priceStr;
        this.originalPriceStr = originalPriceStr;
        this.sku = sku;
    }

    /**
     * Each id is looked up here, so later resource changes are not reflected in this object.
     */
    public PaymentChoice(
            @StringRes int labelRes, @StringRes int offRes, @StringRes int priceRes,
            @StringRes int originalPriceRes, SKU sku) {

        this.label = ResourceUtils.getString(labelRes);
        this.offStr = ResourceUtils.getString(offRes);
        this.priceStr = ResourceUtils.getString(priceRes);
        this.originalPriceStr = ResourceUtils.getString(originalPriceRes);
        this.sku = sku;
    }

    public SKU getSKU() {
        return sku;
    }

    public String getLabel() {
        return label;
    }

    public String getOffStr() {
        return offStr;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public String getOriginalPriceStr() {
        return originalPriceStr;
    }
}
