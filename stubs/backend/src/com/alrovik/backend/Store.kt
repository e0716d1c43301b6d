// Stand-in for the restaurant's REST backend, for tests and local runs only; it is not the real
// service. This file: the in-memory state (Gson trees seeded from data.json) and shared helpers.
package com.alrovik.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.UUID

/**
 * The backend's state. Each top-level key of the seed is a collection (JSON array of objects with
 * an "id") or a single object (e.g. "site_settings"). Private keys of a stored object start with
 * "_" and are never sent (e.g. "_password").
 */
class Store(seed: JsonObject) {

    val db: JsonObject = seed.deepCopy()

    /** Tokens issued by login/signup/social-login: x-token -> user id. */
    val tokens = HashMap<String, Int>()

    /**
     * The payment stand-in: while this is true (a test sets it), payment intents count as
     * "succeeded" when created and when an order or wallet top-up uses them. Otherwise they stay
     * "requires_payment_method" unless [completePayment] is called for one.
     */
    @Volatile
    var paymentSucceeds: Boolean = false

    /** Codes sent by send-otp / forgot-password, by "userId:phone" or "userId:email". */
    val sentCodes = HashMap<String, String>()

    fun list(key: String): JsonArray {
        val v = db.get(key)
        if (v is JsonArray) return v
        val created = JsonArray()
        db.add(key, created)
        return created
    }

    fun obj(key: String): JsonObject = db.getAsJsonObject(key) ?: JsonObject().also { db.add(key, it) }

    fun find(key: String, id: Any?): JsonObject? {
        val wanted = id?.toString()?.trim() ?: return null
        return list(key).map { it.asJsonObject }.firstOrNull { it.str("id") == wanted }
    }

    fun findOr404(key: String, id: Any?, what: String): JsonObject =
        find(key, id) ?: throw ApiError(404, "$what not found.")

    fun nextId(key: String): Int = (list(key).maxOfOrNull { it.asJsonObject.int("id") ?: 0 } ?: 0) + 1

    /** Adds [o] to collection [key] with a new id and created/updated stamps; returns it. */
    fun insert(key: String, o: JsonObject): JsonObject {
        o.addProperty("id", nextId(key))
        if (!o.has("created")) o.addProperty("created", now())
        o.addProperty("modified", now())
        list(key).add(o)
        return o
    }

    fun remove(key: String, o: JsonObject) {
        list(key).remove(o)
    }

    /** Removes the objects of collection [key] for which [test] holds; returns how many. */
    fun removeWhere(key: String, test: (JsonObject) -> Boolean): Int {
        val it = list(key).iterator()
        var n = 0
        while (it.hasNext()) if (test(it.next().asJsonObject)) { it.remove(); n++ }
        return n
    }

    /** Objects of collection [key] matching every (field -> value) pair, compared as text. */
    fun where(key: String, vararg match: Pair<String, Any?>): List<JsonObject> =
        list(key).map { it.asJsonObject }.filter { o ->
            match.all { (f, v) -> v == null || o.str(f) == v.toString().trim() }
        }

    /** The user named by the request's x-token; 401 when missing or unknown. */
    fun user(req: Req): JsonObject {
        val token = req.header("x-token") ?: throw ApiError(401, "Unauthenticated.")
        val id = tokens[token] ?: throw ApiError(401, "Session expired, please log in again.")
        return find("users", id) ?: throw ApiError(401, "Session expired, please log in again.")
    }

    /** The token user if there is a valid token, else null (never fails). */
    fun userOrNull(req: Req): JsonObject? = try { user(req) } catch (e: ApiError) { null }

    /** No x-token: null; a token: its user, or 401 if the token is unknown. */
    fun optionalUser(req: Req): JsonObject? = if (req.header("x-token") == null) null else user(req)

    /** A user by id from a path/body value, 404 if unknown. */
    fun userById(id: String?): JsonObject = findOr404("users", id, "User")

    /** A new token pair for the user, as response headers. */
    fun issueTokens(userId: Int): Map<String, String> {
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = userId
        return mapOf("x-token" to token, "x-refresh-token" to UUID.randomUUID().toString().replace("-", ""))
    }

    companion object {
        /** Timestamps are UTC in this shape, e.g. "2025-01-10T19:45:00.000000Z". */
        val stamp: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'")

        fun now(): String = LocalDateTime.now(ZoneOffset.UTC).format(stamp)

        fun message(text: String): Res = Res(200, JsonObject().apply { addProperty("message", text) })

        fun ok(body: JsonElement): Res = Res(200, body)

        /** A copy without private ("_"-prefixed) keys, at any depth. */
        fun public(e: JsonElement): JsonElement = when (e) {
            is JsonObject -> JsonObject().also { out ->
                for ((k, v) in e.entrySet()) if (!k.startsWith("_")) out.add(k, public(v))
            }
            is JsonArray -> JsonArray().also { out -> e.forEach { out.add(public(it)) } }
            else -> e
        }

        fun array(items: Iterable<JsonElement>): JsonArray = JsonArray().also { a -> items.forEach { a.add(public(it)) } }

        /**
         * A page wrapper: {"data": [...], "current_page", "last_page", "per_page", "total"} of
         * [items] for the request's "page"/"per_page".
         */
        fun page(req: Req, items: List<JsonElement>): JsonObject {
            val perPage = (req.int("per_page") ?: 10).coerceAtLeast(1)
            val pageNo = (req.int("page") ?: 1).coerceAtLeast(1)
            val from = ((pageNo - 1) * perPage).coerceAtMost(items.size)
            val to = (from + perPage).coerceAtMost(items.size)
            return JsonObject().apply {
                add("data", array(items.subList(from, to)))
                addProperty("current_page", pageNo)
                addProperty("last_page", ((items.size + perPage - 1) / perPage).coerceAtLeast(1))
                addProperty("per_page", perPage)
                addProperty("total", items.size)
                addProperty("from", if (items.isEmpty()) 0 else from + 1)
                addProperty("to", to)
            }
        }

        fun parseJson(text: String?): JsonElement? = try {
            if (text.isNullOrBlank()) null else JsonParser.parseString(text)
        } catch (e: Exception) {
            throw ApiError(422, "Malformed JSON value.")
        }

        fun round2(v: Double): Double = Math.round(v * 100.0) / 100.0
    }
}

fun JsonObject.str(key: String): String? {
    val v = get(key) ?: return null
    return if (v.isJsonNull) null else if (v.isJsonPrimitive) v.asString else v.toString()
}

fun JsonObject.int(key: String): Int? = str(key)?.trim()?.toDoubleOrNull()?.toInt()

fun JsonObject.num(key: String): Double = str(key)?.trim()?.toDoubleOrNull() ?: 0.0

fun JsonObject.bool(key: String): Boolean {
    val v = get(key) ?: return false
    if (v.isJsonNull) return false
    if (v is JsonPrimitive && v.isBoolean) return v.asBoolean
    return v.asString.trim().lowercase() in setOf("1", "true", "yes", "y")
}

fun JsonObject.arr(key: String): JsonArray =
    (get(key) as? JsonArray) ?: JsonArray().also { add(key, it) }

fun JsonObject.put(key: String, value: Any?): JsonObject {
    when (value) {
        null -> add(key, com.google.gson.JsonNull.INSTANCE)
        is JsonElement -> add(key, value)
        is Number -> addProperty(key, value)
        is Boolean -> addProperty(key, value)
        else -> addProperty(key, value.toString())
    }
    return this
}
