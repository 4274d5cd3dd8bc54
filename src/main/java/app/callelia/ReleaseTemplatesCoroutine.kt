/*
 * Runs one of two suspend jobs chosen by variant and returns the result as Any. Variant 0 releases
 * the templates, reports the outcome in a long toast and returns Unit. Any other variant returns
 * whether ConnectionChecker finds current reachable, or false when current is null.
 */
package app.callelia

import android.content.Context
import android.widget.Toast
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.xposed.logger.Logger
import connection.ConnectionChecker
import templates.releaseTemplates

class ReleaseTemplatesCoroutine(private val variant: Int, private val context: Context) {
    suspend fun invokeSuspend(): Any {
        return when (variant) {
                0 -> {
                    // 释放模板并提示结果
                    try {
                        val result = releaseTemplates(context)
                        val released = result.released
                        val skipped = result.skipped
                        // For example, released 5 and skipped 0 use the full-release string with
                        // 5. Released 5 and skipped 2 use the partial string with 5 and 2.
                        val msg = if (skipped == 0) {
                            context.getString(R.string.import_cell_templates_released, released)
                        } else {
                            context.getString(R.string.import_cell_templates_partial, released, skipped)
                        }
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
                    } catch (e: Exception) {
                        // The failure is logged and shown rather than rethrown, so the caller
                        // still gets Unit. A null message appears as an empty string.
                        Logger.report(e, "释放模板失败")
                        Toast.makeText(
                            context,
                            context.getString(R.string.import_cell_templates_failed, e.message ?: ""),
                            Toast.LENGTH_LONG,
                        ).show()
                    }
                }
                else -> ConnectionChecker.isReachable(context.applicationContext ?: context, ConnectionChecker.current ?: return false)
            }
    }
}
