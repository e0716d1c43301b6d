/*
 * Holds the seven arguments passed to the checkout screen and moves them into and out of a Bundle
 * or a SavedStateHandle, always under the same string keys. The two to-methods write every
 * property, and the two from-methods read them back in a fixed order. The from-methods throw
 * IllegalArgumentException on the first key that is missing or whose value is null. A round trip
 * through either container gives back an equal instance, since this is a data class. Key names are
 * repeated as literals in all four methods, so renaming a key means changing it in each of them.
 */
package com.alrovik.ui.dinein_cart

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Every property is non-null and has no default, so a caller must supply all seven to build an
 * instance.
 */
data class DineInCartCheckoutArgs(
  val qrCode: String,
  val tableNumber: String,
  val tableId: String,
  val guests: Int,
  val businessId: String,
  val createdOrder: String,
  val restaurant: String
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Keys here must match the ones fromBundle looks up, or the round trip fails with a
    // missing-argument exception.
    result.putString("qrCode", this.qrCode)
    result.putString("tableNumber", this.tableNumber)
    result.putString("tableId", this.tableId)
    // guests goes in as a primitive int, so fromBundle reads it with getInt rather than getString.
    result.putInt("guests", this.guests)
    result.putString("businessId", this.businessId)
    result.putString("createdOrder", this.createdOrder)
    result.putString("restaurant", this.restaurant)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // Values are stored under the same keys as in toBundle, so fromSavedStateHandle can read a
    // handle built here.
    result.set("qrCode", this.qrCode)
    result.set("tableNumber", this.tableNumber)
    result.set("tableId", this.tableId)
    result.set("guests", this.guests)
    result.set("businessId", this.businessId)
    result.set("createdOrder", this.createdOrder)
    result.set("restaurant", this.restaurant)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DineInCartCheckoutArgs {
      // The class loader is set before any read so that unparcelling the bundle's contents uses
      // this class's loader.
      bundle.setClassLoader(DineInCartCheckoutArgs::class.java.classLoader)
      // Declared without a value; each branch below either assigns it or throws, and the null
      // check lets it smart-cast to String in the constructor call.
      val __qrCode : String?
      if (bundle.containsKey("qrCode")) {
        __qrCode = bundle.getString("qrCode")
        if (__qrCode == null) {
          // A key that is present but holds a null value is rejected just like an absent key, only
          // with a different message.
          throw IllegalArgumentException("Argument \"qrCode\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"qrCode\" is missing and does not have an android:defaultValue")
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
      val __tableId : String?
      if (bundle.containsKey("tableId")) {
        __tableId = bundle.getString("tableId")
        if (__tableId == null) {
          throw IllegalArgumentException("Argument \"tableId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"tableId\" is missing and does not have an android:defaultValue")
      }
      // Unlike the string arguments, no null check follows, because Bundle.getInt returns a
      // primitive.
      val __guests : Int
      if (bundle.containsKey("guests")) {
        // getInt returns 0 when the stored value is not an int, so guests saved as the string "4"
        // would come back as 0 rather than failing.
        __guests = bundle.getInt("guests")
      } else {
        throw IllegalArgumentException("Required argument \"guests\" is missing and does not have an android:defaultValue")
      }
      val __businessId : String?
      if (bundle.containsKey("businessId")) {
        __businessId = bundle.getString("businessId")
        if (__businessId == null) {
          throw IllegalArgumentException("Argument \"businessId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"businessId\" is missing and does not have an android:defaultValue")
      }
      val __createdOrder : String?
      if (bundle.containsKey("createdOrder")) {
        __createdOrder = bundle.getString("createdOrder")
        if (__createdOrder == null) {
          throw IllegalArgumentException("Argument \"createdOrder\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"createdOrder\" is missing and does not have an android:defaultValue")
      }
      val __restaurant : String?
      if (bundle.containsKey("restaurant")) {
        __restaurant = bundle.getString("restaurant")
        if (__restaurant == null) {
          throw IllegalArgumentException("Argument \"restaurant\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"restaurant\" is missing and does not have an android:defaultValue")
      }
      // Arguments are positional, so they must follow the constructor's property order; swapping
      // tableNumber and tableId would compile and silently exchange them.
      return DineInCartCheckoutArgs(__qrCode, __tableNumber, __tableId, __guests, __businessId,
          __createdOrder, __restaurant)
    }

    /**
     * Mirrors fromBundle but reads from a SavedStateHandle, using contains and the indexed get
     * instead of containsKey and getString.
     */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DineInCartCheckoutArgs {
      val __qrCode : String?
      if (savedStateHandle.contains("qrCode")) {
        // The expected type comes from the declared String? of the target, so the indexed get
        // needs no type argument.
        __qrCode = savedStateHandle["qrCode"]
        if (__qrCode == null) {
          throw IllegalArgumentException("Argument \"qrCode\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"qrCode\" is missing and does not have an android:defaultValue")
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
      val __tableId : String?
      if (savedStateHandle.contains("tableId")) {
        __tableId = savedStateHandle["tableId"]
        if (__tableId == null) {
          throw IllegalArgumentException("Argument \"tableId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"tableId\" is missing and does not have an android:defaultValue")
      }
      // guests is Int? here, unlike in fromBundle, because a SavedStateHandle value can be null; a
      // null count is rejected below.
      val __guests : Int?
      if (savedStateHandle.contains("guests")) {
        __guests = savedStateHandle["guests"]
        if (__guests == null) {
          throw IllegalArgumentException("Argument \"guests\" of type integer does not support null values")
        }
      } else {
        // As with the other keys, an absent guests entry throws rather than falling back to a
        // default such as 0.
        throw IllegalArgumentException("Required argument \"guests\" is missing and does not have an android:defaultValue")
      }
      val __businessId : String?
      if (savedStateHandle.contains("businessId")) {
        __businessId = savedStateHandle["businessId"]
        if (__businessId == null) {
          throw IllegalArgumentException("Argument \"businessId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"businessId\" is missing and does not have an android:defaultValue")
      }
      val __createdOrder : String?
      if (savedStateHandle.contains("createdOrder")) {
        __createdOrder = savedStateHandle["createdOrder"]
        if (__createdOrder == null) {
          throw IllegalArgumentException("Argument \"createdOrder\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"createdOrder\" is missing and does not have an android:defaultValue")
      }
      // restaurant is the last argument checked, and only the first failing key in this order is
      // reported, since each check throws at once.
      val __restaurant : String?
      if (savedStateHandle.contains("restaurant")) {
        __restaurant = savedStateHandle["restaurant"]
        if (__restaurant == null) {
          throw IllegalArgumentException("Argument \"restaurant\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"restaurant\" is missing and does not have an android:defaultValue")
      }
      // Reaching this line means all seven values were present and non-null, so every nullable
      // local smart-casts to its non-null parameter type.
      return DineInCartCheckoutArgs(__qrCode, __tableNumber, __tableId, __guests, __businessId,
          __createdOrder, __restaurant)
    }
  }
}
