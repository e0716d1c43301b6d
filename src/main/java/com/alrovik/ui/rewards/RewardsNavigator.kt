/*
 * Six click callbacks that any implementing screen must provide.
 */
package com.alrovik.ui.rewards

interface RewardsNavigator {
    fun llReferralWorksClick()
    fun llReferralHistoryClick()
    fun fabShareClick()
    fun fabWhatsappClick()
    fun fabFacebookClick()
    fun tvWebsiteClick()
}
