/*
 * Carries the seven required arguments of the dine-in home screen and converts them to and from a
 * Bundle and a SavedStateHandle. Both writers store each property under a key equal to its own
 * name, and both readers look up exactly those keys, so a key renamed in one method but not the
 * others breaks the round trip. Each reader checks that the key is present and then that its value
 * is usable, and throws IllegalArgumentException on the first failure. No argument has a default.
 * Because every String is non-null, fromBundle(toBundle()) gives back an object equal to the
 * original under data-class equality.
 */
package com.alrovik.ui.dinein_home

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * All seven properties are non-null and have no default values, so whoever builds this must supply
 * every one of them.
 */
data class DineInHomeArgs(
  public val qrCode: String,
  public val tableNumber: String,
  public val tableId: String,
  public val guests: Int,
  public val createdOrderId: Int,
  public val fromHistory: Boolean,
  public val restaurantId: String
) : NavArgs {
  /**
   * Primitive properties go in through putInt and putBoolean. fromBundle reads them back with the
   * matching typed getters, so the put and get types must stay in step.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("qrCode", this.qrCode)
    result.putString("tableNumber", this.tableNumber)
    result.putString("tableId", this.tableId)
    result.putInt("guests", this.guests)
    result.putInt("createdOrderId", this.createdOrderId)
    result.putBoolean("fromHistory", this.fromHistory)
    result.putString("restaurantId", this.restaurantId)
    return result
  }

  /**
   * Uses the same keys as toBundle, so fromSavedStateHandle can rebuild an equal object from a
   * handle built here.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("qrCode", this.qrCode)
    result.set("tableNumber", this.tableNumber)
    result.set("tableId", this.tableId)
    result.set("guests", this.guests)
    result.set("createdOrderId", this.createdOrderId)
    result.set("fromHistory", this.fromHistory)
    result.set("restaurantId", this.restaurantId)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): DineInHomeArgs {
      // Sets this class's loader on the bundle before any read, so the bundle can unparcel its
      // contents.
      bundle.setClassLoader(DineInHomeArgs::class.java.classLoader)
      // The containsKey test separates a missing key from a key that is present but holds null.
      // Each case gets its own message, and both abort the whole parse.
      val __qrCode : String?
      if (bundle.containsKey("qrCode")) {
        __qrCode = bundle.getString("qrCode")
        if (__qrCode == null) {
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
      // A Bundle cannot hold a null primitive, so only presence is checked. If "guests" holds a
      // value of another type, such as the String "4", containsKey still passes and getInt returns
      // 0.
      val __guests : Int
      if (bundle.containsKey("guests")) {
        __guests = bundle.getInt("guests")
      } else {
        throw IllegalArgumentException("Required argument \"guests\" is missing and does not have an android:defaultValue")
      }
      val __createdOrderId : Int
      if (bundle.containsKey("createdOrderId")) {
        __createdOrderId = bundle.getInt("createdOrderId")
      } else {
        throw IllegalArgumentException("Required argument \"createdOrderId\" is missing and does not have an android:defaultValue")
      }
      val __fromHistory : Boolean
      if (bundle.containsKey("fromHistory")) {
        // As with the ints, a present key that holds a non-Boolean value makes getBoolean return
        // false instead of throwing.
        __fromHistory = bundle.getBoolean("fromHistory")
      } else {
        throw IllegalArgumentException("Required argument \"fromHistory\" is missing and does not have an android:defaultValue")
      }
      val __restaurantId : String?
      if (bundle.containsKey("restaurantId")) {
        __restaurantId = bundle.getString("restaurantId")
        if (__restaurantId == null) {
          throw IllegalArgumentException("Argument \"restaurantId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"restaurantId\" is missing and does not have an android:defaultValue")
      }
      // Arguments are passed positionally in constructor order. Reordering the constructor's
      // parameters would silently swap the two Int or the String values.
      return DineInHomeArgs(__qrCode, __tableNumber, __tableId, __guests, __createdOrderId,
          __fromHistory, __restaurantId)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DineInHomeArgs {
      // Unlike fromBundle, this reads the primitive values into nullable locals. A key that is
      // present but holds null is therefore rejected with a type-specific message instead of being
      // turned into 0 or false.
      val __qrCode : String?
      if (savedStateHandle.contains("qrCode")) {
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
      // Null is checked explicitly here because a SavedStateHandle, unlike a Bundle, can hold a
      // null value under an existing key.
      val __guests : Int?
      if (savedStateHandle.contains("guests")) {
        __guests = savedStateHandle["guests"]
        if (__guests == null) {
          throw IllegalArgumentException("Argument \"guests\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"guests\" is missing and does not have an android:defaultValue")
      }
      val __createdOrderId : Int?
      if (savedStateHandle.contains("createdOrderId")) {
        __createdOrderId = savedStateHandle["createdOrderId"]
        if (__createdOrderId == null) {
          throw IllegalArgumentException("Argument \"createdOrderId\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"createdOrderId\" is missing and does not have an android:defaultValue")
      }
      val __fromHistory : Boolean?
      if (savedStateHandle.contains("fromHistory")) {
        __fromHistory = savedStateHandle["fromHistory"]
        if (__fromHistory == null) {
          throw IllegalArgumentException("Argument \"fromHistory\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"fromHistory\" is missing and does not have an android:defaultValue")
      }
      val __restaurantId : String?
      if (savedStateHandle.contains("restaurantId")) {
        __restaurantId = savedStateHandle["restaurantId"]
        if (__restaurantId == null) {
          throw IllegalArgumentException("Argument \"restaurantId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"restaurantId\" is missing and does not have an android:defaultValue")
      }
      // The null checks above smart-cast every nullable local to its non-null type, which lets
      // them be passed straight to the constructor.
      return DineInHomeArgs(__qrCode, __tableNumber, __tableId, __guests, __createdOrderId,
          __fromHistory, __restaurantId)
    }
  }
}
