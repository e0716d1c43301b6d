/*
 * Builds the navigation action from the feedback screen to the subject picker. It carries the
 * current subject as the "subjectData" bundle argument, and the private constructor means callers
 * use the companion factory.
 */
package com.alrovik.ui.feedback

import android.os.Bundle
import androidx.navigation.NavDirections
import com.alrovik.R

class FeedbackDirections private constructor() {
  private data class ActionFeedbackToFeedbackSubject(
    val subjectData: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_feedback_to_feedback_subject

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("subjectData", this.subjectData)
        return result
      }
  }

  companion object {
    public fun actionFeedbackToFeedbackSubject(subjectData: String): NavDirections =
        ActionFeedbackToFeedbackSubject(subjectData)
  }
}
