/*
 * Labels an NR band by testing four fixed band sets in turn.
 */
package duplex

/** Duplex mode of each NR operating band (3GPP TS 38.104 tables 5.2-1 and 5.2-2). */
object DuplexModes {
    /**
     * The sets share no band, so the order of checks never changes a result. Zero, negative values
     * and any unlisted number give "-".
     */
    private val fdd = setOf(
        1, 2, 3, 5, 7, 8, 12, 13, 14, 18, 20, 24, 25, 26, 28, 30, 65, 66, 70, 71, 74, 85, 91, 92,
        93, 94, 100, 105, 106, 109,
    )
    private val tdd = setOf(
        34, 38, 39, 40, 41, 46, 47, 48, 50, 51, 53, 77, 78, 79, 90, 96, 101, 102, 104,
        257, 258, 259, 260, 261, 262, 263,
    )
    private val sdl = setOf(29, 67, 75, 76)
    private val sul = setOf(80, 81, 82, 83, 84, 86, 89, 95, 97, 98, 99)

    /** "FDD", "TDD", "SDL" (downlink only), "SUL" (uplink only), or "-" for an unknown band. */
    @JvmStatic
    fun nrDuplexMode(band: Int): String = when (band) {
        in fdd -> "FDD"
        in tdd -> "TDD"
        in sdl -> "SDL"
        in sul -> "SUL"
        else -> "-"
    }
}
