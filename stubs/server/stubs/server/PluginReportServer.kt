/*
 * Stand-in for the app's plugin server: it takes plugin uploads (ApiService.uploadPlugin), records
 * the outcome of each (ApiService.reportPluginUpload) and offers the plugin builds found in a folder
 * for download (ApiService.pluginDownloadCandidates, then the file itself). It listens on 127.0.0.1 on
 * a free port and keeps every request it gets, in order, as its method, path and body text.
 * GET plugin/download/candidates answers the folder's *.zip files, newest first, as JSON
 * (buildDisplayId = the name without ".zip", fileSizeBytes, downloadUrl); GET
 * plugin/download/files/NAME answers that file's bytes, or 404; POST plugin/upload?buildDisplayId=ID
 * stores the body as ID.zip in the folder (a 400 with a JSON error when the id is missing or has a
 * slash). It also stands in for the app's release server (GET app/version/latest answers the published
 * release with the highest version code, 404 while none is published) and for the developer-login
 * server (POST developer/auth/verify refuses every password with 401). Every other request gets 200
 * with an empty body.
 */
package stubs.server

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.Collections
import org.json.JSONObject

class PluginReportServer(private val plugins: File? = null) : AutoCloseable {
    /** One request as it reached the server. */
    data class Request(val method: String, val path: String, val body: String)

    /** The requests received so far. */
    val requests: MutableList<Request> = Collections.synchronizedList(mutableListOf())

    /** The releases published so far, each a JSON object with at least "versionCode". */
    val releases: MutableList<JSONObject> = Collections.synchronizedList(mutableListOf())

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val bytes = exchange.requestBody.readBytes()
            val path = exchange.requestURI.path
            requests += Request(exchange.requestMethod, path, bytes.toString(Charsets.UTF_8))
            when {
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
                else -> exchange.sendResponseHeaders(200, -1)
            }
            exchange.close()
        }
        start()
    }

    /** The base URL to give the API client, e.g. "http://127.0.0.1:40123/". */
    val baseUrl: String = "http://127.0.0.1:${server.address.port}/"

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
