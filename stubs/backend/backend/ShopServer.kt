// Stand-in for the shop's server: a small HTTP server (JDK com.sun.net.httpserver + Gson) answering the app's
// APIService endpoints from the seed data in stubs/backend/seed.json. Not the real server.
package backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

class ShopServer private constructor(val port: Int, seed: JsonObject) {

    private val shop = Shop(seed, port)
    private val http: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    init {
        http.createContext("/") { exchange -> handle(exchange) }
        http.executor = Executors.newFixedThreadPool(4)
        http.start()
    }

    fun stop() {
        running.remove(port, this)
        http.stop(0)
        (http.executor as? java.util.concurrent.ExecutorService)?.shutdownNow()
    }

    /** The last OTP "sent" to this phone number (tests read it instead of an SMS). */
    fun lastOtp(phone: String): String? = shop.otps[phone]

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/')
        if (exchange.requestMethod == "GET" && path.startsWith("pay/")) return page(exchange, shop.pay(path.removePrefix("pay/")))
        if (exchange.requestMethod == "GET" && (path.startsWith("img/") || path.startsWith("qr/"))) return image(exchange)
        val route = shop.routes[path]
        val (status, reply) = if (exchange.requestMethod != "POST" || route == null) {
            404 to Shop.failure("404", "No such endpoint: $path")
        } else {
            val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val body = runCatching { JsonParser.parseString(text) }.getOrNull()?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
            val session = header(exchange, SESSION_HEADERS)
            val customerId = header(exchange, CUSTOMER_HEADERS)?.toLongOrNull()
            val customer = shop.customerFor(session, customerId)
            when {
                route.auth && customer == null && session != null && shop.isExpired(session) ->
                    200 to Shop.failure("1001", "Your session has expired. Please log in again.")
                route.auth && customer == null -> 401 to Shop.failure("401", "Please log in.")
                else -> try {
                    synchronized(shop) { 200 to route.handler(Call(body, customer)) }
                } catch (e: ShopError) {
                    200 to Shop.failure(e.code, e.message ?: "Error", e.data)
                } catch (e: RuntimeException) {
                    500 to Shop.failure("500", e.toString())
                }
            }
        }
        val bytes = gson.toJson(reply).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        // No kept-alive connections: a client's pooled connection would go stale when a test stops this server.
        exchange.responseHeaders.add("Connection", "close")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun page(exchange: HttpExchange, text: String) {
        val bytes = "<html><body><p>$text</p></body></html>".toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** Image host stand-in: a small solid square for any picture or QR path. */
    private fun image(exchange: HttpExchange) {
        val img = java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 16) for (y in 0 until 16) img.setRGB(x, y, 0x6FACFD)
        val bytes = java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(img, "png", it) }.toByteArray()
        exchange.responseHeaders.add("Content-Type", "image/png")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun header(exchange: HttpExchange, names: List<String>): String? =
        names.firstNotNullOfOrNull { exchange.requestHeaders.getFirst(it) }?.takeIf { it.isNotBlank() }

    companion object {
        /** Header names the app sends with an authenticated call (first ones are the usual). */
        val SESSION_HEADERS = listOf("session-id", "sessionId", "session_id", "X-Session-Id")
        val CUSTOMER_HEADERS = listOf("customer-id", "customerId", "customer_id", "X-Customer-Id")

        internal val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
        private val running = ConcurrentHashMap<Int, ShopServer>()

        fun start(port: Int = 8765, seedFile: File = findSeed()): ShopServer {
            val seed = JsonParser.parseString(seedFile.readText().replace("127.0.0.1:8765", "127.0.0.1:$port")).asJsonObject
            return ShopServer(port, seed).also { running[port] = it }
        }

        /** OTP last sent to [phone] by the server started on [port]. */
        fun lastOtp(phone: String, port: Int = 8765): String? = running[port]?.lastOtp(phone)

        private fun findSeed(): File {
            System.getProperty("backend.seed")?.let { return File(it) }
            var dir: File? = File("").absoluteFile
            while (dir != null) {
                val f = File(dir, "stubs/backend/seed.json")
                if (f.isFile) return f
                dir = dir.parentFile
            }
            return File("stubs/backend/seed.json")
        }
    }
}

class Call(val body: JsonObject, val customer: JsonObject?) {
    val me: JsonObject get() = customer!!
}

class ShopError(val code: String, message: String, val data: JsonElement? = null) : Exception(message)

class Route(val auth: Boolean, val handler: (Call) -> JsonElement)

fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toIntOrNull() ?: 8765
    ShopServer.start(port)
    println("Shop server stand-in listening on http://127.0.0.1:$port/")
}
