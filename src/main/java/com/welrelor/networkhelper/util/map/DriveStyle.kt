/*
 * Builds the key that identifies a serving cell from a snapshot's rat, nci, pci and earfcn, and
 * turns signal text into whole dBm.
 */
package com.welrelor.networkhelper.util.map

import kotlin.math.roundToInt
import radio.nrca.CellInfoModel

/** How the drive engine names a serving cell and reads its signal values. */
object DriveStyle {
    /**
     * Accepts one number, with an optional decimal part and an optional dBm suffix in any letter
     * case, with nothing else around it.
     */
    private val dbm = Regex("^(-?\\d+(?:\\.\\d+)?)\\s*(?:dBm)?$", RegexOption.IGNORE_CASE)

    /**
     * "RAT/cell id/PCI/channel", e.g. "LTE/123456789/12/1300"; "-" when the RAT is unknown or the
     * cell has neither id, PCI nor channel.
     */
    fun cellKey(snapshot: CellInfoModel): String {
        val rat = snapshot.rat.trim()
        // Each blank field becomes "-", so an LTE cell known only by PCI 12 gives LTE/-/12/-.
        val parts = listOf(snapshot.nci, snapshot.pci, snapshot.earfcn).map { it.trim().ifEmpty { "-" } }
        if (rat.isEmpty() || rat == "-" || parts.all { it == "-" }) return "-"
        return (listOf(rat) + parts).joinToString("/")
    }

    /** "-95 dBm" gives -95, "-95.6" gives -96; "-", blank or other text gives null. */
    fun parseDbm(text: String): Int? =
        dbm.find(text.trim())?.groupValues?.get(1)?.toDoubleOrNull()?.takeIf { it.isFinite() }?.roundToInt()
}
