package com.alrovik.ui.cart

import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.alrovik.R
import com.alrovik.common.CommonFunctions.Companion.convertStringDateToDate
import com.alrovik.common.CommonFunctions.Companion.formatDate
import com.alrovik.common.CommonFunctions.Companion.formatMili
import com.alrovik.common.CommonFunctions.Companion.formatMiliWithCaps
import com.alrovik.common.CommonFunctions.Companion.hideKeyboard
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.TimeSlot
import com.alrovik.data.model.TimeSlotResponce
import com.alrovik.data.model.TimeSlots
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.utils.Validators.isNullOrEmpty
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Date

@AndroidEntryPoint
class CartCheckout : BaseFragment<FragmentCartCheckoutBinding, CartViewModel>(), CartNavigator {
    private var appliedVoucher // Voucher Code
            : RestaurantVoucher? = null

    private var selectedPickupTimeSlot //: Save the DeliveryTime Model
            : TimeSlot? = null
    private var selectedDeliveryTimeSlot //: Save the DeliveryTime Model
            : TimeSlot? = null

    private var selectedTimeSlot: String? = null //: Save Delivery time that Pass to Sever

    private var pickupTimeSlot: String? = null

    private var deliveryTimeSlot: String? = null
    private var voucherApplied = false

    private var selectedTime // Delivery Time
            : String? = null

    private var delivery_date = 0
    private var delivery_month = 0
    private var delivery_year = 0
    private var sendToPayment: Boolean? = false
    /**
     * Switches the order to pickup. The delivery tile is reset only while it is still enabled, so
     * a disabled delivery option keeps its look.
     */
    private fun llCustomPickup() {
        pickupType(1)

        if (viewDataBinding!!.llCustomDelivery.isEnabled) {
            deliveryType(2)
        }

        // A slot chosen earlier for pickup is reused. Otherwise the first available pickup slot is
        // picked, which also sets the delivery_* date fields.
        if (selectedPickupTimeSlot != null) {
            viewDataBinding!!.tvDeliveryDate.text = selectedPickupTimeSlot!!.name
        } else {
            viewDataBinding!!.tvDeliveryDate.text = getFirstSlot(timeSlotsModel!!.getPickup())
        }

        // Voucher
        appliedVoucher = null
        hideKeyboard(
            requireActivity(), viewDataBinding!!.etPromocode
        )
        hideKeyboard(
            requireActivity(), viewDataBinding!!.etDeliveryInstructions
        )

        // Voucher
        if (voucherApplied) {
            validateVoucher(false)
        } else {
            cartCalculations()
        }

        // update the Selected Delivery Time to Pass to the Sever
        getSelectedDateAndTime(viewDataBinding!!.tvDeliveryDate.text.toString())
    }

    private var today_day = 0
    private var today_month = 0
    private var today_year = 0
    private var calendar = Calendar.getInstance()
    /**
     * Parses the label shown in tvDeliveryDate, so it must run after that text is set. Labels are
     * split on single spaces, so "Today: 14:30" gives "14:30" as the second word, which becomes
     * selectedTime.
     */
    private fun getSelectedDateAndTime(selectedDate: String) {
        val splitedTime =
            selectedDate.split(" ".toRegex())
                .toTypedArray()
        val calendar = Calendar.getInstance()


        // Matches the "ASAP" returned by getFirstSlot regardless of case. This branch reads the
        // stored today_* fields rather than the calendar and adds 1 to today_month, treating it as
        // zero-based like Calendar.MONTH.
        if (selectedDate.equals("asap", ignoreCase = true)) {
            delivery_month = today_month + 1
            delivery_year = today_year
            delivery_date = today_day
            selectedTime = "asap"

        } else if (selectedDate.contains("Today")) {

            delivery_date = calendar[Calendar.DAY_OF_MONTH]
            delivery_month = calendar[Calendar.MONTH] + 1
            delivery_year = calendar[Calendar.YEAR]

            selectedTime = splitedTime[1]


        } else if (selectedDate.contains("Tomorrow")) {

            calendar.add(Calendar.DAY_OF_MONTH, 1)
            delivery_date = calendar[Calendar.DAY_OF_MONTH]
            delivery_month = calendar[Calendar.MONTH] + 1
            delivery_year = calendar[Calendar.YEAR]
            selectedTime = splitedTime[1]
        } else {
            // Time
            calendar.add(Calendar.DAY_OF_MONTH, 2)
            delivery_date = calendar[Calendar.DAY_OF_MONTH]
            delivery_month = calendar[Calendar.MONTH] + 1
            delivery_year = calendar[Calendar.YEAR]
            selectedTime = splitedTime[1]
        }
        // Cleared before the offer check, so the check always starts with sendToPayment false.
        sendToPayment = false
        getOfferCheck()
    }

