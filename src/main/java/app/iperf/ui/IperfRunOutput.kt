/*
 * Holds a run's raw text output and, when present, its JSON text.
 */
package app.iperf.ui

internal data class IperfRunOutput(
    val rawText: String,
    val jsonText: String?,
)
