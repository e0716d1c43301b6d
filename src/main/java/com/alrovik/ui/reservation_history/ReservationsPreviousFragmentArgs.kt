/*
 * Holds one required navigation argument, a non-null restaurant id, and converts it to and from a
 * Bundle or a SavedStateHandle under the key "rest_id".
 */
package com.alrovik.ui.reservation_history

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ReservationsPreviousFragmentArgs(
  val restId: String
) : NavArgs {
  /**
   * Writes restId under the same key that fromBundle reads, so the two round-trip.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("rest_id", this.restId)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("rest_id", this.restId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ReservationsPreviousFragmentArgs {
      // Sets this class's class loader on the bundle before any value is read from it.
      bundle.setClassLoader(ReservationsPreviousFragmentArgs::class.java.classLoader)
      val __restId : String?
      if (bundle.containsKey("rest_id")) {
        __restId = bundle.getString("rest_id")
        if (__restId == null) {
          throw IllegalArgumentException("Argument \"rest_id\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"rest_id\" is missing and does not have an android:defaultValue")
      }
      return ReservationsPreviousFragmentArgs(__restId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ReservationsPreviousFragmentArgs {
      // Applies the same two checks as fromBundle but reads from a SavedStateHandle, so there is
      // no class loader step.
      val __restId : String?
      if (savedStateHandle.contains("rest_id")) {
        __restId = savedStateHandle["rest_id"]
        if (__restId == null) {
          throw IllegalArgumentException("Argument \"rest_id\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"rest_id\" is missing and does not have an android:defaultValue")
      }
      return ReservationsPreviousFragmentArgs(__restId)
    }
  }
}
