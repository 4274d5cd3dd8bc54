/*
 * Decides a file's format from its MIME type or name, then turns its rows into entry objects.
 * Spreadsheets go through EasyExcel with a row listener filling the result list; text files are
 * read whole, their encoding guessed from byte order marks, UTF-8 structure and tell-tale
 * characters, then decoded, split on the header's separator, checked against the mode's allowed
 * and required header sets, and fed line by line to CsvLineHandler together with the shared result
 * list, the header index map and a line counter. Unsupported types and bad headers throw
 * IllegalArgumentException.
 */
package app.importer

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import app.csv.CsvUtils
import app.importer.model.CalleLiaEntry
import app.importer.model.SignalImportEntry
import com.alibaba.excel.ExcelReader
import com.alibaba.excel.read.metadata.ReadSheet
import com.alibaba.excel.read.metadata.ReadWorkbook
import com.welrelor.networkhelper.xposed.logger.Logger
import importui.CellHeaders
import importui.CsvLineHandler
import importui.ImportMode
import importui.RowCollector
import importui.SignalHeaders
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.util.Arrays
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Reads an import file into rows of [parser]'s type ([SignalImportEntry] for NR, [CalleLiaEntry] for
 * LTE): xlsx and xls through EasyExcel (first sheet, one header row), csv and txt line by line with
 * the header checked against the allowed and required names. The type comes from the MIME type or,
 * failing that, the file name's extension.
 */
fun readImportFile(context: Context, uri: Uri, parser: ImportMode): List<Any?> {
    // getType can return null; that and any unlisted type fall to the name-based branch.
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
            // Example: "cells.v2.CSV" gives "CSV", lowercased below to "csv"; a name with no dot
            // gives an empty suffix.
            name.substringAfterLast('.', "")
        }
    }.lowercase(Locale.ROOT)
    // A provider that returns no stream yields an empty result instead of an error.
    val stream = context.contentResolver.openInputStream(uri)
        ?: return emptyList<Any?>()
    return when (suffix) {
        "xlsx", "xls" -> {
            val results = ArrayList<Any?>()
            // The head class picks the entry type EasyExcel fills, its columns matched through the
            // @ExcelProperty names.
            val headClass = when (parser) {
                ImportMode.NR -> SignalImportEntry::class.java
                ImportMode.LTE -> CalleLiaEntry::class.java
            }
            // RowCollector holds the results list and is registered as the workbook's read
            // listener, so rows reach results through it.
            val rowCollector = RowCollector(results)
            val workbook = ReadWorkbook()
            workbook.inputStream = stream
            workbook.clazz = headClass
            // The listener list may be null on a fresh ReadWorkbook, so it is created before the
            // collector is added.
            if (workbook.customReadListenerList == null) {
                workbook.customReadListenerList = ArrayList()
            }
            workbook.customReadListenerList.add(rowCollector)
            val excelReader = ExcelReader(workbook)
            // Read the first sheet; its first row is the header.
            val sheet = ReadSheet()
            // Sheet index 0 with a header row count of 1 means the first sheet, with
            // data starting on its second row.
            sheet.sheetNo = 0
            sheet.headRowNumber = 1
            val sheets = Arrays.asList(sheet)
            // A custom stop signal thrown while reading only ends the read early; the rows
            // collected so far are still returned. On any other failure the reader is
            // finished before the error is rethrown.
            excelReader.read(sheets)
            // finish is reached once read has returned; results then holds whatever the collector
            // added.
            excelReader.finish()
            results
        }
        "csv", "txt" -> {
            val results = ArrayList<Any?>()
            // The whole file is read into memory before the encoding is chosen.
            val bytes = stream.readBytes()
            // An empty file yields no rows, not an error.
            if (bytes.isEmpty()) return emptyList<Any?>()
            // Byte order marks first; then valid UTF-8 without typical mojibake
            // stays UTF-8, anything else is read as GB18030.
            val encoding: Charset = run {
                // A UTF-8 BOM decodes to U+FEFF at the start of the text, which is stripped from
                // the header line further down.
                if (bytes.size >= 3 && bytes[0] == 0xEF.toByte() && bytes[1] == 0xBB.toByte() &&
                        bytes[2] == 0xBF.toByte()) {
                    return@run Charsets.UTF_8
                }
                // FF FE means UTF-16 little-endian and FE FF big-endian; these checks come before
                // the UTF-8 scan, which would reject such text.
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
                    // Masking with 0xFF turns the signed byte into 0 to 255, so bytes from 0x80 up
                    // are not negative.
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
                // validUtf8 is still true here only when the scan consumed every byte.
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
                        // Counts characters from U+0080 to U+009F, the C1 controls, along with
                        // replacement characters.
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
                // Reached for invalid UTF-8, for text holding a listed character, and for more
                // than three suspicious characters.
                Charset.forName("GB18030")
            }
            Logger.log("CSV 检测到编码: " + encoding.name())
            // If decoding with the chosen charset throws, the failure is reported and the bytes
            // are read as UTF-8 instead.
            val decoded = try {
                String(bytes, encoding)
            } catch (exception: Exception) {
                Logger.report(exception, "按 ${encoding.name()} 解码失败，回退 UTF-8")
                String(bytes, Charsets.UTF_8)
            }
            // Lines are read back from the text re-encoded as UTF-8.
            val text = decoded.toByteArray(Charsets.UTF_8)
            // The reader buffers 8192 chars; the header is taken first and the data lines then
            // follow from the same reader.
            val reader = BufferedReader(
                InputStreamReader(ByteArrayInputStream(text), Charsets.UTF_8),
                8192,
            )
            // readLine gives null only when the text holds no line at all.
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
                // The sets from SignalHeaders and CellHeaders are compared with these normalized
                // names, so a header counts only if its normalized form is listed.
                it.trim().lowercase(Locale.ROOT).replace(" ", "")
                    .replace("-", "").replace("_", "")
            }
            Logger.log("CSV 表头原始: $rawHeaders")
            Logger.log("CSV 表头规范化: $headers")
            Logger.log("CSV 分隔符: ${if (separator == '\t') "\\t" else separator}")

            val allowed = when (parser) {
                ImportMode.NR -> SignalHeaders.allowed
                ImportMode.LTE -> CellHeaders.allowed
            }
            val required = when (parser) {
                ImportMode.NR -> SignalHeaders.required
                ImportMode.LTE -> CellHeaders.required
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
            // The handler is given results, the list returned below, together with the header
            // index map, the separator and the mode.
            val lineHandler: (String) -> Unit =
                CsvLineHandler(lineCounter, separator, parser, headerIndexes, results)
            // use closes the reader after the loop, even when the handler throws; the header was
            // already consumed, so only the lines after it, empty ones included, reach the
            // handler.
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
