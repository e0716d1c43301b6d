package com.alrovik.data.model

/**
 * Each field is a comma-separated list of times.
 */
data class TimeSlots(
    var today: String? = null,
    var tomorrow: String? = null,
    var dayaftertomorrow: String? = null
) {
    /** Call form of [today], for callers written against a getter. */
    @JvmName("getTodayCall")
    fun getToday(): String? = today

    /** Call form of [tomorrow], for callers written against a getter. */
    @JvmName("getTomorrowCall")
    fun getTomorrow(): String? = tomorrow

    /** Call form of [dayaftertomorrow], for callers written against a getter. */
    @JvmName("getDayaftertomorrowCall")
    fun getDayaftertomorrow(): String? = dayaftertomorrow
}
