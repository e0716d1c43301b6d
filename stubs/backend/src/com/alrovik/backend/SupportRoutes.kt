// Stand-in for the restaurant's REST backend, for tests and local runs only; it is not the real
// service. This file: chats with platform support and with the restaurant (text and attachments,
// unread counts), canned chat questions, FAQ and feedback.
package com.alrovik.backend

import com.google.gson.JsonObject

/** Adds a reply from the other side of a chat: support ([restaurantId] null) or the restaurant. */
fun Store.replyInChat(userId: Int, restaurantId: Int?, text: String): JsonObject {
    val key = if (restaurantId == null) "support_messages" else "messages"
    return insert(key, JsonObject().put("customer_id", userId).put("restaurant_id", restaurantId).put("admin", 1)
        .put("message", text).put("is_attach", 0).put("image_url", null).put("order_help", false).put("_read", false))
}

internal fun Router.chatRoutes(s: Store) {

    fun owner(r: Req, key: String): JsonObject {
        val id = r.need(key)
        val me = s.optionalUser(r)
        if (me != null && me.str("id") != id) throw ApiError(403, "You can only read your own messages.")
        return s.userById(id)
    }

    /** The chat [key] of the user, newer than last_id; the other side's messages become read. */
    fun thread(r: Req, key: String, restaurantId: String?): Res {
        val user = owner(r, "user_id")
        val lastId = r.int("last_id") ?: 0
        val items = s.where(key, "customer_id" to user.str("id"), "restaurant_id" to restaurantId)
            .filter { (it.int("id") ?: 0) > lastId }.sortedBy { it.int("id") }
        items.filter { it.int("admin") == 1 }.forEach { it.put("_read", true) }
        return Store.ok(Store.array(items))
    }

    fun post(r: Req, key: String, userKey: String, restaurantId: String?): Res {
        val user = owner(r, userKey)
        val text = r.opt("message")?.trim()
        val attach = r.int("is_attach") ?: 0
        val file = r.files["attach"] ?: r.files.values.firstOrNull()
        if (attach > 0 && file == null) throw ApiError(422, "The attachment is missing.")
        if (text.isNullOrEmpty() && file == null) throw ApiError(422, "Please type a message.")
        if ((r.int("admin") ?: 0) != 0) throw ApiError(403, "Customers can only send customer messages.")
        val m = JsonObject().put("customer_id", user.int("id")).put("restaurant_id", restaurantId?.toInt()).put("admin", 0)
            .put("message", text ?: "").put("is_attach", if (file != null) maxOf(attach, 1) else 0)
            .put("image_url", file?.let { "uploads/chat/${user.str("id")}/$it" }).put("order_help", false)
            .put("order_id", r.opt("order_id")).put("status", r.opt("status") ?: "1")
        s.insert(key, m)
        // The answer leaves the id out: the app holds a sent message under id 0, which its refresh
        // never takes as the last_id cursor, so the next refresh fetches the message with its id.
        return Store.ok((Store.public(m) as JsonObject).apply { remove("id") })
    }

    get("support-messages") { r -> thread(r, "support_messages", null) }
    post("support-messages") { r -> post(r, "support_messages", "user_id", null) }

    get("messages") { r -> thread(r, "messages", s.restaurant(r.need("restaurant_id")).str("id")) }
    post("messages") { r -> post(r, "messages", "customer_id", s.restaurant(r.need("restaurant_id")).str("id")) }

    get("chat-count") { r ->
        val user = owner(r, "customer_id")
        val rid = r.opt("restaurant_id")
        fun unread(key: String, restaurantId: String?) = s.where(key, "customer_id" to user.str("id"), "restaurant_id" to restaurantId)
            .count { it.int("admin") == 1 && !it.bool("_read") }
        Store.ok(JsonObject().put("chat_count", unread("messages", rid)).put("order_help_count", unread("support_messages", null)))
    }

    get("chat-questions") { r ->
        r.opt("id")?.let { owner(r, "id") }
        Store.ok(Store.array(s.list("chat_questions").map { it.asJsonObject }))
    }

    get("order-questions") { r ->
        r.opt("id")?.let { owner(r, "id") }
        Store.ok(Store.array(s.list("order_questions").map { it.asJsonObject }))
    }
}

internal fun Router.profileExtraRoutes(s: Store) {

    get("faq-categories") { Store.ok(Store.array(s.list("faq_categories").map { it.asJsonObject })) }

    post("feedback") { r ->
        val id = r.need("customer_id")
        val me = s.optionalUser(r)
        if (me != null && me.str("id") != id) throw ApiError(403, "You can only send feedback as yourself.")
        val user = s.userById(id)
        val subject = r.need("subject").trim()
        val message = r.need("message").trim()
        if (message.length < 3) throw ApiError(422, "Please write a little more.")
        s.insert("feedback", JsonObject().put("customer_id", user.int("id")).put("subject", subject).put("message", message))
        Store.message("Thank you, your feedback has been sent.")
    }
}
