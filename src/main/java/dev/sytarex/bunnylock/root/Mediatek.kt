/*
 * Reads and changes a modem's band, radio-technology and cell-lock settings by sending AT commands
 * to a device node through At and shaping the replies as JSON. Band words come from AT+EPBSE, with
 * the hex AT+EPBSEH fields as a fallback and as the only source of NR words. setBands merges the
 * requested bands into the current words and writes them through whichever of the two commands
 * supplied them. ERAT_MASKS maps AT+ERAT mode codes to Rat masks in both directions. Each setter
 * re-reads the modem afterwards, so callers get back what the modem reports rather than what was
 * requested.
 */
package dev.sytarex.bunnylock.root

import bands.BandWords
import com.welrelor.networkhelper.R
import core.Rat
import text.LocalizedText
import org.json.JSONArray
import org.json.JSONObject
import parse.Numbers
import unnamed.Errors

object Mediatek {

    // Preference argument of AT+ERAT.
    private const val ERAT_PREFER_NONE = 0
    private const val ERAT_PREFER_3G = 2
    private const val ERAT_PREFER_LTE = 4
    private const val ERAT_PREFER_NR = 128

    // Word positions and counts in the AT+EPBSE band list.
    private const val GSM_WORD = 0
    private const val UMTS_WORD = 1
    private const val FIRST_LTE_WORD = 2
    private const val LTE_WORD_COUNT = 8
    /**
     * The short write form holds the GSM word, the UMTS word and the first two LTE words.
     */
    private const val EPBSE_SHORT_FIELD_COUNT = 4
    private const val EPBSE_WORD_COUNT = 10

    // AT+EPBSEH fields are hex text, eight digits per 32-bit word.
    private const val HEX_DIGITS_PER_WORD = 8
    private const val EPBSEH_LTE_FIELD = 2
    private const val EPBSEH_NR_FIELD = 3
    private const val EPBSEH_LTE_WORD_COUNT = 3
    // Delay before the lock state is read back a second time.
    private const val CELL_LOCK_READBACK_RETRY_MS = 1000L

    /** The AT nodes tried in turn, after the one the system property `mtk.node` names, if set. */
    val CANDIDATES get() = listOfNotNull(System.getProperty("mtk.node")) + listOf(
            "/dev/radio/pttycmd1", "/dev/radio/atci1", "/dev/radio/pttyeng",
            "/dev/radio/atci-serv-fw", "/dev/ttyC0",
            "/dev/radio/ptty2cmd1", "/dev/radio/atci2",
    )

    // Falls back to the RIL node of the SIM when no candidate answers.
    fun findNode(sim: Int = 1): String? =
            CANDIDATES
                    .firstOrNull { At.exists(it) && probe(it) }
                    ?: "ril:${sim}".takeIf { At.exists(it) }

    /**
     * A node counts as answering only when some reply line is exactly "OK". Any exception from
     * At.send yields false.
     */
    fun probe(node: String): Boolean =
            runCatching { At.send(node, "AT", 1500).lines().any { it == "OK" } }
                    .getOrDefault(false)

    /**
     * Each band source prefers EPBSE and falls back to EPBSEH fields converted by epbseOf. If
     * neither parses, "supported" is absent and the NR band list is dropped, but nrWords is still
     * set. A failing cell-lock or RAT query only leaves its key out.
     */
    fun state(node: String): JSONObject {
        val live = JSONObject().put("node", node)
        val supportedH = queryEpbseh(node, "AT+EPBSEH=?")
        val currentH = queryEpbseh(node, "AT+EPBSEH?")
        // Unlike the EPBSEH queries, these sends are not wrapped, so an exception from At.send
        // escapes state.
        val supported = parseEpbse(At.send(node, "AT+EPBSE=?"))
                ?: supportedH?.let { epbseOf(it) }
        val current = parseEpbse(At.send(node, "AT+EPBSE?"))
                ?: currentH?.let { epbseOf(it) }

        if (supported != null) {
            live.put("supported", bandsJson(supported.words))
            live.put("lteExtended", supported.hasExtendedLte)
        }
        if (current != null) live.put("current", bandsJson(current.words))
        nrWordsOf(supportedH)?.let {
            live.optJSONObject("supported")?.put("nr", JSONArray(BandWords.toBands(it)))
            live.put("nrWords", it.size)
        }
        nrWordsOf(currentH)?.let {
            live.optJSONObject("current")?.put("nr", JSONArray(BandWords.toBands(it)))
        }
        runCatching { live.put("cellLock", cellLockState(node)) }
        runCatching { ratMask(node)?.let { live.put("ratMask", it) } }
        return live
    }

