package app.nordazo

import androidx.compose.runtime.MutableState

/** Number checks of the cell parameter editor's fields. */
object GeoMath {
    /**
     * The number in [text], or null when it is blank. Text that is no number also gives null and
     * puts "[label] 格式不正确" in [errorState], as the editor's azimuth check does.
     */
    @JvmStatic
    fun parseDouble(errorState: MutableState<String?>, text: String, label: String): Double? {
        val trimmed = text.trim()
        if (trimmed.isBlank()) return null
        return trimmed.toDoubleOrNull() ?: null.also { errorState.value = "$label 格式不正确" }
    }
}
