package com.alrovik.data.model

data class FAQCategory(
    var name: String? = null,
    var account_answer: ArrayList<FAQ>? = null
) {
    /** Call form of [account_answer], for callers written against a getter. */
    @JvmName("getAccount_answerCall")
    fun getAccount_answer(): ArrayList<FAQ>? = account_answer
}
