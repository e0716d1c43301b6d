/*
 * A table status by id, as listed by callDineinTableStatusResponse.
 */
package com.alrovik.data.model

data class TablesStatuses(
    var id: Int = 0,
    var status: String? = null
)
