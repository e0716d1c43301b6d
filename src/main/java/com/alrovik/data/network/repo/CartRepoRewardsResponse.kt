/*
 * Suspending CartRepo extension that takes no arguments and returns the Response from
 * apiHelper.callGetRewards.
 */
package com.alrovik.data.network.repo

import com.alrovik.data.model.Rewards
import retrofit2.Response

suspend fun CartRepo.rewardsResponse(): Response<Rewards> {
    return apiHelper.callGetRewards()
}
