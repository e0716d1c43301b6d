/*
 * Holds the referral option and invite amount, both nullable strings.
 */
package com.alrovik.data.model

data class Referral(
    var referral_option: String? = null,
    var invite_amount: String? = null
)
