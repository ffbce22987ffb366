/*
 * Converts distances between meters, feet, miles and kilometers, using meters as the pivot. Each
 * constant converts directly to and from meters with the factors below, and its other conversions
 * pass through METERS. convert on a target unit asks the source unit to express the value in the
 * target unit, so KILOMETERS.convert(2, MILES) returns MILES.toKilometers(2) = 2 * 1609.344 / 1000
 * = 3.218688. The base methods throw AbstractMethodError, and all four constants override every
 * one of them.
 */
package us.tallerio.zus.app.tool;

public enum DistanceUnit {
    METERS {
        @Override
        public double convert(double sourceDistance, DistanceUnit sourceUnit) {
            return sourceUnit.toMeters(sourceDistance);
        }

        @Override
        public double toMeters(double distance) {
            return distance;
        }

        @Override
        public double toMiles(double distance) {
            return distance / METER_PER_MILE;
        }

        @Override
        public double toKilometers(double distance) {
            return distance / METER_PER_KM;
        }

        @Override
        public double toFeet(double distance) {
            return distance / METER_PER_FEET;
        }
    },
    FEET {
        @Override
        public double convert(double sourceDistance, DistanceUnit sourceUnit) {
            return sourceUnit.toFeet(sourceDistance);
        }

        @Override
        public double toMeters(double distance) {
            return distance * METER_PER_FEET;
        }

        @Override
        public double toMiles(double distance) {
            // Goes through meters: 5280 feet * 0.3048 = 1609.344 m, and 1609.344 / 1609.344 = 1
            // mile.
            return METERS.toMiles(toMeters(distance));
        }

        @Override
        public double toKilometers(double distance) {
            return METERS.toKilometers(toMeters(distance));
        }

        @Override
        public double toFeet(double distance) {
            return distance;
        }
    },
    MILES {
        @Override
        public double convert(double sourceDistance, DistanceUnit sourceUnit) {
            return sourceUnit.toMiles(sourceDistance);
        }

        @Override
        public double toMeters(double distance) {
            return distance * METER_PER_MILE;
        }

        @Override
        public double toMiles(double distance) {
            return distance;
        }

        @Override
        public double toKilometers(double distance) {
            return METERS.toKilometers(toMeters(distance));
        }

        @Override
        public double toFeet(double distance) {
            return METERS.toFeet(toMeters(distance));
        }
    },
    KILOMETERS {
        @Override
        public double convert(double sourceDistance, DistanceUnit sourceUnit) {
            return sourceUnit.toKilometers(sourceDistance);
        }

        @Override
        public double toMeters(double distance) {
            return distance * METER_PER_KM;
        }

        @Override
        public double toMiles(double distance) {
            return METERS.toMiles(toMeters(distance));
        }

        @Override
        public double toKilometers(double distance) {
            return distance;
        }

        @Override
        public double toFeet(double distance) {
            return METERS.toFeet(toMeters(distance));
        }
    },;
    /**
     * Each factor is the number of meters in one unit. Dividing a meter value by it gives that
     * unit, and multiplying a value in that unit by it gives meters.
     */
    static final double METER_PER_MILE = 1609.344d;
    static final double METER_PER_KM = 1000d;
    static final double METER_PER_FEET = 0.3048d;

    /**
     * These base bodies give the enum one shared signature to call through. None of them is
     * reached for the four constants, because each constant overrides all five methods.
     */
    public double convert(double sourceDistance, DistanceUnit sourceUnit) {
        throw new AbstractMethodError();
    }

    public double toMeters(double distance) {
        throw new AbstractMethodError();
    }

    public double toMiles(double distance) {
        throw new AbstractMethodError();
    }

    public double toKilometers(double distance) {
        throw new AbstractMethodError();
    }

    public double toFeet(double distance) {
        throw new AbstractMethodError();
    }
}
