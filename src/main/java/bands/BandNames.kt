/*
 * Gives short labels for LTE and NR band numbers and sorts LTE bands by duplex mode. The maps are
 * fixed when the object loads and are never changed here. A band missing from a map has no common
 * name, so the lookup falls back to the bare number: 3 gives "B3 1800", 9 gives "B9".
 */
package bands

/** Names and duplex modes of the LTE operating bands (3GPP TS 36.101 table 5.5-1). */
object BandNames {
    /** The caches of material icons' `Filled.Bluetooth` and `Filled.Map`, where R8 put them. */
    @JvmField var bluetooth: androidx.compose.ui.graphics.vector.ImageVector? = null
    /**
     * Nothing in this object sets either field; both start null.
     */
    @JvmField var map: androidx.compose.ui.graphics.vector.ImageVector? = null

    /** Common name of each band by its downlink range, as carriers call it. */
    val lteBands: Map<Int, String> = mapOf(
        1 to "2100", 2 to "1900 PCS", 3 to "1800", 4 to "AWS-1", 5 to "850", 7 to "2600", 8 to "900",
        12 to "700 a", 13 to "700 c", 14 to "700 PS", 17 to "700 b", 18 to "800 L", 19 to "800 U",
        20 to "800 DD", 21 to "1500 U", 25 to "1900 G", 26 to "850 E", 28 to "700 APT", 29 to "700 d",
        30 to "2300 WCS", 32 to "1500 L", 34 to "TD 2000", 38 to "TD 2600", 39 to "TD 1900",
        40 to "TD 2300", 41 to "TD 2500", 42 to "TD 3500", 43 to "TD 3700", 46 to "TD 5200 LAA",
        48 to "TD 3600 CBRS", 66 to "AWS-3", 71 to "600",
    )

    /** Common name of each NR band by its downlink range (3GPP TS 38.101-1 table 5.2-1). */
    val nrBands: Map<Int, String> = mapOf(
        1 to "2100", 2 to "1900 PCS", 3 to "1800", 5 to "850", 7 to "2600", 8 to "900", 12 to "700 a",
        20 to "800 DD", 25 to "1900 G", 28 to "700 APT", 38 to "TD 2600", 40 to "TD 2300", 41 to "TD 2500",
        48 to "TD 3600 CBRS", 66 to "AWS-3", 71 to "600", 77 to "TD 3700", 78 to "TD 3500", 79 to "TD 4700",
    )

    /** "B3 1800"; a band without a common name gives just "B<n>". */
    @JvmStatic
    fun forLteBand(band: Int): String = lteBands[band]?.let { "B$band $it" } ?: "B$band"

    /**
     * "FDD" for the paired bands, "TDD" for 33..53, "SDL" for the downlink-only bands 29, 32, 67,
     * 69, 75 and 76, and "-" for a number that is no LTE band.
     */
    @JvmStatic
    fun lteDuplexMode(band: Int): String = when (band) {
        // SDL is tested first because 29 and 32 also lie in 1..31, and 67 and 69 in 65..74; placed
        // lower, they would read as FDD. Examples: 3 gives FDD, 40 TDD, 29 SDL, 100 "-".
        29, 32, 67, 69, 75, 76 -> "SDL"
        in 1..31, in 65..74, 85, 87, 88, 103, 106 -> "FDD"
        in 33..53 -> "TDD"
        else -> "-"
    }
}
