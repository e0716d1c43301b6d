// Stand-in for the restaurant's REST backend, for tests and local runs only; it is not the real
// service. This file: pricing of cart lines from the menu, and the offers and rewards that apply
// to a basket (the "offer-check").
package com.alrovik.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Locale
import kotlin.math.abs
import kotlin.math.floor

/** One basket line priced from the menu. [free] lines are offer items (price 0). */
class PricedLine(
    val source: JsonObject,
    val menu: JsonObject?,
    val variant: JsonObject?,
    val name: String,
    val quantity: Int,
    val unit: Double,
    val total: Double,
    val free: Boolean,
    val subaddons: String?,
)

/** What the offers give for a basket: the OfferCheckOrder reply plus the free items allowed. */
class OfferResult(val reply: JsonObject, val offerPercentage: Double, val offerAmount: Double,
                  val autoFree: Map<String, Int>, val choiceFree: Set<String>, val choiceQty: Int,
                  val rewardAmount: Double, val rewardPercentage: Double, val orderPoint: Int)

fun money(v: Double): String = String.format(Locale.US, "%.2f", v)

private fun tokens(text: String?): Set<String> =
    (text ?: "").split(',', '(', ')').map { it.trim().lowercase() }.filter { it.isNotEmpty() }.toSet()

fun Store.parseCartLines(text: String?): List<JsonObject> {
    val parsed = Store.parseJson(text) ?: throw ApiError(422, "The carts field is required.")
    if (parsed !is JsonArray) throw ApiError(422, "The carts field must be a JSON list.")
    return parsed.map { it as? JsonObject ?: throw ApiError(422, "Each cart line must be an object.") }
}

/** Prices [c] (menu_id, quantity, subaddons_name, menu_price) from the menu of [restaurantId]. */
fun Store.priceLine(c: JsonObject, restaurantId: String?): PricedLine {
    val qty = c.int("quantity") ?: 1
    if (qty < 1 || qty > 99) throw ApiError(422, "Invalid quantity for ${c.str("menu_name") ?: "an item"}.")
    val sub = c.str("subaddons_name")
    if (sub.equals("offer", true)) {
        return PricedLine(c, find("menus", c.str("menu_id")), null, c.str("menu_name") ?: "", qty, 0.0, 0.0, true, sub)
    }
    val menu = find("menus", c.str("menu_id")) ?: throw ApiError(422, "${c.str("menu_name") ?: "An item"} is no longer on the menu.")
    if (restaurantId != null && menu.str("restaurant_id") != restaurantId) {
        throw ApiError(422, "${menu.str("menu_name")} is not sold by this restaurant.")
    }
    val pct = menu.num("productPercentage")
    val variants = menu.arr("variants").map { it.asJsonObject }
    fun discounted(v: JsonObject) = v.num("orginal_price") * (1 - pct / 100.0)
    val names = tokens(sub) + tokens(c.str("menu_size"))
    val claimed = c.str("menu_price")?.toDoubleOrNull()
    val variant = variants.firstOrNull { it.str("sub_name")?.lowercase() in names }
        ?: variants.firstOrNull { claimed != null && abs(discounted(it) - claimed) < 0.005 }
        ?: variants.firstOrNull()
        ?: throw ApiError(422, "${menu.str("menu_name")} has no price.")
    var addons = 0.0
    for (group in variant.arr("main_addons").map { it.asJsonObject }) {
        for (s in group.arr("sub_addons").map { it.asJsonObject }) {
            if (s.str("subaddons_name")?.lowercase() in names) addons += s.num("subaddons_price")
        }
    }
    val unit = Store.round2(discounted(variant) + addons)
    return PricedLine(c, menu, variant, menu.str("menu_name") ?: "", qty, unit, Store.round2(unit * qty), false, sub)
}

private fun typeFlag(o: JsonObject, orderType: String?): Boolean {
    val t = orderType?.lowercase() ?: return true
    return when {
        t.startsWith("deliver") -> o.bool("delivery_type")
        t.startsWith("pick") -> o.bool("pickup_type")
        t.startsWith("dine") -> o.bool("dinein_type")
        else -> true
    }
}

