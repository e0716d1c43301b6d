/*
 * One restaurant review with its rating, as returned by callGetReviews.
 */
package com.alrovik.data.model

data class Review(
    var customer_id: Int = 0,
    var first_name: String? = null,
    var message: String? = null,
    var responce: String? = null,
    var rating: Float = 0f,
    var created: String? = null
)
