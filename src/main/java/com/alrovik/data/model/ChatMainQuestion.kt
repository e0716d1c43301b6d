package com.alrovik.data.model

/**
 * A set of canned chat questions. When forOrder is false the first entry of questions is the
 * prompt and the rest are the options; when true, question is the prompt.
 */
data class ChatMainQuestion(
    var question: String? = null,
    var questions: ArrayList<ChatSubQuestion>? = null,
    var forOrder: Boolean? = false
) {
    /** Call form of setting [forOrder], for callers written against a setter. */
    @JvmName("setForOrderCall")
    fun setForOrder(forOrder: Boolean) {
        this.forOrder = forOrder
    }
}
