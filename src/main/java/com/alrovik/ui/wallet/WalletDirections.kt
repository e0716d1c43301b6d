/*
 * Builds the navigation action from the wallet screen to the add-card screen and packs fromCredit
 * into a Bundle under the key from_credit. Instances come only from the companion factory.
 */
package com.alrovik.ui.wallet

import android.os.Bundle
import androidx.navigation.NavDirections
import com.alrovik.R

class WalletDirections private constructor() {
  private data class ActionWalletToAddcard(
    val fromCredit: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_wallet_to_addcard

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("from_credit", this.fromCredit)
        return result
      }
  }

  companion object {
    fun actionWalletToAddcard(fromCredit: Boolean): NavDirections = ActionWalletToAddcard(fromCredit)
  }
}
