package app.zaltanex

import radio.nrca.CellInfoModel

/** Reads a serving cell's values by the column names of the indoor CSV. */
object CellFields {
    /**
     * The value of [key] in [cell]: cellType is the RAT, ci the cell id, arfcn the EARFCN or
     * NR-ARFCN, band the band number; no cell or an unknown key gives an empty text.
     */
    fun read(cell: CellInfoModel?, key: String): String {
        if (cell == null) return ""
        return when (key) {
            "cellType" -> cell.rat
            "tac" -> cell.tac
            "pci" -> cell.pci
            "ci" -> cell.nci
            "arfcn" -> cell.earfcn
            "band" -> cell.bandNumber
            "rsrp" -> cell.rsrp
            "rsrq" -> cell.rsrq
            "sinr" -> cell.sinr
            "ssRsrp" -> cell.ssRsrp
            "ssRsrq" -> cell.ssRsrq
            "ssSinr" -> cell.ssSinr
            else -> ""
        }
    }
}
