package app.band

/** The engineering panel's state: the shown cell's RAT and band, as "LTE  B3". */
data class ZaltaNexState(val bandLabel: String)
