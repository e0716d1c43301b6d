/*
 * Builds navigation directions from the address book screen. One goes to the login destination
 * with no arguments. The other goes to the address dialog and packs a resource id string and two
 * flags into a Bundle, under the keys that the dialog reads back.
 */
package com.alrovik.ui.address_book

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

class AddressBookDirections private constructor() {
  private data class ActionAddressToAddressDialog(
    val resId: String,
    val cancellable: Boolean,
    val hideList: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_address_to_address_dialog

    /**
     * This is a getter, so each read builds a new Bundle from the three constructor values.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("res_id", this.resId)
        result.putBoolean("cancellable", this.cancellable)
        result.putBoolean("hideList", this.hideList)
        return result
      }
  }

  companion object {
    public fun actionAddressToLogin(): NavDirections = ActionOnlyNavDirections(R.id.action_address_to_login)

    public fun actionAddressToAddressDialog(
      resId: String,
      cancellable: Boolean,
      hideList: Boolean
    ): NavDirections = ActionAddressToAddressDialog(resId, cancellable, hideList)
  }
}
