/*
 * Wraps the one action from the FAQ dialog to DeepLink, packing the tapped URL into a fresh Bundle
 * under "url", the key DeepLink.setupUI reads.
 */
package com.alrovik.ui.help

import android.os.Bundle
import androidx.navigation.NavDirections
import com.alrovik.R

class FAQQuestionAnswerDirections private constructor() {
    private data class ActionFaqQuestionToDeepLink(val url: String) : NavDirections {
        override val actionId: Int get() = R.id.action_faq_question_to_deep_link
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("url", this.url)
            return result
        }
    }

    companion object {
        public fun actionFaqQuestionToDeepLink(url: String): NavDirections =
            ActionFaqQuestionToDeepLink(url)
    }
}
