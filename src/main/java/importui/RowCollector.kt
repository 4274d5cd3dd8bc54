/*
 * Gathers every row an EasyExcel read produces into a list the caller owns. Rows of the two known
 * entry types are stamped with their one-based sheet line.
 */
package importui

import app.importer.model.CalleLiaEntry
import app.importer.model.SignalImportEntry
import com.alibaba.excel.context.AnalysisContext
import com.alibaba.excel.read.listener.ReadListener

/** Collects every row EasyExcel reads into [results], each marked with its row number. */
class RowCollector(private val results: MutableList<Any?>) : ReadListener<Any?> {
    override fun invoke(data: Any?, context: AnalysisContext) {
        // the sheet's rows count from 0, the numbers a spreadsheet shows from 1
        val line = context.readRowHolder().rowIndex + 1
        when (data) {
            is SignalImportEntry -> data.line = line
            is CalleLiaEntry -> data.line = line
        }
        // Rows of any other type, and null rows, are still added, just without a line number.
        results.add(data)
    }

    override fun doAfterAllAnalysed(context: AnalysisContext) {}
}
