/*
 * Each value is a distinct power of two, so modes combine with or: GSM or LTE gives 5.
 */
package core

/**
 * Radio access technologies as bit flags of the mode mask the app sends to the root helper
 * (mtk.setRat). UMTS is the flag of the modem modes that add the third-generation family beside
 * WCDMA.
 */
object Rat {
    const val GSM = 1L
    const val WCDMA = 2L
    const val LTE = 4L
    const val NR = 8L
    const val UMTS = 16L
}
