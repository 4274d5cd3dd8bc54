/*
 * Stand-in for the app's report server, which records the outcome of each plugin upload
 * (ApiService.reportPluginUpload). It listens on 127.0.0.1 on a free port and keeps every request it
 * gets, in order, as its method, path and body text; each is answered 200 with an empty body,
 * except on two paths. It also stands in for the app's release server (GET app/version/latest answers the published
 * release with the highest version code, 404 while none is published) and for the developer-login
 * server (POST developer/auth/verify refuses every password with 401).
 */
package stubs.server

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Collections
import org.json.JSONObject

class PluginReportServer : AutoCloseable {
    /** One request as it reached the server. */
    data class Request(val method: String, val path: String, val body: String)

    /** The requests received so far. */
    val requests: MutableList<Request> = Collections.synchronizedList(mutableListOf())

    /** The releases published so far, each a JSON object with at least "versionCode". */
    val releases: MutableList<JSONObject> = Collections.synchronizedList(mutableListOf())

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            requests += Request(exchange.requestMethod, exchange.requestURI.path, body)
            val path = exchange.requestURI.path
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
                else -> exchange.sendResponseHeaders(200, -1)
            }
            exchange.close()
        }
        start()
    }

    /** The base URL to give the API client, e.g. "http://127.0.0.1:40123/". */
    val baseUrl: String = "http://127.0.0.1:${server.address.port}/"

    override fun close() = server.stop(0)
}
