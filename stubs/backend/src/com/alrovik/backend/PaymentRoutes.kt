// Stand-in for the restaurant's REST backend, for tests and local runs only; it is not the real
// service. This file: the payment stand-in (payment intents), saved cards and the wallet.
// No money moves: an intent only "succeeds" when a test sets Store.paymentSucceeds (or calls
// Store.completePayment).
package com.alrovik.backend

import com.google.gson.JsonObject
import java.util.UUID

/** Marks payment intent [intentId] as succeeded, as the card provider would after confirmation. */
fun Store.completePayment(intentId: String): JsonObject =
    list("payment_intents").map { it.asJsonObject }.firstOrNull { it.str("id") == intentId }
        ?.put("status", "succeeded") ?: throw ApiError(404, "Payment not found.")

internal fun Router.paymentRoutes(s: Store) {

    fun owner(r: Req, id: String): JsonObject {
        val me = s.optionalUser(r)
        if (me != null && me.str("id") != id) throw ApiError(403, "You can only use your own account.")
        return s.userById(id)
    }

    post("payment-intents") { r ->
        val rest = s.restaurant(r.need("restaurant_id"))
        val user = owner(r, r.need("customer_id"))
        val amount = r.num("amount") ?: throw ApiError(422, "The amount field is required.")
        if (amount <= 0) throw ApiError(422, "The amount must be more than zero.")
        val token = r.need("stripe_token_id")
        val card = s.where("cards", "customer_id" to user.str("id"), "stripe_token_id" to token).firstOrNull()
            ?: throw ApiError(422, "Unknown card, please add it again.")
        val serviceType = r.opt("service_type") ?: "normal"
        if (serviceType == "connect" && !(rest.getAsJsonObject("business")?.bool("connect_service") ?: false)) {
            throw ApiError(422, "This restaurant does not take connected payments.")
        }
        val n = s.list("payment_intents").size() + 1
        // The intent ids here are sequential (pi_standin1, pi_standin2, …), numbered from the
        // current count of intents, and only the secret suffix is random; Stripe's own payment
        // intent ids are random strings.
        val id = "pi_standin$n"
        val intent = JsonObject().put("id", id).put("customer_id", user.str("id")).put("restaurant_id", rest.str("id"))
            .put("card_id", card.int("id")).put("amount", Store.round2(amount)).put("currency", "gbp")
            .put("service_type", serviceType).put("status", if (s.paymentSucceeds) "succeeded" else "requires_payment_method")
            .put("payment_intent_id", "${id}_secret_${UUID.randomUUID().toString().replace("-", "").take(16)}")
            .put("created", Store.now())
        s.list("payment_intents").add(intent)
        Store.ok(Store.public(intent))
    }

    get("payment-intents/{intent_id}") { r ->
        val intent = s.list("payment_intents").map { it.asJsonObject }.firstOrNull { it.str("id") == r.need("intent_id") }
            ?: throw ApiError(404, "Payment not found.")
        Store.ok(Store.public(intent))
    }

    get("cards") { r ->
        val user = owner(r, r.need("customer_id"))
        Store.ok(Store.array(s.where("cards", "customer_id" to user.str("id"))))
    }

    post("cards") { r ->
        val user = owner(r, r.need("customer_id"))
        val last4 = r.need("card_number").filter { it.isDigit() }.takeLast(4)
        if (last4.length != 4) throw ApiError(422, "Invalid card number.")
        val month = r.int("exp_month") ?: throw ApiError(422, "The exp_month field is required.")
        val year = r.int("exp_year") ?: throw ApiError(422, "The exp_year field is required.")
        val now = java.time.YearMonth.now()
        if (month !in 1..12 || java.time.YearMonth.of(if (year < 100) 2000 + year else year, month).isBefore(now)) {
            throw ApiError(422, "This card has expired.")
        }
        val token = r.need("stripe_token_id")
        if (s.where("cards", "customer_id" to user.str("id"), "stripe_token_id" to token).isNotEmpty()) throw ApiError(422, "This card is already saved.")
        val card = JsonObject().put("customer_id", user.str("id")).put("restaurant_id", r.opt("restaurant_id"))
            .put("customer_name", r.opt("customer_name") ?: "${user.str("first_name")} ${user.str("last_name")}")
            .put("card_number", last4).put("card_brand", r.opt("card_brand") ?: "Card").put("card_type", r.opt("card_type"))
            .put("exp_month", month).put("exp_year", if (year < 100) 2000 + year else year).put("stripe_token_id", token)
            .put("stripe_customer_id", r.opt("stripe_customer_id") ?: "cus_standin_${user.str("id")}")
            .put("service_type", r.opt("service_type") ?: "normal").put("country", r.opt("country"))
        s.insert("cards", card)
        Store.ok(Store.public(card))
    }

    delete("cards/{card_id}") { r ->
        val card = s.findOr404("cards", r.need("card_id"), "Card")
        owner(r, card.str("customer_id")!!)
        s.remove("cards", card)
        Store.message("Card removed.")
    }

    get("wallet-history") { r ->
        val user = owner(r, r.need("customer_id"))
        val items = s.where("wallet_history", "customer_id" to user.str("id")).sortedByDescending { it.int("id") }
        Store.ok(Store.array(items))
    }

    /** Adding money needs a succeeded, unused payment intent of that amount (the card charge). */
    post("wallet-history") { r ->
        val user = owner(r, r.need("customer_id"))
        val amount = r.num("amount") ?: throw ApiError(422, "The amount field is required.")
        if (amount <= 0) throw ApiError(422, "The amount must be more than zero.")
        val minimum = s.obj("site_settings").num("minimum_wallet")
        if (amount + 0.001 < minimum) throw ApiError(422, "Minimum wallet amount is ${money(minimum)}.")
        val intent = s.list("payment_intents").map { it.asJsonObject }.lastOrNull {
            it.str("customer_id") == user.str("id") && !it.bool("_used") && Math.abs(it.num("amount") - amount) < 0.005
        } ?: throw ApiError(402, "No card payment was found for this top-up.")
        s.takePayment(user.str("id")!!, intent.str("id"), amount)
        val details = r.opt("transaction_details") ?: intent.str("id")!!
        s.addWalletEntry(user, r.opt("restaurant_id"), r.opt("purpose") ?: "Money added in wallet",
            r.opt("transaction_type") ?: "credit", details, amount)
        Store.ok(JsonObject().put("message", "Wallet updated.").put("wallet_amount", user.num("wallet_amount")))
    }
}
