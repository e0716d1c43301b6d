/*
 * A named extra charge, its amount held as a float.
 */
package com.alrovik.data.model

data class Surcharges(
    var surcharge_name: String? = null,
    var surcharge_amount: Float = 0f
)