    fun cellUnlock(node: String): JSONObject {
        At.ok(node, "AT+EMMCHLCK=0")
        return cellLockState(node)
    }

    /**
     * Locks onto one cell; the cell and mode are only sent when [pci] is given.
     * The lock state is read back once more after a short delay if it isn't active yet.
     */
    fun cellLock(node: String, act: Int, arfcn: Long, pci: Int?, mode: Int): JSONObject {
        // The third argument is always 0. For example, act 4 with arfcn 1300 gives
        // "AT+EMMCHLCK=1,4,0,1300", and pci 200 with mode 1 appends ",200,1".
        var cmd = "AT+EMMCHLCK=1,$act,0,$arfcn"
        if (pci != null) cmd += ",$pci,$mode"
        At.ok(node, cmd)
        val lock = cellLockState(node)
        if (lock.optBoolean("active")) return lock
        Thread.sleep(CELL_LOCK_READBACK_RETRY_MS)
        return cellLockState(node)
    }

    /** Cell lock state as JSON; `{active:false}` plus `refused` when no lock line is reported. */
    private fun cellLockState(node: String): JSONObject {
        val resp = At.send(node, "AT+EMMCHLCK?").lines()
        // refused is taken from the whole reply, so an error alongside a lock line is ignored once
        // the line is found.
        val refused = resp.any { it == "ERROR" || it.startsWith("+CME ERROR") }
        val line = resp.firstOrNull { it.startsWith("+EMMCHLCK:") }
                ?: return JSONObject().put("active", false).put("refused", refused)
        // Unparseable fields become -1. For example, "+EMMCHLCK:1,4,0,1300,200,1" gives active
        // true, act 4, arfcn 1300, pci 200 and mode 1. The fixed third field is skipped.
        val f = line.substringAfter("+EMMCHLCK:").split(',').map { Numbers.parseIntOrNull(it) ?: -1 }
        val json = JSONObject().put("active", f.getOrNull(0) == 1)
        if (f.size >= 5) json.put("act", f[1]).put("arfcn", f[3]).put("pci", f[4])
        if (f.size >= 6) json.put("mode", f[5])
        return json
    }

    /**
     * w needs all ten words, because lteOf copies indices 2 to 9.
     */
    private fun bandsJson(w: LongArray): JSONObject = JSONObject()
            .put("gsm", JSONArray(gsmOf(w[GSM_WORD])))
            .put("wcdma", JSONArray(umtsOf(w[UMTS_WORD])))
            .put("lte", JSONArray(lteOf(w)))

