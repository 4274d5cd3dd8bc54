/*
 * Turns a SoftAP channel-width code into a display label, resolving the platform's width constants
 * by reflection so the code runs where SoftApInfo or some of its constants are absent.
 */
package app.hotspot2

// Reads a static int constant of SoftApInfo by reflection; null when the class or field is unavailable
fun softApInfoConstant(name: String): Int? = runCatching {
    // Class lookup fails on platforms without SoftApInfo; the outer runCatching also covers a
    // missing field or a non-static access, so any failure yields null.
    val softApInfoClass = runCatching { Class.forName("android.net.wifi.SoftApInfo") }.getOrNull()
    softApInfoClass?.getField(name)?.getInt(null)
}.getOrNull()

/**
 * Branches are tried in order, so -1 is matched first; a width equal to no resolved constant, say
 * w, gives Unknown(w).
 */
fun channelWidthLabel(width: Int): String = when (width) {
    -1 -> "Auto"
    // Each branch is re-resolved by reflection on every call. A constant that resolves to null
    // never equals an Int, so that branch is skipped and the width falls to "Unknown".
    softApInfoConstant("CHANNEL_WIDTH_20MHZ") -> "20 MHz"
    softApInfoConstant("CHANNEL_WIDTH_40MHZ") -> "40 MHz"
    softApInfoConstant("CHANNEL_WIDTH_80MHZ") -> "80 MHz"
    softApInfoConstant("CHANNEL_WIDTH_160MHZ") -> "160 MHz"
    softApInfoConstant("CHANNEL_WIDTH_320MHZ") -> "320 MHz"
    else -> "Unknown($width)"
}
