/*
 * Typed navigation actions that leave the reservation screen. Each is a private data class that
 * pairs an action id with a Bundle of its fields under fixed keys. The companion factories are the
 * only way to build them, and they return plain NavDirections. Each read of arguments builds a new
 * Bundle, and its keys must match what the target screen reads.
 */
package com.alrovik.ui.reservation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.alrovik.R

class MakeReservationDirections private constructor() {
  private data class ActionReservationToTrackorder(val reservationId: String, val bookingId: String) :
      NavDirections {
    /**
     * actionId is a getter here, so it is read from R on each access.
     */
    override val actionId: Int get() = R.id.action_reservation_to_trackorder

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("reservation_id", this.reservationId)
      result.putString("booking_id", this.bookingId)
      return result
    }
  }

  /**
   * customerId goes in with putInt and fromAuth with putBoolean, so the receiver must read them as
   * Int and Boolean; the rest are strings.
   */
  private data class ActionReservationToVerifyfragment(
    val customerId: Int,
    val firstName: String,
    val lastName: String,
    val username: String,
    val customerPhone: String,
    val type: String,
    val fromAuth: Boolean
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_reservation_to_verifyfragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt("customer_id", this.customerId)
      result.putString("first_name", this.firstName)
      result.putString("last_name", this.lastName)
      result.putString("username", this.username)
      result.putString("customer_phone", this.customerPhone)
      result.putString("type", this.type)
      // This key is "fromAuth" in camelCase while the others here are snake_case, and the receiver
      // must use this exact spelling.
      result.putBoolean("fromAuth", this.fromAuth)
      return result
    }
  }

  /**
   * times and selectedSlot are passed as whole strings; any list or format inside them is left to
   * the caller and the receiver.
   */
  private data class ActionReservationToTimeslot(
    val times: String,
    val fromReservation: Boolean,
    val selectedSlot: String
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_reservation_to_timeslot

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("times", this.times)
      result.putBoolean("fromReservation", this.fromReservation)
      result.putString("selectedSlot", this.selectedSlot)
      return result
    }
  }

  /**
   * Carries a message string and a shouldGoBack flag, the only two values in its Bundle.
   */
  private data class ActionReservationToResclose(val message: String, val shouldGoBack: Boolean) :
      NavDirections {
    override val actionId: Int get() = R.id.action_reservation_to_resclose

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("message", this.message)
      result.putBoolean("shouldGoBack", this.shouldGoBack)
      return result
    }
  }

  private data class ActionReservationToChangeReservationDetail(
    val firstName: String,
    val lastName: String,
    val phone: String
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_reservation_to_change_reservation_detail

    override val arguments: Bundle get() {
      val result = Bundle()
      // These three keys are the ones ChangeReservationDetail.setupUI reads to prefill its fields;
      // renaming one leaves that field empty.
      result.putString("first_name", this.firstName)
      result.putString("last_name", this.lastName)
      result.putString("phone", this.phone)
      return result
    }
  }

  /**
   * The directions are data classes, so two built from equal arguments compare equal.
   */
  companion object {
    fun actionReservationToTrackorder(reservationId: String, bookingId: String): NavDirections =
        ActionReservationToTrackorder(reservationId, bookingId)

    fun actionReservationToVerifyfragment(
      customerId: Int,
      firstName: String,
      lastName: String,
      username: String,
      customerPhone: String,
      type: String,
      fromAuth: Boolean
    ): NavDirections = ActionReservationToVerifyfragment(customerId, firstName, lastName, username,
        customerPhone, type, fromAuth)

    fun actionReservationToTimeslot(
      times: String,
      fromReservation: Boolean,
      selectedSlot: String
    ): NavDirections = ActionReservationToTimeslot(times, fromReservation, selectedSlot)

    fun actionReservationToResclose(message: String, shouldGoBack: Boolean): NavDirections =
        ActionReservationToResclose(message, shouldGoBack)

    fun actionReservationToChangeReservationDetail(
      firstName: String,
      lastName: String,
      phone: String
    ): NavDirections = ActionReservationToChangeReservationDetail(firstName, lastName, phone)
  }
}
