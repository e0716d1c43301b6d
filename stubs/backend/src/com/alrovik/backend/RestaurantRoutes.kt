// Stand-in for the restaurant's REST backend, for tests and local runs only; it is not the real
// service. This file: site settings, restaurant details, gallery, reviews, menus, offers, default
// instructions, time slots, postcodes and vouchers.
package com.alrovik.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.LocalDateTime

/** "SW1A1AA" / "sw1a 1aa" -> "SW1A 1AA" (outward code, space, 3-character inward code). */
fun normalizePostcode(text: String): String {
    val p = text.filter { !it.isWhitespace() }.uppercase()
    return if (p.length > 3) p.dropLast(3) + " " + p.takeLast(3) else p
}

fun Store.restaurant(id: String?): JsonObject = findOr404("restaurants", id, "Restaurant")

fun Store.postcode(text: String): JsonObject? {
    val wanted = normalizePostcode(text)
    return list("postcodes").map { it.asJsonObject }.firstOrNull { it.str("post_code") == wanted }
}

/** The restaurant's delivery area covering [postcode], or null when it does not deliver there. */
fun Store.deliveryArea(restaurantId: String?, postcode: String?): JsonObject? {
    if (postcode.isNullOrBlank()) return null
    val outward = normalizePostcode(postcode).substringBefore(' ')
    return where("delivery_areas", "restaurant_id" to restaurantId).firstOrNull { it.str("outward_code") == outward }
}

fun Store.siteSettings(): JsonObject = obj("site_settings").deepCopy().put("today", System.currentTimeMillis() / 1000)

/** The menu item as the app reads it: variants also under menu_details and dinein_menu_details. */
fun Store.menuView(menu: JsonObject): JsonObject {
    val m = Store.public(menu).asJsonObject
    val variants = m.arr("variants")
    m.put("menu_details", variants.deepCopy()).put("dinein_menu_details", variants.deepCopy())
    return m
}

/** The restaurant as the app reads it, with live status, ratings and (for a postcode) delivery terms. */
fun Store.restaurantView(r: JsonObject, postcode: String?, user: JsonObject?): JsonObject {
    val out = Store.public(r).asJsonObject
    val rid = r.str("id")
    val now = LocalDateTime.now()
    val deliveryOpen = Schedule.isOpen(r, "", now)
    val pickupOpen = Schedule.isOpen(r.getAsJsonObject("restaurant_timing"), "pick_", now)
    out.put("restaurant_status", if (deliveryOpen || pickupOpen) "open" else "close")
    val reviews = where("reviews", "restaurant_id" to rid)
    out.put("total_reviews", reviews.size)
    out.put("average_rating", if (reviews.isEmpty()) 0.0 else Store.round2(reviews.sumOf { it.num("rating") } / reviews.size))
    out.put("site_setting", siteSettings())
    out.put("restaurant_menus", JsonArray())
    if (postcode != null) {
        val area = deliveryArea(rid, postcode)
        out.put("postcode", normalizePostcode(postcode))
        out.put("postcode_deliverable", area != null)
        if (area != null) {
            out.put("delivery_charge", String.format(java.util.Locale.US, "%.2f", area.num("delivery_charge")))
            out.put("minimum_order", area.num("minimum_order"))
        }
    }
    out.put("epos_customer", user?.let { u -> where("epos_customers", "user_id" to u.str("id")).firstOrNull()?.let { Store.public(it) } })
    return out
}

/** Whether [o] (with yyyy-MM-dd [fromKey]/[toKey]) is valid on [day]. */
fun inDateRange(o: JsonObject, fromKey: String, toKey: String, day: LocalDate = LocalDate.now()): Boolean {
    val from = Schedule.parseDate(o.str(fromKey))
    val to = Schedule.parseDate(o.str(toKey))
    return (from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to))
}

