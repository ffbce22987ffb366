/*
 * Models one entry of the mileage list as a header, ad, guide, trip or footer, and turns its trip
 * or ad data into the texts, colors and purpose tag that the view holders display. The int
 * constructor makes plain entries, the Trip constructor injects the map URL provider and
 * precomputes a day label, and the LabelPair constructor makes an ad entry. When no trip is held,
 * the trip-based text getters return empty text, so holders can call them on any entry without
 * null checks.
 */
package us.tallerio.zus.mileage.ui.list;

import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;

import com.google.inject.Inject;

import java.io.Serializable;

import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mileage.util.MileageHelper;
import us.tallerio.zus.mileage.data.model.Purpose;
import us.tallerio.zus.mileage.data.model.Trip;
import us.tallerio.zus.mileage.staticmap.StaticMapUrlProvider;
import us.tallerio.zus.mileage.ui.widget.PurposeTagView;
import us.tallerio.zus.util.ResourceUtils;

public class MileageItem implements Serializable {

    /**
     * Entry kinds compared against getType; the type field is final, so an entry never changes
     * kind after construction.
     */
    static final int TYPE_HEADER = 1001;
    static final int TYPE_AD = 1002;
    static final int TYPE_GUIDE = 1003;
    static final int TYPE_TRIP = 1004;
    static final int TYPE_FOOTER = 1005;

    /**
     * Only the Trip constructor runs injection; other entries hold no trip, so getGeoUrl returns
     * empty before it reaches this field.
     */
    @Inject
    private StaticMapUrlProvider geoURLMaker;

    @Nullable
    private Trip trip;

    @Nullable
    private LabelPair itemAd;

    private String dayLabel = "";
    final int type;

    MileageItem(int type) {
        this.type = type;
    }

    /**
     * Injection runs first so geoURLMaker is ready; the day label is computed once here from the
     * trip's end time and is empty for a null trip.
     */
    MileageItem(@Nullable Trip trip) {
        AppInjector.inject(this);
        type = TYPE_TRIP;
        this.trip = trip;
        this.dayLabel = makeDayLabel(trip);
    }

    MileageItem(@Nullable LabelPair itemAd) {
        type = TYPE_AD;
        this.itemAd = itemAd;
    }

    public int getType() {
        return type;
    }

    private String makeDayLabel(Trip trip) {
        if (trip == null) { return ""; }
        return MileageHelper.labelFromEndTime(trip.getEndTime());
    }

    @Nullable
    public Trip getTrip() {
        return trip;
    }

    /**
     * A missing trip counts as offline, so the trip holder shows the offline text instead of a
     * map.
     */
    boolean isOfflineTrip() {
        return trip == null || trip.isUnLocatedOfflineTrip();
    }

    String getDayLabel() {
        return dayLabel;
    }

    void clearDayLabel() {
        dayLabel = "";
    }

    Pair<String, String> getTimeRange() {
        if (trip == null) { return Pair.create("", ""); }
        return Pair.create(
                MileageHelper.textFromTime(trip.getStartTime()),
                MileageHelper.textFromTime(trip.getEndTime()));
    }

    /**
     * Hides the tag when there is no trip or the trip has not been logged.
     */
    void bindPurpose(PurposeTagView purposeTagView) {
        if (trip == null) {
            purposeTagView.setVisibility(View.INVISIBLE);
            return;
        }

        if (!trip.hasLogged()) {
            purposeTagView.setVisibility(View.INVISIBLE);
            return;
        }

        Purpose p = trip.getPurpose();
        // A non-zero icon takes precedence over the label; with neither, the tag is hidden and its
        // background is left untouched.
        if (p.icon != 0) {
            purposeTagView.mpvIcon(p.icon);
            purposeTagView.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(p.label())) {
            purposeTagView.mpvText(p.label());
            purposeTagView.setVisibility(View.VISIBLE);
        } else {
            purposeTagView.setVisibility(View.INVISIBLE);
            return;
        }

        purposeTagView.mpvBackground(getBottomColorRes());
    }

    @ColorRes
    private int getBottomColorRes() {
        // Business maps to blue, Personal to green, and any other type or a missing trip to gray.
        if (trip == null) { return R.color.gray_bottom_mileage; }
        switch (trip.getType()) {
            case "Business": return R.color.blue_bottom_mileage;
            case "Personal": return R.color.green_bottom_mileage;
            default: return R.color.gray_bottom_mileage;
        }
    }

    @ColorInt
    int getBottomColor() {
        return ResourceUtils.getColor(getBottomColorRes());
    }

    String getGeoUrl(int width, int height) {
        if (trip == null) { return ""; }
        return geoURLMaker.from(trip.getStartLocation(), trip.getEndLocation(), width, height);
    }

    CharSequence getDistanceText() {
        if (trip == null) { return ""; }
        return MileageHelper.distanceInUnit(trip.getDistance());
    }

    CharSequence getDurationText() {
        if (trip == null) { return ""; }
        return MileageHelper.duration(trip.getStartTime(), trip.getEndTime());
    }

    CharSequence getMoneyText() {
        if (trip == null) { return ""; }

        float money = trip.getMoney();
        // Business and Personal trips show the amount as logged; any other type shows it as
        // potential.
        switch (trip.getType()) {
            case "Personal":
            case "Business":
                return MileageHelper.logged(money);
            default:
                return MileageHelper.potential(money);
        }
    }

    String getAdTitle() {
        return itemAd == null ? "" : itemAd.label;
    }

    String getAdContent() {
        return itemAd == null ? "" : itemAd.description;
    }

}
