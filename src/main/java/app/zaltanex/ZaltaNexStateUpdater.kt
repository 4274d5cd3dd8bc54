package app.zaltanex

import androidx.compose.runtime.MutableState
import radio.nrca.CellInfoModel

class ZaltaNexStateUpdater(
    private val cellInfo: CellInfoModel,
    private val operator: MutableState<String>,
    private val cellId: MutableState<String>,
    private val pci: MutableState<String>,
    private val tac: MutableState<String>,
    private val type: MutableState<RadioType>,
    private val pciLow: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // "-" marks an unknown field and becomes an empty string, so blank text is shown rather
        // than a dash.
        val operatorText = cellInfo.operator.takeUnless { it == "-" }.orEmpty()
        val cellIdText = cellInfo.nci.takeUnless { it == "-" }.orEmpty()
        val pciText = cellInfo.pci.takeUnless { it == "-" }.orEmpty()
        val tacText = cellInfo.tac.takeUnless { it == "-" }.orEmpty()

        operator.value = operatorText
        cellId.value = cellIdText
        pci.value = pciText
        tac.value = tacText
        pciLow.value = if (
            type.value == RadioType.LTE
        ) {
            // On LTE only, keeps the low 8 bits of the numeric PCI, e.g. 300 gives 44; a
            // non-numeric PCI gives an empty string.
            pciText.trim().toLongOrNull()?.and(0xFFL)?.toInt()?.toString().orEmpty()
        } else {
            ""
        }
    }
}