/** True when the voucher may be used for [orderType] ("delivery"/"pickup"/"dinein", or 1/2/3). */
fun voucherAllows(v: JsonObject, orderType: String?): Boolean {
    val t = orderType?.lowercase() ?: return true
    fun flag(k: String) = v.bool(k)
    return when {
        t.startsWith("deliver") || t == "1" -> flag("delivery_type")
        t.startsWith("pick") || t.startsWith("collect") || t == "2" -> flag("pickup_type")
        t.startsWith("dine") || t == "3" -> flag("dinein_type")
        else -> true
    }
}

/** A voucher usable now at [restaurantId] by [user] for [orderType]; 422 with the reason otherwise. */
fun Store.checkVoucher(code: String, restaurantId: String?, orderType: String?, user: JsonObject?, key: String = "vouchers"): JsonObject {
    val v = list(key).map { it.asJsonObject }.firstOrNull {
        it.str("voucher_code").equals(code.trim(), true) &&
            (restaurantId == null || it.str("restaurant_id") == null || it.str("restaurant_id") == restaurantId)
    } ?: throw ApiError(422, "Invalid voucher code.")
    if (v.str("status") == "0" || v.bool("disabled")) throw ApiError(422, "This voucher is no longer active.")
    if (!inDateRange(v, "valid_from", "valid_to")) throw ApiError(422, "This voucher has expired.")
    val owner = v.str("customer_id")
    if (owner != null && owner != user?.str("id")) throw ApiError(422, "This voucher is not available for your account.")
    if (!voucherAllows(v, orderType)) throw ApiError(422, "This voucher is not valid for $orderType orders.")
    return v
}