/** Offers, free items and rewards for the paid [lines] of a basket. */
fun Store.offerCheck(restaurant: JsonObject, user: JsonObject?, orderType: String?, lines: List<PricedLine>): OfferResult {
    val rid = restaurant.str("id")
    val paid = lines.filter { !it.free }
    val subtotal = Store.round2(paid.sumOf { it.total })
    val reply = JsonObject().put("restaurant_id", rid).put("order_type", orderType)
    val offers = where("offers", "restaurant_id" to rid).filter { it.str("kind") in setOf("offer", "product_offer", "price_offer") && inDateRange(it, "offer_from", "offer_to") && typeFlag(it, orderType) }

    var pct = 0.0
    for (o in offers.filter { it.str("kind") == "offer" }) {
        if (o.str("first_user").equals("y", true) && user?.str("first_user").equals("yes", true) && subtotal >= o.num("free_price")) pct = maxOf(pct, o.num("free_percentage"))
        if (o.str("normal").equals("y", true) && subtotal >= o.num("normal_price")) pct = maxOf(pct, o.num("normal_percentage"))
    }
    val offerAmount = Store.round2(subtotal * pct / 100.0)
    reply.put("offer_percentage", pct).put("offer_amount", offerAmount)

    val applied = JsonArray()
    val autoFree = HashMap<String, Int>()
    for (o in offers.filter { it.str("kind") == "product_offer" && it.bool("status") }) {
        val bought = paid.filter { it.menu?.str("id") == o.str("menu_id") }.sumOf { it.quantity }
        val times = bought / (o.int("product_qty") ?: 1).coerceAtLeast(1)
        val freeMenu = find("menus", o.str("offer_id")) ?: continue
        if (times > 0) {
            val qty = times * (o.int("offer_qty") ?: 1)
            val name = freeMenu.str("menu_name")!!
            autoFree[name.lowercase()] = (autoFree[name.lowercase()] ?: 0) + qty
            applied.add(JsonObject().put("menu_id", freeMenu.int("id")).put("res_id", rid?.toInt()).put("menu_name", name)
                .put("quantity", qty).put("menu_price", 0.0).put("total", 0.0).put("addon_name", "Offer"))
        }
    }
    reply.put("applied_offers", applied)

    val choice = JsonArray()
    var choiceQty = 0
    val choiceNames = HashSet<String>()
    for (o in offers.filter { it.str("kind") == "price_offer" && it.bool("status") }) {
        if (subtotal < o.num("purchase_price")) continue
        val freeMenu = find("menus", o.str("offer_id")) ?: continue
        choiceQty += o.int("offer_qty") ?: 1
        choiceNames.add(freeMenu.str("menu_name")!!.lowercase())
        choice.add(JsonObject().put("name", freeMenu.str("menu_name")).put("quantity", 0).put("isChecked", false))
    }
    reply.put("eligible_offers", choice).put("products", choice.deepCopy()).put("offerQuantity", choiceQty).put("offerProducts", choice.deepCopy())

    val rewards = obj("rewards")
    var orderPoint = 0
    var rewardAmount = 0.0
    var rewardPct = 0.0
    if (rewards.str("reward_option").equals("yes", true) && restaurant.str("reward_option").equals("yes", true)) {
        orderPoint = floor(subtotal * (rewards.num("_points_per_pound").takeIf { it > 0 } ?: 1.0)).toInt()
        val points = user?.int("total_earn_point") ?: 0
        if (user != null && points >= (rewards.int("reward_point") ?: 0) && subtotal >= rewards.num("minimum_order")) {
            if (rewards.int("value_type") == 1) {
                rewardPct = rewards.num("reward_percentage")
                rewardAmount = Store.round2(subtotal * rewardPct / 100.0)
            } else {
                rewardAmount = minOf(rewards.num("reward_percentage"), subtotal)
            }
        }
    }
    reply.put("order_point", orderPoint).put("rewardPoint", rewardAmount).put("rewardPercentage", rewardPct)
    reply.put("sub_total", subtotal)
    return OfferResult(reply, pct, offerAmount, autoFree, choiceNames, choiceQty, rewardAmount, rewardPct, orderPoint)
}
