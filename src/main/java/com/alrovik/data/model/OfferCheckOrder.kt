package com.alrovik.data.model

/**
 * The offers and reward points that apply to the current cart.
 */
data class OfferCheckOrder(
    var restaurant_id: String? = null,
    var order_type: String? = null,
    var offer_amount: Float = 0f,
    var offer_percentage: Float = 0f,
    var order_point: Float = 0f,
    var rewardPoint: Float = 0f,
    var rewardPercentage: Float = 0f,
    var applied_offers: ArrayList<CartItem>? = null,
    var eligible_offers: ArrayList<OfferProduct>? = null,
    var products: ArrayList<OfferProduct>? = null,
    var offerQuantity: Int = 0
) {
    /**
     * The same list as products, under the name the free-product picker stores the picks by.
     */
    var offerProducts: ArrayList<OfferProduct>?
        get() = products
        set(value) {
            products = value
        }
}
