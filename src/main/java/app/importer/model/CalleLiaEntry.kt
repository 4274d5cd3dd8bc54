/*
 * Describes the LTE row shape EasyExcel fills, each property tied to the header text it is read
 * from. All properties are nullable vars with defaults, so the class has a no-argument constructor
 * and a property stays null unless a value is set; eci is a Long, the other ids Int.
 */
package app.importer.model

import com.alibaba.excel.annotation.ExcelIgnore
import com.alibaba.excel.annotation.ExcelProperty

/**
 * One row of an LTE cell-parameter file, under the LTE template's headers. [line] is the row's
 * number in the file (the header is row 1).
 */
data class CalleLiaEntry(
    @ExcelProperty("tac") var tac: Int? = null,
    @ExcelProperty("pci") var pci: Int? = null,
    @ExcelProperty("enodeb_id") var enodebId: Int? = null,
    @ExcelProperty("earfcn") var earfcn: Int? = null,
    @ExcelProperty("cell_id") var cellId: Int? = null,
    @ExcelProperty("eci") var eci: Long? = null,
    @ExcelProperty("local_cell_id") var localCellId: Int? = null,
    @ExcelProperty("cell_name") var cellName: String? = null,
    @ExcelProperty("longitude") var longitude: Double? = null,
    @ExcelProperty("latitude") var latitude: Double? = null,
    @ExcelProperty("azimuth") var azimuth: Int? = null,
    @ExcelProperty("sector_id") var sectorId: Int? = null,
    @ExcelProperty("site_type") var siteType: String? = null,
    @ExcelProperty("antenna_height") var antennaHeight: Double? = null,
    @ExcelProperty("source") var source: String? = null,
    @ExcelProperty("created_at") var createdAt: String? = null,
) {
    /**
     * Not mapped from any column; declared in the body, it stays 0 until assigned and is left out
     * of equals, hashCode and copy.
     */
    @ExcelIgnore
    var line: Int = 0
}
