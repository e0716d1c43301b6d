/*
 * Holds the five navigation arguments for the addon and ingredient screen and converts them to and
 * from a Bundle or a SavedStateHandle. The writers store each field under a key equal to its
 * property name. The readers look up the same keys and throw IllegalArgumentException when a key
 * is missing or a string holds null. None of the five has a default. For example, writing ("p",
 * "o", 3, "b", true) with toBundle and reading it back with fromBundle gives an equal instance,
 * because data class equality compares all five fields.
 */
package com.alrovik.ui.addon_ingrediants

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MenuAddonIngrediantsArgs(
  val product: String,
  val orderItem: String,
  val position: Int,
  val businessId: String,
  val showMenuImage: Boolean
) : NavArgs {
  /**
   * These keys must match the ones fromBundle reads; renaming a key on only one side makes
   * fromBundle throw its "missing" error for that argument.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("product", this.product)
    result.putString("orderItem", this.orderItem)
    result.putInt("position", this.position)
    result.putString("businessId", this.businessId)
    result.putBoolean("showMenuImage", this.showMenuImage)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("product", this.product)
    result.set("orderItem", this.orderItem)
    result.set("position", this.position)
    result.set("businessId", this.businessId)
    result.set("showMenuImage", this.showMenuImage)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MenuAddonIngrediantsArgs {
      // Sets the class loader before any read, so the bundle unparcels its contents with this
      // class's loader.
      bundle.setClassLoader(MenuAddonIngrediantsArgs::class.java.classLoader)
      val __product : String?
      if (bundle.containsKey("product")) {
        __product = bundle.getString("product")
        // containsKey has already ruled out a missing key, so a null here means the key was stored
        // with a null value, which the non-null field cannot accept.
        if (__product == null) {
          throw IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"product\" is missing and does not have an android:defaultValue")
      }
      val __orderItem : String?
      if (bundle.containsKey("orderItem")) {
        __orderItem = bundle.getString("orderItem")
        if (__orderItem == null) {
          throw IllegalArgumentException("Argument \"orderItem\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"orderItem\" is missing and does not have an android:defaultValue")
      }
      val __position : Int
      if (bundle.containsKey("position")) {
        // Only presence is checked for the int and boolean arguments: Bundle.getInt returns 0 and
        // getBoolean returns false when the stored value has another type, so those cases pass
        // silently.
        __position = bundle.getInt("position")
      } else {
        throw IllegalArgumentException("Required argument \"position\" is missing and does not have an android:defaultValue")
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
      val __showMenuImage : Boolean
      if (bundle.containsKey("showMenuImage")) {
        __showMenuImage = bundle.getBoolean("showMenuImage")
      } else {
        throw IllegalArgumentException("Required argument \"showMenuImage\" is missing and does not have an android:defaultValue")
      }
      // This point is reached only after all five checks pass, so every nullable local has been
      // proven non-null and smart-casts into the constructor.
      return MenuAddonIngrediantsArgs(__product, __orderItem, __position, __businessId,
          __showMenuImage)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MenuAddonIngrediantsArgs {
      val __product : String?
      if (savedStateHandle.contains("product")) {
        __product = savedStateHandle["product"]
        if (__product == null) {
          throw IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"product\" is missing and does not have an android:defaultValue")
      }
      val __orderItem : String?
      if (savedStateHandle.contains("orderItem")) {
        __orderItem = savedStateHandle["orderItem"]
        if (__orderItem == null) {
          throw IllegalArgumentException("Argument \"orderItem\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"orderItem\" is missing and does not have an android:defaultValue")
      }
      val __position : Int?
      if (savedStateHandle.contains("position")) {
        __position = savedStateHandle["position"]
        // Example: a handle where "position" was set to null passes the contains check but fails
        // here, whereas a handle without the key fails the else branch with the missing-argument
        // message instead.
        if (__position == null) {
          throw IllegalArgumentException("Argument \"position\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"position\" is missing and does not have an android:defaultValue")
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
      val __showMenuImage : Boolean?
      if (savedStateHandle.contains("showMenuImage")) {
        __showMenuImage = savedStateHandle["showMenuImage"]
        if (__showMenuImage == null) {
          throw IllegalArgumentException("Argument \"showMenuImage\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"showMenuImage\" is missing and does not have an android:defaultValue")
      }
      // Only reached once each key has been found and holds a non-null value, so the result
      // matches what toSavedStateHandle wrote.
      return MenuAddonIngrediantsArgs(__product, __orderItem, __position, __businessId,
          __showMenuImage)
    }
  }
}
