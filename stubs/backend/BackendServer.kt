// Stand-in for the app's backend server, which cannot be had here: a small HTTP server on this
// machine that holds the JSON documents a run gives it, by path, and answers GET requests from them
// (404 for a path it does not hold). Point the app at it with Api.baseUrl = server.baseUrl.
package backend

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

class BackendServer {

    private val documents = ConcurrentHashMap<String, String>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    init {
        server.createContext("/") { exchange ->
            val body = documents[exchange.requestURI.path.trimStart('/')]?.toByteArray()
            if (exchange.requestMethod != "GET" || body == null) {
                exchange.sendResponseHeaders(404, -1)
            } else {
                exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            exchange.close()
        }
        server.start()
    }

    /** The base URL the app's API setting takes, e.g. http://127.0.0.1:40123/ */
    val baseUrl: String
        get() = "http://${server.address.address.hostAddress}:${server.address.port}/"

    /** Holds [json] as the document at [path] (relative to the base URL); null removes it. */
    fun put(path: String, json: String?) {
        if (json == null) documents.remove(path) else documents[path] = json
    }

    fun stop() {
        server.stop(0)
    }
}
