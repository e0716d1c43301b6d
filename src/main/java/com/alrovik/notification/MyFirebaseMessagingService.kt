/*
 * Receives Firebase Cloud Messaging pushes, turns their data payload into a notification whose tap
 * Intent targets MainActivity, and sends local "pushNotification" broadcasts asking for a refresh.
 * onMessageReceived tries the nested payload layout first and falls back to the flat one. Each try
 * calls handleDataMessage, which fills the shared message fields, picks a "destination" extra from
 * type and order_status, and hands the Intent to showNotificationMessage. The dataMessageHandled
 * flag set there tells onMessageReceived whether handleNotification is still needed, so the two
 * run in that order for each message. New tokens are saved to the app's preferences.
 */
package com.alrovik.notification

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.alrovik.ui.base.Application
import com.alrovik.ui.main.MainActivity
import org.json.JSONException
import org.json.JSONObject

class MyFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        private val TAG = MyFirebaseMessagingService::class.java.simpleName
    }

    private var notificationUtils: NotificationUtils? = null
    /**
     * Set true only when handleDataMessage reaches its foreground branch; onMessageReceived reads
     * it to skip handleNotification, which would otherwise play the sound a second time.
     */
    private var dataMessageHandled = false
    /**
     * These are fields; handleDataMessage clears the optional ones before reading each message.
     */
    var order_id: String? = null
    var restaurant_id: String? = null
    var booking_id: String? = null
    var message: String = ""
    var title: String = ""
    var type: String = ""
    var order_status: String = ""
    var timestamp: String = ""

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        Log.e("Notification", " received here!!")
        Log.e("FCM: ", "${remoteMessage.from}")
        if (remoteMessage.notification != null) {
            Log.e("FCM: " , "${remoteMessage.notification!!.title}")
        }
        // Only data payloads are parsed; a notification-only message goes straight to the final
        // broadcast.
        if (remoteMessage.data.isNotEmpty()) {
            try {
                // Parses the map's toString text, so a value that is itself JSON text, such as a
                // nested "data" object, can come back as a JSON object; this is the layout
                // handleDataMessage reads when orderPlaced is true.
                val jsonObject = JSONObject(remoteMessage.data.toString())
                Log.e("json reponce::", Gson().toJson(jsonObject))
                // handleDataMessage catches its own exceptions, so the fallback below runs only
                // when this parse fails or yields no nested "data" object.
                if (jsonObject.optJSONObject("data") == null) {
                    throw JSONException("No nested data object")
                }
                handleDataMessage(jsonObject, true)
                // handleNotification acts only in the foreground. Here that means
                // handleDataMessage did not reach its foreground branch, for example because it
                // stopped on an exception.
                if (remoteMessage.notification != null && !dataMessageHandled) {
                    handleNotification(remoteMessage.notification!!.body)
                }
            } catch (e: JSONException) {
                try {
                    e.printStackTrace()
                    Log.e("json error::", e.localizedMessage)
                    // JSONObject(Map) keeps each entry as a top-level value, so the flat layout is
                    // read by key directly and there is no nested "data" object.
                    val jsonObject = JSONObject(remoteMessage.data)
                    Log.e("json reponce::", Gson().toJson(jsonObject))
                    handleDataMessage(jsonObject, false)
                    if (remoteMessage.notification != null && !dataMessageHandled) {
                        handleNotification(remoteMessage.notification!!.body)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    Log.e("json error::", e.localizedMessage)
                }
            }
        }

        // Sent for every message after any handling, with all five flags set. In the foreground
        // this follows the refresh-only broadcast from handleDataMessage or handleNotification, so
        // receivers may get two.
        val pushNotification = Intent("pushNotification")
        pushNotification.putExtra("refresh", true)
        pushNotification.putExtra("orders", true)
        pushNotification.putExtra("reservations", true)
        pushNotification.putExtra("chat", true)
        pushNotification.putExtra("reviews", true)
        LocalBroadcastManager.getInstance(applicationContext)
            .sendBroadcast(pushNotification)
    }

    /**
     * Broadcasts a refresh and plays the notification sound while the app is in the foreground
     */
    private fun handleNotification(message: String?) {
        val applicationContext: Context = applicationContext
        if (!NotificationUtils.isAppIsInBackground(applicationContext)) {
            // app is in foreground, broadcast the push message
            val pushNotification = Intent("pushNotification")
            pushNotification.putExtra("refresh", true)
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification)

            // play notification sound
            val notificationUtils =
                NotificationUtils(applicationContext)
            notificationUtils.playNotificationSound()
        }
    }

    /**
     * Reads the data payload and shows a notification that opens the matching screen
     */
    private fun handleDataMessage(data: JSONObject, orderPlaced: Boolean) {
        Log.e("Notification ", Gson().toJson(data))
        // Reset so that an optional key missing from this message is not filled from the previous
        // one. title, message and timestamp are not reset, but they are required reads below.
        dataMessageHandled = false
        type = ""
        order_id = null
        restaurant_id = null
        order_status = ""
        try {
            // Flat layout: getString throws if "payload", "title", "message" or "timestamp" is
            // missing, which jumps to the final catch and shows nothing. contains is
            // case-sensitive: "new_order" gives "order", but "NewOrder" leaves type empty.
            if (!orderPlaced) {
                // Checked in order, so a payload containing both "order" and "booking" is treated
                // as an order. If none match, type stays empty.
                if (data.getString("payload").contains("order")) {
                    type = "order"
                } else if (data.getString("payload").contains("booking")) {
                    type = "booking"
                } else if (data.getString("payload").contains("restaurantchat")) {
                    type = "restaurantchat"
                } else if (data.getString("payload").contains("tiffintomchat")) {
                    type = "tiffintomchat"
                }
                title = data.getString("title")
                message = data.getString("message")

                // Optional keys; when one is absent its reset value stays, so an empty
                // order_status later routes an order to trackOrder.
                if (data.has("order_status")) {
                    order_status = data.getString("order_status")
                }
                if (data.has("order_id")) {
                    order_id = data.getString("order_id")
                }
                if (data.has("restaurant_id")) {
                    restaurant_id = data.getString("restaurant_id")
                }

                timestamp = data.getString("timestamp")

            } else {
                // restaurant_id is never read in this layout, so it stays null.
                val dataObj = data.getJSONObject("data")
                val payloadObj = dataObj.getJSONObject("payload")
                type = payloadObj.getString("type")
                title = dataObj.getString("title")
                message = dataObj.getString("message")

                if (dataObj.has("order_status")) {
                    order_status = dataObj.getString("order_status")
                }
                if (dataObj.has("order_id")) {
                    order_id = dataObj.getString("order_id")
                }

                timestamp = dataObj.getString("timestamp")
            }

            val applicationContext: Context = applicationContext
            // Foreground: the refresh broadcast and sound happen here, followed by the same kind
            // of notification as in the background.
            if (!NotificationUtils.isAppIsInBackground(applicationContext)) {
                // app is in foreground, broadcast the push message

                val pushNotification = Intent("pushNotification")
                pushNotification.putExtra("refresh", true)
                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification)

                // play notification sound
                val notificationUtils =
                    NotificationUtils(applicationContext)
                notificationUtils.playNotificationSound()
                // Set before the intent is built, so even if showing the notification fails,
                // onMessageReceived will not repeat the sound through handleNotification.
                dataMessageHandled = true

                val resultIntent = Intent(applicationContext, MainActivity::class.java)

                // "dinein" is routed here and in the first background branch. In the last branch it
                // gets no destination extra.
                if (type.equals("dinein", ignoreCase = true)) {
                    resultIntent
                        .putExtra("destination", "orderView")
                        .putExtra("order_id", order_id)
                        .putExtra("is_dinein", true)
                } else if (type.equals("order", ignoreCase = true)) {
                    // Finished orders open orderView and anything else, including an empty status,
                    // opens trackOrder: "Delivered" gives orderView, "preparing" gives trackOrder.
                    if (order_status.equals("failed", ignoreCase = true) ||
                        order_status.equals("delivered", ignoreCase = true)) {
                        resultIntent.putExtra("destination", "orderView").putExtra("order_id", order_id)
                    } else {
                        resultIntent.putExtra("destination", "trackOrder").putExtra("order_id", order_id)
                    }
                } else if (type.equals("booking", ignoreCase = true)) {
                    resultIntent.putExtra("destination", "reservation_history")
                } else if (type.equals("restaurantchat", ignoreCase = true)) {
                    resultIntent.putExtra("destination", "restaurant_chat")
                        .putExtra("order_id", order_id)
                        .putExtra("restaurant_id", restaurant_id)
                } else if (type.equals("tiffintomchat", ignoreCase = true)) {
                    resultIntent.putExtra("destination", "alrovik_chat_window")
                        .putExtra("order_id", order_id)
                }

                // type is passed on unchanged; when it matched no branch, the intent carries no
                // extras.
                showNotificationMessage(
                    applicationContext,
                    type,
                    title,
                    message,
                    timestamp,
                    resultIntent
                )

            } else {
                // app is in background, show the notification in notification tray

                if (NotificationUtils.isAppIsInBackground(applicationContext)) {
                    val resultIntent = Intent(applicationContext, MainActivity::class.java)

                    if (type.equals("dinein", ignoreCase = true)) {
                        resultIntent
                            .putExtra("destination", "orderView")
                            .putExtra("order_id", order_id)
                            .putExtra("is_dinein", true)
                    } else if (type.equals("order", ignoreCase = true)) {
                        if (order_status.equals(
                                "failed",
                                ignoreCase = true
                            ) || order_status.equals("delivered", ignoreCase = true)
                        ) {
                            resultIntent.putExtra("destination", "orderView").putExtra("order_id", order_id)
                        } else {
                            resultIntent.putExtra("destination", "trackOrder").putExtra("order_id", order_id)
                        }
                    } else if (type.equals("booking", ignoreCase = true)) {
                        resultIntent.putExtra("destination", "reservation_history")
                    } else if (type.equals("restaurantchat", ignoreCase = true)) {
                        resultIntent.putExtra("destination", "restaurant_chat")
                            .putExtra("order_id", order_id)
                            .putExtra("restaurant_id", restaurant_id)
                    } else if (type.equals("tiffintomchat", ignoreCase = true)) {
                        resultIntent.putExtra("destination", "alrovik_chat_window")
                            .putExtra("order_id", order_id)
                    }

                    showNotificationMessage(
                        applicationContext,
                        type,
                        title,
                        message,
                        timestamp,
                        resultIntent
                    )
                } else {
                    val resultIntent = Intent(applicationContext, MainActivity::class.java)

                    if (type.equals("order", ignoreCase = true)) {
                        if (order_status.equals(
                                "failed",
                                ignoreCase = true
                            ) || order_status.equals("delivered", ignoreCase = true)
                        ) {
                            resultIntent.putExtra("destination", "orderView").putExtra("order_id", order_id)
                        } else {
                            resultIntent.putExtra("destination", "trackOrder").putExtra("order_id", order_id)
                        }
                    } else if (type.equals("booking", ignoreCase = true)) {
                        resultIntent.putExtra("destination", "reservation_history")
                    } else if (type.equals("restaurantchat", ignoreCase = true)) {
                        resultIntent.putExtra("destination", "restaurant_chat")
                            .putExtra("order_id", order_id)
                            .putExtra("restaurant_id", restaurant_id)
                    } else if (type.equals("tiffintomchat", ignoreCase = true)) {
                        resultIntent.putExtra("destination", "alrovik_chat_window")
                            .putExtra("order_id", order_id)
                    }
                    showNotificationMessage(
                        applicationContext,
                        type,
                        title,
                        message,
                        timestamp,
                        resultIntent
                    )
                }
            }
        } catch (e: Exception) {
            // A missing required key or a wrong value type ends here: nothing is shown, and
            // dataMessageHandled stays false unless the foreground branch had already set it.
            Log.e(TAG, "Exception: " + e.message)
        }
    }

    /**
     * Shows the notification only when a user is logged in
     */
    private fun showNotificationMessage(
        context: Context,
        type: String?,
        title: String,
        message: String,
        timeStamp: String,
        intent: Intent
    ) {
        // Replaces the field on every call. The flags make a tap start MainActivity in a new task,
        // clearing the existing one.
        notificationUtils = NotificationUtils(context)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // check for user details is loggedIn
        val myPreferences = Application.myPreferences
        // With no preferences or no logged-in user, the notification is dropped, though any
        // broadcast and sound have already happened.
        if (myPreferences?.loggedInUserDetails != null) {
            notificationUtils!!.showNotificationMessage(title, message, timeStamp, intent)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        val myPreferences = Application.myPreferences
        // If Application.myPreferences is still null, the token is not stored.
        myPreferences?.setUserFCMToken(token)
    }
}
