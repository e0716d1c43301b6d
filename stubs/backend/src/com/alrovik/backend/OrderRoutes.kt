// Stand-in for the restaurant's REST backend, for tests and local runs only; it is not the real
// service. This file: the online cart, the offer check, placing orders (totals computed from the
// menu), order details/history/tracking and ratings.
package com.alrovik.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDateTime
import kotlin.math.abs

/** Order statuses after which an order is finished ("previous"). */
val FINISHED_ORDER_STATUSES = setOf("delivered", "collected", "completed", "cancel", "cancelled", "rejected", "failed")

fun Store.review(orderId: String?): JsonObject? = where("reviews", "order_id" to orderId).firstOrNull()

fun Store.cartView(order: JsonObject): JsonArray = JsonArray().also { out ->
    for (line in order.arr("_lines").map { it.asJsonObject }) {
        val v = Store.public(line).asJsonObject
        find("menus", line.str("menu_id"))?.let { v.put("restaurant_menu", menuView(it)) }
        out.add(v)
    }
}

/** An order as OrderDetail / OrderHistory read it. */
fun Store.orderView(order: JsonObject, withRestaurant: Boolean = true): JsonObject {
    val v = Store.public(order).asJsonObject
    v.put("cart_view", cartView(order))
    v.put("reviews", review(order.str("id"))?.let { Store.public(it) })
    v.put("card_view", order.str("card_id")?.let { find("cards", it) }?.let { Store.public(it) })
    if (withRestaurant) find("restaurants", order.str("restaurant_id"))?.let { v.put("restaurant", restaurantView(it, null, null)) }
    return v
}

fun Store.orderDetail(id: String): Res {
    val o = find("orders", id) ?: throw ApiError(404, "Order not found.")
    return Store.ok(orderView(o))
}

/** Changes an order's status (tests and the restaurant side); a finished order credits its points. */
fun Store.setOrderStatus(id: Any, status: String): JsonObject {
    val o = findOr404("orders", id, "Order")
    o.put("status", status).put("modified", Store.now())
    if (status.lowercase() in setOf("delivered", "collected", "completed") && !o.bool("_points_credited")) {
        find("users", o.str("customer_id"))?.let { u -> u.put("total_earn_point", (u.int("total_earn_point") ?: 0) + (o.int("order_point") ?: 0)) }
        o.put("_points_credited", true)
    }
    return o
}

/** The postcode a delivery goes to: the zipcode sent, else the saved address or postcode at those coordinates. */
private fun Store.destinationPostcode(r: Req, userId: String): String? {
    r.opt("zipcode")?.let { return it }
    val lat = r.opt("destination_latitude")?.toDoubleOrNull()
    val lng = r.opt("destination_longitude")?.toDoubleOrNull()
    val address = r.opt("address")
    fun near(o: JsonObject) = lat != null && lng != null &&
        abs((o.str("latitude")?.toDoubleOrNull() ?: 999.0) - lat) < 1e-5 && abs((o.str("longitude")?.toDoubleOrNull() ?: 999.0) - lng) < 1e-5
    val saved = where("addresses", "user_id" to userId)
    (saved.firstOrNull { near(it) && (address == null || it.str("address") == address) } ?: saved.firstOrNull { near(it) })
        ?.let { return it.str("zipcode") }
    return list("postcodes").map { it.asJsonObject }.firstOrNull { near(it) }?.str("post_code")
}

private fun paymentEnabled(rest: JsonObject, name: String): Boolean =
    rest.arr("payment_methods").map { it.asJsonObject }.any {
        it.str("payment_method_name").equals(name, true) && it.str("android_status").equals("y", true)
    }

/** A succeeded, unused payment intent of [customerId] with id [intentId] covering [amount]. */
fun Store.takePayment(customerId: String, intentId: String?, amount: Double): JsonObject {
    val intent = list("payment_intents").map { it.asJsonObject }.firstOrNull {
        it.str("id") == intentId && it.str("customer_id") == customerId
    } ?: throw ApiError(402, "No payment was found for this order.")
    if (paymentSucceeds && intent.str("status") != "succeeded") intent.put("status", "succeeded")
    if (intent.str("status") != "succeeded") throw ApiError(402, "The payment has not been completed.")
    if (intent.bool("_used")) throw ApiError(402, "This payment has already been used.")
    if (intent.num("amount") + 0.05 < amount) throw ApiError(402, "The payment does not cover the amount due (${money(amount)}).")
    intent.put("_used", true)
    return intent
}