    /**
     * Per group, null leaves the current words unchanged, an empty list restores every supported
     * band, and any other list sets exactly those bands.
     */
    fun setBands(
            node: String,
            gsm: List<Int>?,
            wcdma: List<Int>?,
            lte: List<Int>?,
            nr: List<Int>?,
    ): JSONObject {
        val supportedH = queryEpbseh(node, "AT+EPBSEH=?")
        val currentH = queryEpbseh(node, "AT+EPBSEH?")
        // Each read throws a localized failure when neither EPBSE nor EPBSEH parses.
        val supported = readEpbse(node, "AT+EPBSE=?", R.string.mtk_no_band_lock, supportedH)
        val current = readEpbse(node, "AT+EPBSE?", R.string.mtk_current_bands_unreadable, currentH)
        val target = current.words.copyOf()
        gsm?.let { target[GSM_WORD] = if (it.isEmpty()) supported.words[GSM_WORD] else gsmWord(it) }
        wcdma?.let { target[UMTS_WORD] = if (it.isEmpty()) supported.words[UMTS_WORD] else umtsWord(it) }
        lte?.let {
            val bands = if (it.isEmpty()) {
                supported.words.copyOfRange(FIRST_LTE_WORD, EPBSE_WORD_COUNT)
            } else {
                BandWords.toWords(it, LTE_WORD_COUNT)
            }
            bands.copyInto(target, FIRST_LTE_WORD)
        }

        // If either side came from EPBSEH, the EPBSE write is skipped. The EPBSEH write below then
        // carries the GSM, UMTS and LTE words as well.
        val viaEpbseh = current.fromEpbseh || supported.fromEpbseh
        if (!viaEpbseh && (gsm != null || wcdma != null || lte != null)) {
            At.ok(node, epbseCommand(target, supported.hasExtendedLte))
        }
        // This also runs when nr is null but EPBSEH is in use, so the current NR words are resent
        // unchanged. It throws if the modem reported no supported NR words.
        if (nr != null || viaEpbseh) {
            val supportedNr = nrWordsOf(supportedH) ?: throw Errors.failure(R.string.mtk_no_epbseh)
            val nrWords = when {
                // copyOf pads with zeros or truncates to the supported word count, so the write
                // always has that many NR words.
                nr == null -> nrWordsOf(currentH)?.copyOf(supportedNr.size) ?: supportedNr
                nr.isEmpty() -> supportedNr
                else -> BandWords.toWords(nr, supportedNr.size)
            }
            At.ok(node, epbsehCommand(target, nrWords))
        }
        return state(node)
    }

    fun setRat(node: String, rats: Long): JSONObject {
        // Only the GSM, WCDMA, LTE and NR bits take part, and any UMTS bit in rats is dropped.
        val ratBits = rats and GENERATIONS
        val current = ratMask(node) ?: throw Errors.failure(R.string.mtk_no_network_mode)
        // The write is skipped when the generations already match. For LTE or NR, the lookup finds
        // mode 19 and preferenceFor gives 128, sending "AT+ERAT=19,128". A combination with no
        // mode code, such as GSM plus NR, throws.
        if (current and GENERATIONS != ratBits) {
            val ratMode = ERAT_MASKS.entries.firstOrNull { it.value == ratBits }?.key
                    ?: throw Errors.failure(R.string.mtk_erat_no_mode)
            At.ok(node, "AT+ERAT=$ratMode,${preferenceFor(ratBits)}")
        }
        val result = JSONObject()
        // ratMask is omitted from the result when the read-back gives no known mode.
        ratMask(node)?.let { result.put("ratMask", it) }
        return result
    }

    /**
     * Maps a GSM band to its bit position, so 900 and 1800 give bits 1 and 3, a word of 10. Bands
     * not in the map are ignored.
     */
    private val GSM_BITS = mapOf(900 to 1, 1800 to 3, 1900 to 4, 850 to 7)
    private val ERAT_MASKS = mapOf(
            0 to Rat.GSM,
            1 to Rat.WCDMA,
            2 to (Rat.GSM or Rat.WCDMA),
            3 to Rat.LTE,
            4 to (Rat.GSM or Rat.LTE),
            5 to (Rat.WCDMA or Rat.LTE),
            6 to (Rat.GSM or Rat.WCDMA or Rat.LTE),
            15 to Rat.NR,
            19 to (Rat.LTE or Rat.NR),
            21 to (Rat.WCDMA or Rat.LTE or Rat.NR),
            22 to (Rat.GSM or Rat.WCDMA or Rat.LTE or Rat.NR),
            7 to Rat.UMTS,
            8 to (Rat.GSM or Rat.UMTS),
            10 to (Rat.GSM or Rat.WCDMA or Rat.UMTS),
            11 to (Rat.LTE or Rat.UMTS),
            12 to (Rat.GSM or Rat.LTE or Rat.UMTS),
            14 to (Rat.GSM or Rat.WCDMA or Rat.LTE or Rat.UMTS),
            26 to (Rat.LTE or Rat.NR or Rat.UMTS),
            30 to (Rat.GSM or Rat.WCDMA or Rat.LTE or Rat.NR or Rat.UMTS),
    )