    /**
     * Only the first day with a non-empty slot list is used, so tomorrow is ignored whenever today
     * has slots. Returns "Closed" when no day has slots. Slots are comma-separated "hh:mm a"
     * strings, and labels show them in 24-hour form, e.g. "02:30 PM" becomes "Today: 14:30".
     */
    private fun getFirstSlot(timeSlots: TimeSlots?): String {

        if (timeSlots != null) {
            if (!isNullOrEmpty(timeSlots.getToday())) {
                val timeSlotsArray =
                    timeSlots.getToday()?.split(",")
                        ?.toTypedArray()

                if (timeSlotsArray!!.isNotEmpty()) {
                    for (slot in timeSlotsArray) {
                        // Today's date is prefixed so the slot can be compared with the current
                        // moment. The first slot already in the past switches the whole result to
                        // ASAP.
                        val slotDateTime = convertStringDateToDate(
                            formatMiliWithCaps(
                                System.currentTimeMillis(), "dd-MM-yyyy"
                            ) + " " + slot, "dd-MM-yyyy hh:mm a"
                        )
                        val today = Date()


                        if (slotDateTime != null && slotDateTime.before(today)) {

                            selectedTimeSlot = "ASAP"
                            // orderType 1 fills the delivery slot and 2 the pickup slot, both
                            // stamped with the current date and time.
                            if (orderType == 1) {
                                deliveryTimeSlot = "ASAP"
                                selectedDeliveryTimeSlot = TimeSlot()
                                selectedDeliveryTimeSlot!!.date = formatMili(
                                    System.currentTimeMillis(), "yyyy-MM-dd"
                                )
                                selectedDeliveryTimeSlot!!.name = "ASAP"
                                selectedDeliveryTimeSlot!!.time = formatMili(
                                    System.currentTimeMillis(), "hh:mm a"
                                )
                            }
                            if (orderType == 2) {
                                pickupTimeSlot = selectedTimeSlot
                                selectedPickupTimeSlot = TimeSlot()
                                selectedPickupTimeSlot!!.date =
                                    formatMili(System.currentTimeMillis(), "yyyy-MM-dd")
                                selectedPickupTimeSlot!!.name = "ASAP"
                                selectedPickupTimeSlot!!.time =
                                    formatMili(System.currentTimeMillis(), "hh:mm a")
                            }
                            return "ASAP"
                        }
                    }
                }
                selectedTimeSlot = timeSlotsArray!![0]
                val firstTimeslot = String.format(
                    "%s", "Today: " + formatDate(
                        selectedTimeSlot, "hh:mm a", "HH:mm"
                    )
                )
                val calendar = Calendar.getInstance()
                // delivery_month is stored one-based, as in every branch.
                delivery_date = calendar[Calendar.DAY_OF_MONTH]
                delivery_month = calendar[Calendar.MONTH] + 1
                delivery_year = calendar[Calendar.YEAR]

                return firstTimeslot
            } else if (!isNullOrEmpty(timeSlots.getTomorrow())) {

                val timeSlotsArray =
                    timeSlots.getTomorrow()?.split(",")
                        ?.toTypedArray()
                if (timeSlotsArray!!.isNotEmpty()) {
                    selectedTimeSlot = timeSlotsArray[0]
                    val calendar = Calendar.getInstance()
                    calendar.add(Calendar.DAY_OF_MONTH, 1)
                    delivery_date = calendar[Calendar.DAY_OF_MONTH]
                    delivery_month = calendar[Calendar.MONTH] + 1
                    delivery_year = calendar[Calendar.YEAR]

                    val firstTimeslot = String.format(
                        "%s", "Tomorrow: " + formatDate(
                            selectedTimeSlot, "hh:mm a", "HH:mm"
                        )
                    )
                    return firstTimeslot
                }
            } else if (!isNullOrEmpty(timeSlots.getDayaftertomorrow())) {
                val timeSlotsArray =
                    timeSlots.getDayaftertomorrow()?.split(",")
                        ?.toTypedArray()
                if (timeSlotsArray!!.isNotEmpty()) {
                    selectedTimeSlot = timeSlotsArray[0]
                    val calendar = Calendar.getInstance()
                    calendar.add(Calendar.DAY_OF_MONTH, 2)
                    delivery_date = calendar[Calendar.DAY_OF_MONTH]
                    delivery_month = calendar[Calendar.MONTH] + 1
                    delivery_year = calendar[Calendar.YEAR]


                    val firstTimeslot = String.format(
                        "%d/%d/%d: %s", delivery_date, delivery_month, delivery_year, formatDate(
                            selectedTimeSlot, "hh:mm a", "HH:mm"
                        )
                    )
                    return firstTimeslot
                }
            }
        }
        return "Closed"
    }

