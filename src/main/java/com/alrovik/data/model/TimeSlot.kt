package com.alrovik.data.model

/**
 * A selectable slot. name is the label shown, time the slot as sent to the server, date its day
 * as yyyy-MM-dd and plusDay its distance from today in days.
 */
data class TimeSlot(
    var name: String? = null,
    var time: String? = null,
    var date: String? = null,
    var plusDay: Int = 0
)
