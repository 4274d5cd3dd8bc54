@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.importer

import android.content.Context
import android.net.LinkProperties
import android.net.Uri
import android.net.wifi.p2p.WifiP2pGroup
import android.net.wifi.p2p.WifiP2pInfo
import android.os.Build
import android.provider.OpenableColumns
import android.webkit.WebView
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.csv.CsvUtils
import app.importer.model.CalleLiaEntry
import app.importer.model.SignalImportEntry
import app.net.LinkChangeHandler
import app.net.monitor.LinkPropertiesListener
import app.network.diag.PingUiState
import app.tethering.OutputLine
import app.tethering.TetheringConfig
import app.util.ExceptionUtils
import be.prilalio.vpnhotspot.RepeaterService
import com.welrelor.networkhelper.xposed.logger.Logger
import importui.CellHeaders
import importui.CsvLineHandler
import importui.ImportMode
import importui.RowCollector
import importui.SignalHeaders
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.InterruptedIOException
import java.nio.charset.Charset
import java.util.Arrays
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

/** Coroutine body shared by several tasks; [kind] selects which one runs. */
class MultiTaskCoroutine(
    private var first: Any?,
    private val second: Any?,
    private val third: Any?,
    completion: Continuation<*>?,
    private val kind: Int,
) : SuspendLambda(2, completion as Continuation<Any?>?), (CoroutineScope, Continuation<Any?>) -> Any? {

    constructor(second: Any?, third: Any?, completion: Continuation<*>?, kind: Int) :
        this(null, second, third, completion, kind)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (kind) {
            0 -> {
                val service = third as RepeaterService
                result.getOrThrow()
                val info = first as WifiP2pInfo?
                val group = second as WifiP2pGroup?
                lo.d_2.a.b("P2P connection changed: $info\n$group")
                // Only a formed group that this device owns, on both the info and the group,
                // counts as active; anything else shuts down a running repeater.
                if (info == null || !info.groupFormed || !info.isGroupOwner || group == null ||
                        !group.isGroupOwner) {
                    if (service.g != null) {
                        service.c(true)
                    }
                } else if (service.g != null) {
                    service.b.e(group)
                    service.k(group)
                } else {
                    RepeaterService.b(service, group)
                }
                Unit
            }
            1 -> {
                val scope = first as CoroutineScope
                result.getOrThrow()
                val linkProperties = second as LinkProperties?
                if (linkProperties != null && LinkChangeHandler.isEnabled()) {
                    // The extra job is launched only for non-null properties while the handler is
                    // enabled, but listeners are notified in every case, including with null.
                    scope.launch(block = d_2(2, null, 3) as suspend CoroutineScope.() -> Unit)
                }
                (third as List<LinkPropertiesListener>).forEach {
                    it.onLinkPropertiesChanged(linkProperties)
                }
                Unit
            }
            2 -> {
                result.getOrThrow()
                val launcher = first as c.o_2
                val granted = second as MutableState<Boolean>
                val requesting = third as MutableState<Boolean>
                // From API 33 the read-storage permission is no longer asked for, so access is
                // marked granted without a request.
                if (Build.VERSION.SDK_INT >= 33) {
                    granted.value = true
                    requesting.value = false
                } else {
                    requesting.value = true
                    launcher.a("android.permission.READ_EXTERNAL_STORAGE")
                }
                Unit
            }
            3 -> {
                result.getOrThrow()
                val pending = first as Array<String>
                val updated = second as String
                val webView = third as WebView
                // The latest value is stored before rendering so that a later reload can redraw
                // the same chart.
                pending[0] = updated
                // Quoting turns the value into a JSON string literal, so quotes and newlines in it
                // cannot break the script.
                val json = org.json.JSONObject.quote(updated)
                webView.evaluateJavascript("window.NHChartRender($json);", null)
                Unit
            }
            4 -> {
                val parser = third as ImportMode
                result.getOrThrow()
                val context = first as Context
                val uri = second as Uri
                val type = context.contentResolver.getType(uri)
                val suffix = when (type) {
                    "application/vnd.ms-excel" -> "xls"
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" -> "xlsx"
                    "text/csv" -> "csv"
                    "text/plain" -> "txt"
                    else -> {
                        // Unknown MIME type: fall back to the extension of the display name.
                        var name = context.contentResolver.query(uri, null, null, null, null)?.use {
                            if (it.moveToFirst()) {
                                val column = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                                if (column >= 0) {
                                    val displayName: String = it.getString(column)
                                    displayName
                                } else {
                                    ""
                                }
                            } else {
                                ""
                            }
                        }.orEmpty()
                        // If neither the query nor the path gives a name, "unknown" has no dot, so
                        // the suffix is empty and the file is rejected as unsupported.
                        if (name.isEmpty()) name = uri.lastPathSegment ?: "unknown"
                        name.substringAfterLast('.', "")
                    }
                }.lowercase(Locale.ROOT)
                // A provider that returns no stream yields an empty result instead of an error.
                val stream = context.contentResolver.openInputStream(uri)
                    ?: return emptyList<Any?>()
                when (suffix) {
                    "xlsx", "xls" -> {
                        val results = ArrayList<Any?>()
                        val headClass = when (parser) {
                            ImportMode.SIGNAL -> SignalImportEntry::class.java
                            ImportMode.CELL -> CalleLiaEntry::class.java
                        }
                        val rowCollector = RowCollector(results)
                        val workbook = g9.c_2()
                        workbook.d = stream
                        workbook.a = headClass
                        if (workbook.c == null) {
                            workbook.c = ArrayList()
                        }
                        workbook.c.add(rowCollector)
                        val excelReader = r7.a_2(workbook)
                        // Read the first sheet; its first row is the header.
                        val sheet = g9.b_2()
                        // Sheet index 0 with a header row count of 1 means the first sheet, with
                        // data starting on its second row.
                        sheet.d = 0
                        sheet.b = 1
                        val sheets = Arrays.asList(sheet)
                        val analyser = excelReader.a
                        try {
                            if (sheets.isEmpty()) {
                                throw IllegalArgumentException("Specify at least one read sheet.")
                            }
                            val holder = analyser.a.a
                            holder.t = sheets
                            holder.u = false
                            try {
                                // A custom stop signal thrown while reading only ends the read
                                // early; the rows collected so far are still returned.
                                analyser.b.i()
                            } catch (_: a9.b_2) {
                                val log = s7.a_2.d
                                if (log.c()) {
                                    log.k("Custom stop!")
                                }
                            }
                        } catch (e: RuntimeException) {
                            analyser.b()
                            throw e
                        } catch (e: Throwable) {
                            analyser.b()
                            throw a9.a_2(e)
                        }
                        analyser.b()
                        results
                    }
                    "csv", "txt" -> {
                        val results = ArrayList<Any?>()
                        val bytes = stream.readBytes()
                        // An empty file yields no rows, not an error.
                        if (bytes.isEmpty()) return emptyList<Any?>()
                        // Byte order marks first; then valid UTF-8 without typical mojibake
                        // stays UTF-8, anything else is read as GB18030.
                        val encoding: Charset = run {
                            if (bytes.size >= 3 && bytes[0] == 0xEF.toByte() && bytes[1] == 0xBB.toByte() &&
                                    bytes[2] == 0xBF.toByte()) {
                                return@run Charsets.UTF_8
                            }
                            if (bytes.size >= 2 && bytes[0] == 0xFF.toByte() && bytes[1] == 0xFE.toByte()) {
                                return@run Charsets.UTF_16LE
                            }
                            if (bytes.size >= 2 && bytes[0] == 0xFE.toByte() && bytes[1] == 0xFF.toByte()) {
                                return@run Charsets.UTF_16BE
                            }
                            // Decoding with the String constructor replaces bad bytes instead of
                            // throwing, so this only falls back to an empty string on an
                            // unexpected failure.
                            val text = runCatching { String(bytes, Charsets.UTF_8) }.getOrNull() ?: ""
                            var index = 0
                            var validUtf8 = true
                            // Manual UTF-8 structure check: each lead byte must be followed by the
                            // right number of continuation bytes (top bits 10); a truncated
                            // sequence at the end also counts as invalid.
                            while (index < bytes.size) {
                                val lead = bytes[index].toInt() and 0xFF
                                if (lead <= 127) {
                                    index++
                                    continue
                                }
                                // A lead of the form 110xxxxx starts a two-byte sequence, for
                                // example 0xC3 followed by 0xA9.
                                if (lead shr 5 == 6) {
                                    if (index + 1 < bytes.size &&
                                            (bytes[index + 1].toInt() and 0xFF) shr 6 == 2) {
                                        index += 2
                                        continue
                                    }
                                } else if (lead shr 4 == 14) {
                                    if (index + 2 < bytes.size &&
                                            (bytes[index + 1].toInt() and 0xFF) shr 6 == 2 &&
                                            (bytes[index + 2].toInt() and 0xFF) shr 6 == 2) {
                                        index += 3
                                        continue
                                    }
                                } else if (lead shr 3 == 30) {
                                    if (index + 3 < bytes.size &&
                                            (bytes[index + 1].toInt() and 0xFF) shr 6 == 2 &&
                                            (bytes[index + 2].toInt() and 0xFF) shr 6 == 2 &&
                                            (bytes[index + 3].toInt() and 0xFF) shr 6 == 2) {
                                        index += 4
                                        continue
                                    }
                                }
                                // Any stray continuation byte, unknown lead or short sequence ends
                                // the scan, and the text then falls through to GB18030.
                                validUtf8 = false
                                break
                            }
                            if (validUtf8) {
                                // Structurally valid text with only whitespace has nothing to
                                // misjudge, so it stays UTF-8.
                                if (text.isBlank()) return@run Charsets.UTF_8
                                val mojibake = listOf(
                                    "\uFFFD", "\u951F", "\u9225", "\u9286", "\u93C2", "\u95C2", "\uFFFD?",
                                )
                                // Text that is valid UTF-8 but still holds any of these characters
                                // is treated as text that was mis-decoded earlier and is read as
                                // GB18030.
                                if (mojibake.none { text.contains(it) }) {
                                    var suspicious = 0
                                    for (ch in text) {
                                        if (ch in '\u0080'..'\u009F' || ch == '\uFFFD') {
                                            suspicious++
                                        }
                                    }
                                    // Up to three C1 control or replacement characters are
                                    // tolerated; a fourth makes the text read as GB18030.
                                    if (suspicious <= 3) return@run Charsets.UTF_8
                                }
                            }
                            Charset.forName("GB18030")
                        }
                        Logger.log("CSV 检测到编码: " + encoding.name())
                        val decoded = try {
                            String(bytes, encoding)
                        } catch (exception: Exception) {
                            Logger.logE("按 ${encoding.name()} 解码失败，回退 UTF-8", exception)
                            String(bytes, Charsets.UTF_8)
                        }
                        // Lines are read back from the text re-encoded as UTF-8.
                        val text = decoded.toByteArray(Charsets.UTF_8)
                        val reader = BufferedReader(
                            InputStreamReader(ByteArrayInputStream(text), Charsets.UTF_8),
                            8192,
                        )
                        val firstLine = reader.readLine() ?: return emptyList<Any?>()
                        // Strip the BOM, detect comma or tab, and normalize header names
                        // (trim, lowercase, drop spaces, hyphens and underscores).
                        val cleanHeader = firstLine.removePrefix("\uFEFF")
                        // The separator is tab whenever the header line contains one, and comma
                        // otherwise; the data rows must use the same separator.
                        val separator = if (cleanHeader.contains('\t')) '\t' else ','
                        val rawHeaders = CsvUtils.splitLine(cleanHeader, separator).map { it.trim() }
                        // Header names are compared only after normalizing, so "Cell ID",
                        // "cell_id" and "cell-id" all become "cellid".
                        val headers = rawHeaders.map {
                            it.trim().lowercase(Locale.ROOT).replace(" ", "")
                                .replace("-", "").replace("_", "")
                        }
                        Logger.log("CSV 表头原始: $rawHeaders")
                        Logger.log("CSV 表头规范化: $headers")
                        Logger.log("CSV 分隔符: ${if (separator == '\t') "\\t" else separator}")

                        val allowed = when (parser) {
                            ImportMode.SIGNAL -> SignalHeaders.allowed
                            ImportMode.CELL -> CellHeaders.allowed
                        }
                        val required = when (parser) {
                            ImportMode.SIGNAL -> SignalHeaders.required
                            ImportMode.CELL -> CellHeaders.required
                        }
                        // Any unknown column rejects the whole file before a single row is read.
                        val invalid = headers.filterNot { it in allowed }
                        if (invalid.isNotEmpty()) {
                            throw IllegalArgumentException(
                                "检测到非法表头: $invalid，请使用模板中的标准表头",
                            )
                        }
                        // Checked after the allowed set, so a file with both problems reports the
                        // unknown headers first.
                        val missing = required.filterNot { it in headers }
                        if (missing.isNotEmpty()) {
                            throw IllegalArgumentException("缺少必要表头: $missing")
                        }

                        // If a header appears twice, the later column index wins.
                        val headerIndexes = headers.withIndex().associate { it.value to it.index }
                        // Data rows start after the header line.
                        val lineCounter = Ref.IntRef()
                        // Numbering starts at 2 because line 1 is the header, so row numbers match
                        // what a spreadsheet shows.
                        lineCounter.element = 2
                        val lineHandler: (String) -> Unit =
                            CsvLineHandler(lineCounter, separator, parser, headerIndexes, results)
                        reader.use {
                            for (line in it.lineSequence()) {
                                lineHandler(line)
                            }
                        }
                        Logger.log("解析完成，共 ${results.size} 条")
                        results
                    }
                    else -> throw IllegalArgumentException("不支持的文件类型: $suffix")
                }
            }
            5 -> {
                result.getOrThrow()
                val scope = first as CoroutineScope
                val controller = second as n2.z_2
                val state = third as m0.c1_2
                scope.launch(block = m0.e0_2(controller, state, null, 1) as suspend CoroutineScope.() -> Unit)
                scope.launch(block = m0.e0_2(controller, state, null, 2) as suspend CoroutineScope.() -> Unit)
            }
            6 -> {
                val process = first as Process
                result.getOrThrow()
                try {
                    process.inputStream.bufferedReader().use { reader ->
                        val channel = second as ProducerScope<OutputLine>
                        val config = third as TetheringConfig
                        for (line in reader.lineSequence()) {
                            // trySend does not suspend; a closed channel ends reading quietly, and
                            // any other failure is rethrown.
                            val sent = channel.trySend(OutputLine(line))
                            if (sent.isClosed) return@use
                            if (sent.isFailure) throw sent.exceptionOrNull()!!
                            // A line matching the stop pattern kills the process; its output then
                            // ends, which ends the loop.
                            if (config.stopMatcher.matches(line)) {
                                process.destroy()
                            }
                        }
                    }
                } catch (_: InterruptedIOException) {
                    // Reading was interrupted; nothing to report.
                } catch (e: IOException) {
                    if (!ExceptionUtils.isIgnorable(e)) lo.d_2.a.o(e)
                }
                Unit
            }
            7 -> {
                result.getOrThrow()
                val callback = first as ((Map<Int, Any?>) -> Unit)?
                if (callback != null) {
                    val signals = second as Map<Int, Any?>
                    val keys = third as List<Int>
                    // Only the signals whose keys are in the list reach the callback, and keys
                    // with no entry are left out.
                    val visible = signals.filterKeys { key ->
                        key in keys
                    }
                    callback.invoke(visible)
                }
                Unit
            }
            8 -> {
                result.getOrThrow()
                val serverIds = (first as MutableState<*>).value as Set<u5.d_2>
                val speedTest = second as v5.m_2
                val pendingIds = third as SnapshotStateList<Any?>
                for (entry in serverIds) {
                    // A server is queued only when it is neither already in the test list nor
                    // pending, so it is never added twice.
                    if (!(speedTest.b().e.a.value as List<Any?>).contains(entry) && !pendingIds.contains(entry)) {
                        speedTest.b().c(entry)
                    }
                }
                Unit
            }
            else -> {
                val activeIds = first as SnapshotStateList<Any?>
                val resetServer = third as MutableLongState
                result.getOrThrow()
                val currentPingState = second as MutableState<*>
                val currentServerId =
                    (currentPingState.value as PingUiState).results.lastOrNull()?.serverId ?: 0L
                when (currentServerId) {
                    0L -> {
                        activeIds.clear()
                        resetServer.longValue = 0L
                    }
                    else -> {
                        // A change counts only when a server was recorded before, so the first
                        // result after a reset never triggers the cleanup.
                        val serverChanged =
                            resetServer.longValue != 0L && currentServerId != resetServer.longValue
                        // Cleanup runs only after at least 60 results and a server switch; the
                        // current server is recorded either way.
                        if ((currentPingState.value as PingUiState).results.size >= 60 && serverChanged) {
                            activeIds.replaceAll(le.o0_2(1))
                            val filter = x.o1_2(6)
                            activeIds.removeIf(cl.a_2(8, filter))
                        }
                        resetServer.longValue = currentServerId
                    }
                }
                Unit
            }
        }
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = when (kind) {
        // For these two tasks the value passed in is the coroutine scope, and it is stored as the
        // first argument.
        1, 5 -> MultiTaskCoroutine(second, third, completion, kind).also { coroutine ->
            coroutine.first = value
        }
        else -> MultiTaskCoroutine(first, second, third, completion, kind)
    } as Continuation<Unit>

    /**
     * Always starts a fresh copy, so one instance can be invoked more than once without sharing
     * state.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? =
        (create(scope, completion) as MultiTaskCoroutine).invokeSuspend(Result.success(Unit))
}
