/*
 * Writes and reads CSV text made of a header line plus rows. write runs every cell through field
 * and ends each line with CRLF. read is a character-by-character state machine that splits cells
 * on commas and rows on CR, LF or CRLF, then keys each row by the trimmed headers.
 */
package com.welrelor.networkhelper.util.map

/**
 * RFC 4180 CSV text: a header line, then one line per row. A cell holding a comma, a quote or a
 * line break is quoted, quotes doubled, so JSON cells survive whole.
 */
object CsvTable {
    fun write(headers: List<String>, rows: List<List<String>>): String = buildString {
        (listOf(headers) + rows).forEach { row ->
            row.joinTo(this, ",", transform = ::field)
            append("\r\n")
        }
    }

    /** One cell as written: quoted, its quotes doubled, when it holds a comma, a quote or a line break. */
    fun field(cell: String): String =
        if (cell.any { it == ',' || it == '"' || it == '\n' || it == '\r' }) "\"" + cell.replace("\"", "\"\"") + "\"" else cell

    /**
     * Rows keyed by the first line's headers (a leading byte-order mark is dropped). Blank lines
     * are skipped; a row with fewer cells than headers lacks the missing keys, extra cells are
     * dropped. Throws on a quote left open at the end of the text.
     */
    fun read(text: String): List<Map<String, String>> {
        val lines = mutableListOf<List<String>>()
        var row = mutableListOf<String>()
        val cell = StringBuilder()
        var quoted = false
        var i = 0
        val s = text.removePrefix("\uFEFF")
        fun endRow() {
            row.add(cell.toString()); cell.setLength(0)
            // A row holding one empty cell is a blank line and is skipped, but a row made only of
            // commas is kept.
            if (row.size > 1 || row[0].isNotEmpty()) lines.add(row)
            row = mutableListOf()
        }
        while (i < s.length) {
            val c = s[i]
            when {
                // Inside quotes, a doubled quote becomes one literal quote and the second one is
                // skipped, so the cell "a""b" reads as a"b.
                quoted && c == '"' && s.getOrNull(i + 1) == '"' -> { cell.append('"'); i++ }
                quoted && c == '"' -> quoted = false
                quoted -> cell.append(c)
                // A quote opens quoting only at the start of a cell. Anywhere else it is kept as
                // text, so ab"c reads as ab"c.
                c == '"' && cell.isEmpty() -> quoted = true
                c == ',' -> { row.add(cell.toString()); cell.setLength(0) }
                // CRLF counts as a single row break, so it never produces an extra blank row.
                c == '\r' && s.getOrNull(i + 1) == '\n' -> { endRow(); i++ }
                c == '\n' || c == '\r' -> endRow()
                else -> cell.append(c)
            }
            i++
        }
        require(!quoted) { "CSV quote not closed" }
        // Text with no final line break still keeps its last row, for example the b in a,b.
        if (cell.isNotEmpty() || row.isNotEmpty()) endRow()
        val headers = lines.firstOrNull()?.map { it.trim() } ?: return emptyList()
        // zip stops at the shorter list, which is why short rows lack keys and extra cells are
        // lost.
        return lines.drop(1).map { cells -> headers.zip(cells).toMap() }
    }
}
