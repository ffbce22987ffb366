/*
 * Sample mileage deduction figures per country, each holding a currency symbol, a per-unit rate
 * and a distance count, with an optional second tier. Getters turn them into display strings, and
 * getDeductionStr multiplies rate by count, plus the second tier when present, to show an example
 * total. Constants are shared singletons, so setRate changes the rate seen by every caller.
 */
package us.tallerio.zus.mileage.data.model;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.util.ResourceUtils;

public enum MileageRateExample {
    US(CountryCode.US, CurrencySymbol.DOLLAR, 0.535f, 20000, null),
    AU("Australia", CurrencySymbol.DOLLAR, 0.66f, 5000, "maximum of 5,000 business km per vehicle"),
    NZ("New Zealand", CurrencySymbol.DOLLAR, 0.72f, 20000, null),
    CA("Canada", CurrencySymbol.DOLLAR, 0.54f, 5000, null, 5000, 0.48f, 5000),
    UK(CountryCode.UK, CurrencySymbol.POUND, 0.45f, 10000, null, 10000, 0.25f, 5000),
    /**
     * CUSTOM reads a string resource while the enum class initializes, so resources must be
     * resolvable the first time any constant is touched.
     */
    CUSTOM(ResourceUtils.getString(R.string.mileage_rate_type_custom), CurrencySymbol.DOLLAR, 0, 20000, null);

    private String mCountry;
    private String mCurrencySymbol;
    private float mRate;
    private int mCount;
    private String mExtraDes;

    /**
     * Zero means a single tier; only CA and UK pass a positive value, which also brings mOverRate
     * and mOverCount into the total.
     */
    private int mSectionValue = 0;
    private float mOverRate;
    private int mOverCount;

    MileageRateExample(String country, String currencySymbol, float rate, int count, String extraDes) {
        mCountry = country;
        mCurrencySymbol = currencySymbol;
        mRate = rate;
        mCount = count;
        mExtraDes = extraDes;
    }

    MileageRateExample(String country, String currencySymbol, float rate, int count, String extraDes, int sectionValue, float overRate, int overCount) {
        mCountry = country;
        mCurrencySymbol = currencySymbol;
        mRate = rate;
        mCount = count;
        mExtraDes = extraDes;

        mSectionValue = sectionValue;
        mOverRate = overRate;
        mOverCount = overCount;
    }

    public String getCountry() {
        return ResourceUtils.getString(R.string.mileage_rate_example_country, mCountry);
    }

    public String getCurrencySymbol() {
        return mCurrencySymbol;
    }

    public String getRateStr() {
        return getStrWithSymbol(mRate);
    }

    public String getCountStr() {
        return mCount + "";
    }

    public String getOverRateStr() {
        return getStrWithSymbol(mOverRate);
    }

    public String getOverCountStr() {
        return mOverCount + "";
    }

    public String getExtraDes() {
        return mExtraDes;
    }

    private String getStrWithSymbol(Number val) {
        return mCurrencySymbol + " " + val;
    }

    /**
     * Example for CA: 0.54 × 5000 = 2700 plus 0.48 × 5000 = 2400, about 5100, truncated by the int
     * cast to "$ 5100".
     */
    public String getDeductionStr() {
        float sum = mRate * mCount;
        sum = (mSectionValue > 0 ? sum + mOverRate * mOverCount : sum);
        return getStrWithSymbol((int) sum);
    }

    public boolean hasSection() {
        return mSectionValue > 0;
    }

    public int getSectionValue() {
        return mSectionValue;
    }

    public void setRate(float rate) {
        mRate = rate;
    }
}
