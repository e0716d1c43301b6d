package com.alrovik.data.model

/**
 * An offer reduced to the two lines shown in the offers strip.
 */
data class OfferSimplify(
    var title: String? = null,
    var subtitle: String? = null
)
