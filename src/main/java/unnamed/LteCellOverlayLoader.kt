/*
 * Loads the LTE cell overlay for one base key by trying three sources in order: fresh cached rows,
 * a local site lookup through the site client, then the remote API. The first source that yields
 * data is rendered on the main dispatcher. An API result is also saved locally, and its first
 * eight located cells are cached with the timestamp now.
 */
package unnamed

import com.welrelor.networkhelper.model.menu.LteQuariLorBody
import com.welrelor.networkhelper.util.map.CellOverlayCacheEntity
import com.welrelor.networkhelper.xposed.logger.Logger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LteCellOverlayLoader(
    private val repo: LteOverlayRenderer,
    private val baseKey: String,
    private val eciFilter: Long?,
    private val now: Long,
    private val defaultTac: Int,
    private val defaultEarfcn: Int,
    private val defaultPci: Int?
) {

    suspend fun CoroutineScope.load() {
        // Only rows written by the most recent fetch for the base key are used.
        val cached = repo.cacheDao.listByBaseKey(baseKey).let { rows ->
            val newest = rows.maxOfOrNull { it.ts }
            // Every row that shares the newest timestamp is kept. No rows gives a null newest and
            // an empty list, which counts as a cache miss.
            rows.filter { it.ts == newest }
        }.let {
            // A null or non-positive filter keeps every row of the newest batch.
            if (eciFilter == null || eciFilter <= 0L) it else it.filter { row -> row.eci == eciFilter }
        }
        // Cached rows are considered fresh for 7 days after the newest row was written.
        val cacheFresh = cached.isNotEmpty() &&
            now - cached.maxOf { it.ts } <= 604_800_000L

        if (cacheFresh) {
            withContext(Dispatchers.Main.immediate) {
                repo.renderCachedCells(cached, defaultTac, defaultEarfcn, baseKey)
            }
            return
        }
        val reqBody = LteQuariLorBody(
            tac = defaultTac,
            earfcn = defaultEarfcn,
            eci = eciFilter,
            pci = defaultPci,
            null
        )
        // An exception from the local lookup becomes null, so control falls through to the API.
        val fetchSiteStrict = runCatching { repo.siteClient.fetchSite(reqBody) }.getOrNull()
        if (fetchSiteStrict != null) {
            val rendered: Boolean = withContext(Dispatchers.Main.immediate) {
                repo.renderSite(fetchSiteStrict, defaultTac, defaultEarfcn, baseKey, fromLocal = true)
            }
            // When rendering local data returns false, the code goes on to the network request.
            if (rendered) {
                Logger.log("LteOverlay: rendered from local sqlite key=$baseKey rows=${fetchSiteStrict.data.size}")
                return
            }
        }
        val res = runCatching { repo.apiService.queryLteSite(reqBody) }.getOrNull()
        // Any exception, an unsuccessful status or a null body ends the load without rendering or
        // caching.
        val fetchedSite = res?.takeIf { it.isSuccessful }?.body() ?: return

        // A failed local save is only logged; rendering and caching still go ahead.
        runCatching { repo.siteClient.saveSite(fetchedSite) }
            .onFailure { Logger.log("LteOverlay: save local sqlite failed ${it.message}") }

        withContext(Dispatchers.Main.immediate) {
            repo.renderSite(fetchedSite, defaultTac, defaultEarfcn, baseKey, fromLocal = false)
        }
        val renderableCells = fetchedSite.data
            .filter { it.latitude != null && it.longitude != null }
            .take(8)
        if (renderableCells.isEmpty()) return

        // Keys follow list position, for example base key k gives k#0 to k#7. All rows share ts =
        // now, so the next load sees them as the newest batch.
        val upsert = renderableCells.mapIndexed { idx, cd ->
            CellOverlayCacheEntity(
                key = "$baseKey#$idx",
                baseKey = baseKey,
                tac = cd.tac ?: defaultTac,
                earfcn = cd.earfcn ?: defaultEarfcn,
                eci = cd.eci ?: eciFilter,
                pci = cd.pci ?: defaultPci,
                latitude = cd.latitude!!,
                longitude = cd.longitude!!,
                azimuth = cd.azimuth,
                enbId = cd.enodeb_id,
                cellId = cd.cell_id,
                cellName = cd.cell_name,
                source = cd.source ?: "api",
                ts = now
            )
        }
        repo.cacheDao.saveAll(upsert)
    }
}
