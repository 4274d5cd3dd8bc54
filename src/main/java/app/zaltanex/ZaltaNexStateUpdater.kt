package app.zaltanex

import androidx.compose.runtime.MutableState
import radio.nrca.CellInfoModel

class ZaltaNexStateUpdater(
    private val cellInfo: CellInfoModel,
    private val bandList: MutableState<String>,
    private val cellSignalEvent: MutableState<String>,
    private val zaltaNexStatus: MutableState<String>,
    private val mutableLteBandString: MutableState<String>,
    private val connectedType: MutableState<RadioType>,
    private val mutableCellSignal5GBandString: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // "-" marks an unknown field and becomes an empty string, so blank text is shown rather
        // than a dash.
        val operator = cellInfo.operator.takeUnless { it == "-" }.orEmpty()
        val cellId = cellInfo.nci.takeUnless { it == "-" }.orEmpty()
        val pci = cellInfo.pci.takeUnless { it == "-" }.orEmpty()
        val tac = cellInfo.tac.takeUnless { it == "-" }.orEmpty()

        bandList.value = operator
        cellSignalEvent.value = cellId
        zaltaNexStatus.value = pci
        mutableLteBandString.value = tac
        mutableCellSignal5GBandString.value = if (
            connectedType.value == RadioType.LTE
        ) {
            // On LTE only, keeps the low 8 bits of the numeric PCI, e.g. 300 gives 44; a
            // non-numeric PCI gives an empty string.
            pci.trim().toLongOrNull()?.and(0xFFL)?.toInt()?.toString().orEmpty()
        } else {
            ""
        }
    }
}
