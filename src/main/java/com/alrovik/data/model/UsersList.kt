package com.alrovik.data.model

/**
 * An EPOS user; the first one is recorded as the updater of dine-in orders.
 */
data class UsersList(
    var id: String? = null
)
