/*
 * Restricts String parameters and fields annotated with it to the six country codes listed; with
 * SOURCE retention the check is done by Android lint at build time and nothing remains at runtime.
 */
package us.tallerio.zus.mileage.data.model;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({CountryCode.US, CountryCode.UK, CountryCode.CA, CountryCode.AU, CountryCode.NZ, CountryCode.CUSTOM})
@Retention(RetentionPolicy.SOURCE)
public @interface CountryCode {
    /**
     * united states
     */
    String US = "US";

    /**
     * united kingdom
     */
    String UK = "UK";

    /**
     * canada
     */
    String CA = "CA";

    /**
     * australia
     */
    String AU = "AU";

    /**
     * new zealand
     */
    String NZ = "NZ";

    /**
     * custom
     */
    String CUSTOM = "CUSTOM";
}
