package com.alrovik.data.model

/**
 * An entry of the user's referral history: the referred person, whether they have ordered yet
 * ("Joined" or "Ordered") and the points the referral earned.
 */
data class ReferredList(
    var first_name: String? = null,
    var last_name: String? = null,
    var status: String? = null,
    var reward_point: Int = 0
)
