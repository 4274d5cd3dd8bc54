/*
 * Checks what a Wi-Fi scan needs without asking the user for anything, and sends the user to the
 * app's settings page to grant what is missing. status reads every value afresh on each call and
 * caches nothing, so it reflects changes made in settings.
 */
package permission

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

/**
 * What a Wi-Fi scan needs of the user: the nearby-devices permission (Android 13+, the fine location
 * permission before), location switched on, and fine location for the network names.
 */
class WifiPermissionHelper(private val context: Context) {
    private fun granted(permission: String) =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    /** (scan permission granted, location enabled, fine location granted). */
    fun status(): Triple<Boolean, Boolean, Boolean> {
        val fine = granted(Manifest.permission.ACCESS_FINE_LOCATION)
        // Below API 33 the nearby-devices permission does not exist, so fine location stands in
        // for it. On those versions the first and third values are always equal.
        val scan = if (Build.VERSION.SDK_INT >= 33) granted(Manifest.permission.NEARBY_WIFI_DEVICES) else fine
        // If no LocationManager is returned, location counts as off.
        val location = context.getSystemService(LocationManager::class.java)?.isLocationEnabled == true
        return Triple(scan, location, fine)
    }

    /** Opens the app's page of the system settings, where the permissions are granted. */
    fun openSettings() {
        // FLAG_ACTIVITY_NEW_TASK is needed because context need not be an activity; starting an
        // activity from any other context without it throws.
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
