/*
 * Builds the NavDirections for the two actions that leave the scan screen. The table action
 * carries no arguments. The home action packs seven values into a Bundle whenever its arguments
 * are read. Both constructors are private, so instances come only from the companion functions.
 */
package com.alrovik.ui.dinein_scan

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.alrovik.R

class DineInScanDirections private constructor() {
  /**
   * As a data class, two instances with the same seven values are equal and share one constant
   * actionId.
   */
  private data class ActionScanToHome(
    val qrCode: String,
    val tableNumber: String,
    val tableId: String,
    val guests: Int,
    val createdOrderId: Int,
    val fromHistory: Boolean,
    val restaurantId: String
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_scan_to_home

    /**
     * A fresh Bundle is built on each read, so callers never share or mutate one instance.
     */
    override val arguments: Bundle get() {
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
  }

  companion object {
    /**
     * Uses ActionOnlyNavDirections because this action passes an empty argument Bundle.
     */
    fun actionScanToTable(): NavDirections = ActionOnlyNavDirections(R.id.action_scan_to_table)

    fun actionScanToHome(
      qrCode: String,
      tableNumber: String,
      tableId: String,
      guests: Int,
      createdOrderId: Int,
      fromHistory: Boolean,
      restaurantId: String
    ): NavDirections = ActionScanToHome(qrCode, tableNumber, tableId, guests, createdOrderId,
        fromHistory, restaurantId)
  }
}
