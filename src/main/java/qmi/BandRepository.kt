/*
 * Talks to the modem through a ModemClient that starts on first use, sending JSON commands tagged
 * with the SIM slot and turning the replies into BandInfo and Cell values. Reads go through
 * queryModem, and writes go through applyBands one RAT at a time. The await methods poll the
 * serving cell every two seconds for up to a minute. The client field is the only shared state:
 * the first call creates it, reconnectSlot drops and releases it, and the next call creates a new
 * one.
 */
package qmi

import android.app.Application
import json.toIntList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ng.ModemClient
import org.json.JSONArray
import org.json.JSONObject
import zaltanex.QuickRequest
import zaltanex.TargetRequest

/**
 * The band-lock screen's way to the Qualcomm modem: reads and sets a SIM slot's bands and watches
 * its serving cell through a root helper of its own, which [reconnectSlot] lets go.
 */
class BandRepository(private val app: Application) {
    /**
     * Every client this repository creates gets this scope. The SupervisorJob keeps one failed
     * child from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var client: ModemClient? = null

    private fun helper(): ModemClient = client ?: ModemClient(app, scope) {}.also { client = it }

    /**
     * put changes args in place, so the caller's object gains a "sim" key. A null reply becomes an
     * empty object, which reads as no RATs and no cells.
     */
    private suspend fun call(cmd: String, slot: Int, args: JSONObject = JSONObject()): JSONObject =
        helper().request(cmd, args.put("sim", slot)) ?: JSONObject()

    suspend fun queryBand(slot: Int): BandQueryResult = queryModem(BandQueryRequest(this, slot, false))

    /** Reads the request's slot through the request's repository. */
    suspend fun queryModem(request: BandQueryRequest): BandQueryResult {
        // All calls go through request.repository, which need not be this instance, so its client
        // is the one used.
        val repository = request.repository
        val state = repository.call("qc.state", request.slot)
        // A second command is sent only when withCells is set; queryBand never sets it.
        val cells = if (request.withCells) servingCells(repository.call("qc.serving", request.slot)) else emptyList()
        // A reply without "hw" leaves supported null, which normalizeBands treats as no limit.
        return BandQueryResult(bandsOf(state), state.optJSONObject("hw")?.let(::bandsOf), cells)
    }

    /** Sets each RAT's bands of [bands] on [slot]; an empty list sets every band the hardware has. */
    suspend fun applyBands(slot: Int, bands: BandInfo) {
        // Sends one command per RAT in the map's order. If a call throws, the RATs already sent
        // stay set and the rest are not sent.
        for ((rat, list) in bands.rats) {
            call("qc.setBands", slot, JSONObject().put("kind", rat).put("bands", JSONArray(list)))
        }
    }

    /** True once one of the request's cells serves its slot, false when the wait runs out. */
    suspend fun awaitCells(request: QuickRequest): Boolean =
        awaitServing(request.slot) { serving -> servingCells(serving).any { it in request.cells } }

    /** True once the slot camps on a band of the request (any band of a RAT whose list is empty). */
    suspend fun awaitBands(request: TargetRequest): Boolean =
        awaitServing(request.slot) { serving ->
            request.bands.rats.any { (rat, wanted) ->
                val now = servingBands(serving, rat)
                // A RAT with no serving cell or no reported band does not count. For example,
                // wanted lte [3, 7] against serving [3] matches, and wanted nr [] matches any NR
                // band.
                now.isNotEmpty() && (wanted.isEmpty() || now.any { it in wanted })
            }
        }

    /** Stops this repository's helper; the next call starts a new one. */
    suspend fun reconnectSlot() {
        // The field is cleared before the release, so a call made meanwhile starts a fresh client
        // rather than using the one being released.
        val current = client
        client = null
        // Runs release on the IO dispatcher so it may block without holding the caller's thread.
        withContext(Dispatchers.IO) { current?.release() }
    }

    private suspend fun awaitServing(slot: Int, reached: (JSONObject) -> Boolean): Boolean {
        // The deadline is wall-clock time. With 60 s and a 2 s pause this gives at most about 30
        // reads, and fewer when reads are slow.
        val end = System.currentTimeMillis() + WAIT_MS
        while (System.currentTimeMillis() < end) {
            // A failed read counts as not yet: the modem may be re-registering.
            if (runCatching { reached(call("qc.serving", slot)) }.getOrDefault(false)) return true
            delay(POLL_MS)
        }
        return false
    }

    /**
     * Only keys listed in RATS are read. getJSONArray throws if such a key holds something other
     * than an array.
     */
    private fun bandsOf(obj: JSONObject): BandInfo =
        BandInfo(RATS.filter { obj.has(it) }.associateWith { rat -> obj.getJSONArray(rat).toIntList() })

    /**
     * Returns at most two cells, LTE first. A missing earfcn, arfcn or pci reads as 0.
     */
    private fun servingCells(serving: JSONObject): List<Cell> = listOfNotNull(
        serving.optJSONObject("lte")?.let { Cell("lte", it.optLong("earfcn"), it.optInt("pci")) },
        serving.optJSONObject("nr")?.let { Cell("nr", it.optLong("arfcn"), it.optInt("pci")) },
    )

    private fun servingBands(serving: JSONObject, rat: String): List<Int> {
        val cell = serving.optJSONObject(rat) ?: return emptyList()
        // A "bands" array takes precedence over a single "band"; with neither, the list is empty.
        return cell.optJSONArray("bands")?.toIntList() ?: listOfNotNull(cell.optInt("band").takeIf { cell.has("band") })
    }

    private companion object {
        val RATS = listOf("gsm", "wcdma", "lte", "nr")
        const val WAIT_MS = 60_000L
        const val POLL_MS = 2_000L
    }
}