internal fun Router.restaurantRoutes(s: Store) {

    get("site-settings") { Store.ok(s.siteSettings()) }

    get("restaurants/{restaurant_id}") { r ->
        Store.ok(s.restaurantView(s.restaurant(r.need("restaurant_id")), r.opt("postcode"), s.optionalUser(r)))
    }

    get("restaurants/{restaurant_id}/gallery") { r ->
        val rid = s.restaurant(r.need("restaurant_id")).str("id")
        val g = s.where("galleries", "restaurant_id" to rid).firstOrNull()?.deepCopy()
            ?: JsonObject().put("gallery_image_visible", false).put("gallery_video_visible", false)
                .put("images", JsonArray()).put("videos", JsonArray())
        g.remove("restaurant_id")
        g.put("android_restaurant_app_version", s.obj("site_settings").num("android_restaurant_app_version"))
        Store.ok(g)
    }

    get("restaurants/{restaurant_id}/reviews") { r ->
        val rid = s.restaurant(r.need("restaurant_id")).str("id")
        Store.ok(Store.array(s.where("reviews", "restaurant_id" to rid).sortedByDescending { it.str("created") }))
    }

    get("restaurants/{restaurant_id}/menus") { r ->
        val rid = s.restaurant(r.need("restaurant_id")).str("id")
        val out = JsonArray()
        for (c in s.where("menu_categories", "restaurant_id" to rid)) {
            val items = s.where("menus", "category_id" to c.str("id")).filter { it.str("status") != "0" }
            if (items.isEmpty()) continue
            val cat = Store.public(c).asJsonObject
            cat.put("menu", JsonArray().also { a -> items.forEach { a.add(s.menuView(it)) } })
            out.add(cat)
        }
        Store.ok(out)
    }

    get("menus/{menu_id}") { r -> Store.ok(s.menuView(s.findOr404("menus", r.need("menu_id"), "Menu item"))) }

    get("restaurants/{restaurant_id}/offers") { r ->
        val rid = s.restaurant(r.need("restaurant_id")).str("id")
        val user = s.optionalUser(r)
        val today = LocalDate.now()
        val weekday = today.dayOfWeek.name.lowercase().replaceFirstChar { it.uppercase() }
        val out = JsonObject()
        val lists = mapOf(
            "offer" to "offers", "product_offer" to "product_offers", "price_offer" to "price_offers",
            "day_offer" to "day_offers", "day_product_offer" to "day_product_offers", "day_price_offer" to "day_price_offers",
        )
        for (name in lists.values) out.put(name, JsonArray())
        for (o in s.where("offers", "restaurant_id" to rid)) {
            val kind = o.str("kind") ?: continue
            val valid = if (kind.startsWith("day_")) {
                (o.str("day") ?: o.str("day_product")).equals(weekday, true)
            } else inDateRange(o, "offer_from", "offer_to", today)
            if (!valid) continue
            val view = Store.public(o).asJsonObject
            view.remove("kind")
            if (kind.startsWith("day_")) {
                // Day entries carry the app's day name in the device's spelling (English).
                view.put(if (kind == "day_product_offer") "day_product" else "day", weekday)
            }
            out.arr(lists.getValue(kind)).add(view)
        }
        val vouchers = s.where("vouchers", "restaurant_id" to rid)
            .filter { it.str("status") != "0" && inDateRange(it, "valid_from", "valid_to", today) }
        out.put("restaurant_vouchers", Store.array(vouchers.filter { it.str("customer_id") == null }))
        out.put("user_vouchers", Store.array(vouchers.filter { user != null && it.str("customer_id") == user.str("id") }))
        Store.ok(out)
    }

    get("restaurants/{restaurant_id}/default-instructions") { r ->
        val rid = s.restaurant(r.need("restaurant_id")).str("id")
        val type = r.opt("order_type")?.lowercase()
        val status = r.opt("status")
        val items = s.where("default_instructions", "restaurant_id" to rid).filter {
            (status == null || it.str("status") == status) &&
                (type == null || it.str("order_type").equals(type, true) || it.str("order_type").equals("both", true))
        }
        Store.ok(Store.array(items))
    }

    get("restaurants/{restaurant_id}/time-slots") { r ->
        val rest = s.restaurant(r.need("restaurant_id"))
        val now = LocalDateTime.now()
        val base = Schedule.parseDate(r.opt("date")) ?: now.toLocalDate()
        val step = rest.int("_slot_minutes") ?: 15
        fun day(hours: JsonObject?, prefix: String, enabled: Boolean) = JsonObject().also { o ->
            listOf("today", "tomorrow", "dayaftertomorrow").forEachIndexed { i, key ->
                val slots = if (enabled) Schedule.slots(hours, prefix, base.plusDays(i.toLong()), step, now) else emptyList()
                o.put(key, slots.joinToString(",") { Schedule.formatSlot(it) })
            }
        }
        val out = JsonObject()
        out.put("delivery", day(rest, "", rest.str("restaurant_delivery").equals("yes", true)))
        out.put("pickup", day(rest.getAsJsonObject("restaurant_timing"), "pick_", rest.str("restaurant_pickup").equals("yes", true)))
        out.put("booking", null)
        Store.ok(out)
    }

    get("restaurants/{restaurant_id}/booking-time-slots") { r ->
        val rest = s.restaurant(r.need("restaurant_id"))
        val date = Schedule.parseDate(r.opt("date")) ?: LocalDate.now()
        val slots = s.freeBookingSlots(rest, date)
        Store.ok(JsonObject().put("delivery", null).put("pickup", null)
            .put("booking", slots.joinToString(",") { Schedule.formatBooking(date, it) }))
    }

    get("postcodes") { r ->
        val text = r.need("postcode")
        val p = s.postcode(text) ?: throw ApiError(404, "We could not find the postcode ${normalizePostcode(text)}.")
        Store.ok(Store.public(p))
    }

    post("vouchers/apply") { r ->
        val rid = s.restaurant(r.need("restaurant_id")).str("id")
        val v = s.checkVoucher(r.need("voucher_code"), rid, r.opt("order_type"), s.optionalUser(r))
        Store.ok(Store.public(v))
    }
}
