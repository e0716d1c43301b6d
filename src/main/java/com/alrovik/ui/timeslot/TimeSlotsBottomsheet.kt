/*
 * Shows a bottom sheet that lets the user pick a delivery or reservation time from slots passed in
 * as fragment arguments. setupUI reads the arguments, converts the comma-separated slot strings
 * for today, tomorrow and the day after, plus any reservation times, into TimeSlot entries in
 * timeslots, and only then builds the adapter. Tapping an entry sends it as JSON through the
 * activity's fragment manager under the key "time_slots" and closes the sheet. The two time
 * formats and the timeslots list are instance fields that setupUI uses.
 */
package com.alrovik.ui.timeslot

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.adapter.ShowTimeAdapter
import com.alrovik.data.model.TimeSlot
import com.alrovik.data.model.TimeSlots
import com.alrovik.databinding.FragmentShowTimeBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.BaseBottomSheetFragment
import com.alrovik.utils.Validators
import dagger.hilt.android.AndroidEntryPoint
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@AndroidEntryPoint(BaseBottomSheetFragment::class)
class TimeSlotsBottomsheet :
    Hilt_TimeSlotsBottomsheet<FragmentShowTimeBinding, TimeSlotsViewModel>(), TimeSlotsNavigator {

    /**
     * The view model is created lazily, and getViewModel registers this fragment as its navigator
     * before handing it to the base class.
     */
    private val timeSlotsViewModel: TimeSlotsViewModel by viewModels()
    private lateinit var adapter: ShowTimeAdapter
    /**
     * Parsed from the "slotTimes" argument; it stays null when that argument is absent, and then
     * no day slots are built.
     */
    private var timeSlot: TimeSlots? = null
    private var selectedSlot: TimeSlot? = null
    private var forReservation = false

    /**
     * Raw reservation times from the "times" argument, kept in the order given; they are filled
     * only when fromReservation is true.
     */
    private val times = ArrayList<String>()

    override fun getViewModel(): TimeSlotsViewModel {
        timeSlotsViewModel.setNavigator(this)
        return timeSlotsViewModel
    }

    override fun getBindingVariable() = 49

    override fun getLayoutId() = R.layout.fragment_show_time

    override fun getTheme(): Int {
        // Devices newer than Lollipop get the custom bottom sheet dialog theme; older ones fall
        // back to the base theme.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) R.style.BottomSheetDialogTheme
        else super.getTheme()
    }

    override fun setupObserver() {

    }

    override fun setupUI() {

        // Gson.fromJson returns null for a null string, so a missing "slotTimes" leaves timeSlot
        // null instead of throwing.
        timeSlot = Gson().fromJson(
            requireArguments().getString("slotTimes")?.toString(),
            TimeSlots::class.java
        )
        // A missing "selectedSlot" becomes the text "null" through toString, which Gson reads as a
        // null TimeSlot.
        selectedSlot = Gson().fromJson(
            requireArguments().getString("selectedSlot").toString(),
            TimeSlot::class.java
        )
        forReservation = requireArguments().getBoolean("fromReservation")
        if (forReservation)
            // When fromReservation is true, "times" must be present, because the non-null
            // assertion throws otherwise.
            times.addAll(requireArguments().getString("times")!!.split(","))

        if (forReservation)
            viewDataBinding!!.tvScreenTitle.text = "Select time"
        else
            viewDataBinding!!.tvScreenTitle.text = "Select date & time"

        if (timeSlot != null) {
            if (!Validators.isNullOrEmpty(timeSlot!!.today)) {
                val slots = timeSlot!!.today!!.split(",")
                // Offer an ASAP entry once any of today's slots has already passed
                for (slot in slots) {
                    // Puts today's date in front of the slot text, for example today's date
                    // followed by "09:30 AM", and parses it as a full date and time; slots that
                    // fail to parse give null and are skipped.
                    val date: Date? = CommonFunctions.convertStringDateToDate(
                        CommonFunctions.formatMili(
                            System.currentTimeMillis(),
                            "dd-MM-yyyy"
                        ) + " " + slot, "dd-MM-yyyy hh:mm a"
                    )
                    val currentTime = Date()
                    if (date != null && date.before(currentTime)) {
                        val s = TimeSlot()
                        s.name = "ASAP"
                        s.time = "asap"
                        s.date = CommonFunctions.formatMili(System.currentTimeMillis(), "yyyy-MM-dd")
                        timeslots.add(s)
                        // The break stops after the first slot that has already passed, so at most
                        // one ASAP entry is added, at the head of the list.
                        break
                    }
                }
                for (slot in slots) {
                    val date = Calendar.getInstance()
                    val slotDate = CommonFunctions.formatMili(date.timeInMillis, "yyyy-MM-dd")
                    val s = TimeSlot()
                    if (!Validators.isNullOrEmpty(slot)) {
                        s.name = "Today at :$slot"
                        try {
                            // Swaps the fallback label for a 24-hour one, so "02:30 PM" becomes
                            // "Today: 14:30"; if parsing fails, the "Today at :" label stays.
                            s.name = "Today: " + timeSlot24HFormat.format(timeSlotFormat.parse(slot))
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                    }
                    s.time = slot
                    s.date = slotDate
                    // plusDay records the offset in days from today: 0 here, 1 for tomorrow and 2
                    // for the day after.
                    s.plusDay = 0
                    timeslots.add(s)
                }
            }
            if (!Validators.isNullOrEmpty(timeSlot!!.tomorrow)) {
                val slots = timeSlot!!.tomorrow!!.split(",")
                for (slot in slots) {
                    val date = Calendar.getInstance()
                    date.add(Calendar.DATE, 1)
                    val tomorrow = CommonFunctions.formatMili(date.timeInMillis, "yyyy-MM-dd")
                    val s = TimeSlot()
                    if (!Validators.isNullOrEmpty(slot)) {
                        s.name = "Tomorrow at : $slot"
                        try {
                            s.name = "Tomorrow: " + timeSlot24HFormat.format(timeSlotFormat.parse(slot))
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                    }
                    s.time = slot
                    s.date = tomorrow
                    s.plusDay = 1
                    timeslots.add(s)
                }
            }
            if (!Validators.isNullOrEmpty(timeSlot!!.dayaftertomorrow)) {
                val slots = timeSlot!!.dayaftertomorrow!!.split(",")
                for (slot in slots) {
                    val date = Calendar.getInstance()
                    date.add(Calendar.DATE, 2)
                    val dayaftertomorrow = CommonFunctions.formatMili(date.timeInMillis, "yyyy-MM-dd")
                    val dayaftertomorrowSimple = CommonFunctions.formatMili(date.timeInMillis, "dd/MM/yyyy")
                    val s = TimeSlot()
                    // Unlike today and tomorrow, this branch has no empty-slot check, so an empty
                    // piece from a trailing comma keeps the fallback label ending in "at : ".
                    s.name = "$dayaftertomorrowSimple at : $slot"
                    try {
                        s.name = dayaftertomorrowSimple + ": " + timeSlot24HFormat.format(timeSlotFormat.parse(slot))
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                    s.time = slot
                    s.date = dayaftertomorrow
                    s.plusDay = 2
                    timeslots.add(s)
                }
            }
        }
        if (forReservation) {
            // Reservation times carry a weekday, so "Mon 07:00 PM" is shown as "19:00"; these
            // entries get no date or plusDay and are placed after all day slots.
            val timeResSlotFormat: DateFormat = SimpleDateFormat("EEE hh:mm a", Locale.getDefault())
            val timeResSlot24HFormat: DateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            for (time in times) {
                val s = TimeSlot()
                s.name = time
                try {
                    s.name = timeResSlot24HFormat.format(timeResSlotFormat.parse(time))
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                s.time = time
                timeslots.add(s)
            }
        }
        // The adapter receives the previously selected slot together with the finished list, so
        // the list must be complete before this point.
        adapter = ShowTimeAdapter(selectedSlot,timeslots, object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                val item = data as TimeSlot
                val bundle = Bundle()
                bundle.putString("data", Gson().toJson(item))
                // The result is posted on the activity's fragment manager, so a listener has to be
                // registered there under "time_slots" and read the JSON from "data".
                requireActivity().supportFragmentManager.setFragmentResult("time_slots", bundle)
                dismiss()
            }
        })
        viewDataBinding!!.rvTime.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        viewDataBinding!!.rvTime.adapter = adapter
    }

    /**
     * These field initializers run at construction, so both formats are ready before setupUI uses
     * them; the 12-hour pattern follows the device's default locale for the AM/PM text.
     */
    var timeSlotFormat: DateFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
    var timeSlot24HFormat: DateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    /**
     * setupUI fills this list in order: the ASAP entry, today, tomorrow, the day after, then
     * reservation times.
     */
    private val timeslots: ArrayList<TimeSlot> = ArrayList()

}
