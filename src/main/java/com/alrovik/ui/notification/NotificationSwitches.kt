package com.alrovik.ui.notification

import androidx.appcompat.widget.SwitchCompat
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentNotificationSettingsBinding

/** The switches in the order the settings request takes them. */
fun FragmentNotificationSettingsBinding.switches(): List<SwitchCompat> = listOf(
    swOrderPlace, swOrderAccept, swOrderReject, swOrderDelivered, swBookTable, swBookStatus, swImportantUpdate
)

/** Sets each switch from the user's stored setting; only "1" counts as on. */
fun FragmentNotificationSettingsBinding.show(user: UserDetails) {
    val values = listOf(
        user.order_place, user.order_accept, user.order_reject, user.order_delivered,
        user.book_table, user.book_status, user.important_update
    )
    switches().forEachIndexed { i, switch -> switch.isChecked = values[i] == "1" }
}

/** The setting a switch stands for, as the API takes it. */
fun SwitchCompat.flag(): String = if (isChecked) "1" else "0"
