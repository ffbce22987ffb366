/*
 * Bound service that computes the phone's compass azimuth from accelerometer and magnetometer
 * readings and passes changes to registered listeners. Sensors are registered when the first
 * listener arrives and released when the last one leaves or the service is destroyed. Each azimuth
 * needs a fresh reading from both sensors, and only moves of more than 1 degree are passed on.
 * computeRotation separately combines the bearing to a destination with magnetic declination and a
 * given rotation.
 */
package us.tallerio.zus.carfinder.domain;

import android.app.Service;
import android.content.Intent;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public class ZusSensorService extends Service implements SensorEventListener {

    public interface AzimuthListener {
        void onAzimuthChanged(float azimuth);
    }

    /**
     * Lets clients in the same process reach the service object after binding.
     */
    public class LocalBinder extends Binder {
        public ZusSensorService getService() {
            return ZusSensorService.this;
        }
    }


    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Sensor magnetometer;
    private boolean hasAccelerometer;
    private boolean hasMagnetometer;
    /**
     * True while this service is registered for both sensors, so register does not register them
     * twice.
     */
    private boolean listening;

    private final IBinder binder = new LocalBinder();
    private List<AzimuthListener> listeners=new ArrayList<>();

    private float[] gravity=  new float[3];
    private float[] geomagnetic=  new float[3];
    private float[] rotationMatrix = new float[9];
    private float[] orientation = new float[3];
    private float azimuth = Float.NaN;

    @Override
    public void onCreate() {
        super.onCreate();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        listening = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started instances are restarted by the system after being killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterSensors();
        listeners.clear();
    }

    public synchronized void register(AzimuthListener listener) {
        // Duplicate listeners are ignored.
        if (listeners.contains(listener)){
            return;
        }

        listeners.add(listener);

        if (!listening) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
            listening = true;
        }
    }

    public synchronized void unRegister(AzimuthListener listener) {
        listeners.remove(listener);
        // Sensors are released once no listener remains, even if the removed listener was never
        // registered.
        if (listeners.size() == 0) {
            unregisterSensors();
        }
    }


    private void unregisterSensors() {
        sensorManager.unregisterListener(this, accelerometer);
        sensorManager.unregisterListener(this, magnetometer);
        listening = false;
    }

    public float computeRotation(float rotation, Location currentLocation, Location destLoaction) {
        float currentDegree;
        // Declination at the current position and time converts between magnetic and true north.
        GeomagneticField geomagneticField = new GeomagneticField(
                (float) currentLocation.getLatitude(),
                (float) currentLocation.getLongitude(),
                (float) currentLocation.getAltitude(),
                System.currentTimeMillis()
        );
        currentDegree = geomagneticField.getDeclination();

        float bearing = currentLocation.bearingTo(destLoaction);

        // Bearing minus declination minus rotation, not normalized: bearing 90, declination 5 and
        // rotation 30 give 55, and the result can fall outside 0 to 360.
        float rotation_in_degrees = bearing - currentDegree - rotation;

        Timber.v("%s", rotation_in_degrees);

        return rotation_in_degrees;
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                gravity = event.values;
                hasAccelerometer=true;
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                geomagnetic = event.values;
                hasMagnetometer=true;
                break;
        }

        // Waits until both sensors have reported since the last computation; the flags are cleared
        // afterwards, so each azimuth uses a fresh pair.
        if(!hasAccelerometer || !hasMagnetometer){
            return;
        }

        // getRotationMatrix returns false when the readings cannot give a matrix, and then no
        // azimuth is produced.
        if (SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic)) {
            SensorManager.getOrientation(rotationMatrix, orientation);
            // orientation[0] is the azimuth in radians, converted here to degrees.
            filterAzimuth((float) Math.toDegrees(orientation[0]));
        }
        hasAccelerometer=false;
        hasMagnetometer=false;

    }


    /**
     * The starting value of NaN means no azimuth yet. While there is no azimuth the value is
     * published; otherwise only changes larger than 1 degree are. The input comes from
     * Math.toDegrees and lies between -180 and 180.
     */
    private void filterAzimuth(float value) {

        if (Float.isNaN(azimuth)){
            azimuth=value;
            notifyListeners();
        }

        // After the first value diff is 0, so it is not sent twice. The difference is not wrapped:
        // 10 to 10.8 is dropped, 10 to 11.5 is sent, and 179.5 to -179.5 counts as 359 degrees.
        float diff =azimuth-value;
        if (diff>1 || diff<-1){
            azimuth=value;
            notifyListeners();
        }
    }

    private void notifyListeners() {
        // Each listener gets the stored azimuth in list order.
        Iterator<AzimuthListener> iterator=listeners.iterator();
        for (;iterator.hasNext();){
            AzimuthListener listener=iterator.next();
            listener.onAzimuthChanged(azimuth);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


}
