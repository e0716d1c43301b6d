/*
 * One voucher code, an entry of DineinVoucherListResponce.voucherList.
 */
package com.alrovik.data.model

data class DineinVoucherList(
    var voucher_code: String? = null
)
