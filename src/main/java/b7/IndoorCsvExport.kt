/*
 * Turns a list of indoor points into a CSV file and hands it to the system share sheet. The file
 * is written and closed first. Then a toast names the file, and then a FileProvider URI for it
 * goes into an ACTION_SEND chooser. Each point becomes one comma-joined line of 28 values: its
 * index, time and position, then the same twelve cell fields read by name through CellFields.read
 * for each SIM.
 */
package b7

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import app.zaltanex.CellFields
import app.zaltanex.IndoorPoint
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.util.map.CsvTable
import java.io.File
import java.io.FileOutputStream

/**
 * Writes the indoor samples [cells] (IndoorPoint) to cache/exports/indoor_drive_<millis>.csv, one
 * row a point with both SIMs' serving cells, then offers the file through a share chooser.
 */
fun exportIndoorCsv(context: Context, cells: List<*>) {
    // The export goes to cache/exports. mkdirs is harmless if the folder already
    // exists.
    val dir = File(context.getCacheDir(), "exports").apply { mkdirs() }
    // A new name from the current milliseconds keeps earlier exports in the folder, unless two
    // exports fall in the same millisecond.
    val timeStamp = "indoor_drive_" + System.currentTimeMillis() + ".csv"
    val csvFile = File(dir, timeStamp)
    // Opening creates or truncates the file. If it cannot be opened, the exception leaves before
    // any toast or share.
    val outputStream = FileOutputStream(csvFile)
    val writer = outputStream.writer(Charsets.UTF_8)
    // use closes the writer, and the stream with it, whether the block ends or throws. The file is
    // complete only after this block, which is why the toast and share come after it.
    writer.use {
        // A UTF-8 byte order mark is written first so spreadsheet programs detect the
        // encoding.
        writer.write("\ufeff")
        // Header names are joined as they are, without CsvTable.field, unlike the data values
        // below.
        writer.appendLine(listOf(
            "index", "timestamp", "x", "y",
            "sim1_type", "sim1_tac", "sim1_pci", "sim1_ci", "sim1_arfcn", "sim1_band",
            "sim1_rsrp", "sim1_rsrq", "sim1_sinr", "sim1_ss_rsrp", "sim1_ss_rsrq", "sim1_ss_sinr",
            "sim2_type", "sim2_tac", "sim2_pci", "sim2_ci", "sim2_arfcn", "sim2_band",
            "sim2_rsrp", "sim2_rsrq", "sim2_sinr", "sim2_ss_rsrp", "sim2_ss_rsrq", "sim2_ss_sinr"
        ).joinToString(","))
        // An empty list yields a file with just the byte order mark and the header. An element
        // that is not an IndoorPoint stops the export with ClassCastException at the cast.
        val iterator = cells.listIterator()
        while (iterator.hasNext()) {
            val indoorPoint = iterator.next() as IndoorPoint
            val index = indoorPoint.index.toString()
            val timestamp = indoorPoint.ts.toString()
            val x = indoorPoint.x.toString()
            val y = indoorPoint.y.toString()
            val sim1 = indoorPoint.sim1
            val sim2 = indoorPoint.sim2
            // Each row lists the same 28 columns, in the same order, as the header
            // written above.
            val csv = listOf(index, timestamp, x, y,
                CellFields.read(sim1, "cellType"), CellFields.read(sim1, "tac"), CellFields.read(sim1, "pci"), CellFields.read(sim1, "ci"), CellFields.read(sim1, "arfcn"), CellFields.read(sim1, "band"),
                CellFields.read(sim1, "rsrp"), CellFields.read(sim1, "rsrq"), CellFields.read(sim1, "sinr"), CellFields.read(sim1, "ssRsrp"), CellFields.read(sim1, "ssRsrq"), CellFields.read(sim1, "ssSinr"),
                CellFields.read(sim2, "cellType"), CellFields.read(sim2, "tac"), CellFields.read(sim2, "pci"), CellFields.read(sim2, "ci"), CellFields.read(sim2, "arfcn"), CellFields.read(sim2, "band"),
                CellFields.read(sim2, "rsrp"), CellFields.read(sim2, "rsrq"), CellFields.read(sim2, "sinr"), CellFields.read(sim2, "ssRsrp"), CellFields.read(sim2, "ssRsrq"), CellFields.read(sim2, "ssSinr")).joinToString(
                ",", transform = CsvTable::field)
            // appendLine ends every row, like the header, with "\n".
            writer.appendLine(csv)
        }
    }
    // The toast shows only the file name, not its folder.
    val message = context.getString(R.string.toast_exported_file, csvFile.getName())
    app.navigation.ToastUtils.show(context, message)
    // The authority must match the provider declared as packageName + ".provider".
    // Read permission is granted to the app the user shares with.
    val shareUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", csvFile)
    val shareIntent = Intent(Intent.ACTION_SEND).apply {
        type = "text/csv"
        putExtra(Intent.EXTRA_STREAM, shareUri)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    // The user picks the receiving app; the chooser's title is the export action's string.
    context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.action_export_csv)))
}
