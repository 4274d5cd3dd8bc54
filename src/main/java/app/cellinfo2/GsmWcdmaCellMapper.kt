/*
 * Maps a GSM or WCDMA CellInfo onto a CellInfoModel as display strings. The constructor's kind
 * picks the technology, and supports tells a caller whether a given CellInfo matches it.
 * applyCellInfo casts without checking, so it relies on supports having returned true; any other
 * subtype throws ClassCastException. Any identity or signal value equal to Int.MAX_VALUE is
 * treated as unreported and shown as "-".
 */
package app.cellinfo2

import android.telephony.CellInfo
import android.telephony.CellInfoGsm
import android.telephony.CellInfoWcdma
import android.telephony.SignalStrength

import radio.nrca.CellInfoModel

/**
 * kind 0 selects GSM and any other value selects WCDMA, consistently in both supports and
 * applyCellInfo.
 */
class GsmWcdmaCellMapper(val kind: Int) : CellMapper {
    override fun supports(info: CellInfo): Boolean =
        when (kind) {
            0 -> info is CellInfoGsm
            else -> info is CellInfoWcdma
        }

    override fun applyCellInfo(
        model: CellInfoModel,
        info: CellInfo,
        signalStrengthForCellInfo: SignalStrength?
    ): CellInfoModel {
        return when (kind) {
            0 -> {
                val gsm = info as CellInfoGsm
                val id = gsm.cellIdentity
                val ss = gsm.cellSignalStrength
                // A cid of Int.MAX_VALUE yields "-" while 12345 yields "12345"; the LAC ends up in
                // the model's tac field and the CID in nci.
                val cidVal = id.cid; val cid = (if (cidVal == Int.MAX_VALUE) null else cidVal)?.toString() ?: "-"
                val lacVal = id.lac; val lac = (if (lacVal == Int.MAX_VALUE) null else lacVal)?.toString() ?: "-"
                // Only the cell's own dBm fills rssi, for example -85 becomes "-85 dBm"; the
                // signalStrengthForCellInfo argument is never read in this class.
                val dbm = ss.dbm.takeIf { it != Int.MAX_VALUE }?.let { "$it dBm" } ?: "-"
                model.copy(rat = "GSM", tac = lac, nci = cid, rssi = dbm)
            }
            else -> {
                val wcdma = info as CellInfoWcdma
                val id = wcdma.cellIdentity
                val ss = wcdma.cellSignalStrength
                val cidVal = id.cid; val cid = (if (cidVal == Int.MAX_VALUE) null else cidVal)?.toString() ?: "-"
                val lacVal = id.lac; val lac = (if (lacVal == Int.MAX_VALUE) null else lacVal)?.toString() ?: "-"
                val dbm = ss.dbm.takeIf { it != Int.MAX_VALUE }?.let { "$it dBm" } ?: "-"
                model.copy(rat = "WCDMA", tac = lac, nci = cid, rssi = dbm)
            }
        }
    }
}
