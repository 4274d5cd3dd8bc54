/*
 * Holds data and override network type codes with their names, plus NR details.
 */
package app.telephony

data class ResolvedNetwork(
    val dataType: Int,
    val dataTypeName: String,
    val overrideType: Int?,
    val overrideTypeName: String,
    val isNsa: Boolean,
    val nrMode: String,
    val displayTypeName: String,
)
