/*
 * Parses one csv or txt line per call, with the caller feeding lines in file order and sharing the
 * counter. Each nonblank line is split on the separator, and its fields are picked by header name
 * and converted. The resulting NR or LTE entry, tagged with its line number, is appended to
 * results.
 */
package importui

import app.csv.CsvUtils
import app.importer.model.CalleLiaEntry
import app.importer.model.SignalImportEntry
import kotlin.jvm.internal.Ref

/**
 * Turns one data line of a csv or txt file into a row of [mode]'s type and adds it to [results].
 * [headerIndexes] maps each normalised header to its column; [lineCounter] holds the line's number
 * in the file and moves on with every line, blank ones included, so messages name the line a
 * spreadsheet shows. A value that is not a number where one is expected fails with its line.
 */
class CsvLineHandler(
    private val lineCounter: Ref.IntRef,
    private val separator: Char,
    private val mode: ImportMode,
    private val headerIndexes: Map<String, Int>,
    private val results: MutableList<Any?>,
) : (String) -> Unit {
    override fun invoke(line: String) {
        // Post-increment: this line takes the current number, and the counter moves on before the
        // blank check, so blank lines still count.
        val lineNumber = lineCounter.element++
        if (line.isBlank()) return
        val fields = CsvUtils.splitLine(line, separator)
        // A missing header, a too-short row and a blank cell all give null, never an error.
        fun text(header: String): String? =
            headerIndexes[header]?.let { fields.getOrNull(it) }?.trim()?.takeIf { it.isNotEmpty() }
        fun <T> number(header: String, parse: (String) -> T?): T? = text(header)?.let {
            parse(it) ?: throw IllegalArgumentException("第 $lineNumber 行: $header 不是有效数字: $it")
        }
        // Whole decimals pass: "12" and "12.0" give 12, while "12.5" fails. toInt clamps doubles
        // outside the Int range.
        fun int(header: String) = number(header) { it.toIntOrNull() ?: it.toDoubleOrNull()?.takeIf { d -> d % 1.0 == 0.0 }?.toInt() }
        fun double(header: String) = number(header) { it.toDoubleOrNull() }
        results.add(
            when (mode) {
                ImportMode.NR -> SignalImportEntry(
                    text("gcellid"), text("cellname"), double("longitude"), double("latitude"), int("azimuth"),
                    int("nrpci"), int("nrarfcn"), int("nrtac"), text("sitetype"), double("antennaheight"), text("source"),
                ).also { it.line = lineNumber }
                // eci is read as a Long, so "1.0" fails here even though int fields accept it.
                ImportMode.LTE -> CalleLiaEntry(
                    int("tac"), int("pci"), int("enodebid"), int("earfcn"), int("cellid"), number("eci") { it.toLongOrNull() },
                    int("localcellid"), text("cellname"), double("longitude"), double("latitude"), int("azimuth"),
                    int("sectorid"), text("sitetype"), double("antennaheight"), text("source"), text("createdat"),
                ).also { it.line = lineNumber }
            },
        )
    }
}
