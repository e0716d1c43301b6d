// Stand-in for the restaurant's REST backend, for tests and local runs only; it is not the real
// service. This file: table reservations (book, read, list upcoming/previous, update or cancel),
// checked against the booking hours, the guest limit and each slot's seat capacity.
package com.alrovik.backend

import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

val FINISHED_RESERVATION_STATUSES = setOf("cancel", "cancelled", "rejected", "failed", "completed")

fun Store.reservationView(b: JsonObject): JsonObject {
    val v = Store.public(b).asJsonObject
    find("restaurants", b.str("restaurant_id"))?.let { v.put("restaurant", restaurantView(it, null, null)) }
    return v
}

/** Guests already booked at [restaurantId] on [date] at [time], leaving out booking [exceptId]. */
fun Store.bookedGuests(restaurantId: String?, date: LocalDate, time: LocalTime, exceptId: String? = null): Int =
    where("reservations", "restaurant_id" to restaurantId).filter {
        it.str("id") != exceptId && it.str("status")?.lowercase() !in FINISHED_RESERVATION_STATUSES &&
            Schedule.parseDate(it.str("booking_date")) == date && Schedule.parseTime(it.str("booking_time")) == time
    }.sumOf { it.int("guest_count") ?: 0 }

/** The bookable slot times of [date] with room for [guests] more. */
fun Store.freeBookingSlots(rest: JsonObject, date: LocalDate, guests: Int = 1, exceptId: String? = null): List<LocalTime> {
    if (!rest.str("restaurant_booktable").equals("yes", true)) return emptyList()
    val now = LocalDateTime.now()
    val hours = JsonObject()
    val d = date.dayOfWeek.name.lowercase()
    hours.put("${d}_first_opentime", rest.str("_booking_opentime")).put("${d}_first_closetime", rest.str("_booking_closetime"))
    val capacity = rest.int("_booking_capacity") ?: Int.MAX_VALUE
    return Schedule.slots(hours, "", date, rest.int("_booking_slot_minutes") ?: 30, now)
        .filter { date != now.toLocalDate() || it.isAfter(now.toLocalTime()) }
        .filter { bookedGuests(rest.str("id"), date, it, exceptId) + guests <= capacity }
}

