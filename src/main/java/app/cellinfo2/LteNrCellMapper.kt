/*
 * Maps an LTE or NR CellInfo onto a CellInfoModel as display strings, with kind 0 choosing LTE and
 * any other value NR in both supports and applyCellInfo. For LTE it reads identity and signal
 * values and looks up the band name. It then converts the EARFCN to downlink and uplink MHz
 * through a per-band table, and prefers the SINR from the separate SignalStrength over the cell's
 * own rssnr. For NR it converts the NR-ARFCN to MHz and takes the band from the identity or from
 * that frequency. It then derives the duplex mode and an FDD uplink offset, and copies the
 * SS-RSRP, SS-RSRQ and SS-SINR into both the generic and the SS fields.
 */
package app.cellinfo2

import android.os.Build
import android.telephony.CellIdentityNr
import android.telephony.CellInfo
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellSignalStrengthLte
import android.telephony.CellSignalStrengthNr
import android.telephony.SignalStrength

import radio.nrca.CellInfoModel

import bands.BandNames

import duplex.DuplexModes

import app.dispatch4.MathUtils

import radio.ValueUtils

class LteNrCellMapper(val kind: Int) : CellMapper {
    override fun supports(info: CellInfo): Boolean =
        when (kind) {
            0 -> info is CellInfoLte
            else -> info is CellInfoNr
        }

