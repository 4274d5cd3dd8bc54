/*
 * Copies the import templates bundled as raw resources into a NetworkHelper folder under the
 * shared Download directory and reports how many it copied and skipped. An existing file is never
 * overwritten, so a copy the user has edited survives a second release.
 */
package templates

import android.content.Context
import android.os.Environment
import com.welrelor.networkhelper.R
import java.io.File

/** How many templates a release copied and how many it left because a file of that name was there. */
data class ReleaseResult(val released: Int, val skipped: Int)

/** The import templates the app ships, one per cell type, under the names they get when released. */
private val templates = listOf(
    "nr_cell_params_template.csv" to R.raw.nr_cell_params_template,
    "lte_cell_params_template.csv" to R.raw.lte_cell_params_template,
)

/** The folder templates are released to: NetworkHelper in the shared Download folder. */
fun templateDirectory(): File =
    File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "NetworkHelper")

/**
 * Copies each bundled import template into [templateDirectory]; a file already there is kept as
 * it is and counted as skipped.
 */
fun releaseTemplates(context: Context): ReleaseResult {
    val dir = templateDirectory()
    /**
     * An existing directory is reused. If the directory is missing and mkdirs fails, the call
     * throws IOException before any file is touched.
     */
    if (!dir.isDirectory && !dir.mkdirs()) throw java.io.IOException("无法创建目录: $dir")
    var released = 0
    var skipped = 0
    for ((name, res) in templates) {
        val target = File(dir, name)
        // For example, with the NR template already present, a release returns released 1 and
        // skipped 1.
        if (target.exists()) {
            skipped++
            continue
        }
        // Both streams close even when the copy throws. The exception then leaves the loop, so
        // later templates are not copied.
        context.resources.openRawResource(res).use { input -> target.outputStream().use { input.copyTo(it) } }
        released++
    }
    return ReleaseResult(released, skipped)
}
