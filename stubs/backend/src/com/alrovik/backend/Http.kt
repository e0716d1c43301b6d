// Stand-in for the restaurant's REST backend, for tests and local runs only; it is not the real
// service. This file: the request/response types and the parsing of query strings, form, JSON and
// multipart bodies.
package com.alrovik.backend

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

/** An error answer: HTTP [status] with body {"message": [message]}. */
class ApiError(val status: Int, message: String) : RuntimeException(message)

/** One answer: status, JSON body and extra response headers. */
class Res(val status: Int, val body: JsonElement, val headers: Map<String, String> = emptyMap())

/**
 * One parsed request. [fields] holds the body's values (form fields, multipart text parts or the
 * top-level values of a JSON object, as text); [files] maps a multipart file part's name to its
 * file name; [pathParams] holds the route's {params}.
 */
class Req(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val fields: Map<String, String>,
    val files: Map<String, String>,
    val json: JsonElement?,
    private val headerValues: Map<String, String>,
) {
    var pathParams: Map<String, String> = emptyMap()

    fun header(name: String): String? = headerValues[name.lowercase()]

    /** A value from the path, the body or the query, in that order; blank counts as missing. */
    fun opt(name: String): String? =
        (pathParams[name] ?: fields[name] ?: query[name])?.takeIf { it.isNotBlank() }

    /** Like [opt] but required: a missing value is a 422 naming the field. */
    fun need(name: String): String = opt(name) ?: throw ApiError(422, "The $name field is required.")

    fun int(name: String): Int? = opt(name)?.trim()?.toDoubleOrNull()?.toInt()

    fun num(name: String): Double? = opt(name)?.trim()?.toDoubleOrNull()

    companion object {
        fun parse(exchange: HttpExchange, path: String): Req {
            val headers = HashMap<String, String>()
            for ((name, values) in exchange.requestHeaders) {
                if (values.isNotEmpty()) headers[name.lowercase()] = values[0]
            }
            val query = parseUrlEncoded(exchange.requestURI.rawQuery ?: "")
            val body = exchange.requestBody.readBytes()
            val contentType = headers["content-type"] ?: ""
            val fields = LinkedHashMap<String, String>()
            val files = LinkedHashMap<String, String>()
            var json: JsonElement? = null
            when {
                body.isEmpty() -> {}
                contentType.startsWith("application/x-www-form-urlencoded", true) ->
                    fields.putAll(parseUrlEncoded(String(body, StandardCharsets.UTF_8)))
                contentType.startsWith("multipart/", true) ->
                    parseMultipart(body, contentType, fields, files)
                else -> {
                    json = try {
                        JsonParser.parseString(String(body, StandardCharsets.UTF_8))
                    } catch (e: Exception) {
                        throw ApiError(400, "The request body is not valid JSON.")
                    }
                    if (json is JsonObject) {
                        for ((k, v) in json.entrySet()) {
                            if (v is JsonNull) continue
                            fields[k] = if (v.isJsonPrimitive) v.asString else v.toString()
                        }
                    }
                }
            }
            return Req(exchange.requestMethod.uppercase(), path, query, fields, files, json, headers)
        }

        fun parseUrlEncoded(text: String): Map<String, String> {
            val out = LinkedHashMap<String, String>()
            if (text.isEmpty()) return out
            for (pair in text.split('&')) {
                if (pair.isEmpty()) continue
                val i = pair.indexOf('=')
                val k = if (i < 0) pair else pair.substring(0, i)
                val v = if (i < 0) "" else pair.substring(i + 1)
                out[URLDecoder.decode(k, StandardCharsets.UTF_8)] = URLDecoder.decode(v, StandardCharsets.UTF_8)
            }
            return out
        }

        /** Text parts go to [fields]; a part with a filename goes to [files] (name -> file name). */
        private fun parseMultipart(
            body: ByteArray,
            contentType: String,
            fields: MutableMap<String, String>,
            files: MutableMap<String, String>,
        ) {
            val boundary = contentType.split(';').map { it.trim() }
                .firstOrNull { it.startsWith("boundary=", true) }
                ?.substringAfter('=')?.trim('"')
                ?: throw ApiError(400, "Multipart body without a boundary.")
            // ISO-8859-1 maps every byte to one char, so splitting keeps the bytes intact.
            val raw = String(body, StandardCharsets.ISO_8859_1)
            for (chunk in raw.split("--$boundary")) {
                if (chunk.isBlank() || chunk.startsWith("--")) continue
                val part = chunk.removePrefix("\r\n").removeSuffix("\r\n")
                val split = part.indexOf("\r\n\r\n")
                if (split < 0) continue
                val head = part.substring(0, split)
                val content = part.substring(split + 4)
                val disposition = head.lines().firstOrNull { it.startsWith("content-disposition", true) } ?: continue
                val name = Regex("""\bname="([^"]*)"""").find(disposition)?.groupValues?.get(1) ?: continue
                val fileName = Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1)
                if (fileName != null) {
                    files[name] = fileName
                } else {
                    fields[name] = String(content.toByteArray(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)
                }
            }
        }
    }
}
