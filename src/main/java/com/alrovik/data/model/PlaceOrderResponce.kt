/*
 * Carries the id of a placed order, which is 0 by default.
 */
package com.alrovik.data.model

data class PlaceOrderResponce(
    var id: Int = 0
)
