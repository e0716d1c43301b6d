// Stand-in for the models of Stripe's Android SDK (com.stripe:stripe-android) that the app uses, beside
// the Stripe stand-in in com/stripe/android/Stripe.kt: a card as typed, the params made from it, a
// payment method, the params that confirm an intent, and a payment intent with its status.
package com.stripe.android.model

import java.time.YearMonth

enum class CardBrand(val displayName: String) {
    AmericanExpress("American Express"), MasterCard("MasterCard"), Visa("Visa"), Unknown("Unknown");

    companion object {
        fun fromCardNumber(number: String): CardBrand = when {
            number.startsWith("34") || number.startsWith("37") -> AmericanExpress
            number.take(2).toIntOrNull() in 51..55 || number.take(4).toIntOrNull() in 2221..2720 -> MasterCard
            number.startsWith("4") -> Visa
            else -> Unknown
        }
    }
}

/** A card as the customer typed it. */
class Card private constructor(
    private val number: String,
    val expMonth: Int?,
    val expYear: Int?,
    private val cvc: String?
) {
    val brand: CardBrand = CardBrand.fromCardNumber(number)
    val last4: String? = number.takeLast(4).takeIf { it.length == 4 }
    val customerId: String? = null

    fun toPaymentMethodsParams(): PaymentMethodCreateParams = PaymentMethodCreateParams(this)

    /** Checks in the order the app makes them: number, then expiry, then security code. */
    fun validateNumber(): Boolean = problem()?.contains("number") != true
    fun validateExpiryDate(): Boolean = problem()?.contains("expiration") != true
    fun validateCVC(): Boolean = problem() == null

    /** Why the card can't be used, or null when its number, expiry and security code are valid. */
    internal fun problem(): String? {
        val digits = number.map { it.digitToIntOrNull() ?: return "Your card's number is invalid." }
        val luhn = digits.reversed().mapIndexed { i, d -> if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d }.sum()
        val year = expYear?.let { if (it < 100) 2000 + it else it }
        return when {
            digits.size !in 13..19 || luhn % 10 != 0 -> "Your card's number is invalid."
            expMonth == null || expMonth !in 1..12 -> "Your card's expiration month is invalid."
            year == null || YearMonth.of(year, expMonth).isBefore(YearMonth.now()) -> "Your card's expiration year is invalid."
            cvc == null || !cvc.all { it.isDigit() } || cvc.length != (if (brand == CardBrand.AmericanExpress) 4 else 3) ->
                "Your card's security code is invalid."
            else -> null
        }
    }

    class Builder(private val number: String?, private val expMonth: Int?, private val expYear: Int?, private val cvc: String?) {
        fun build(): Card = Card(number.orEmpty().filter { !it.isWhitespace() }, expMonth, expYear, cvc)
    }
}

class PaymentMethodCreateParams internal constructor(internal val card: Card)

class PaymentMethod(val id: String?)

class ConfirmPaymentIntentParams private constructor(val paymentMethodId: String, val clientSecret: String) {
    companion object {
        fun createWithPaymentMethodId(paymentMethodId: String, clientSecret: String): ConfirmPaymentIntentParams =
            ConfirmPaymentIntentParams(paymentMethodId, clientSecret)
    }
}

interface StripeIntent {
    enum class Status(val code: String) {
        RequiresPaymentMethod("requires_payment_method"), Succeeded("succeeded");

        companion object {
            fun fromCode(code: String?): Status? = values().firstOrNull { it.code == code }
        }
    }
}

class PaymentIntent(val id: String?, statusCode: String?) : StripeIntent {
    val status: StripeIntent.Status? = StripeIntent.Status.fromCode(statusCode)
}
