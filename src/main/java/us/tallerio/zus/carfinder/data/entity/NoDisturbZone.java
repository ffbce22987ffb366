/*
 * Wraps a NoDisturbZoneRecord as a zone that can test whether a location lies inside it and can be
 * sorted. Three shared placeholders exist: HOME and OFFICE with fixed ids, types and resource
 * names, and NULL_ZONE with an empty record. All three are flagged fake, so isValid rejects them.
 * create builds the record for a user-defined zone, which callers wrap with the public
 * constructor, and ordering goes by type, then creation time, through one shared comparator.
 */
package us.tallerio.zus.carfinder.data.entity;

import android.location.Location;
import android.support.annotation.NonNull;

import java.util.Comparator;

import us.tallerio.zus.util.ResourceUtils;
import us.tallerio.zus.elm327.R;

public class NoDisturbZone implements Comparable<NoDisturbZone> {

    public static final NoDisturbZone HOME = createHome();
    public static final NoDisturbZone OFFICE = createOffice();
    public static final NoDisturbZone NULL_ZONE = createNullZone();
    private NoDisturbZoneRecord record;
    /**
     * True only for the placeholders; the public constructor always passes false.
     */
    private boolean fake;

    public NoDisturbZone(@NonNull NoDisturbZoneRecord record) {
        this(record, false);
    }

    private NoDisturbZone(NoDisturbZoneRecord record, boolean fake) {
        this.record = record;
        this.fake = fake;
    }

    /**
     * Returns a record, not a zone, typed TYPE_CUSTOMIZE. id stays unset, and the record
     * constructor supplies a random localId and an empty vehicleId.
     */
    public static NoDisturbZoneRecord create(String name, double lat, double lng, int zoneRadius) {
        NoDisturbZoneRecord zone = new NoDisturbZoneRecord();
        zone.realmSet$name(name);
        zone.realmSet$lat(lat);
        zone.realmSet$lng(lng);
        zone.realmSet$radius(zoneRadius);
        zone.realmSet$type(NoDisturbZone.TYPE_CUSTOMIZE);
        return zone;
    }

    private static NoDisturbZone createHome() {
        NoDisturbZoneRecord record = new NoDisturbZoneRecord();
        record.realmSet$id(NoDisturbZone.HOME_ID);
        record.realmSet$type(NoDisturbZone.TYPE_HOME);
        // The name is read from resources once, when this class initializes.
        record.realmSet$name(ResourceUtils.getString(R.string.home));
        return new NoDisturbZone(record, true);
    }

    private static NoDisturbZone createOffice() {
        NoDisturbZoneRecord record = new NoDisturbZoneRecord();
        record.realmSet$id(NoDisturbZone.OFFICE_ID);
        record.realmSet$type(NoDisturbZone.TYPE_OFFICE);
        record.realmSet$name(ResourceUtils.getString(R.string.office));
        return new NoDisturbZone(record, true);
    }

    private static NoDisturbZone createNullZone() {
        NoDisturbZoneRecord record = new NoDisturbZoneRecord();
        return new NoDisturbZone(record, true);
    }

    public String getName() {
        return record.realmGet$name();
    }

    public String getAddress() {
        return record.realmGet$address();
    }

    public double getLatitude() {
        return record.realmGet$lat();
    }

    public double getLongitude()  {
        return record.realmGet$lng();
    }

    public float getRadius() {
        return record.realmGet$radius();
    }

    public String getVehicleId() {
        return record.realmGet$vehicleId();
    }

    public String getId() {
        return record.realmGet$id();
    }

    public String getUserId() {
        return record.realmGet$userId();
    }

    public int getType() {
        return record.realmGet$type();
    }

    public boolean isFake() {
        return fake;
    }

    public boolean isNull() {
        // The class does not override equals, so this is identity: only the NULL_ZONE instance
        // itself counts, not another zone with an equally empty record.
        return equals(NULL_ZONE);
    }

    public boolean isValid() {
        return !isNull() && !isFake();
    }

    public boolean contains(@NonNull Location location) {
        Location zone = new Location("DND Zone");
        zone.setLatitude(record.realmGet$lat());
        zone.setLongitude(record.realmGet$lng());
        // distanceTo measures in meters, so radius is read as meters, and fake or null zones never
        // contain any point. Example: radius 100 and a point 80 m away gives true.
        return isValid() && location.distanceTo(zone) <= record.realmGet$radius();
    }

    public static final String HOME_ID = "default_home";
    public static final String OFFICE_ID = "default_office";

    public static final int TYPE_HOME = 0;
    public static final int TYPE_OFFICE = 1;
    public static final int TYPE_CUSTOMIZE = 2;

    // sort home in first, office in second, and then customize zone in ascending order
    @Override
    public int compareTo(@NonNull NoDisturbZone another) {
        return TypeComparator.INSTANCE.compare(record, another.record);
    }

    private static class TypeComparator implements Comparator<NoDisturbZoneRecord> {

        private static final TypeComparator INSTANCE = new TypeComparator();

        @Override
        public int compare(NoDisturbZoneRecord zone, NoDisturbZoneRecord another) {
            // The same record object short-circuits to 0.
            if (zone == another) {
                return 0;
            }
            int type1 = zone.realmGet$type();
            int type2 = another.realmGet$type();
            // Type decides first: HOME 0 against a custom zone 2 gives -2, so home sorts ahead.
            // Equal types fall back to createdAt: 100 against 300 gives -200, so the older zone
            // comes first.
            return type1 != type2
                    ? type1 - type2
                    : (int) (zone.realmGet$createdAt() - another.realmGet$createdAt());
        }
    }
}
