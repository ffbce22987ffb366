/*
 * Requests the camera permission through RxPermissions and reports the outcome through allow and
 * deny callbacks. A SharedPrefsWrapper store named permissions remembers whether a permanent
 * denial has already been seen. The first such denial is only recorded, and later ones send the
 * user to the system app-details settings screen.
 */
package us.tallerio.zus.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.tbruyelle.rxpermissions2.RxPermissions
import timber.log.Timber
import us.tallerio.zus.app.tool.SharedPrefsWrapper

object CameraPermission {

    private val CAMERA_FIRST_ASK_KEY = "camera_permission_first_not_ask"

    private val PREFERENCES_NAME = "permissions"

    private val sharedPreferencesRepository = SharedPrefsWrapper(PREFERENCES_NAME)

    fun requestCameraPermission(activity: Activity, allow: () -> Unit, deny: (() -> Unit)? = null) {
        requestPermission(activity = activity, allow = allow, deny = deny, permission = Manifest.permission.CAMERA, key = CAMERA_FIRST_ASK_KEY)
    }

    private fun requestPermission(activity: Activity, allow: () -> Unit, deny: (() -> Unit)? = null, permission: String, key: String) {
        RxPermissions(activity).requestEach(permission)
            .subscribe { permission ->
                if (permission.granted) {
                    Timber.i(permission.name + "is granted.")
                    allow.invoke()
                } else {
                    // The first permanent denial is only remembered; later ones open the app settings.
                    if (!permission.shouldShowRequestPermissionRationale) {
                        // The stored flag defaults to true, so on a fresh install the first
                        // permanent denial only flips it to false.
                        if (sharedPreferencesRepository.obtainBoolean(key, true)) {
                            sharedPreferencesRepository.putBoolean(key, false)
                        } else {
                            openAppSettings(activity)
                        }
                    }
                    // deny runs for every refusal, whether or not the settings screen was opened.
                    deny?.invoke()
                }
            }
    }


    internal fun openAppSettings(context: Context) {
        val intent = Intent()
        // NEW_TASK lets this start the settings screen from any Context, not only an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // A package URI built from the caller's package name selects this app's details page.
        intent.data = Uri.fromParts("package", context.packageName, null)
        context.startActivity(intent)
    }
}
