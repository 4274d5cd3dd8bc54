package app.zaltanex

data class ZaltaNexCarrierRule(
    val nrBands: Set<Int>,
    val lteBands: Set<Int>,
) {
    /**
     * 2G/3G returns null, meaning no band restriction, which differs from an empty set.
     */
    fun bandsFor(tab: RadioMode): Set<Int>? = when (tab) {
        RadioMode.LEGACY_2G3G -> null
        RadioMode.LTE -> lteBands
        RadioMode.NR5G -> nrBands
    }
}
