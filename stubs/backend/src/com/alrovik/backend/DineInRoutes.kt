// Stand-in for the restaurant's REST backend, for tests and local runs only; it is not the real
// service. This file: dine-in (the restaurant's EPOS side, chosen by the "businessid" header):
// QR lookup, settings, tables, menu, addons, ingredients, table orders, payment and vouchers.
package com.alrovik.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** EPOS order status ids: 1, 2, 7, 12 are open; 4, 5, 6, 10 are finished. */
val EPOS_ORDER_STATUSES = mapOf(1 to "New", 2 to "Open", 4 to "Completed", 5 to "Paid", 6 to "Closed", 7 to "In Kitchen", 10 to "Archived", 12 to "Updated")

internal fun Router.dineInRoutes(s: Store) {

    /** The business named by the "businessid" header (404 if unknown). */
    fun business(r: Req): String {
        val id = r.header("businessid")?.trim()?.takeIf { it.isNotEmpty() } ?: throw ApiError(422, "The businessid header is required.")
        s.where("epos_businesses", "id" to id).firstOrNull() ?: throw ApiError(404, "Unknown business.")
        return id
    }

    fun ofBusiness(key: String, r: Req): List<JsonObject> = s.where(key, "business_id" to business(r))

    fun disabledFilter(r: Req, items: List<JsonObject>): List<JsonObject> =
        if (r.opt("disabled") == "0" || r.opt("disabled").equals("false", true)) items.filter { !it.bool("disabled") } else items

    fun tableView(t: JsonObject): JsonObject {
        val v = Store.public(t).asJsonObject
        val st = s.find("epos_table_statuses", t.str("table_status_id"))
        v.put("status", st?.str("status")).put("table_status", st?.let { Store.public(it) })
        v.remove("table_status_id")
        return v
    }

    fun findTable(businessId: String, idOrNumber: String?): JsonObject? =
        s.where("epos_tables", "business_id" to businessId).firstOrNull { it.str("id") == idOrNumber }
            ?: s.where("epos_tables", "business_id" to businessId).firstOrNull { it.str("number") == idOrNumber }

    /** The EPOS customer record of app user [user], created on first use. */
    fun eposCustomer(user: JsonObject, businessId: String): JsonObject =
        s.where("epos_customers", "user_id" to user.str("id"), "business_id" to businessId).firstOrNull()
            ?: s.insert("epos_customers", JsonObject().put("business_id", businessId).put("user_id", user.str("id"))
                .put("name", "${user.str("first_name")} ${user.str("last_name")}".trim()).put("email", user.str("username"))
                .put("mobile", user.str("phone_number")).put("street", "").put("postcode", "").put("house_no", "")
                .put("city", "").put("distance", "0").put("news_letter", "0")).also { it.put("id", it.str("id")) }

    fun setting(businessId: String, key: String): String? =
        s.where("epos_site_settings", "business_id" to businessId, "key" to key).firstOrNull()?.str("value")

    /**
     * Prices the order_items JSON of a dine-in order from the EPOS menu: each item's price is the
     * product's dine-in price, addons are the addon prices times their quantity, "with" ingredients
     * add their price, and the line total is quantity x (price + addons + ingredients + instruction).
     */
    fun priceItems(businessId: String, orderId: String, text: String?, updater: String?): JsonArray {
        val items = Store.parseJson(text) as? JsonArray ?: throw ApiError(422, "The order_items field must be a JSON list.")
        val out = JsonArray()
        var n = s.list("epos_orders").sumOf { it.asJsonObject.arr("order_items").size() } + 1
        for (e in items) {
            val it = e.asJsonObject
            val product = s.where("epos_products", "business_id" to businessId, "id" to it.str("product_id")).firstOrNull()
                ?: throw ApiError(422, "${it.str("product_name") ?: "An item"} is not on the menu.")
            if (product.bool("disabled")) throw ApiError(422, "${product.str("name")} is not available.")
            val qty = it.int("quantity") ?: 1
            if (qty < 1 || qty > 99) throw ApiError(422, "Invalid quantity for ${product.str("name")}.")
            val addonChoices = s.where("epos_addons", "product_id" to product.str("id"))
                .flatMap { g -> listOf(g.getAsJsonObject("addon")) + (g.getAsJsonObject("addon")?.arr("children")?.map { c -> c.asJsonObject } ?: emptyList()) }
                .filterNotNull()
            val addons = JsonArray()
            var addonsPrice = 0.0
            for (a in it.arr("order_item_addons").map { x -> x.asJsonObject }) {
                val def = addonChoices.firstOrNull { c -> c.str("id") == a.str("addon_id") } ?: throw ApiError(422, "Unknown addon for ${product.str("name")}.")
                val aq = (a.int("quantity") ?: 1).coerceAtLeast(1)
                addonsPrice += def.num("price") * aq
                addons.add(JsonObject().put("id", a.str("id")?.takeIf { x -> x != "null" && x.isNotEmpty() } ?: "A${n}_${def.str("id")}")
                    .put("addon_id", def.int("id")).put("addon_name", def.str("name")).put("category", "")
                    .put("price", def.num("price")).put("quantity", aq).put("total", Store.round2(def.num("price") * aq)).put("updater_id", a.str("updater_id") ?: updater))
            }
            val ingredients = JsonArray()
            var ingredientsPrice = 0.0
            for (g in it.arr("order_item_ingredients").map { x -> x.asJsonObject }) {
                val def = s.find("epos_ingredients", g.str("product_ingredient_id"))
                    ?.takeIf { d -> d.str("product_id") == product.str("id") } ?: throw ApiError(422, "Unknown ingredient for ${product.str("name")}.")
                val with = g.bool("with")
                val without = g.bool("without")
                if (with && !def.bool("with") || without && !def.bool("without")) throw ApiError(422, "${def.str("ingredient_name")} cannot be changed that way.")
                val gq = (g.int("quantity") ?: 1).coerceAtLeast(1)
                val total = if (with) Store.round2(def.num("price") * gq) else 0.0
                ingredientsPrice += total
                ingredients.add(JsonObject().put("id", g.str("id")?.takeIf { x -> x != "null" && x.isNotEmpty() } ?: "I${n}_${def.str("id")}")
                    .put("order_id", orderId).put("product_ingredient_id", def.str("id")).put("ingredient_id", def.str("ingredient_id"))
                    .put("ingredient_name", def.str("ingredient_name")).put("price", def.num("price")).put("quantity", gq)
                    .put("total", total).put("with", with).put("without", without).put("updater_id", g.str("updater_id") ?: updater))
            }
            val price = product.num("price")
            val instruction = maxOf(0.0, it.num("instruction_price") ?: 0.0)
            val subTotal = Store.round2(price * qty)
            val total = Store.round2(qty * (price + addonsPrice + ingredientsPrice + instruction))
            val category = s.find("epos_categories", product.str("category_id"))
            out.add(JsonObject().put("id", it.str("id")?.takeIf { x -> x != "null" && x != "0" && x.isNotEmpty() } ?: (n++).toString())
                .put("order_id", orderId).put("product_id", product.str("id")).put("product_name", product.str("name"))
                .put("product_short_name", product.str("short_name")).put("product_description", product.str("description"))
                .put("category_name", category?.str("title")).put("updater_id", it.str("updater_id") ?: updater)
                .put("order_split_id", it.str("order_spilt_id")).put("preparation_location_id", it.str("preparation_location_id"))
                .put("special_instruction", it.str("special_instruction") ?: "").put("price", price).put("web_price", price)
                .put("delivery_price", product.num("delivery_price")).put("takeaway_price", product.num("takeaway_price"))
                .put("waiting_price", product.num("waiting_price")).put("quantity", qty).put("qty", qty)
                .put("sub_total", subTotal).put("addons_price", Store.round2(addonsPrice)).put("ingredients_price", Store.round2(ingredientsPrice))
                .put("instruction_price", instruction).put("total", total).put("sent_to_kitchen", it.bool("sent_to_kitchen"))
                .put("misc", false).put("banquet", false).put("menu_id", product.int("id"))
                .put("order_item_addons", addons).put("order_item_ingredients", ingredients))
        }
        return out
    }

    /** Fills [o] from a create/update request and recomputes its totals. */
    fun fillOrder(o: JsonObject, r: Req, businessId: String) {
        val statusId = r.int("order_status_id") ?: o.int("order_status_id") ?: 2
        if (statusId !in EPOS_ORDER_STATUSES) throw ApiError(422, "Unknown order status $statusId.")
        r.opt("table_id")?.let { tid ->
            val table = findTable(businessId, tid) ?: throw ApiError(422, "Unknown table $tid.")
            o.put("table_id", table.str("id")).put("table_number", table.str("number"))
        }
        if (o.str("table_id") == null) throw ApiError(422, "Please choose a table.")
        r.int("no_guest")?.let { if (it < 1) throw ApiError(422, "At least one guest is needed."); o.put("no_guest", it) }
        r.opt("comment")?.let { o.put("comment", it) }
        r.opt("delivery_date")?.let { o.put("delivery_date", it) }
        r.opt("updater_id")?.let { o.put("updater_id", it) }
        if (r.opt("order_items") != null) o.put("order_items", priceItems(businessId, o.str("id") ?: "", r.opt("order_items"), r.opt("updater_id")))
        val items = o.arr("order_items").map { it.asJsonObject }
        val subTotal = Store.round2(items.sumOf { it.num("total") })
        val addonTotal = Store.round2(items.sumOf { it.num("addons_price") * it.num("quantity") })
        val serviceOn = setting(businessId, "is_service_charge") in setOf("1", "true")
        val rate = setting(businessId, "service_charge")?.toDoubleOrNull() ?: 0.0
        val service = if (!serviceOn) 0.0 else if (setting(businessId, "service_charge_type").equals("percentage", true)) Store.round2(subTotal * rate / 100.0) else rate
        val gratuity = maxOf(0.0, r.num("gratuity") ?: o.num("gratuity"))
        val discount = (r.num("discount") ?: o.num("discount")).coerceIn(0.0, subTotal)
        o.put("order_status_id", statusId).put("status", EPOS_ORDER_STATUSES[statusId]).put("sub_total", subTotal)
            .put("addon_total", addonTotal).put("service_charge", service).put("gratuity", gratuity).put("discount", discount)
            .put("total", Store.round2(subTotal + service + gratuity - discount))
            .put("subAddonName", items.flatMap { it.arr("order_item_addons").map { a -> a.asJsonObject.str("addon_name") } }.joinToString(", "))
            .put("modified", Store.now())
        o.put("customer", s.find("epos_customers", o.str("customer_id"))?.let { Store.public(it) })
    }

    fun order(r: Req, id: String): JsonObject {
        val o = s.findOr404("epos_orders", id, "Order")
        if (o.str("business_id") != business(r)) throw ApiError(404, "Order not found.")
        return o
    }

    get("epos/restaurant") { r ->
        val qr = r.need("qr_code").trim()
        val biz = s.where("epos_businesses").firstOrNull { it.str("qr_code").equals(qr, true) }
            ?: throw ApiError(404, "This QR code does not belong to a restaurant.")
        val rest = s.restaurant(biz.str("restaurant_id"))
        val user = s.find("users", r.need("customer_id")) ?: s.user(r)
        val me = s.optionalUser(r)
        if (me != null && me.str("id") != user.str("id")) throw ApiError(403, "You can only dine in as yourself.")
        val view = s.restaurantView(rest, null, null)
        view.put("epos_customer", Store.public(eposCustomer(user, biz.str("id")!!)))
        view.put("table", r.opt("table_id")?.let { t -> findTable(biz.str("id")!!, t)?.let { tableView(it) } ?: throw ApiError(404, "Table $t was not found.") })
        Store.ok(view)
    }

    get("epos/site-settings") { r -> Store.ok(Store.array(ofBusiness("epos_site_settings", r))) }
    get("epos/payment-methods") { r -> Store.ok(Store.array(ofBusiness("epos_payment_methods", r))) }
    get("epos/table-statuses") { r -> Store.ok(Store.array(ofBusiness("epos_table_statuses", r))) }
    get("epos/users") { r -> Store.ok(Store.array(ofBusiness("epos_users", r))) }
    get("epos/tables") { r -> Store.ok(JsonArray().also { a -> ofBusiness("epos_tables", r).forEach { a.add(tableView(it)) } }) }

    get("epos/categories") { r ->
        val all = disabledFilter(r, ofBusiness("epos_categories", r))
        fun tree(parent: String?): JsonArray = JsonArray().also { a ->
            all.filter { it.str("parent_id") == parent }.forEach { c -> a.add(Store.public(c).asJsonObject.put("children", tree(c.str("id")))) }
        }
        Store.ok(tree(null))
    }

    get("epos/menus") { r ->
        val cat = r.opt("category_id")
        val cats = disabledFilter(r, ofBusiness("epos_categories", r))
        // A category also covers its sub-categories.
        val wanted = if (cat == null) null else cats.filter { it.str("id") == cat || it.str("parent_id") == cat }.mapNotNull { it.str("id") }.toSet()
        val items = disabledFilter(r, ofBusiness("epos_products", r)).filter { wanted == null || it.str("category_id") in wanted }
        Store.ok(JsonArray().also { a ->
            items.forEach { p -> a.add(Store.public(p).asJsonObject.put("category_name", s.find("epos_categories", p.str("category_id"))?.str("title"))) }
        })
    }

    get("epos/addons") { r ->
        business(r)
        val items = s.where("epos_addons", "product_id" to r.need("product_id"))
        Store.ok(Store.array(items))
    }

    get("epos/ingredients") { r ->
        business(r)
        Store.ok(Store.array(disabledFilter(r, s.where("epos_ingredients", "product_id" to r.need("product_id")))))
    }

    post("epos/orders") { r ->
        val businessId = business(r)
        val customer = s.findOr404("epos_customers", r.need("customer_id"), "Customer")
        val me = s.optionalUser(r)
        if (me != null && customer.str("user_id") != me.str("id")) throw ApiError(403, "You can only order as yourself.")
        val o = JsonObject().put("business_id", businessId).put("customer_id", customer.str("id")).put("user_id", customer.str("user_id"))
            .put("order_type", "Dine in").put("order_items", JsonArray()).put("no_guest", 1)
        s.insert("epos_orders", o)
        o.put("id", o.int("id"))
        try {
            fillOrder(o, r, businessId)
        } catch (e: ApiError) {
            s.remove("epos_orders", o)
            throw e
        }
        Store.ok(Store.public(o))
    }

    post("epos/orders/{order_id}") { r ->
        val o = order(r, r.need("order_id"))
        if ((o.int("order_status_id") ?: 0) in setOf(4, 5, 6, 10)) throw ApiError(422, "This order is already closed.")
        fillOrder(o, r, o.str("business_id")!!)
        Store.ok(Store.public(o))
    }

    get("epos/orders/{order_id}") { r -> Store.ok(Store.public(order(r, r.need("order_id")))) }
    get("epos/orders/{order_id}/view") { r -> Store.ok(Store.public(order(r, r.need("order_id")))) }

    post("epos/order-items") { r ->
        val o = order(r, r.need("order_id"))
        if ((o.int("order_status_id") ?: 0) in setOf(4, 5, 6, 10)) throw ApiError(422, "This order is already closed.")
        fillOrder(o, r, o.str("business_id")!!)
        Store.ok(JsonObject().put("message", "Order items updated.").put("order_id", o.int("id")).put("total", o.num("total")))
    }

    post("epos/pay-order") { r ->
        val o = order(r, r.need("order_id"))
        // The app may create an order already marked paid (status 5) and then record its payment.
        if (s.where("epos_payments", "order_id" to o.str("id")).isNotEmpty()) throw ApiError(422, "This order has already been paid.")
        val method = s.where("epos_payment_methods", "business_id" to o.str("business_id"), "id" to r.need("payment_method_id")).firstOrNull()
            ?: throw ApiError(422, "Unknown payment method.")
        if (method.str("disabled").equals("true", true) || method.str("disabled") == "1") throw ApiError(422, "${method.str("name")} is not accepted.")
        var discount = 0.0
        r.opt("voucher_id")?.let { code ->
            val v = s.checkVoucher(code, null, "dinein", s.find("users", o.str("user_id")), "epos_vouchers")
            if (o.num("sub_total") < v.num("minimum_value")) throw ApiError(422, "Minimum order value for this voucher is ${money(v.num("minimum_value"))}.")
            discount = if (v.str("offer_mode").equals("percentage", true)) Store.round2(o.num("sub_total") * v.num("offer_value") / 100.0) else minOf(v.num("offer_value"), o.num("sub_total"))
            o.put("discount", discount).put("total", Store.round2(o.num("sub_total") + o.num("service_charge") + o.num("gratuity") - discount))
        }
        val due = o.num("total")
        val amount = r.num("amount") ?: throw ApiError(422, "The amount field is required.")
        if (amount + 0.011 < due) throw ApiError(422, "The amount ${money(amount)} does not cover the order total ${money(due)}.")
        var txn = r.opt("txn_id")
        if (method.str("name").equals("Credit Card Manual", true)) {
            val userId = o.str("user_id") ?: throw ApiError(402, "No card payment was found for this order.")
            val intentId = txn ?: s.list("payment_intents").map { it.asJsonObject }.lastOrNull {
                it.str("customer_id") == userId && !it.bool("_used")
            }?.str("id")
            txn = s.takePayment(userId, intentId, due).str("id")
        }
        s.insert("epos_payments", JsonObject().put("order_id", o.str("id")).put("payment_method_id", method.int("id"))
            .put("amount", Store.round2(amount)).put("updater_id", r.opt("updater_id")).put("txn_id", txn).put("cc_number", r.opt("cc_number")))
        o.put("order_status_id", 5).put("status", EPOS_ORDER_STATUSES[5]).put("paid_amount", Store.round2(amount))
            .put("payment_method", method.str("name")).put("modified", Store.now())
        Store.ok(JsonObject().put("message", "Payment recorded.").put("order_id", o.int("id")).put("amount", Store.round2(amount))
            .put("change", Store.round2(amount - due)).put("status", o.str("status")))
    }

    put("epos/tables/{table_id}") { r ->
        val businessId = business(r)
        val table = findTable(businessId, r.need("table_id")) ?: throw ApiError(404, "Table not found.")
        val status = s.where("epos_table_statuses", "business_id" to businessId, "id" to r.need("table_status_id")).firstOrNull()
            ?: throw ApiError(422, "Unknown table status.")
        table.put("table_status_id", status.int("id"))
        Store.ok(JsonObject().put("message", "Table ${table.str("number")} is now ${status.str("status")}.").put("table", tableView(table)))
    }

    post("epos/vouchers/apply") { r ->
        val businessId = business(r)
        val v = s.checkVoucher(r.need("voucher_code"), null, r.opt("order_type") ?: "dinein", s.optionalUser(r), "epos_vouchers")
        if (v.str("business_id") != businessId) throw ApiError(422, "Invalid voucher code.")
        Store.ok(Store.public(v))
    }

    get("epos/vouchers") { r ->
        val businessId = business(r)
        val user = r.opt("customer_id")?.let { cid -> s.find("epos_customers", cid)?.str("user_id") ?: cid }
        val from = Schedule.parseDate(r.opt("from_date"))
        val to = Schedule.parseDate(r.opt("to_date"))
        val list = disabledFilter(r, s.where("epos_vouchers", "business_id" to businessId)).filter { v ->
            (v.str("customer_id") == null || v.str("customer_id") == user) && voucherAllows(v, r.opt("order_type") ?: "dinein") &&
                (from == null || inDateRange(v, "valid_from", "valid_to", from)) && (to == null || inDateRange(v, "valid_from", "valid_to", to)) &&
                (from != null || to != null || inDateRange(v, "valid_from", "valid_to"))
        }
        Store.ok(JsonObject().put("voucherList", JsonArray().also { a -> list.forEach { a.add(JsonObject().put("voucher_code", it.str("voucher_code")).put("voucher_message", it.str("voucher_message"))) } }))
    }

    get("dinein-orders") { r ->
        val me = s.optionalUser(r)
        val userId = r.opt("user_id") ?: me?.str("id") ?: throw ApiError(422, "The user_id field is required.")
        if (me != null && me.str("id") != userId) throw ApiError(403, "You can only see your own orders.")
        val items = s.where("epos_orders", "user_id" to userId, "business_id" to r.opt("business_id")).sortedByDescending { it.int("id") }
        Store.ok(JsonObject().put("order_history", JsonObject().put("dineInHistory", Store.array(items))))
    }

    get("dinein-orders/{order_id}") { r ->
        val o = s.findOr404("epos_orders", r.need("order_id"), "Order")
        val v = JsonObject().put("order_number", "DI" + o.str("id")!!.padStart(6, '0')).put("created", o.str("created"))
            .put("status", o.str("status")).put("order_type", null).put("payment_method", o.str("payment_method"))
            .put("order_description", o.str("comment")).put("order_sub_total", o.num("sub_total")).put("order_grand_total", o.num("total"))
            .put("service_charge", o.num("service_charge")).put("gratuity", o.num("gratuity")).put("offer_amount", o.num("discount"))
            .put("cart_view", JsonArray().also { a ->
                o.arr("order_items").forEach { i -> val it = i.asJsonObject
                    a.add(JsonObject().put("menu_id", it.int("menu_id")).put("menu_name", it.str("product_name")).put("quantity", it.int("quantity"))
                        .put("menu_price", it.num("price")).put("total_price", it.num("total"))
                        .put("subaddons_name", it.arr("order_item_addons").joinToString(", ") { a2 -> a2.asJsonObject.str("addon_name") ?: "" })) }
            })
            .put("reviews", s.where("reviews", "_dinein_order_id" to o.str("id")).firstOrNull()?.let { Store.public(it) })
        Store.ok(v)
    }
}
