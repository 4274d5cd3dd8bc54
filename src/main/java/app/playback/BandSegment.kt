package app.playback

/**
 * A run of consecutive samples on the same band, from start to end index.
 */
data class BandSeg(val band: String, var start: Int, var end: Int)
