// Stand-in for the restaurant's REST backend, for tests and local runs only; it is not the real
// service. It serves the app's ApiService paths over loopback from in-memory state seeded from
// stubs/backend/data.json. This file: the server, the route table and main().
package com.alrovik.backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.charset.StandardCharsets
import java.util.concurrent.Executors

/** Maps (method, path pattern with {params}) to a handler. */
class Router {
    private class Route(val method: String, val parts: List<String>, val handler: (Req) -> Res)

    private val routes = ArrayList<Route>()

    fun add(method: String, pattern: String, handler: (Req) -> Res) {
        routes.add(Route(method, split(pattern), handler))
    }

    fun get(pattern: String, handler: (Req) -> Res) = add("GET", pattern, handler)
    fun post(pattern: String, handler: (Req) -> Res) = add("POST", pattern, handler)
    fun put(pattern: String, handler: (Req) -> Res) = add("PUT", pattern, handler)
    fun delete(pattern: String, handler: (Req) -> Res) = add("DELETE", pattern, handler)

    /** The first route matching, with its path params; literal segments must match exactly. */
    fun find(method: String, path: String): Pair<(Req) -> Res, Map<String, String>>? {
        val segments = split(path)
        for (route in routes) {
            if (route.method != method || route.parts.size != segments.size) continue
            val params = HashMap<String, String>()
            var ok = true
            for (i in segments.indices) {
                val p = route.parts[i]
                if (p.startsWith("{") && p.endsWith("}")) params[p.substring(1, p.length - 1)] = segments[i]
                else if (p != segments[i]) { ok = false; break }
            }
            if (ok) return route.handler to params
        }
        return null
    }

    private fun split(path: String) = path.trim('/').split('/').filter { it.isNotEmpty() }
}

/**
 * The stand-in backend. [start] binds 127.0.0.1 (port 0 = any free port); [baseUrl] is then the
 * Retrofit base URL. [store] is the live state, which tests may inspect or change (e.g.
 * `store.paymentSucceeds`).
 */
class Backend(dataFile: File? = null) {

    val store = Store(loadSeed(dataFile))
    private val router = Router()
    private var server: HttpServer? = null
    private val gson = GsonBuilder().serializeNulls().create()

    /** Requests begun and requests answered so far; tests wait while these differ or change. */
    val begun = java.util.concurrent.atomic.AtomicInteger()
    val answered = java.util.concurrent.atomic.AtomicInteger()

    init {
        router.accountRoutes(store)
        router.restaurantRoutes(store)
        router.addressRoutes(store)
        router.cartOrderRoutes(store)
        router.paymentRoutes(store)
        router.reservationRoutes(store)
        router.dineInRoutes(store)
        router.chatRoutes(store)
        router.profileExtraRoutes(store)
    }

    val baseUrl: String
        get() = "http://127.0.0.1:${server?.address?.port ?: error("Backend not started")}/"

    fun start(port: Int = 0): Backend {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        s.createContext("/") { exchange -> handle(exchange) }
        s.executor = Executors.newFixedThreadPool(4) { task -> Thread(task, "backend-stand-in").apply { isDaemon = true } }
        s.start()
        server = s
        return this
    }

    fun stop() {
        server?.stop(0)
        (server?.executor as? java.util.concurrent.ExecutorService)?.shutdownNow()
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        begun.incrementAndGet()
        try {
            answer(exchange)
        } finally {
            answered.incrementAndGet()
        }
    }

    private fun answer(exchange: HttpExchange) {
        val res = try {
            val path = exchange.requestURI.rawPath.trim('/').split('/')
                .joinToString("/") { java.net.URLDecoder.decode(it, StandardCharsets.UTF_8) }
            val req = Req.parse(exchange, path)
            val found = router.find(req.method, path)
            if (found == null) {
                Res(404, message("not implemented"))
            } else {
                req.pathParams = found.second
                synchronized(store) { found.first(req) }
            }
        } catch (e: ApiError) {
            Res(e.status, message(e.message ?: "Error"))
        } catch (e: Exception) {
            e.printStackTrace()
            Res(500, message(e.toString()))
        }
        val bytes = gson.toJson(res.body).toByteArray(StandardCharsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        for ((k, v) in res.headers) exchange.responseHeaders.add(k, v)
        exchange.sendResponseHeaders(res.status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        private fun message(text: String) = JsonObject().apply { addProperty("message", text) }

        /**
         * The seed: [dataFile], else the system property "alrovik.backend.data", else
         * stubs/backend/data.json found from the working directory or one of its parents.
         */
        fun loadSeed(dataFile: File?): JsonObject {
            val file = dataFile
                ?: System.getProperty("alrovik.backend.data")?.let { File(it) }
                ?: generateSequence(File("").absoluteFile) { it.parentFile }
                    .flatMap { sequenceOf(File(it, "stubs/backend/data.json"), File(it, "backend/data.json")) }
                    .firstOrNull { it.isFile }
                ?: error("stubs/backend/data.json not found; set -Dalrovik.backend.data")
            return JsonParser.parseString(file.readText()).asJsonObject
        }
    }
}

/** Starts the stand-in on port 8080 (or args[0]) and blocks. */
fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toInt() ?: 8080
    val backend = Backend().start(port)
    println("Backend stand-in listening on ${backend.baseUrl}")
    Thread.currentThread().join()
}
