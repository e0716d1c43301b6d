package com.alrovik.notification

import android.app.ActivityManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.util.Log
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.alrovik.R
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

/**
 * Posts push messages to the notification tray and plays the notification sound.
 */
class NotificationUtils(private val mContext: Context) {

    /**
     * Posts a notification that starts [intent] when tapped. Each one gets its own id and request
     * code, so an earlier notification keeps its own extras.
     */
    fun showNotificationMessage(title: String, message: String, timeStamp: String, intent: Intent) {
        val notificationManager = NotificationManagerCompat.from(mContext)
        notificationManager.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_HIGH)
                .setName(mContext.getString(R.string.app_name))
                .build()
        )
        val id = lastId.incrementAndGet()
        val pendingIntent = PendingIntent.getActivity(
            mContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(mContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_tiffin)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setWhen(getTimeMilliSec(timeStamp))
            .setShowWhen(true)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        notificationManager.notify(id, notification)
    }

    /** Plays the device's notification sound; a failure is only logged. */
    fun playNotificationSound() {
        try {
            val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            RingtoneManager.getRingtone(mContext, sound)?.play()
        } catch (e: Exception) {
            Log.e(TAG, "Exception: " + e.message)
        }
    }

    companion object {
        private val TAG = NotificationUtils::class.java.simpleName
        const val CHANNEL_ID = "push_notifications"
        private val lastId = AtomicInteger((System.currentTimeMillis() / 1000).toInt())

        /** True unless one of the app's processes is in the foreground. */
        fun isAppIsInBackground(context: Context): Boolean {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            return activityManager.runningAppProcesses.orEmpty().none {
                it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                        it.pkgList.orEmpty().contains(context.packageName)
            }
        }

        /** The message's "yyyy-MM-dd HH:mm:ss" time, or now when it reads otherwise. */
        private fun getTimeMilliSec(timeStamp: String): Long {
            return try {
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(timeStamp)!!.time
            } catch (e: Exception) {
                System.currentTimeMillis()
            }
        }
    }
}
