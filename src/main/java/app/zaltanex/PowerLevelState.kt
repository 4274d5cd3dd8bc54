/*
 * Three legacy network-mode choices, each holding the numeric preferred-mode value it applies.
 */
package app.zaltanex

/**
 * A 2G/3G choice of the legacy tab; [code] is the preferred network mode it sets (RILConstants
 * NETWORK_MODE_*).
 */
enum class PowerLevelState(@JvmField val code: Int) {
    GSM_ONLY(1),
    WCDMA_ONLY(2),
    GSM_UMTS(3),
}
