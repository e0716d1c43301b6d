/*
 * One callback, applyPromoCode, that an implementing screen must provide.
 */
package com.alrovik.ui.voucher_list

interface VoucherListNavigator {
    fun applyPromoCode()
}
