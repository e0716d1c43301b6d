/*
 * Typed navigation action from this sheet to the add-card screen, carrying the "from_credit" flag
 * in its argument bundle.
 */
package com.alrovik.ui.select_card

import android.os.Bundle

import androidx.navigation.NavDirections

import com.alrovik.R

class SelectCardDirections private constructor() {
  private data class ActionSelectCardToAddcard(
    val fromCredit: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_select_card_to_addcard

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("from_credit", this.fromCredit)
        return result
      }
  }

  companion object {
    /**
     * The only way to build the action, because both classes keep their constructors private.
     */
    fun actionSelectCardToAddcard(fromCredit: Boolean): NavDirections =
        ActionSelectCardToAddcard(fromCredit)
  }
}
