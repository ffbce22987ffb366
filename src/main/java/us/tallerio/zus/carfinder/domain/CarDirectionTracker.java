/*
 * Turns car and phone fixes into a distance and a bucketed tangent angle, and turns compass and
 * rotation readings into 18-degree steps. Azimuths go out on directionChanges, and each accepted
 * rotation publishes a (bucket, sector) pair on sectorDegreeChanges; both are serialized
 * BehaviorSubjects, so late subscribers get the latest value. The getters read the last distance,
 * the accuracies and the distance unit, which must be set first.
 */
package us.tallerio.zus.carfinder.domain;

import android.location.Location;
import android.support.v4.util.Pair;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import us.tallerio.util.CommonUtil;
import us.tallerio.zus.util.ResourceUtils;
import us.tallerio.zus.carfinder.data.entity.CarFinderUnit;
import us.tallerio.zus.elm327.R;

/**
 * 计算车辆的方向与距离。
 */
public class CarDirectionTracker implements NearbyStateRules {

    private static final float NEARBY_RANGE_METERS = 15;

    private float carAccuracy;
    private float peopleAccuracy;
    private float distanceMeters;
    private float tangent = 0;
    /**
     * Tangent bucket, one of 3, 5, 7 or 9; starts at 9 and changes only through bucketForTangent.
     */
    private int tangentBucket = 9;
    private float lastRotation;
    /**
     * Last published rotation step in degrees, -1 until the first accepted rotation;
     * previousSector keeps the one before it as the search origin.
     */
    private int sector = -1;
    private int previousSector = -1;
    private Subject<Float> directionSubject;
    private Subject<Pair<Integer, Integer>> sectorSubject;
    private Location peopleLocation = null;
    private AzimuthSectorFilter azimuthFilter;
    private int pendingSector;
    private CarFinderUnit distanceUnit;

    public CarDirectionTracker() {
        directionSubject = BehaviorSubject.<Float>create().toSerialized();
        sectorSubject = BehaviorSubject.<Pair<Integer, Integer>>create().toSerialized();
        azimuthFilter = new AzimuthSectorFilter();

        // Seeds both subjects so subscribers get 0 degrees and the pair (9, -1) before any sensor
        // input.
        directionSubject.onNext(0F);
        publishSector();
    }

    public void setDistanceUnit(CarFinderUnit unit) {
        distanceUnit = unit;
        // Republishes the current pair so subscribers redraw in the new unit.
        publishSector();
    }

    private void publishSector() {
        sectorSubject.onNext(Pair.create(tangentBucket, sector));
    }

    public float getTangent() {
        return tangent;
    }

    public float getDistanceInMeter() {
        return distanceMeters;
    }

    public void setCarAndPeopleLocation(Location car, Location people) {
        if (car == null || people == null) {
            return;
        }

        // Accuracies are clamped to at least 1 metre before they feed the tangent and the range
        // getters.
        carAccuracy = Math.max(car.getAccuracy(), 1);
        peopleAccuracy = Math.max(people.getAccuracy(), 1);
        distanceMeters = car.distanceTo(people);
        tangent = computeTangent();
        // The new tangent is judged against the current bucket, so the bucket keeps its hysteresis
        // across fixes.
        tangentBucket = bucketForTangent(tangentBucket, tangent);
        peopleLocation = people;
    }

    public void updateAzimuth(float azimuth) {
        azimuth = normalizeDegrees(azimuth);
        azimuth = azimuthFilter.execute(azimuth);
        directionSubject.onNext(azimuth);
    }

    public Observable<Float> directionChanges() {
        return directionSubject.hide();
    }

    public void updateRotation(float degrees) {
        degrees = normalizeDegrees(degrees);

        // Rotations within 5 degrees of the last accepted one are dropped; the test is linear, so
        // 358 after 2 counts as a change.
        if (isBeyondTolerance(lastRotation, degrees)) {
            lastRotation = degrees;
            // previousSector must take the old value before sectorFromRotation runs, since the
            // search starts from it.
            previousSector = sector;
            sector = sectorFromRotation(degrees);
            publishSector();
        }
    }

    public Observable<Pair<Integer, Integer>> sectorDegreeChanges() {
        return sectorSubject.hide();
    }

    private float normalizeDegrees(float degrees) {
        return ((degrees % 360) + 360) % 360;
    }

    private static int bucketForTangent(int current, float tangent) {
        // Keeps the current bucket while the tangent lies in (18*current-45, 18*current+9];
        // otherwise picks 9 above 126, 7 above 90, 5 above 54, else 3. E.g. current 5 with tangent
        // 95 stays 5, while 100 moves to 7.
        return (current == 0 || !(tangent > (current - 2) * 18 - 9 && tangent <= current * 18 + 9))
                ? (tangent > 126 ? 9 : tangent > 90 ? 7 : tangent > 54 ? 5 : 3) : current;
    }

    @Override
    public boolean shouldToDirectionFromNearby() {
        // Leaving nearby needs more than 19.5 m while entering needs under 15 m, so distances in
        // between keep the current state.
        return distanceMeters > NEARBY_RANGE_METERS + 4.5F;
    }

    @Override
    public boolean shouldToNearbyFromDirection() {
        return distanceMeters < NEARBY_RANGE_METERS;
    }

    @Override
    public boolean enterNearby() {
        return distanceMeters < NEARBY_RANGE_METERS;
    }

