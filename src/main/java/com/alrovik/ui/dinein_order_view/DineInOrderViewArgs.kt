/*
 * Carries the three required arguments for the dine-in order view and converts them to and from a
 * Bundle or a SavedStateHandle under the keys "orderId", "guests" and "tableNumber". The two
 * to-methods write every field under those keys. The companion's from-methods read them back and
 * throw IllegalArgumentException when a key is absent or a string value is null. So a round trip
 * through either container yields an equal instance, provided the key strings stay identical
 * across all four methods.
 */
package com.alrovik.ui.dinein_order_view

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DineInOrderViewArgs(
  val orderId: String,
  val guests: Int,
  val tableNumber: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("orderId", this.orderId)
    result.putInt("guests", this.guests)
    result.putString("tableNumber", this.tableNumber)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("orderId", this.orderId)
    result.set("guests", this.guests)
    result.set("tableNumber", this.tableNumber)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DineInOrderViewArgs {
      // Sets the class loader before any get call, so the bundle unparcels its contents with this
      // class's loader.
      bundle.setClassLoader(DineInOrderViewArgs::class.java.classLoader)
      val __orderId : String?
      if (bundle.containsKey("orderId")) {
        // getString can still return null when the key is present but was stored with a null
        // value, hence the second check.
        __orderId = bundle.getString("orderId")
        if (__orderId == null) {
          throw IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
      }
      val __guests : Int
      // getInt returns 0 for an absent key, so this containsKey check is the only thing that tells
      // a missing count apart from a real 0 guests.
      if (bundle.containsKey("guests")) {
        __guests = bundle.getInt("guests")
      } else {
        throw IllegalArgumentException("Required argument \"guests\" is missing and does not have an android:defaultValue")
      }
      val __tableNumber : String?
      if (bundle.containsKey("tableNumber")) {
        __tableNumber = bundle.getString("tableNumber")
        if (__tableNumber == null) {
          throw IllegalArgumentException("Argument \"tableNumber\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"tableNumber\" is missing and does not have an android:defaultValue")
      }
      return DineInOrderViewArgs(__orderId, __guests, __tableNumber)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DineInOrderViewArgs {
      val __orderId : String?
      if (savedStateHandle.contains("orderId")) {
        __orderId = savedStateHandle["orderId"]
        if (__orderId == null) {
          throw IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
      }
      // SavedStateHandle hands back boxed values, so the count is read as Int? and null is
      // rejected here, unlike the Bundle path where an Int can never be null.
      val __guests : Int?
      if (savedStateHandle.contains("guests")) {
        __guests = savedStateHandle["guests"]
        if (__guests == null) {
          throw IllegalArgumentException("Argument \"guests\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"guests\" is missing and does not have an android:defaultValue")
      }
      val __tableNumber : String?
      if (savedStateHandle.contains("tableNumber")) {
        __tableNumber = savedStateHandle["tableNumber"]
        if (__tableNumber == null) {
          throw IllegalArgumentException("Argument \"tableNumber\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"tableNumber\" is missing and does not have an android:defaultValue")
      }
      return DineInOrderViewArgs(__orderId, __guests, __tableNumber)
    }
  }
}
