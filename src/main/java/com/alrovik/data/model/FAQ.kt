/*
 * One question with its answer, listed in FAQCategory.account_answer.
 */
package com.alrovik.data.model

data class FAQ(
    var question: String? = null,
    var answer: String? = null
)
