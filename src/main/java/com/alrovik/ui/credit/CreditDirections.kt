/*
 * Builds the navigation action from the credit screen to card selection, putting one Boolean into
 * the destination's arguments Bundle under "from_credit"; callers obtain it only through the
 * companion factory.
 */
package com.alrovik.ui.credit

import android.os.Bundle
import androidx.navigation.NavDirections
import com.alrovik.R

class CreditDirections private constructor() {
  private data class ActionCreditToSelectCard(
    val fromCredit: Boolean
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_credit_to_select_card

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putBoolean("from_credit", this.fromCredit)
      return result
    }
  }

  companion object {
    fun actionCreditToSelectCard(fromCredit: Boolean): NavDirections =
        ActionCreditToSelectCard(fromCredit)
  }
}
