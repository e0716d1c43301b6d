package com.alrovik.data.model

/**
 * A product that can be picked free under an offer. quantity and isChecked hold the user's pick.
 */
data class OfferProduct(
    var name: String? = null,
    var quantity: Int = 0,
    var isChecked: Boolean = false
) {
    /**
     * The same flag as isChecked, under the name the cart reads it by.
     */
    val checked: Boolean
        get() = isChecked
}
