/*
 * Parses the cell editor's numeric text fields and computes distances by handing
 * driveDistanceMeters its arguments latitude first.
 */
package app.nordazo

import androidx.compose.runtime.MutableState
import com.welrelor.networkhelper.util.map.driveDistanceMeters

/** Number checks of the cell parameter editor's fields, and the location panel's distance. */
object GeoMath {
    /**
     * The number in [text], or null when it is blank. Text that is no number also gives null and
     * puts "[label] 格式不正确" in [errorState], as the editor's azimuth check does.
     */
    @JvmStatic
    fun parseDouble(errorState: MutableState<String?>, text: String, label: String): Double? {
        val trimmed = text.trim()
        if (trimmed.isBlank()) return null
        // Example: " 12.5 " gives 12.5, while "12,5" gives null and writes the label's error. A
        // valid number never clears an earlier error, and blank text neither writes nor clears
        // one.
        return trimmed.toDoubleOrNull() ?: null.also { errorState.value = "$label 格式不正确" }
    }

    /** Great-circle distance in meters between two points, each given longitude first. */
    @JvmStatic
    fun distance(lng1: Double, lat1: Double, lng2: Double, lat2: Double): Double = driveDistanceMeters(lat1, lng1, lat2, lng2)
}
