/*
 * A 20-second countdown that does nothing on each tick. When it finishes, it cancels the home
 * screen's pending handler runnable and then rebuilds the dine-in cart list from the local
 * database.
 */
package com.alrovik.ui.dinein_home

import android.os.CountDownTimer
import com.alrovik.ui.base.Application

class DineInHomeTimer(private val home: DineInHome) : CountDownTimer((20 * 1000).toLong(), 1000) {
    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {

        home.handler.removeCallbacks(home.runnable)

        // The database read runs on a new thread. updateOrderItem touches views, so it is posted
        // back with runOnUiThread, and it is skipped when the fragment has no activity.
        object : Thread() {
            override fun run() {
                // The list is emptied before addAll so that reloading the rows does not duplicate
                // entries already held in memory.
                if (home.dineinCartItems != null && home.dineinCartItems!!.size > 0)
                    home.dineinCartItems!!.clear()

                // The reload happens only when an order has been created, and the UI refresh
                // happens only if the query returned at least one row.
                if (home.createdOrder != null) {
                    home.dineinCartItems!!
                        .addAll(Application.appDatabase!!.dineinCartItemDao()!!.all!!)
                    if (home.dineinCartItems!!.size > 0) home.activity
                        ?.runOnUiThread {
                            home.updateOrderItem()
                        }
                }
            }
        }.start()
    }
}
