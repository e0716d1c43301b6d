/*
 * Holds the DineinVoucherList entries, with an empty list by default.
 */
package com.alrovik.data.model

data class DineinVoucherListResponce(
    var voucherList: ArrayList<DineinVoucherList> = ArrayList()
)
