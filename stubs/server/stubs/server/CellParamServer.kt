/*
 * Stand-in for the app's cell-parameter server behind the drive map: ApiService.servingStation
 * (GET map/serving-station) and ApiService.queryNearbyCells (POST cell-params/nearby). It listens on
 * 127.0.0.1 on a free port and answers from the LTE and NR cells it was given (WGS-84), keeping each
 * request's method and path. A serving cell matches the cell whose ECI (LTE) or NCI (NR) is the
 * cell id, with the same TAC and channel when those are numbers; its station is that cell with the
 * other cells of its site (same eNodeB, or same coordinates). Nearby cells are those within the
 * radius, of the RAT and band asked for; a band that is no "B<n>"/"n<n>"/"<n>" is "invalid_band",
 * one of the other RAT "band_rat_mismatch" (HTTP 400, {"ok":false,"error":...}). CellLibrary holds these
 * answers; PluginReportServer gives them from the cells it keeps.
 */
package stubs.server

import app.dispatch4.MathUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import com.welrelor.networkhelper.network.map.LteBelveTro
import com.welrelor.networkhelper.network.model.NearbyCellsRequest
import com.welrelor.networkhelper.network.model.NearbyCellsResponse
import com.welrelor.networkhelper.network.model.NrBelveTroItem
import com.welrelor.networkhelper.util.map.DriveStationSector
import com.welrelor.networkhelper.util.map.DriveStationSnapshot
import com.welrelor.networkhelper.util.map.ServingStationLookup
import com.welrelor.networkhelper.util.map.driveDistanceMeters
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Collections
import radio.ValueUtils

class CellParamServer(
    lte: List<LteBelveTro>,
    nr: List<NrBelveTroItem>,
) : AutoCloseable {
    /** "METHOD path" of each request, in order. */
    val requests: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private val gson = Gson()
    private val library = CellLibrary(lte, nr)

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests += "${exchange.requestMethod} ${exchange.requestURI.path}"
            val (status, body) = library.answer(exchange.requestURI.path, exchange.requestURI.rawQuery, exchange.requestBody.readBytes().toString(Charsets.UTF_8))
                ?: (404 to JsonObject().apply { addProperty("ok", false); addProperty("error", "not_found") })
            val bytes = gson.toJson(body).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    /** The base URL to give the API client, e.g. "http://127.0.0.1:40123/". */
    val baseUrl: String = "http://127.0.0.1:${server.address.port}/"

    override fun close() = server.stop(0)
}

/** The map's two queries answered from the cells [lte] and [nr]; PluginReportServer answers them from its kept cells. */
class CellLibrary(private val lte: List<LteBelveTro>, private val nr: List<NrBelveTroItem>) {
    private val gson = Gson()

    /** The status and reply for [path] with its raw query and body, null for a path that is no map query. */
    fun answer(path: String, rawQuery: String?, body: String): Pair<Int, Any>? = when (path) {
        "/map/serving-station" -> 200 to servingStation(query(rawQuery))
        "/cell-params/nearby" -> nearby(body)
        else -> null
    }

    private fun servingStation(q: Map<String, String>): ServingStationLookup<DriveStationSnapshot> {
        val tac = q["tac"]?.toIntOrNull()
        val arfcn = q["arfcn"]?.toIntOrNull()
        val (matched, sectors) = if (q["rat"] == "NR") {
            val cell = nr.firstOrNull { it.gcell_id == q["cell_id"] && (tac == null || it.nr_tac == tac) && (arfcn == null || it.nr_arfcn == arfcn) }
            cell to nr.filter { cell != null && it.latitude == cell.latitude && it.longitude == cell.longitude }.map { DriveStationSector.from(it) }
        } else {
            val cell = lte.firstOrNull { it.eci?.toString() == q["cell_id"] && (tac == null || it.tac == tac) && (arfcn == null || it.earfcn == arfcn) }
            cell to lte.filter { cell != null && (it.enodeb_id != null && it.enodeb_id == cell.enodeb_id || it.latitude == cell.latitude && it.longitude == cell.longitude) }
                .map { DriveStationSector.from(it) }
        }
        val (lat, lng, name) = when (matched) {
            is LteBelveTro -> Triple(matched.latitude, matched.longitude, matched.cell_name)
            is NrBelveTroItem -> Triple(matched.latitude, matched.longitude, matched.cell_name)
            else -> Triple(null, null, null)
        }
        val station = if (lat != null && lng != null) DriveStationSnapshot(rat = q["rat"]!!, latitude = lat, longitude = lng, name = name, sectors = sectors) else null
        return ServingStationLookup(emptyList(), station, matchedWithoutPosition = matched != null && station == null)
    }

    private fun nearby(body: String): Pair<Int, Any> {
        val req = gson.fromJson(body, NearbyCellsRequest::class.java)
        val band = req.band?.let { Regex("^([bBnN])?([1-9]\\d{0,2})$").matchEntire(it) }
        if (req.band != null && band == null) return 400 to error("invalid_band")
        val bandRat = when (band?.groupValues?.get(1)?.lowercase()) { "b" -> "LTE"; "n" -> "NR"; else -> req.rat }
        if (req.rat != null && bandRat != null && bandRat != req.rat) return 400 to error("band_rat_mismatch")
        val number = band?.groupValues?.get(2)?.toInt()
        fun near(lat: Double?, lng: Double?) =
            lat != null && lng != null && driveDistanceMeters(req.latitude, req.longitude, lat, lng) <= req.radius_km * 1000.0
        val lteCells = if (bandRat == "NR") emptyList() else lte.filter {
            near(it.latitude, it.longitude) && (number == null || it.earfcn?.let(ValueUtils::lteEarfcnToFrequency)?.band == number)
        }
        val nrCells = if (bandRat == "LTE") emptyList() else nr.filter {
            near(it.latitude, it.longitude) &&
                (number == null || ValueUtils.nrBandForFrequency(it.nr_arfcn?.let(MathUtils::nrArfcnToFrequency)) == number)
        }
        return 200 to NearbyCellsResponse(ok = true, lte = lteCells, nr = nrCells)
    }

    private fun error(code: String) = JsonObject().apply { addProperty("ok", false); addProperty("error", code) }

    private fun query(rawQuery: String?): Map<String, String> =
        rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
}
