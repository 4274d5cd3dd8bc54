/*
 * Renders one section of cell and link metrics as labelled rows inside a card, as a three-argument
 * compose lambda. The constructor captures a CellMetrics snapshot, an expanded flag and a section
 * index. invoke first decides whether to emit anything at all. If it does, it emits a fixed,
 * ordered list of QosItem rows for the chosen section. Every row gets the same expanded flag and
 * the same constant argument 6.
 */
package diag.qos

import app.state.CellMetrics
import function.ComposeLambda3
import layout.CardScope
import runtime.Composer
import runtime.shouldExecute

class QosSectionRenderer(
        private val stats: CellMetrics,
        private val expanded: Boolean,
        private val caseIndex: Int,
) : ComposeLambda3 {
    override fun invoke(scope: CardScope, composer: Composer, changed: Int) {
        // Rows are only emitted when the composer asks for it; otherwise the group is skipped.
        if (!composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            // Skipping followed by an immediate return means no QosItem calls happen on this path.
            composer.skipToGroupEnd()
            return
        }
        val s = stats
        val e = expanded
        // caseIndex selects which QoS section this block renders.
        when (caseIndex) {
            // Only the values 0 through 6 have their own branches.
            0 -> {
                // Row order follows call order, so reordering these calls reorders the displayed
                // rows.
                QosItem("CalcPower", s.calcPower, e, composer, 6)
                QosItem("Mtpl", s.mtpl, e, composer, 6)
                QosItem("PathLoss", s.pathLoss, e, composer, 6)
            }
            1 -> {
                QosItem("Rsrp", s.rsrp, e, composer, 6)
                QosItem("Rsrq", s.rsrq, e, composer, 6)
                QosItem("Snr", s.snr, e, composer, 6)
                QosItem("SvcStatus", s.svcStatus, e, composer, 6)
                QosItem("Latency", s.latency, e, composer, 6)
                QosItem("CellId", s.cellId, e, composer, 6)
                QosItem("Nr5GScs", s.nr5gScs, e, composer, 6)
            }
            2 -> {
                QosItem("FbrxCount", s.fbrxCount, e, composer, 6)
                // CellLoad is also emitted in section 5 from the same field, so it appears under
                // both sections.
                QosItem("CellLoad", s.cellLoad, e, composer, 6)
            }
            3 -> {
                // Section 3 reads only the ul-prefixed fields, while the else branch reuses
                // several of the same labels for the dl-prefixed fields.
                QosItem("TimeStamp", s.ulTimeStamp, e, composer, 6)
                QosItem("PDCPNumDataPdu", s.ulPdcpNumDataPdu, e, composer, 6)
                QosItem("PDCPNumDropPdu", s.ulPdcpNumDropPdu, e, composer, 6)
                QosItem("PDCPTput", s.ulPdcpTput, e, composer, 6)
                QosItem("RLCNumDataPdu", s.ulRlcNumDataPdu, e, composer, 6)
                QosItem("RLCNumRetxPdu", s.ulRlcNumRetxPdu, e, composer, 6)
                QosItem("Grant", s.ulGrant, e, composer, 6)
                QosItem("BSR", s.ulBsr, e, composer, 6)
                QosItem("Bler", s.ulBler, e, composer, 6)
            }
            4 -> {
                QosItem("SubId", s.subId, e, composer, 6)
                QosItem("Rat", s.rat, e, composer, 6)
                QosItem("AccessMode", s.accessMode, e, composer, 6)
                QosItem("EndcState", s.endcState, e, composer, 6)
                QosItem("Arfcn", s.arfcn, e, composer, 6)
                QosItem("Pci", s.pci, e, composer, 6)
                QosItem("Band", s.band, e, composer, 6)
                QosItem("DLBW", s.dlBw, e, composer, 6)
            }
            5 -> {
                QosItem("IsDualSimConflict", s.isDualSimConflict, e, composer, 6)
                QosItem("LinkReport", s.linkReport, e, composer, 6)
                QosItem("LimitSpeedFlag", s.limitSpeedFlag, e, composer, 6)
                QosItem("LimitSpeedRate", s.limitSpeedRate, e, composer, 6)
                QosItem("CellLoad", s.cellLoad, e, composer, 6)
            }
            6 -> {
                QosItem("Sub1RrcState", s.sub1RrcState, e, composer, 6)
                QosItem("Sub2RrcState", s.sub2RrcState, e, composer, 6)
                QosItem("RachCount", s.rachCount, e, composer, 6)
                QosItem("RachAbortCount", s.rachAbortCount, e, composer, 6)
            }
            else -> {
                // Any caseIndex other than 0 through 6 lands here, including negative values and 7
                // or higher.
                QosItem("TimeStamp", s.dlTimeStamp, e, composer, 6)
                QosItem("PDCPNumDataPdu", s.dlPdcpNumDataPdu, e, composer, 6)
                QosItem("PDCPTput", s.dlPdcpTput, e, composer, 6)
                QosItem("RLCNumDataPdu", s.dlRlcNumDataPdu, e, composer, 6)
                QosItem("RLCNumRetxPdu", s.dlRlcNumRetxPdu, e, composer, 6)
                QosItem("RLCNumDropPdu", s.dlRlcNumDropPdu, e, composer, 6)
                // MACPaddingBytes and PdcpNumMissToUppPdu have no counterpart in the ul section,
                // and ul's Grant and BSR have none here.
                QosItem("MACPaddingBytes", s.dlMacPaddingBytes, e, composer, 6)
                QosItem("PdcpNumMissToUppPdu", s.dlPdcpNumMissToUppPdu, e, composer, 6)
                QosItem("Bler", s.dlBler, e, composer, 6)
            }
        }
    }
}
