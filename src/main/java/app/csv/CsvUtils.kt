/*
 * Splits one CSV line in a single pass, tracking in one flag whether the scan is inside quotes.
 */
package app.csv

/** Splitting of CSV lines. */
object CsvUtils {
    /**
     * Splits [line] at [separator] outside double quotes. Quotes around a field are dropped and a
     * doubled quote inside one stands for a quote: `a,"b,""c"""` gives `a` and `b,"c"`.
     * Kept beside CsvTable.read (whole text, commas only): the import splits each line at , or tab.
     */
    fun splitLine(line: String, separator: Char): List<String> {
        val fields = ArrayList<String>()
        val field = StringBuilder()
        var quoted = false
        var i = 0
        while (i < line.length) {
            val ch = line[i]
            when {
                // This case is checked before the plain quote case: inside quotes, a doubled quote
                // adds one quote and skips the second.
                quoted && ch == '"' && i + 1 < line.length && line[i + 1] == '"' -> {
                    field.append('"')
                    i++
                }
                // Any other quote toggles quoting, even in mid-field: a"b,c"d gives the single
                // field ab,cd.
                ch == '"' -> quoted = !quoted
                !quoted && ch == separator -> {
                    fields.add(field.toString())
                    field.setLength(0)
                }
                else -> field.append(ch)
            }
            i++
        }
        // The last field is added after the loop, so an empty line gives one empty field and "a,"
        // gives a and "".
        fields.add(field.toString())
        return fields
    }
}
