/*
 * Suspending CartRepo extension that forwards a voucher code, restaurant id and order type to
 * apiHelper.callApplyPromoCode.
 */
package com.alrovik.data.network.repo

import com.alrovik.data.model.RestaurantVoucher
import retrofit2.Response

suspend fun CartRepo.applyVoucherCodeResponse(
    voucherCode: String,
    restaurantId: String,
    orderType: String
): Response<RestaurantVoucher> {
    // All three arguments are Strings, so their order must match callApplyPromoCode; a swap would
    // still compile.
    return apiHelper.callApplyPromoCode(voucherCode, restaurantId, orderType)
}
