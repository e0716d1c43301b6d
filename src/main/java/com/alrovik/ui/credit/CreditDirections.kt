package com.alrovik.ui.credit

import android.os.Bundle
import androidx.navigation.NavDirections
import com.alrovik.R

/**
 * Not instantiable. The companion factory builds the action and hides the concrete type.
 */
class CreditDirections private constructor() {
  private data class ActionCreditToSelectCard(
    val fromCredit: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_credit_to_select_card

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The destination must read the flag under this exact key.
      result.putBoolean("from_credit", this.fromCredit)
      return result
    }
  }

  companion object {
    fun actionCreditToSelectCard(fromCredit: Boolean): NavDirections =
        ActionCreditToSelectCard(fromCredit)
  }
}
