/*
 * Builds the action from the FAQ list to a question screen, putting the question and answer
 * strings in its arguments. Callers reach it only through the companion factory, because the outer
 * class cannot be constructed.
 */
package com.alrovik.ui.help

import android.os.Bundle
import androidx.navigation.NavDirections
import com.alrovik.R

class HelpFaqDirections private constructor() {
    /**
     * The keys "question" and "answer" must match the ones FAQQuestionAnswer reads.
     */
    private data class ActionHelpFaqToFaqQuestion(val question: String, val answer: String) : NavDirections {
        override val actionId: Int get() = R.id.action_help_faq_to_faq_question
        /**
         * Each read builds a new Bundle, so no caller shares or changes another caller's instance.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("question", this.question)
            result.putString("answer", this.answer)
            return result
        }
    }

    companion object {
        public fun actionHelpFaqToFaqQuestion(question: String, answer: String): NavDirections =
            ActionHelpFaqToFaqQuestion(question, answer)
    }
}