    override fun applyCellInfo(
        model: CellInfoModel,
        info: CellInfo,
        signalStrengthForCellInfo: SignalStrength?
    ): CellInfoModel {
        return when (kind) {
            0 -> {
                // The unchecked cast assumes supports returned true for this info; any other
                // subtype throws ClassCastException.
                val lte = info as CellInfoLte
                val id = lte.cellIdentity
                val ss = lte.cellSignalStrength
                // Everything inside runCatching is swallowed, so a missing LTE entry, an exception
                // or an unavailable value all leave rssnrDb null, and the cell's own rssnr is then
                // used below.
                val rssnrDb = signalStrengthForCellInfo?.let { ss ->
                    runCatching {
                        val lteApi = ss.getCellSignalStrengths(CellSignalStrengthLte::class.java).firstOrNull()
                        val v1 = runCatching { lteApi?.rssnr }.getOrNull()
                        val raw = v1 ?: run {
                            // Fall back to looking up getRssnr by reflection
                            runCatching {
                                val m = lteApi?.javaClass?.methods?.firstOrNull { it.name == "getRssnr" }
                                (m?.invoke(lteApi) as? Int)
                            }.getOrNull()
                        }
                        if (raw == null || raw == CellInfo.UNAVAILABLE) null else {
                            // Raw values within -50..50 are taken as dB already and others are
                            // divided by ten, so raw 125 gives "12.5 dB" and raw -60 gives "-6.0
                            // dB".
                            val scaledDb = if (raw in -50..50) raw.toDouble() else raw / 10.0
                            String.format("%.1f", scaledDb) + " dB"
                        }
                    }.getOrNull()
                }
                // This fallback scales the cell's own rssnr the same way, so a raw 30 gives "30.0 dB".
                val rssnr = rssnrDb ?: ss.rssnr.takeIf { it != CellInfo.UNAVAILABLE }?.let {
                    String.format("%.1f", if (it in -50..50) it.toDouble() else it / 10.0) + " dB"
                } ?: "-"
                val ciRaw = id.ci; val ci = (if (ciRaw == Int.MAX_VALUE) null else ciRaw)?.toString() ?: "-"
                val tacRaw = id.tac; val tac = (if (tacRaw == Int.MAX_VALUE) null else tacRaw)?.toString() ?: "-"
                val pciRaw = id.pci; val pci = (if (pciRaw == Int.MAX_VALUE) null else pciRaw)?.toString() ?: "-"

                // The bands list is only read on API 30 and above, and only its first entry is
                // used; on older releases band, band name and both frequencies all become "-".
                val bandNum = if (Build.VERSION.SDK_INT >= 30) {
                    id.bands.firstOrNull()
                } else null
                val band = bandNum?.toString() ?: "-"
                val bandName = bandNum?.let { BandNames.forLteBand(it) } ?: "-"
                val earfcnRaw = id.earfcn
                val earfcnVal = (if (earfcnRaw == Int.MAX_VALUE) null else earfcnRaw)
                val earfcn = earfcnVal?.toString() ?: "-"

                // Uplink follows the downlink frequency shifted by the band's duplex gap
                data class Freq(val dl: Double, val ul: Double?)
                // DL is the band's base frequency plus 0.1 MHz per EARFCN step above the band's
                // first EARFCN, and UL subtracts the DL-UL gap. For example, band 3 with EARFCN
                // 1300 gives DL 1805 + 10 = 1815.0 and UL 1815 - 95 = 1720.0. Bands 34 to 41 get
                // no uplink, and unlisted bands get no frequency at all.
                val freq: Freq? = if (earfcnVal == null || bandNum == null) null else when (bandNum) {
                    1 -> Freq(2110.0 + 0.1 * (earfcnVal - 0), 2110.0 + 0.1 * (earfcnVal - 0) - (2110.0 - 1920.0))
                    3 -> Freq(1805.0 + 0.1 * (earfcnVal - 1200), 1805.0 + 0.1 * (earfcnVal - 1200) - (1805.0 - 1710.0))
                    5 -> Freq(869.0 + 0.1 * (earfcnVal - 2400), 869.0 + 0.1 * (earfcnVal - 2400) - (869.0 - 824.0))
                    8 -> Freq(925.0 + 0.1 * (earfcnVal - 3450), 925.0 + 0.1 * (earfcnVal - 3450) - (925.0 - 880.0))
                    34 -> Freq(2010.0 + 0.1 * (earfcnVal - 36200), null)
                    38 -> Freq(2570.0 + 0.1 * (earfcnVal - 37750), null)
                    39 -> Freq(1880.0 + 0.1 * (earfcnVal - 38250), null)
                    40 -> Freq(2300.0 + 0.1 * (earfcnVal - 38650), null)
                    41 -> Freq(2496.0 + 0.1 * (earfcnVal - 39650), null)
                    else -> null
                }?.let {
                    // An uplink value that is not finite or not positive is dropped, so it prints
                    // as "-".
                    val ulVal = it.ul?.takeIf { v -> v.isFinite() && v > 0.0 }
                    Freq(it.dl, ulVal)
                }
                val dlFreq = freq?.dl?.let { ValueUtils.formatMhz(it) } ?: "-"
                val ulFreq = freq?.ul?.let { ValueUtils.formatMhz(it) } ?: "-"
                val rsrpVal = ss.rsrp; val rsrpDbm = rsrpVal.takeIf { it != CellInfo.UNAVAILABLE }?.let { "$it dBm" } ?: "-"
                val rsrqVal = ss.rsrq; val rsrqDb = rsrqVal.takeIf { it != CellInfo.UNAVAILABLE }?.let { "$it dB" } ?: "-"
                // RSSI falls back to the cell's dbm when rssi is unavailable, and becomes "-" only
                // if both are unavailable.
                val rssiVal = ss.rssi.takeIf { it != CellInfo.UNAVAILABLE } ?: ss.dbm.takeIf { it != CellInfo.UNAVAILABLE }
                val rssiDbm = rssiVal?.let { "$it dBm" } ?: "-"
                // The SS fields are set to "-" so NR values already present in the incoming model
                // are not carried over into an LTE result.
                model.copy(rat = "LTE", tac = tac, pci = pci, nci = ci, earfcn = earfcn, band = bandName, bandNumber = band,
                    dlFreqMHz = dlFreq, ulFreqMHz = ulFreq, rssi = rssiDbm, rsrp = rsrpDbm, rsrq = rsrqDb, sinr = rssnr,
                    ssRsrp = "-", ssRsrq = "-", ssSinr = "-")
            }
            else -> {
                val nr = info as CellInfoNr
                // Safe casts let id or ss be null, in which case every field that depends on them
                // becomes "-".
                val id = nr.cellIdentity as? CellIdentityNr
                val ss = nr.cellSignalStrength as? CellSignalStrengthNr
                // nci is a Long, so it is checked against UNAVAILABLE_LONG rather than
                // UNAVAILABLE.
                val nci = id?.nci?.takeIf { it != CellInfo.UNAVAILABLE_LONG }?.toString() ?: "-"
                val tac = id?.tac?.takeIf { it != CellInfo.UNAVAILABLE }?.toString() ?: "-"
                val pci = id?.pci?.takeIf { it != CellInfo.UNAVAILABLE }?.toString() ?: "-"
                val nrarfcn = id?.nrarfcn ?: CellInfo.UNAVAILABLE
                val nrarfcnVal = nrarfcn.takeIf { it != CellInfo.UNAVAILABLE }

                fun nrArfcnToFreq(nrarfcnReal: Int): Double = MathUtils.nrArfcnToFrequency(nrarfcnReal)
                fun nrDuplex(band: Int): String = DuplexModes.nrDuplexMode(band)

                val freqMHz = nrarfcnVal?.let { nrArfcnToFreq(it) }

                val band = if (Build.VERSION.SDK_INT >= 30) {
                    id?.bands?.firstOrNull()
                } else null
                // Without a reported band, derive it from the downlink frequency
                val bandNum = band ?: ValueUtils.nrBandForFrequency(freqMHz)
                val bandDisplay = bandNum?.toString() ?: "-"
                val duplex = bandNum?.let { nrDuplex(it) } ?: "-"

                data class NrFreq(val dl: Double, val ul: Double?)
                val freq = run {
                    /**
                     * Without an NR-ARFCN there is no downlink frequency, and the whole NrFreq is
                     * null.
                     */
                    val dlf = freqMHz ?: return@run null
                    /**
                     * Only FDD bands get an uplink, found by subtracting a fixed per-band offset;
                     * for example, band 1 at 2140.0 MHz gives UL 1950.0. TDD or unknown modes, and
                     * FDD bands missing from the list, get no uplink.
                     */
                    if (duplex != "FDD") NrFreq(dlf, null) else {
                        val offset = when (bandNum) {
                            1 -> 190.0
                            3 -> 95.0
                            5, 8 -> 45.0
                            28 -> 55.0
                            else -> null
                        }
                        val ulf = offset?.let { dlf - it }
                        NrFreq(dlf, ulf)
                    }
                }
                val dlFreq = freq?.dl?.let { ValueUtils.formatMhz(it) } ?: "-"
                val ulFreq = freq?.ul?.let { ValueUtils.formatMhz(it) } ?: "-"

                val ssRsrpStr = ss?.ssRsrp?.takeIf { it != CellInfo.UNAVAILABLE }?.let { "$it dBm" } ?: "-"
                val ssRsrqStr = ss?.ssRsrq?.takeIf { it != CellInfo.UNAVAILABLE }?.let { "$it dB" } ?: "-"
                val ssSinrStr = ss?.ssSinr?.takeIf { it != CellInfo.UNAVAILABLE }?.let { "$it dB" } ?: "-"
                // The NR-ARFCN is stored in the earfcn field, and rssi is always "-" because no
                // RSSI is read for NR.
                model.copy(rat = "NR", tac = tac, pci = pci, nci = nci, earfcn = nrarfcnVal?.toString() ?: "-",
                    band = duplex, bandNumber = bandDisplay, dlFreqMHz = dlFreq, ulFreqMHz = ulFreq,
                    rssi = "-", rsrp = ssRsrpStr, rsrq = ssRsrqStr, sinr = ssSinrStr,
                    ssRsrp = ssRsrpStr, ssRsrq = ssRsrqStr, ssSinr = ssSinrStr)
            }
        }
    }
}
