// Stand-in for the restaurant's REST backend, for tests and local runs only; it is not the real
// service. This file: opening hours, order and booking time slots, and date/time parsing.
package com.alrovik.backend

import com.google.gson.JsonObject
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale

object Schedule {
    private val hhmm = DateTimeFormatter.ofPattern("HH:mm")
    private val slot12 = DateTimeFormatter.ofPattern("hh:mm a", Locale.US)
    private val bookingSlot = DateTimeFormatter.ofPattern("EEE hh:mm a", Locale.US)
    private val dateFormats = listOf("yyyy-MM-dd", "dd-MM-yyyy", "dd/MM/yyyy", "d-M-yyyy", "d/M/yyyy", "yyyy-M-d")
        .map { DateTimeFormatter.ofPattern(it) }

    /** A date in any of the shapes the app sends (yyyy-MM-dd, dd-MM-yyyy, dd/MM/yyyy, unpadded). */
    fun parseDate(text: String?): LocalDate? {
        val t = text?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        for (f in dateFormats) try { return LocalDate.parse(t, f) } catch (e: DateTimeParseException) {}
        return null
    }

    /** A time as "HH:mm", "hh:mm a" or "EEE hh:mm a"; "asap"/"now" is null. */
    fun parseTime(text: String?): LocalTime? {
        val t = text?.trim()?.uppercase(Locale.US)?.takeIf { it.isNotEmpty() } ?: return null
        val noDay = t.replace(Regex("^[A-Z]{3}\\s+"), "")
        for (f in listOf(slot12, hhmm)) try { return LocalTime.parse(noDay, f) } catch (e: DateTimeParseException) {}
        return null
    }

    fun formatSlot(t: LocalTime): String = t.format(slot12)

    fun formatBooking(d: LocalDate, t: LocalTime): String = LocalDateTime.of(d, t).format(bookingSlot)

    private fun dayName(d: DayOfWeek) = d.name.lowercase()

    /**
     * The opening windows of [day] from [hours], whose keys are "<prefix><weekday>_first_opentime"
     * etc. A status of "close" or blank times mean no window.
     */
    fun windows(hours: JsonObject?, prefix: String, day: DayOfWeek): List<Pair<LocalTime, LocalTime>> {
        if (hours == null) return emptyList()
        val d = prefix + dayName(day)
        if (hours.str("${d}_status").equals("close", true)) return emptyList()
        return listOf("first", "second").mapNotNull { which ->
            val open = parseTime(hours.str("${d}_${which}_opentime"))
            val close = parseTime(hours.str("${d}_${which}_closetime"))
            if (open != null && close != null && close.isAfter(open)) open to close else null
        }
    }

    fun isOpen(hours: JsonObject?, prefix: String, at: LocalDateTime): Boolean =
        windows(hours, prefix, at.dayOfWeek).any { (o, c) -> !at.toLocalTime().isBefore(o) && at.toLocalTime().isBefore(c) }

    /**
     * Slot start times of [date] every [step] minutes inside the windows. For today the list starts
     * with the slot now falls in (so the app can offer ASAP), and earlier slots are left out.
     */
    fun slots(hours: JsonObject?, prefix: String, date: LocalDate, step: Int, now: LocalDateTime): List<LocalTime> {
        val out = ArrayList<LocalTime>()
        if (date.isBefore(now.toLocalDate())) return out
        for ((open, close) in windows(hours, prefix, date.dayOfWeek)) {
            var t = open
            while (t.isBefore(close)) {
                val next = t.plusMinutes(step.toLong())
                val slotEnd = if (next.isBefore(t)) LocalTime.MAX else next
                if (date != now.toLocalDate() || slotEnd.isAfter(now.toLocalTime())) out.add(t)
                if (next.isBefore(t) || next == LocalTime.MIDNIGHT) break
                t = next
            }
        }
        return out
    }
}
