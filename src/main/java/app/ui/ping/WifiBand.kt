package app.ui.ping

/** A Wi-Fi band with the 20 MHz channel numbers the channel graph lays out, in order. */
enum class WifiBand(val label: String, val channels: List<Int>) {
    BAND_24("2.4G", (1..14).toList()),
    BAND_5("5G", (36..64 step 4) + (100..144 step 4) + (149..177 step 4)),
    BAND_6("6G", (1..233 step 4).toList());

    companion object {
        /** The band and channel of a centre frequency in MHz, null outside the three bands. */
        fun of(frequency: Int): Pair<WifiBand, Int>? = when (frequency) {
            2484 -> BAND_24 to 14
            in 2412..2472 -> BAND_24 to (frequency - 2407) / 5
            in 5160..5885 -> BAND_5 to (frequency - 5000) / 5
            in 5955..7115 -> BAND_6 to (frequency - 5950) / 5
            else -> null
        }
    }
}
