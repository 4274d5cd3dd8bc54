/*
 * Pairs a test with a copy step: supports says whether this mapper handles a CellInfo, and
 * applyCellInfo returns a model filled from it.
 */
package app.cellinfo2

import android.telephony.CellInfo
import android.telephony.SignalStrength
import radio.nrca.CellInfoModel

/** Copies one kind of CellInfo into a CellInfoModel; [supports] tells which kind. */
interface CellMapper {
    fun supports(info: CellInfo): Boolean

    fun applyCellInfo(
        model: CellInfoModel,
        info: CellInfo,
        signalStrengthForCellInfo: SignalStrength?
    ): CellInfoModel
}
