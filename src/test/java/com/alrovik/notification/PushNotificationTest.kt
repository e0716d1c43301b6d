/*
 * Robolectric tests that hand data maps to MyFirebaseMessagingService and check the system
 * notification it posts and the intent that notification opens. Helpers build the two payload
 * layouts: nested, with the whole message as JSON text under one key, and flat, with one key per
 * field. logIn writes a user straight into preferences without calling the backend. Posted
 * notifications are read back through Robolectric's NotificationManager shadow. clear() empties
 * that shadow between pushes so that single() only ever sees the latest notification.
 */
package com.alrovik.notification

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alrovik.AppLauncher
import com.alrovik.backend.Backend
import com.alrovik.data.model.UserDetails
import com.alrovik.ui.base.Application
import com.alrovik.ui.main.MainActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Push messages handed to the app's messaging service as Firebase hands them. None of the screens a
 * notification opens (order_receipt, track_order, reservation_history, restaurant_chat,
 * alrovik_chat) is in navigation_graph.xml yet, so these tests end at the intent that starts
 * MainActivity and the extras MainActivity routes by.
 */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    private lateinit var backend: Backend
    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Each read returns everything posted so far, not only the last notification.
     */
    private val notifications: List<Notification>
        get() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun setUp() {
        backend = AppLauncher.startBackend()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    private fun logIn() {
        // Marks a user as logged in locally; myPreferences!! fails the test if the application has
        // not created it.
        Application.myPreferences!!.saveLoggedInUserDetails(
            UserDetails(id = 1, first_name = "Jane", username = "jane@example.com")
        )
    }

    /** Hands [data] to a newly started service, as Firebase does for each message. */
    private fun push(data: Map<String, String>, notification: RemoteMessage.Notification? = null) {
        // setupService gives each push its own service instance, created and started before the
        // message is delivered.
        Robolectric.setupService(MyFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage("sender", data, notification))
    }

    /** The nested layout: the whole message as JSON text under "data". */
    private fun nested(type: String, extra: String = "") = mapOf(
        "data" to """{"title":"Update","message":"Your $type update","timestamp":"2024-05-01 12:00:00",""" +
                """"payload":{"type":"$type"}$extra}"""
    )

    /** The flat layout: one value per key; the spaces in the message keep it out of the nested parse. */
    private fun flat(payload: String, vararg extra: Pair<String, String>) = mapOf(
        "payload" to payload, "title" to "Update", "message" to "Your $payload update",
        "timestamp" to "2024-05-01 12:00:00", *extra
    )

    /** The extras of the intent the only notification opens. */
    private fun openedExtras(): Map<String, Any?> {
        // savedIntent reads the wrapped intent without firing it; single() fails if zero or
        // several notifications are posted.
        val intent = shadowOf(notifications.single().contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // Collecting every extra into a map makes the caller's assertEquals fail on a missing key
        // as well as on an unexpected one; no extras gives an empty map.
        return intent.extras?.keySet().orEmpty().associateWith { intent.extras!!.get(it) }
    }

    private fun clear() = context.getSystemService(NotificationManager::class.java).cancelAll()

    @Test
    fun orderUpdateShowsNotificationThatOpensOrderTracking() {
        logIn()
        AppLauncher.launch()

        // The extra text is spliced in after payload, so the JSON gains "order_id" and
        // "order_status" fields at top level.
        push(nested("order", ""","order_id":"42","order_status":"preparing""""))

        val notification = notifications.single()
        assertEquals("Update", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Your order update", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // Firing the PendingIntent records the started activity on the application shadow, read
        // next.
        notification.contentIntent.send()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertEquals("trackOrder", started.getStringExtra("destination"))
        assertEquals("42", started.getStringExtra("order_id"))
        // Flags are compared exactly, so any added flag fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, started.flags)
    }

    @Test
    fun eachMessageTypeOpensItsDestination() {
        logIn()
        // Each pair maps push data to the complete set of extras expected. Order statuses
        // "Delivered" and "failed" open orderView, while "accepted" opens trackOrder. A dine-in
        // message adds is_dinein true.
        val cases = listOf(
            flat("order", "order_id" to "7", "order_status" to "Delivered")
                    to mapOf("destination" to "orderView", "order_id" to "7"),
            flat("order", "order_id" to "7", "order_status" to "failed")
                    to mapOf("destination" to "orderView", "order_id" to "7"),
            flat("order", "order_id" to "7", "order_status" to "accepted")
                    to mapOf("destination" to "trackOrder", "order_id" to "7"),
            flat("booking") to mapOf("destination" to "reservation_history"),
            flat("restaurantchat", "order_id" to "7", "restaurant_id" to "1")
                    to mapOf("destination" to "restaurant_chat", "order_id" to "7", "restaurant_id" to "1"),
            flat("tiffintomchat", "order_id" to "7")
                    to mapOf("destination" to "alrovik_chat_window", "order_id" to "7"),
            nested("dinein", ""","order_id":"9"""")
                    to mapOf("destination" to "orderView", "order_id" to "9", "is_dinein" to true)
        )
        // Clearing after each case keeps openedExtras' single() valid for the next push.
        for ((data, extras) in cases) {
            push(data)
            // The data map as the message names the failing case.
            assertEquals(data.toString(), extras, openedExtras())
            clear()
        }
    }

    @Test
    fun aFlatMessageWithOneWordValuesIsShown() {
        logIn()
        // Values without spaces, unlike flat(), must still be read as the flat layout and produce
        // the reservation notification.
        push(mapOf("payload" to "booking", "title" to "Update", "message" to "Confirmed", "timestamp" to "1714564800"))
        assertEquals(mapOf("destination" to "reservation_history"), openedExtras())
    }

    @Test
    fun inTheBackgroundDineInOpensItsOrder() {
        logIn()
        // With no running processes reported, the app looks to be in the background; no activity
        // is launched in this test either.
        shadowOf(context.getSystemService(ActivityManager::class.java)).setProcesses(emptyList())

        push(nested("dinein", ""","order_id":"9""""))
        assertEquals(mapOf("destination" to "orderView", "order_id" to "9", "is_dinein" to true), openedExtras())
        clear()
        // Lowercase "delivered" is expected to route to orderView, just as "Delivered" does in the
        // cases above.
        push(nested("order", ""","order_id":"9","order_status":"delivered""""))
        assertEquals(mapOf("destination" to "orderView", "order_id" to "9"), openedExtras())
    }

    @Test
    fun notificationIsShownOnlyForALoggedInUserAndACompleteDataPart() {
        var refreshes = 0
        // Counts local broadcasts on the "pushNotification" action that carry refresh=true.
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.getBooleanExtra("refresh", false)) refreshes++
            }
        }, IntentFilter("pushNotification"))

        // No user is logged in yet, so nothing is shown, but the refresh broadcast is still
        // expected.
        push(flat("booking"))
        // LocalBroadcastManager delivers through the main looper, so it must be idled before
        // counting.
        ShadowLooper.idleMainLooper()
        assertTrue(notifications.isEmpty())
        assertTrue(refreshes > 0)

        logIn()
        // A notification block with an empty data map shows nothing.
        push(emptyMap(), RemoteMessage.Notification("Hello", "From the restaurant"))
        assertTrue(notifications.isEmpty())
        // Dropping only "title" from the data map is enough to suppress the notification.
        push(flat("booking") - "title")
        assertTrue(notifications.isEmpty())

        push(flat("booking"), RemoteMessage.Notification("Hello", "From the restaurant"))
        // The title comes from the data map, not from the notification block's "Hello".
        assertEquals("Update", notifications.single().extras.getString(Notification.EXTRA_TITLE))
    }
}
