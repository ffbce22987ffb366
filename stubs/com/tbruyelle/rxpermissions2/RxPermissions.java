// Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions2), which no registry here
// serves. It asks no system dialog: each permission is answered from the Android permission state
// (ContextCompat.checkSelfPermission) and the activity's rationale flag.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * Emits one Permission per name, in the order given, then completes.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> {
            List<Permission> results = new ArrayList<>();
            for (String name : permissions) {
                boolean granted = ContextCompat.checkSelfPermission(activity, name)
                        == PackageManager.PERMISSION_GRANTED;
                boolean rationale = !granted
                        && ActivityCompat.shouldShowRequestPermissionRationale(activity, name);
                results.add(new Permission(name, granted, rationale));
            }
            return Observable.fromIterable(results);
        });
    }
}
