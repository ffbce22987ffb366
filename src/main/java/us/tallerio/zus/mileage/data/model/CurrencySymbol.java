/*
 * Limits annotated Strings to four currency symbols, checked only at build time; the values are
 * the literal characters shown, not ISO codes.
 */
package us.tallerio.zus.mileage.data.model;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef(value = {CurrencySymbol.DOLLAR, CurrencySymbol.EURO, CurrencySymbol.YEN, CurrencySymbol.POUND})
@Retention(RetentionPolicy.SOURCE)
public @interface CurrencySymbol {
    String DOLLAR = "$";
    String EURO = "€";
    String YEN = "¥";
    String POUND = "£";
}
