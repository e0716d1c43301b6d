/*
 * A dine-in payment method by name; disabled is held as text.
 */
package com.alrovik.data.model

data class DineinPaymentMethods(
    var name: String? = null,
    var disabled: String? = null
)