    private val GENERATIONS = Rat.GSM or Rat.WCDMA or Rat.LTE or Rat.NR

    private fun ratMask(node: String): Long? {
        // The mode is the third comma field. For example, "+ERAT: 3,0,6" gives 6, which maps to
        // GSM, WCDMA and LTE.
        val ratMode = At.send(node, "AT+ERAT?").lines()
                .firstOrNull { it.startsWith("+ERAT:") }
                ?.substringAfter("+ERAT:")?.split(',')?.getOrNull(2)
                ?.trim()
                ?.toIntOrNull()
                ?: return null
        // Unknown mode codes give null, which setRat reports as no network mode.
        return ERAT_MASKS[ratMode]
    }

    /**
     * NR alone gets no preference, and any mix that includes NR prefers NR. GSM, WCDMA and LTE
     * together prefer LTE, and GSM plus WCDMA prefers 3G.
     */
    private fun preferenceFor(rats: Long): Int = when {
        rats == Rat.NR -> ERAT_PREFER_NONE
        rats and Rat.NR != 0L -> ERAT_PREFER_NR
        rats == (Rat.GSM or Rat.WCDMA or Rat.LTE) -> ERAT_PREFER_LTE
        rats == (Rat.GSM or Rat.WCDMA) -> ERAT_PREFER_3G
        else -> ERAT_PREFER_NONE
    }

    /**
     * Both parsers fill exactly ten words. fromEpbseh marks words that were built from EPBSEH
     * fields.
     */
    class Epbse(val words: LongArray, val fieldCount: Int, val fromEpbseh: Boolean = false) {

        /**
         * More than four fields means the reply carried LTE words past the second, so the ten-word
         * write form is used.
         */
        val hasExtendedLte get() = fieldCount > EPBSE_SHORT_FIELD_COUNT
    }

    private fun epbseWordText(w: LongArray, i: Int) = w[i].toString()
    private fun epbsehWordText(w: LongArray, i: Int) = hex32(w[i])

    // All ten words for the extended form, otherwise only the first four.
    private fun epbseCommand(words: LongArray, extended: Boolean): String =
            "AT+EPBSE=" + (0 until if (extended) EPBSE_WORD_COUNT else EPBSE_SHORT_FIELD_COUNT)
                    .joinToString(",") { epbseWordText(words, it) }

    // Four quoted hex fields: GSM word, UMTS word, three LTE words, then the NR words.
    private fun epbsehCommand(base: LongArray, nrWords: LongArray): String {
        val gsm = hex32(base[GSM_WORD])
        val umts = hex32(base[UMTS_WORD])
        // Only the first three LTE words are written, so LTE bands held in later words are not
        // sent.
        val lte = (FIRST_LTE_WORD until FIRST_LTE_WORD + EPBSEH_LTE_WORD_COUNT)
                .joinToString("") { epbsehWordText(base, it) }
        val nr = nrWords.joinToString("") { hex32(it) }
        return "AT+EPBSEH=\"$gsm\",\"$umts\",\"$lte\",\"$nr\""
    }

    /**
     * Keeps only the low 32 bits so each word is exactly eight digits, for example 10 becomes
     * "0000000a".
     */
    private fun hex32(w: Long) = "%08x".format(w and 0xFFFFFFFFL)

    /** Parsed EPBSEH fields, or null when the command fails or reports no result line. */
    private fun queryEpbseh(node: String, cmd: String): List<LongArray>? = runCatching {
        parseEpbseh(At.send(node, cmd))
    }.getOrNull()

