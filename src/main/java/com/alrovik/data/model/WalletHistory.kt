/*
 * One wallet transaction from callGetWalletHistory; amount is a float, balance a string.
 */
package com.alrovik.data.model

data class WalletHistory(
    var amount: Float = 0f,
    var balance: String? = null,
    var purpose: String? = null,
    var transaction_type: String? = null,
    var transaction_details: String? = null,
    var created: String? = null
)
