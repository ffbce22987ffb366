/*
 * Timeline card for the last parking spot and an optional parking alarm. It shows either the
 * stored address or a no-signal string, depending on location accuracy. The photo comes from the
 * parking record or, failing that, a separately set locate image. Content is compared by photo,
 * parking and alarm. EMPTY and the no-argument constructor leave parking null, and isNull and
 * isParkingNull treat a null parking the same as a parking whose isNull is true.
 */
package us.tallerio.zus.timeline.data.card;

import android.text.TextUtils;

import us.tallerio.zus.carfinder.data.entity.LastParking;
import us.tallerio.zus.carfinder.data.entity.ParkingAlarm;
import us.tallerio.zus.carfinder.domain.LocationAccuracy;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.util.ResourceUtils;

public class ParkingCard extends BaseTimelineCard {

    public static final ParkingCard EMPTY = new ParkingCard();

    public LastParking parking;
    public ParkingAlarm alarm;
    public String locateImageUrl;

    public ParkingCard() {

    }

    /**
     * parking must be non-null here. The time is set only when the record is not null-valued;
     * otherwise the card keeps the never value and sorts first.
     */
    public ParkingCard(LastParking parking, ParkingAlarm alarm) {
        this.parking = parking;
        this.alarm = alarm;

        if (!parking.isNull()) {
            setCardTime(parking.getParkingTime());
        }
    }

    public String getAddress() {
        return isLocationUnavailable() ? ResourceUtils.getString(R.string.tl_no_gps_signal) : parking.getAddress();
    }

    /**
     * A missing location or an accuracy of FAILURE or BAD counts as unavailable. parking must be
     * non-null.
     */
    private boolean isLocationUnavailable() {
        return parking.getLocation() == null
                || LocationAccuracy.from(parking.getLocation()) == LocationAccuracy.FAILURE
                || LocationAccuracy.from(parking.getLocation()) == LocationAccuracy.BAD;
    }

    public boolean isParkingNull() {
        return parking == null || parking.isNull();
    }

    public boolean hasParkingAlarm() {
        return alarm != null && !alarm.isExpired();
    }

    public boolean hasParkingPhoto() {
        return parking.hasPhoto() || hasLocateImage();
    }

    private boolean hasLocateImage() {
        return !TextUtils.isEmpty(locateImageUrl);
    }

    /**
     * Prefers the parking record's photo, then the locate image, and returns an empty string when
     * neither exists.
     */
    public String getParkingPhoto() {
        return parking.hasPhoto() ? parking.getImageUrl() : hasLocateImage() ? locateImageUrl : "";
    }

    public void setLocateImageUrl(String imageUrl) {
        this.locateImageUrl = imageUrl;
    }

    /**
     * alarm must be non-null here.
     */
    public long getTriggerTime() {
        return alarm.getTriggerTime();
    }

    @Override
    boolean hasSameContent(BaseTimelineCard old) {
        ParkingCard oldItem = (ParkingCard) old;
        return getParkingPhoto().equals(oldItem.getParkingPhoto())
                && isSameParking(oldItem.parking)
                && isSameAlarm(oldItem.alarm);
    }

    public boolean isNull() {
        return parking == null || parking.isNull();
    }

    /**
     * Two null-valued parking records never match, so such cards always compare as changed.
     */
    private boolean isSameParking(LastParking other) {
        return !parking.isNull() && !other.isNull() && parking.equals(other);
    }

    private boolean isSameAlarm(ParkingAlarm other) {
        // Two missing alarms match, while one missing and one present never match.
        return (alarm == null && other == null) || (alarm != null && other != null && alarm.equals(other));
    }

    @Override
    public int getItemType() {
        return TYPE_PARKING;
    }
}
