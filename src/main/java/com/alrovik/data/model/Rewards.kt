/*
 * Reward scheme values returned by callGetRewards and getRewardsResponse.
 */
package com.alrovik.data.model

data class Rewards(
    var reward_option: String? = null,
    var value_type: Int = 0,
    var reward_point: Int = 0,
    var reward_percentage: Float = 0f,
    var minimum_order: Float = 0f
)
