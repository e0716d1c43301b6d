/*
 * Carries a single payment_intent_id, the only field of this response.
 */
package com.alrovik.data.model

data class PaymentIntentResponce(
    var payment_intent_id: String = ""
)
