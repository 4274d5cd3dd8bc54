/*
 * Describes the NR row shape EasyExcel fills, each nullable var tied to its header text; GCellID
 * is kept as a String.
 */
package app.importer.model

import com.alibaba.excel.annotation.ExcelIgnore
import com.alibaba.excel.annotation.ExcelProperty

/**
 * One row of an NR cell-parameter file, under the NR template's headers. [line] is the row's
 * number in the file (the header is row 1).
 */
data class SignalImportEntry(
    @ExcelProperty("GCellID") var gcellId: String? = null,
    @ExcelProperty("CellName") var cellName: String? = null,
    @ExcelProperty("Longitude") var longitude: Double? = null,
    @ExcelProperty("Latitude") var latitude: Double? = null,
    @ExcelProperty("Azimuth") var azimuth: Int? = null,
    @ExcelProperty("NR_PCI") var nrPci: Int? = null,
    @ExcelProperty("NR_ARFCN") var nrArfcn: Int? = null,
    @ExcelProperty("NR_TAC") var nrTac: Int? = null,
    @ExcelProperty("SiteType") var siteType: String? = null,
    @ExcelProperty("AntennaHeight") var antennaHeight: Double? = null,
    @ExcelProperty("Source") var source: String? = null,
) {
    /**
     * Not read from any column; it stays 0 until assigned, and being declared in the body it is
     * left out of equals, hashCode and copy.
     */
    @ExcelIgnore
    var line: Int = 0
}
