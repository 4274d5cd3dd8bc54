package app.zaltanex

data class ZaltaNexCarrierRule(
    val nrBands: Set<Int>,
    val lteBands: Set<Int>,
) {
    /**
     * AUTO returns null, meaning no band restriction, which differs from an empty set.
     */
    fun bandsFor(tab: RadioMode): Set<Int>? = when (tab) {
        RadioMode.AUTO -> null
        RadioMode.LTE -> lteBands
        RadioMode.NR -> nrBands
    }
}