internal fun Router.reservationRoutes(s: Store) {

    fun owner(r: Req, id: String): JsonObject {
        val me = s.optionalUser(r)
        if (me != null && me.str("id") != id) throw ApiError(403, "You can only manage your own bookings.")
        return s.userById(id)
    }

    /** Checks and stores the booking fields of [r] on [b] (a new or still-open booking). */
    fun fill(b: JsonObject, r: Req, rest: JsonObject) {
        val guests = r.int("guest_count") ?: throw ApiError(422, "Please choose the number of guests.")
        val maxGuests = rest.int("no_of_guest") ?: 0
        if (guests < 1 || (maxGuests > 0 && guests > maxGuests)) throw ApiError(422, "Bookings are for 1 to $maxGuests guests.")
        val date = Schedule.parseDate(r.opt("booking_date")) ?: throw ApiError(422, "Please choose a booking date.")
        val time = Schedule.parseTime(r.opt("booking_time")) ?: throw ApiError(422, "Please choose a booking time.")
        if (LocalDateTime.of(date, time).isBefore(LocalDateTime.now())) throw ApiError(422, "The selected time has already passed.")
        if (time !in s.freeBookingSlots(rest, date, guests, b.str("id"))) throw ApiError(422, "Sorry, this time is not available. Please choose another time.")
        val name = r.need("customer_name").trim()
        val email = r.opt("booking_email")?.trim()
        if (email != null && !email.contains('@')) throw ApiError(422, "Please enter a valid email address.")
        val phone = r.need("booking_phone").trim()
        if (phone.filter { it.isDigit() }.length !in 8..13) throw ApiError(422, "Please enter a valid phone number.")
        b.put("customer_name", name).put("booking_email", email ?: "").put("booking_phone", phone).put("guest_count", guests.toString())
            .put("booking_date", date.toString()).put("booking_time", Schedule.formatSlot(time))
            .put("booking_instruction", r.opt("booking_instruction") ?: "").put("type", r.opt("type") ?: "Android")
    }

    post("reservations") { r ->
        val user = owner(r, r.need("customer_id"))
        val rest = s.restaurant(r.need("restaurant_id"))
        if (!rest.str("restaurant_booktable").equals("yes", true)) throw ApiError(422, "${rest.str("restaurant_name")} does not take bookings.")
        val b = JsonObject().put("customer_id", user.str("id")).put("restaurant_id", rest.str("id")).put("status", "Pending")
        fill(b, r, rest)
        s.insert("reservations", b)
        b.put("id", b.str("id")).put("booking_id", "BK" + b.str("id")!!.padStart(6, '0'))
        Store.ok(s.reservationView(b))
    }

    get("reservations/{reservation_id}") { r ->
        val b = s.findOr404("reservations", r.need("reservation_id"), "Booking")
        owner(r, b.str("customer_id")!!)
        Store.ok(s.reservationView(b))
    }

    put("reservations/{reservation_id}") { r ->
        val b = s.findOr404("reservations", r.need("reservation_id"), "Booking")
        owner(r, b.str("customer_id")!!)
        val current = b.str("status")?.lowercase()
        if (current in FINISHED_RESERVATION_STATUSES) throw ApiError(422, "This booking can no longer be changed (status ${b.str("status")}).")
        val started = Schedule.parseDate(b.str("booking_date"))?.let { d ->
            LocalDateTime.of(d, Schedule.parseTime(b.str("booking_time")) ?: LocalTime.MIN).isBefore(LocalDateTime.now())
        } ?: false
        val wanted = r.opt("status")?.lowercase()
        if (wanted == "cancel" || wanted == "cancelled") {
            if (started) throw ApiError(422, "This booking has already started and can no longer be cancelled.")
            b.put("status", "Cancel").put("cancel_reason", r.opt("cancel_reason") ?: "")
        } else {
            if (current != "pending") throw ApiError(422, "Only pending bookings can be changed.")
            fill(b, r, s.restaurant(b.str("restaurant_id")))
        }
        b.put("modified", Store.now())
        Store.ok(s.reservationView(b))
    }

    fun customerBookings(r: Req): List<JsonObject> {
        val user = owner(r, r.need("customer_id"))
        return s.where("reservations", "customer_id" to user.str("id"), "restaurant_id" to r.opt("restaurant_id"))
    }

    fun isPast(b: JsonObject): Boolean {
        val d = Schedule.parseDate(b.str("booking_date")) ?: return true
        val t = Schedule.parseTime(b.str("booking_time")) ?: LocalTime.MAX
        return LocalDateTime.of(d, t).isBefore(LocalDateTime.now())
    }

    get("upcoming-reservations") { r ->
        val wanted = r.opt("status")?.split(',')?.map { it.trim().lowercase() }?.toSet() ?: setOf("pending", "approved")
        val items = customerBookings(r).filter { !isPast(it) && it.str("status")?.lowercase() in wanted }
            .sortedWith(compareBy({ it.str("booking_date") }, { Schedule.parseTime(it.str("booking_time")) }))
            .map { s.reservationView(it) }
        val page = Store.page(r, items)
        Store.ok(JsonObject().put("main_reservations", page.get("data")).put("current_page", page.get("current_page"))
            .put("last_page", page.get("last_page")).put("total", page.get("total")))
    }

    get("previous-reservations") { r ->
        val finished = r.opt("previous_status")?.takeIf { it != "1" && it != "0" }
            ?.split(',')?.map { it.trim().lowercase() }?.toSet() ?: FINISHED_RESERVATION_STATUSES
        val items = customerBookings(r).filter { isPast(it) || it.str("status")?.lowercase() in finished }
            .sortedByDescending { it.int("id") }.map { s.reservationView(it) }
        val page = Store.page(r, items)
        Store.ok(JsonObject().put("main_reservations", page.get("data")).put("current_page", page.get("current_page"))
            .put("last_page", page.get("last_page")).put("total", page.get("total")))
    }
}
