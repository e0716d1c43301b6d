/*
 * A dine-in table with its floor and nested table status.
 */
package com.alrovik.data.model

data class Tables(
    var id: String? = null,
    var number: String? = null,
    var floor_name: String? = null,
    var status: String? = null,
    var table_status: TablesStatuses? = null
)
