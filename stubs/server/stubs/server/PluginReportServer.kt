/*
 * Stand-in for the app's report server, which records the outcome of each plugin upload
 * (ApiService.reportPluginUpload). It listens on 127.0.0.1 on a free port and keeps every request it
 * gets, in order, as its method, path and body text; each is answered 200 with an empty body.
 */
package stubs.server

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Collections

class PluginReportServer : AutoCloseable {
    /** One request as it reached the server. */
    data class Request(val method: String, val path: String, val body: String)

    /** The requests received so far. */
    val requests: MutableList<Request> = Collections.synchronizedList(mutableListOf())

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            requests += Request(exchange.requestMethod, exchange.requestURI.path, body)
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        start()
    }

    /** The base URL to give the API client, e.g. "http://127.0.0.1:40123/". */
    val baseUrl: String = "http://127.0.0.1:${server.address.port}/"

    override fun close() = server.stop(0)
}
