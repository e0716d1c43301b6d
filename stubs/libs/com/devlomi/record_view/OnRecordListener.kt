// Stand-in for com.devlomi.record_view (the hold-to-record voice button), which no registry serves.
package com.devlomi.record_view

/** What happens to a recording started by holding the RecordButton. */
interface OnRecordListener {
    fun onStart()
    fun onCancel()
    fun onFinish(recordTime: Long, limitReached: Boolean)
    fun onLessThanSecond()
}

/** Called when the cancel (basket) animation has ended. */
fun interface OnBasketAnimationEnd {
    fun onAnimationEnd()
}

/** Asked before a recording starts; false stops it from starting. */
fun interface RecordPermissionHandler {
    fun isPermissionGranted(): Boolean
}
