/*
 * Stand-in for the app's server: plugin uploads (ApiService.uploadPlugin) and the report of each
 * (ApiService.reportPluginUpload), the plugin builds found in a folder offered for download
 * (ApiService.pluginDownloadCandidates, then the file itself), the cell-parameter library (the batch
 * upserts of the import and the queries of the cell query), the release server and the developer login.
 * It listens on 127.0.0.1 on a free port and keeps every request it gets, in order, as its method, path
 * and body text. The cells of the batch upserts are kept, the last row of an ECI / GCellID replacing an
 * earlier one; a query answers, as {"data": [...]}, the kept cells whose fields equal each field the
 * query gives. A query with an ECI beyond 28 bits or an NR cell identity beyond 36 bits is answered 400
 * with {"error", "message"}. GET plugin/download/candidates answers the folder's *.zip files, newest
 * first, as JSON (buildDisplayId = the name without ".zip", fileSizeBytes, downloadUrl); GET
 * plugin/download/files/NAME answers that file's bytes, or 404; POST plugin/upload?buildDisplayId=ID
 * stores the body as ID.zip in the folder (a 400 with a JSON error when the id is missing or has a
 * slash). GET app/version/latest answers the published release with the highest version code, 404 while
 * none is published; POST developer/auth/verify refuses every password with 401. The drive map's GET
 * map/serving-station and POST cell-params/nearby are answered from the kept cells as CellParamServer
 * answers them. Every other request is answered 200 with an empty body.
 */
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.welrelor.networkhelper.network.map.LteBelveTro
import com.welrelor.networkhelper.network.model.NrBelveTroItem
import java.io.File
import java.net.InetSocketAddress
import java.util.Collections
import org.json.JSONObject

class PluginReportServer(private val plugins: File? = null) : AutoCloseable {
    /** One request as it reached the server. */
    data class Request(val method: String, val path: String, val body: String)

    /** The requests received so far. */
    val requests: MutableList<Request> = Collections.synchronizedList(mutableListOf())

    // the library's cells by RAT and key, in the answer's field names
    private val cells = mapOf("lte" to LinkedHashMap<String, JsonObject>(), "nr" to LinkedHashMap<String, JsonObject>())

