// Stand-in for the restaurant's REST backend, for tests and local runs only; it is not the real
// service. This file: the customer's address book, each address flagged deliverable or not for
// the restaurant asked about.
package com.alrovik.backend

import com.google.gson.JsonObject

/** The address as the app reads it, with delivery_status/deliverable/deliveryCharge for [restaurantId]. */
fun Store.addressView(a: JsonObject, restaurantId: String?): JsonObject {
    val out = Store.public(a).asJsonObject
    val area = restaurantId?.let { deliveryArea(it, a.str("zipcode")) }
    out.put("resid", restaurantId)
    out.put("deliverable", area != null)
    out.put("delivery_status", if (area != null) "in_delivery" else "out_of_delivery")
    out.put("deliveryCharge", area?.num("delivery_charge") ?: 0.0)
    return out
}

internal fun Router.addressRoutes(s: Store) {

    /** The address owner named by the request, who must be the token user when a token is sent. */
    fun owner(r: Req, key: String): String {
        val id = r.need(key)
        val me = s.optionalUser(r)
        if (me != null && me.str("id") != id) throw ApiError(403, "You can only use your own address book.")
        s.userById(id)
        return id
    }

    fun fill(a: JsonObject, r: Req) {
        for (k in listOf("title", "flat_no", "address", "latitude", "longitude")) r.opt(k)?.let { a.put(k, it) }
        r.opt("zipcode")?.let { a.put("zipcode", normalizePostcode(it)) }
        if (a.str("address").isNullOrBlank()) throw ApiError(422, "The address field is required.")
        if (a.str("zipcode").isNullOrBlank()) throw ApiError(422, "The zipcode field is required.")
        val known = s.postcode(a.str("zipcode")!!)
        if (a.str("latitude").isNullOrBlank() && known != null) a.put("latitude", known.str("latitude")).put("longitude", known.str("longitude"))
    }

    /** The restaurant asked about; the app serves one restaurant, so that one when none is named. */
    fun restaurantId(r: Req): String? = r.opt("restaurant_id") ?: s.list("restaurants").firstOrNull()?.asJsonObject?.str("id")

    fun ownedAddress(r: Req): JsonObject {
        val a = s.findOr404("addresses", r.need("address_id"), "Address")
        val me = s.optionalUser(r)
        if (me != null && a.str("user_id") != me.str("id")) throw ApiError(403, "You can only use your own address book.")
        return a
    }

    get("addresses") { r ->
        val uid = owner(r, "customer_id")
        val status = r.opt("status")
        val items = s.where("addresses", "user_id" to uid).filter { status == null || it.str("status") == status }
        Store.ok(com.google.gson.JsonArray().also { arr -> items.forEach { arr.add(s.addressView(it, restaurantId(r))) } })
    }

    post("addresses") { r ->
        val uid = owner(r, "user_id")
        val a = JsonObject().put("user_id", uid.toInt()).put("customer_id", uid).put("status", "1")
        fill(a, r)
        s.insert("addresses", a)
        Store.ok(s.addressView(a, restaurantId(r)))
    }

    put("addresses/{address_id}") { r ->
        val a = ownedAddress(r)
        val copy = a.deepCopy()
        fill(copy, r)
        for ((k, v) in copy.entrySet()) a.add(k, v)
        a.put("modified", Store.now())
        Store.ok(s.addressView(a, restaurantId(r)))
    }

    delete("addresses/{address_id}") { r ->
        val a = ownedAddress(r)
        s.remove("addresses", a)
        Store.message("Address deleted.")
    }
}