    private fun epbseOf(h: List<LongArray>): Epbse? {
        // At least the GSM, UMTS and LTE fields are required. A missing GSM or UMTS word becomes
        // 0, and LTE words past eight are ignored.
        if (h.size <= EPBSEH_LTE_FIELD) return null
        val full = LongArray(EPBSE_WORD_COUNT)
        full[GSM_WORD] = h[0].firstOrNull() ?: 0
        full[UMTS_WORD] = h[1].firstOrNull() ?: 0
        h[EPBSEH_LTE_FIELD].copyInto(
                full, FIRST_LTE_WORD,
                endIndex = minOf(h[EPBSEH_LTE_FIELD].size, LTE_WORD_COUNT),
        )
        // Field count counts GSM and UMTS plus the LTE words, so three LTE words give five and
        // hasExtendedLte is true.
        return Epbse(full, h[EPBSEH_LTE_FIELD].size + FIRST_LTE_WORD, true)
    }

    /**
     * An empty fourth field is treated as no NR words.
     */
    private fun nrWordsOf(h: List<LongArray>?): LongArray? =
            h?.getOrNull(EPBSEH_NR_FIELD)?.takeIf { it.isNotEmpty() }

    /**
     * On failure the error carries the command and the raw reply, with its lines joined by spaces.
     */
    private fun readEpbse(node: String, cmd: String, failRes: Int, fallback: List<LongArray>?): Epbse {
        val resp = At.send(node, cmd)
        return parseEpbse(resp)
                ?: fallback?.let { epbseOf(it) }
                ?: throw Errors.failure(
                        R.string.mtk_epbse_unreadable,
                        LocalizedText(failRes, node),
                        cmd,
                        resp.lines().joinToString(" "),
                )
    }

    private fun parseEpbse(resp: String): Epbse? {
        val line = resp.lines().firstOrNull { it.startsWith("+EPBSE:") } ?: return null
        val fields = line.substringAfter("+EPBSE:").split(',')
                .map { it.trim() }
        // Fields are decimal, and missing or non-numeric ones become 0. fieldCount keeps the raw
        // count, so "+EPBSE: 10,1,5,0" gives four fields and hasExtendedLte is false.
        val words = LongArray(EPBSE_WORD_COUNT) { fields.getOrNull(it)?.toLongOrNull() ?: 0 }
        return Epbse(words, fields.size)
    }

    private fun parseEpbseh(resp: String): List<LongArray>? {
        val line = resp.lines().firstOrNull { it.startsWith("+EPBSEH:") } ?: return null
        return line.substringAfter("+EPBSEH:").split(',').map {
            // Each field loses its quotes and splits into eight-digit hex words, so
            // "0000000a00000001" gives [10, 1] and an empty field gives an empty array. A non-hex
            // chunk throws, which queryEpbseh turns into null.
            it.trim().trim('"').chunked(HEX_DIGITS_PER_WORD)
                    .map { h -> h.take(HEX_DIGITS_PER_WORD).toLong(16) }
                    .toLongArray()
        }
    }

    private fun gsmWord(bands: List<Int>) =
            bands.mapNotNull { GSM_BITS[it] }.fold(0L) { acc, p -> acc or (1L shl p) }

    private fun gsmOf(w: Long): List<Int> {
        // This is the reverse of gsmWord, and the result follows the map's order, so a word of 10
        // gives [900, 1800].
        return GSM_BITS.mapNotNull { (b, p) -> b.takeIf { (1L shl p) and w != 0L } }
    }

    private fun umtsOf(w: Long): List<Int> =
            (0..31).filter { (1L shl it) and w != 0L }.map { it + 1 }

    private fun lteOf(w: LongArray): List<Int> =
            BandWords.toBands(w.copyOfRange(FIRST_LTE_WORD, EPBSE_WORD_COUNT))

    /**
     * This is the inverse of umtsOf: band 1 sets bit 0, and bands 1 and 5 give 0x11.
     */
    private fun umtsWord(bands: List<Int>) = bands.fold(0L) { acc, b -> acc or (1L shl (b - 1)) }
}