    /** The releases published so far, each a JSON object with at least "versionCode". */
    val releases: MutableList<JSONObject> = Collections.synchronizedList(mutableListOf())

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val bytes = exchange.requestBody.readBytes()
            val body = bytes.toString(Charsets.UTF_8)
            val path = exchange.requestURI.path
            requests += Request(exchange.requestMethod, path, body)
            val rat = Regex("/cell-params/(lte|nr)/(batch-upsert|query)").matchEntire(path)
            when {
                rat?.groupValues?.get(2) == "batch-upsert" -> {
                    synchronized(cells) { keep(rat.groupValues[1], JsonParser.parseString(body).asJsonObject) }
                    exchange.sendResponseHeaders(200, -1)
                }
                rat?.groupValues?.get(2) == "query" -> return@createContext answer(exchange, rat.groupValues[1], JsonParser.parseString(body).asJsonObject)
                path == "/app/version/latest" -> {
                    val latest = synchronized(releases) { releases.maxByOrNull { it.getLong("versionCode") } }
                    if (latest == null) {
                        exchange.sendResponseHeaders(404, -1)
                    } else {
                        val bytes = latest.toString().toByteArray()
                        exchange.responseHeaders.add("Content-Type", "application/json")
                        exchange.sendResponseHeaders(200, bytes.size.toLong())
                        exchange.responseBody.write(bytes)
                    }
                }
                path == "/developer/auth/verify" -> exchange.sendResponseHeaders(401, -1)
                path == "/plugin/upload" -> {
                    val id = exchange.requestURI.query.orEmpty().split('&')
                        .firstOrNull { it.startsWith("buildDisplayId=") }?.substringAfter('=').orEmpty()
                    if (plugins == null || id.isEmpty() || '/' in id) {
                        send(exchange, 400, """{"error":"bad request","message":"no build id"}""".toByteArray())
                    } else {
                        File(plugins, "$id.zip").writeBytes(bytes)
                        exchange.sendResponseHeaders(200, -1)
                    }
                }
                path == "/plugin/download/candidates" -> send(exchange, 200, Gson().toJson(candidates()).toByteArray())
                path.startsWith(FILES) -> {
                    val file = plugins?.let { File(it, path.removePrefix(FILES)) }
                    if (file != null && file.isFile && file.parentFile == plugins) send(exchange, 200, file.readBytes())
                    else send(exchange, 404, ByteArray(0))
                }
                path == "/map/serving-station" || path == "/cell-params/nearby" -> {
                    val library = synchronized(cells) {
                        CellLibrary(cells.getValue("lte").values.map { Gson().fromJson(it, LteBelveTro::class.java) },
                            cells.getValue("nr").values.map { Gson().fromJson(it, NrBelveTroItem::class.java) })
                    }
                    val (status, reply) = library.answer(path, exchange.requestURI.rawQuery, body)!!
                    send(exchange, status, Gson().toJson(reply).toByteArray())
                }
                else -> exchange.sendResponseHeaders(200, -1)
            }
            exchange.close()
        }
        start()
    }

    /** The base URL to give the API client, e.g. "http://127.0.0.1:40123/". */
    val baseUrl: String = "http://127.0.0.1:${server.address.port}/"

    private fun keep(rat: String, req: JsonObject) {
        for (row in req.getAsJsonArray("rows")) {
            val cell = JsonObject()
            // the import's rows name their fields in camel case (enodebId, nrPci), the answer's in snake case
            for ((name, value) in row.asJsonObject.entrySet()) {
                if (name != "line") cell.add(name.replace(Regex("([a-z])([A-Z])"), "$1_$2").lowercase(), value)
            }
            cells.getValue(rat)[(if (rat == "lte") cell["eci"] else cell["gcell_id"]).toString()] = cell
        }
    }

    private fun answer(exchange: HttpExchange, rat: String, query: JsonObject) {
        val identity = if (rat == "lte") query["eci"] else query["gcell_id"]
        val bits = if (rat == "lte") 28 else 36
        val id = identity?.takeUnless { it.isJsonNull }?.asString?.toLongOrNull()
        val (status, reply) = if (id != null && (id < 0 || id >= 1L shl bits)) {
            400 to JsonObject().apply {
                addProperty("error", "bad_request")
                addProperty("message", "${if (rat == "lte") "eci" else "gcell_id"} out of range")
            }
        } else {
            val given = query.entrySet().filter { !it.value.isJsonNull }
            val rows = synchronized(cells) {
                cells.getValue(rat).values.filter { cell -> given.all { (name, value) -> same(cell[name], value) } }
            }
            200 to JsonObject().apply { add("data", JsonArray().apply { rows.forEach(::add) }) }
        }
        val bytes = Gson().toJson(reply).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    // numbers compare by value, so "120000257" and 120000257 are the same cell
    private fun same(kept: JsonElement?, asked: JsonElement): Boolean =
        kept != null && !kept.isJsonNull && kept.asString.let { it == asked.asString || it.toBigDecimalOrNull()?.compareTo(asked.asString.toBigDecimalOrNull()) == 0 }

    private fun candidates(): List<Map<String, Any>> =
        plugins?.listFiles { f -> f.isFile && f.name.endsWith(".zip") }.orEmpty()
            .sortedByDescending { it.lastModified() }
            .map { mapOf("buildDisplayId" to it.name.removeSuffix(".zip"), "fileSizeBytes" to it.length(), "downloadUrl" to "$baseUrl${FILES.drop(1)}${it.name}") }

    private fun send(exchange: HttpExchange, code: Int, bytes: ByteArray) {
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    override fun close() = server.stop(0)

    private companion object {
        const val FILES = "/plugin/download/files/"
    }
}