    private var timeSlotsModel: TimeSlotResponce? = null
    /**
     * State 0 shows the pickup tile as normal with its sub-label and disables it. State 1 selects
     * pickup, switches orderType to 2 and refetches the checkout list. State 2 shows the tile as
     * unselected and leaves it enabled.
     */
    private fun pickupType(state: Int) {
        if (state == 0) {
            viewDataBinding!!.llCustomPickup.setBackgroundResource(R.drawable.round_corner_right_radio_normal)
            viewDataBinding!!.ivCustomPickup.setImageResource(R.drawable.icon_pickup)
            viewDataBinding!!.tvCustomPickup.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), R.color.black
                )
            )
            viewDataBinding!!.tvCustomSubPickup.visibility = View.VISIBLE
            viewDataBinding!!.llCustomPickup.isEnabled = false
        }
        if (state == 1) {
            viewDataBinding!!.llCustomPickup.setBackgroundResource(R.drawable.round_corner_right_radio_selected)
            viewDataBinding!!.ivCustomPickup.setImageResource(R.drawable.icon_pickup_white)
            viewDataBinding!!.tvCustomPickup.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), R.color.white
                )
            )
            viewDataBinding!!.tvCustomSubPickup.visibility = View.GONE

            viewDataBinding!!.tvOrderDateLabel.text = "Collection date & time"

            viewDataBinding!!.tvChangeLocation.visibility = View.GONE

            orderType = 2
            fetchCheckoutList(2)
        }
        if (state == 2) {
            viewDataBinding!!.llCustomPickup.setBackgroundResource(R.drawable.round_corner_right_radio_normal)
            viewDataBinding!!.ivCustomPickup.setImageResource(R.drawable.icon_pickup)
            viewDataBinding!!.tvCustomPickup.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), R.color.black
                )
            )
            viewDataBinding!!.tvCustomSubPickup.visibility = View.GONE
        }
        updateTipLayoutVisibility()
    }




    /**
     * Switches the order to delivery, mirroring llCustomPickup. The pickup tile is reset only
     * while it is still enabled.
     */
    private fun llCustomDelivery() {
        deliveryType(1)
        Log.e("Custome delivery ", "Click")
        if (viewDataBinding!!.llCustomPickup.isEnabled) {
            pickupType(2)
        }
        // Reuses a delivery slot chosen earlier. Otherwise it takes the first slot from the
        // delivery list.
        if (selectedDeliveryTimeSlot != null) {
            viewDataBinding!!.tvDeliveryDate.text = selectedDeliveryTimeSlot!!.name
        } else {
            viewDataBinding!!.tvDeliveryDate.text = getFirstSlot(timeSlotsModel!!.getDelivery())
        }

        // Voucher
        hideKeyboard(
            requireActivity(), viewDataBinding!!.etPromocode
        )
        hideKeyboard(
            requireActivity(), viewDataBinding!!.etDeliveryInstructions
        )

        // Voucher
        if (voucherApplied) {
            validateVoucher(false)
        } else {
            cartCalculations()
        }

        // update the Selected Delivery Time to Pass to the Sever
        getSelectedDateAndTime(viewDataBinding!!.tvDeliveryDate.text.toString())
    }

    companion object {
        /**
         * Kept in the companion object, so the value is shared by every CartCheckout instance and
         * survives recreating the fragment.
         */
        private var orderType = 0
    }

}
