/*
 * Lists the ways the app can reach the modem, each carrying the helper backend it pins. AUTO and
 * ORIGINAL_QMI carry none, and only ORIGINAL_QMI reports that it does not use the helper.
 */
package jf

import ng.Backend

/**
 * How the app reaches the modem. ORIGINAL_QMI runs its actions in the app without the root
 * helper; AUTO uses the helper with the backend it detected; the others use the helper with their
 * [backend].
 */
enum class ModemDriver(val backend: Backend?) {
    AUTO(null),
    ORIGINAL_QMI(null),
    QUALCOMM(Backend.QUALCOMM),
    MEDIATEK(Backend.MEDIATEK),
    PIXEL(Backend.PIXEL),
    SAMSUNG(Backend.SAMSUNG),
    AOSP(Backend.AOSP);

    fun usesBackend(): Boolean = this != ORIGINAL_QMI
}