fun Store.addWalletEntry(user: JsonObject, restaurantId: String?, purpose: String, type: String, details: String, amount: Double) {
    val sign = if (type.equals("debit", true) || purpose.equals("amount paid", true)) -1 else 1
    val balance = Store.round2(user.num("wallet_amount") + sign * amount)
    if (balance < -0.001) throw ApiError(422, "Insufficient credit in wallet.")
    user.put("wallet_amount", balance)
    insert("wallet_history", JsonObject().put("customer_id", user.str("id")).put("restaurant_id", restaurantId)
        .put("purpose", purpose).put("transaction_type", type).put("transaction_details", details)
        .put("amount", Store.round2(amount)).put("balance", money(balance)))
}

internal fun Router.cartOrderRoutes(s: Store) {

    get("carts") { r ->
        val u = s.user(r)
        Store.ok(Store.array(s.where("carts", "customer_id" to u.str("id"))))
    }

    post("carts") { r ->
        val u = s.user(r)
        if (r.need("customer_id") != u.str("id")) throw ApiError(403, "You can only change your own basket.")
        val priced = s.parseCartLines(r.need("carts")).map { c -> s.priceLine(c, c.str("restaurant_id")) }.filter { !it.free }
        s.removeWhere("carts") { it.str("customer_id") == u.str("id") }
        val out = priced.map { p ->
            s.insert("carts", JsonObject().put("customer_id", u.int("id")).put("restaurant_id", p.menu!!.int("restaurant_id"))
                .put("menu_id", p.menu.int("id")).put("menu_name", p.name).put("subaddons_name", p.subaddons ?: "")
                .put("menu_price", p.unit).put("quantity", p.quantity).put("total_price", p.total))
        }
        Store.ok(Store.array(out))
    }

    delete("carts") { r ->
        val u = s.user(r)
        val n = s.removeWhere("carts") { it.str("customer_id") == u.str("id") }
        Store.message(if (n > 0) "Your basket has been emptied." else "Your basket is already empty.")
    }

    post("offer-check") { r ->
        val rest = s.restaurant(r.need("restaurant_id"))
        val user = r.opt("customer_id")?.let { s.find("users", it) } ?: s.optionalUser(r)
        val lines = s.parseCartLines(r.need("carts")).map { s.priceLine(it, rest.str("id")) }
        Store.ok(s.offerCheck(rest, user, r.opt("order_type"), lines).reply)
    }

    post("orders") { r ->
        val user = s.user(r)
        val uid = user.str("id")!!
        if (r.need("customer_id") != uid) throw ApiError(403, "You can only order for your own account.")
        val rest = s.restaurant(r.need("restaurant_id"))
        val rid = rest.str("id")
        if (!rest.bool("status") || rest.str("online_order").equals("no", true)) throw ApiError(422, "${rest.str("restaurant_name")} is not taking online orders.")
        val orderType = r.need("order_type").lowercase()
        if (orderType != "delivery" && orderType != "pickup") throw ApiError(422, "Unknown order type $orderType.")
        if (rest.str("restaurant_$orderType").equals("no", true)) throw ApiError(422, "${rest.str("restaurant_name")} does not offer $orderType.")

        // When: now, or the chosen date and time, inside the opening hours for that order type.
        val asap = r.opt("assoonas").equals("now", true) || r.opt("delivery_time").equals("asap", true)
        val now = LocalDateTime.now()
        val whenAt = if (asap) now else {
            val d = Schedule.parseDate(r.opt("delivery_date")) ?: now.toLocalDate()
            val t = Schedule.parseTime(r.opt("delivery_time")) ?: throw ApiError(422, "Please choose a delivery time.")
            LocalDateTime.of(d, t)
        }
        if (!asap && whenAt.isBefore(now.minusMinutes(15))) throw ApiError(422, "The selected time has already passed.")
        val hours = if (orderType == "pickup") rest.getAsJsonObject("restaurant_timing") else rest
        if (!Schedule.isOpen(hours, if (orderType == "pickup") "pick_" else "", whenAt)) {
            throw ApiError(422, "Unfortunately, ${rest.str("restaurant_name")} is closed at the selected time.")
        }

        val lines = s.parseCartLines(r.need("carts")).map { s.priceLine(it, rid) }
        val paid = lines.filter { !it.free }
        if (paid.isEmpty()) throw ApiError(422, "Your basket is empty.")
        val subtotal = Store.round2(paid.sumOf { it.total })
        r.num("order_sub_total")?.let { claimed ->
            if (abs(claimed - subtotal) > 0.011) throw ApiError(422, "Prices have changed, please review your basket (subtotal ${money(subtotal)}).")
        }
        val offers = s.offerCheck(rest, user, orderType, lines)
        val voucherCode = r.opt("voucher_code")

        // Free offer lines must be covered by the offers this basket earns (none with a voucher).
        val freeLines = lines.filter { it.free }
        if (freeLines.isNotEmpty()) {
            if (voucherCode != null) throw ApiError(422, "Free offer items cannot be combined with a voucher.")
            val auto = HashMap(offers.autoFree)
            var choiceLeft = offers.choiceQty
            for (f in freeLines) {
                val key = f.name.lowercase()
                val fromAuto = minOf(auto[key] ?: 0, f.quantity)
                auto[key] = (auto[key] ?: 0) - fromAuto
                val rest2 = f.quantity - fromAuto
                if (rest2 > 0) {
                    if (key !in offers.choiceFree || rest2 > choiceLeft) throw ApiError(422, "${f.name} is not a free item for this order.")
                    choiceLeft -= rest2
                }
            }
        }

        // Delivery terms for the destination.
        var deliveryCharge = 0.0
        var postcode: String? = null
        if (orderType == "delivery") {
            postcode = s.destinationPostcode(r, uid)
            val area = s.deliveryArea(rid, postcode) ?: throw ApiError(422, "Sorry, we do not deliver to this address.")
            val minimum = maxOf(area.num("minimum_order"), rest.num("minimum_order"))
            if (subtotal < minimum) throw ApiError(422, "Minimum order value for delivery is ${s.obj("site_settings").str("site_currency")}${money(minimum)}.")
            val freeFrom = rest.num("free_delivery_min_ordervalue")
            deliveryCharge = if (freeFrom > 0 && subtotal >= freeFrom) 0.0 else area.num("delivery_charge")
        }

        // Discounts: voucher, else the basket's offer (never more than claimed); rewards if asked.
        var voucherAmount = 0.0
        var offerAmount = 0.0
        var voucher: JsonObject? = null
        if (voucherCode != null) {
            voucher = s.checkVoucher(voucherCode, rid, orderType, user)
            if (subtotal < voucher.num("minimum_value")) throw ApiError(422, "Minimum order value for this voucher is ${money(voucher.num("minimum_value"))}.")
            voucherAmount = when (voucher.str("offer_mode")?.lowercase()) {
                "price" -> minOf(voucher.num("offer_value"), subtotal)
                "percentage" -> Store.round2(subtotal * voucher.num("offer_value") / 100.0)
                "free_delivery" -> deliveryCharge
                else -> 0.0
            }
        } else {
            offerAmount = minOf(offers.offerAmount, maxOf(0.0, r.num("offer_amount") ?: offers.offerAmount))
        }
        val rewardUsed = r.opt("reward_used").equals("Y", true) && (r.num("reward_offer") ?: 0.0) > 0
        val rewardAmount = if (rewardUsed) {
            if (offers.rewardAmount <= 0) throw ApiError(422, "You do not have enough reward points to redeem.")
            offers.rewardAmount
        } else 0.0
        val spentPoints = if (rewardUsed) (s.obj("rewards").int("reward_point") ?: 0) else 0

        val tip = if (orderType == "delivery" && rest.bool("driver_tip")) maxOf(0.0, r.num("driver_tip") ?: 0.0) else 0.0
        val serviceApplies = if (orderType == "delivery") rest.bool("servicecharge_delivery") else rest.bool("servicecharge_picked")
        val service = if (!serviceApplies) 0.0 else if (rest.int("service_charge_type") == 0) Store.round2(subtotal * rest.num("service_charge") / 100.0) else rest.num("service_charge")
        val surcharges = rest.arr("surcharges").deepCopy()
        val surchargeAmount = Store.round2(surcharges.sumOf { it.asJsonObject.num("surcharge_amount") })
        val charity = if ((r.num("charity_amount") ?: 0.0) > 0) s.obj("site_settings").num("charity_amount") else 0.0
        val grand = Store.round2(subtotal + deliveryCharge + tip + service + surchargeAmount - offerAmount - voucherAmount - rewardAmount)
        val due = Store.round2(maxOf(0.0, grand) + charity)

        // Payment.
        val method = r.need("payment_method").lowercase()
        var walletUsed = 0.0
        var paymentStatus = "NP"
        var transactionId = ""
        val walletPart = if (method == "wallet" || method == "credit") due
            else if (r.opt("split_payment").equals("Yes", true)) minOf(r.num("wallet_amount") ?: 0.0, user.num("wallet_amount"), due) else 0.0
        if (walletPart > 0 && !rest.str("wallet_payment").equals("yes", true)) throw ApiError(422, "Wallet payments are not accepted here.")
        if ((method == "wallet" || method == "credit") && user.num("wallet_amount") + 0.001 < due) throw ApiError(422, "Insufficient credit in wallet.")
        val rest2pay = Store.round2(due - walletPart)
        when (method) {
            "cod" -> if (!paymentEnabled(rest, "cod")) throw ApiError(422, "Cash payment is not available.")
            "stripe" -> {
                if (!paymentEnabled(rest, "stripe")) throw ApiError(422, "Card payment is not available.")
                transactionId = s.takePayment(uid, r.opt("transaction_id"), rest2pay).str("id")!!
                paymentStatus = "P"
            }
            "wallet", "credit" -> paymentStatus = "P"
            "paypal" -> throw ApiError(422, "PayPal is not available.")
            else -> throw ApiError(422, "Unknown payment method $method.")
        }

        val order = JsonObject()
        for (k in listOf("customer_name", "customer_email", "customer_phone", "flat_no", "address", "destination_latitude",
                "destination_longitude", "delivery_instruction", "order_description", "charity_message", "type", "dont_bell",
                "dont_cutlery", "is_favourite", "card_id")) order.put(k, r.opt(k) ?: "")
        if (order.str("card_id").isNullOrEmpty()) order.put("card_id", null)
        if (order.str("customer_name").isNullOrBlank()) order.put("customer_name", "${user.str("first_name")} ${user.str("last_name")}".trim())
        if (order.str("customer_email").isNullOrBlank()) order.put("customer_email", user.str("username"))
        if (order.str("customer_phone").isNullOrBlank()) order.put("customer_phone", user.str("phone_number"))
        order.put("customer_id", uid).put("restaurant_id", rid).put("order_type", orderType).put("status", "Pending")
            .put("source_latitude", rest.str("sourcelatitude")).put("source_longitude", rest.str("sourcelongitude"))
            .put("zipcode", postcode?.let { normalizePostcode(it) })
            .put("assoonas", if (asap) "now" else "later")
            .put("delivery_date", whenAt.toLocalDate().toString()).put("delivery_time", Schedule.formatSlot(whenAt.toLocalTime()))
            .put("preparation", Schedule.formatSlot((if (asap) now.plusMinutes(((if (orderType == "pickup") rest.int("_pickup_prep_minutes") else rest.int("_delivery_prep_minutes")) ?: 30).toLong()) else whenAt).toLocalTime()))
            .put("payment_method", method).put("payment_status", paymentStatus).put("transaction_id", transactionId)
            .put("order_sub_total", subtotal).put("delivery_charge", deliveryCharge).put("driver_tip", tip)
            .put("service_charge", service).put("gratuity", 0.0).put("offer_amount", offerAmount)
            .put("offer_percentage", if (offerAmount > 0) offers.offerPercentage else 0.0)
            .put("voucher_code", voucher?.str("voucher_code") ?: "").put("voucher_amount", voucherAmount)
            .put("reward_used", if (rewardUsed) "Y" else "N").put("reward_offer", rewardAmount)
            .put("reward_offer_percentage", if (rewardUsed) offers.rewardPercentage else 0.0).put("spent_point", spentPoints)
            .put("order_point", offers.orderPoint).put("charity_amount", charity).put("wallet_amount", walletPart)
            .put("surcharges", surcharges).put("surcharge_amount", surchargeAmount).put("order_grand_total", grand)
            .put("amount_due", due).put("failed_reason", "").put("_client_grand_total", r.opt("order_grand_total"))
        order.put("_lines", JsonArray().also { a ->
            lines.forEach { p ->
                a.add(JsonObject().put("menu_id", p.menu?.int("id") ?: 0).put("restaurant_id", rid?.toInt()).put("menu_name", p.name)
                    .put("subaddons_name", p.subaddons ?: "").put("menu_price", p.unit).put("quantity", p.quantity).put("total_price", p.total))
            }
        })
        s.insert("orders", order)
        order.put("order_number", "CP" + order.int("id").toString().padStart(6, '0'))

        if (walletPart > 0) s.addWalletEntry(user, rid, "amount paid", "debit", "Order ${order.str("order_number")}", walletPart)
        if (spentPoints > 0) user.put("total_earn_point", maxOf(0, (user.int("total_earn_point") ?: 0) - spentPoints))
        user.put("first_user", "no")
        s.removeWhere("carts") { it.str("customer_id") == uid }
        Store.ok(s.orderView(order))
    }

    get("orders/{order_id}") { r -> s.orderDetail(r.need("order_id")) }

    fun customerOrders(r: Req): List<JsonObject> {
        val cid = r.need("customer_id")
        val me = s.optionalUser(r)
        if (me != null && me.str("id") != cid) throw ApiError(403, "You can only see your own orders.")
        return s.where("orders", "customer_id" to cid, "restaurant_id" to r.opt("restaurant_id"))
            .sortedByDescending { it.int("id") }
    }

    /** previous_status is "1" (the finished statuses) or a comma-separated status list. */
    fun finishedSet(r: Req): Set<String> = r.opt("previous_status")?.takeIf { it != "1" && it != "0" }
        ?.split(',')?.map { it.trim().lowercase() }?.toSet() ?: FINISHED_ORDER_STATUSES

    get("upcoming-orders") { r ->
        val done = finishedSet(r)
        val items = customerOrders(r).filter { it.str("status")?.lowercase() !in done }.map { s.orderView(it) }
        val page = Store.page(r, items)
        Store.ok(JsonObject().put("orderhistory", page.get("data")).put("current_page", page.get("current_page"))
            .put("last_page", page.get("last_page")).put("total", page.get("total")))
    }

    get("previous-orders") { r ->
        val done = finishedSet(r)
        val items = customerOrders(r).filter { it.str("status")?.lowercase() in done }.map { s.orderView(it) }
        val page = Store.page(r, items)
        Store.ok(JsonObject().put("orderhistory", page.get("data")).put("current_page", page.get("current_page"))
            .put("last_page", page.get("last_page")).put("total", page.get("total")))
    }

    get("last-orders") { r -> Store.ok(Store.array(customerOrders(r).take(1).map { s.orderView(it) })) }

    get("mini-orders") { r ->
        val items = customerOrders(r).map { o ->
            JsonObject().put("id", o.str("id")).put("order_number", o.str("order_number")).put("status", o.str("status"))
                .put("delivery_date", o.str("delivery_date"))
                .put("restaurant", s.find("restaurants", o.str("restaurant_id"))?.let { s.restaurantView(it, null, null) })
        }
        val page = Store.page(r, items)
        Store.ok(JsonObject().put("miniOrders", page.get("data")).put("current_page", page.get("current_page"))
            .put("last_page", page.get("last_page")).put("total", page.get("total")))
    }

    post("ratings") { r ->
        val me = s.optionalUser(r)
        val cid = r.need("customer_id")
        if (me != null && me.str("id") != cid) throw ApiError(403, "You can only rate your own orders.")
        val user = s.userById(cid)
        val dineIn = r.opt("order_type") == "1"
        val orderId = r.need("order_id")
        val order = if (dineIn) s.find("epos_orders", orderId) else s.find("orders", orderId)
        if (order == null || order.str("customer_id") != cid && order.str("user_id") != cid) throw ApiError(404, "Order not found.")
        val status = order.str("status")?.lowercase()
        if (!dineIn && status !in setOf("delivered", "collected", "completed")) throw ApiError(422, "You can rate an order once it has been delivered.")
        val rated = if (dineIn) s.where("reviews", "_dinein_order_id" to orderId).isNotEmpty() else s.review(orderId) != null
        if (rated) {
            throw ApiError(422, "You have already rated this order.")
        }
        val rating = r.int("rating") ?: throw ApiError(422, "The rating field is required.")
        if (rating !in 1..5) throw ApiError(422, "The rating must be between 1 and 5.")
        s.insert("reviews", JsonObject().put("restaurant_id", r.opt("restaurant_id") ?: order.str("restaurant_id"))
            .put("order_id", if (dineIn) null else orderId.toInt()).put("_dinein_order_id", if (dineIn) orderId else null)
            .put("_dinein", dineIn).put("customer_id", user.int("id")).put("first_name", user.str("first_name"))
            .put("message", r.opt("message") ?: "").put("responce", "").put("rating", rating.toDouble()))
        Store.message("Thank you for your feedback.")
    }
}