    private int sectorFromRotation(float rotation) {
        final int sectorDegree = 18;
        final int sectorFraction = sectorDegree / 2;

        int sector = (int) Math.floor((rotation + sectorFraction) / sectorDegree);
        int defaultValue = sector * sectorDegree % 360;

        if (previousSector < 0) {
            return defaultValue;
        }

        // Same search as the azimuth filter: up to 20 steps of 18 degrees from the previous step
        // toward the rotation, taking the first step within 18 degrees of it.
        int step = isSectorCentre(previousSector, rotation) ? sectorDegree : -sectorDegree;
        for (int i = 0; i < 10 * 2; i++) {
            float candiate = (360 + previousSector + step * i) % 360;
            if (isNearSector(rotation, candiate)) {
                return (360 + previousSector + i * step) % 360;
            }
        }
        return defaultValue;
    }

    private boolean isSectorCentre(float base, float rotation) {
        base = (base + angularDistance(base, rotation)) % 360;
        return Math.abs(base - rotation) < 0.0001f;
    }

    private boolean isNearSector(float rotation, float sector) {
        return angularDistance(rotation, (sector + 18) % 360) <= 18 * 2
                && angularDistance(rotation, (sector - 18 + 360) % 360) <= 18 * 2;
    }

    protected float angularDistance(float lhs, float rhs) {
        float diff = Math.abs(lhs - rhs);
        return diff < 180 ? diff : 360 - diff;
    }

    private boolean isBeyondTolerance(float value, float candidate) {
        final int tolerance = 5;
        return candidate < value - tolerance || candidate > value + tolerance;
    }

    private float computeTangent() {
        // An InterSectionException yields 180 and any other exception yields 0.
        try {
            return (float) CommonUtil.commonTangentDegree(distanceMeters, carAccuracy, peopleAccuracy);
        } catch (Exception e) {
            if (e instanceof CommonUtil.InterSectionException) {
                return 180f;
            }
        }
        return 0f;
    }

    private int roundToTen(float value) {
        return roundToMultiple(value, 10);
    }

    private int roundToFive(float value) {
        return roundToMultiple(value, 5);
    }

    private int roundToMultiple(float value, int multipleOf) {
        return multipleOf * Math.round(value / multipleOf);
    }

    public boolean unitIsMeter() {
        // Dereferences distanceUnit directly, so setDistanceUnit must have run before this or any
        // getter below.
        return distanceUnit.isMeter();
    }

    private float averageAccuracyInUnit() {
        float avg = (carAccuracy + peopleAccuracy) / 2f;
        return unitIsMeter() ? avg : metersToFeet(avg);
    }

    public int getAroundDistance() {
        // Average accuracy rounded to 5 m (at least 5) or 10 ft (at least 10); accuracies 8 and 13
        // give 10.5, so 10 m, or 34.4 ft shown as 30.
        int value = unitIsMeter() ? Math.max(5, roundToFive(averageAccuracyInUnit())) : Math.max(10, roundToTen(averageAccuracyInUnit()));
        return value;
    }

    public int getDiffRange() {
        if (unitIsMeter()) {
            // Sum of both accuracies, rounded the same way; 8 plus 13 gives 21, shown as 20 m.
            return Math.max(5, roundToFive(peopleAccuracy + carAccuracy));
        } else {
            return Math.max(10, roundToTen(metersToFeet(peopleAccuracy + carAccuracy)));
        }
    }

    private float distanceInUnit() {
        return unitIsMeter() ? distanceMeters : metersToFeet(distanceMeters);
    }

    public String[] getDistanceAndUnitFormat() {
        String result[] = new String[]{"", ""};
        int unitNameIds[] = new int[]{R.string.distance_unit_meter, R.string.distance_unit_kilometer};
        int roundSize = 5;
        int unitsPerLargeUnit = 1000;
        if (!unitIsMeter()) {
            unitNameIds[0] = R.string.distance_unit_ft;
            unitNameIds[1] = R.string.distance_unit_mile;
            roundSize = 15;
            unitsPerLargeUnit = 5280;
        }

        // Above 1000 m or 5280 ft the distance is shown in km or miles, with the one-digit format
        // below 10 and the zero-digit format from 10; otherwise it is rounded to 5 m or 15 ft, so
        // 37 m shows as 35.
        if (distanceInUnit() >= 0) {
            if (distanceInUnit() > unitsPerLargeUnit) {
                float distanceInLargeUnit = distanceInUnit() / unitsPerLargeUnit;

                if (distanceInLargeUnit >= 10) {
                    result[0] = ResourceUtils.getString(R.string.format_distance_zero_digit, distanceInLargeUnit);
                } else {
                    result[0] = ResourceUtils.getString(R.string.format_distance_one_digit, distanceInLargeUnit);
                }

                result[1] = ResourceUtils.getString(unitNameIds[1]);
            } else {
                result[0] = ResourceUtils.getString(R.string.format_distance_zero_digit, (float) roundToMultiple(distanceInUnit(), roundSize));
                result[1] = ResourceUtils.getString(unitNameIds[0]);
            }
        } else {
            result[0] = ResourceUtils.getString(R.string.format_distance_unavailable);
            result[1] = ResourceUtils.getString(unitNameIds[0]);
        }
        return result;
    }

    private float metersToFeet(float distance) {
        final float feetInMeter = 0.3048f;
        return distance / feetInMeter;
    }

}
