/*
 * Exercises the restaurant chat screen and the bottom-navigation chat badge with Robolectric,
 * using a backend started before each test and stopped after it. Tests open the restaurant_chat
 * destination with order arguments, send text through etMessage and ivSend, and read back both the
 * list and the backend's messages store. Each stored row carries its admin flag, order id and any
 * attachment. Timed refreshes are driven by advancing the main looper's clock, and the lists are
 * then checked for duplicates. The companion holds the photo-sending and duplicate-check helpers,
 * which the support chat tests also use.
 */
package com.alrovik.chat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.AppLauncher
import com.alrovik.R
import com.alrovik.backend.Backend
import com.alrovik.backend.replyInChat
import com.alrovik.common.Constants
import com.alrovik.profile.SignedIn
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class RestaurantChatTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = AppLauncher.startBackend()
        SignedIn.jane(backend)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /**
     * Every row in the backend's messages store, in store order; tests read last() to get what was
     * just sent.
     */
    private fun messages() = backend.store.list("messages").map { it.asJsonObject }

    private fun openChat(activity: Activity) {
        // These arguments tie the chat to order 1 and restaurant 1, and the sent message's
        // order_id of "1" checked below comes from here.
        SignedIn.open(R.id.restaurant_chat, Bundle().apply {
            putBoolean("order_place", true)
            putString("order_id", "1")
            putString("restaurant_id", "1")
        })
        assertEquals(R.id.restaurant_chat, SignedIn.currentDestination())
    }

    private fun shown(activity: Activity, text: String) =
        SignedIn.withText(SignedIn.view<RecyclerView>(activity, R.id.rvMessages), text)

    @Test
    fun chatShowsRepliesSendsTextAndImages() {
        backend.store.replyInChat(1, 1, "Hello Jane, how can we help?")
        val activity = AppLauncher.launch()
        openChat(activity)
        assertNotNull(shown(activity, "Hello Jane, how can we help?"))

        SignedIn.view<EditText>(activity, R.id.etMessage).setText("Where is my order?")
        SignedIn.view<View>(activity, R.id.ivSend).performClick()
        AppLauncher.settle()
        val sent = messages().last()
        assertEquals("Where is my order?", sent.get("message").asString)
        // An admin value of 0 marks the row as the customer's own message, as opposed to a reply.
        assertEquals(0, sent.get("admin").asInt)
        assertEquals("1", sent.get("order_id").asString)
        assertNotNull(shown(activity, "Where is my order?"))

        backend.store.replyInChat(1, 1, "It is on its way")
        // Advancing the main looper by five seconds runs the chat's timed refresh, which fetches
        // the reply added on the backend after the screen opened.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        AppLauncher.settle()
        assertNotNull(shown(activity, "It is on its way"))

        sendPhoto(activity)
        val image = messages().last()
        assertEquals(1, image.get("is_attach").asInt)
        // The stored path ends in dish.png, the name of the file that sendPhoto wrote and picked.
        assertEquals("uploads/chat/1/dish.png", image.get("image_url").asString)
        val list = SignedIn.view<RecyclerView>(activity, R.id.rvMessages)
        // Adapter view types are layout ids, so the last item must use the customer's image
        // layout.
        assertEquals(R.layout.item_chat_image_message_owner, list.adapter!!.getItemViewType(list.adapter!!.itemCount - 1))

        SignedIn.view<EditText>(activity, R.id.etMessage).setText("Thank you")
        SignedIn.view<View>(activity, R.id.ivSend).performClick()
        AppLauncher.settle()
        assertShownOnceAfterTwoRefreshes(activity, 5, "Hello Jane, how can we help?", "Where is my order?", "It is on its way", "Thank you")
    }

    @Test
    fun chatOpenedFromAnOrderShowsTheHistoryAndTheIssueMessageOnce() {
        backend.store.replyInChat(1, 1, "Hello Jane, how can we help?")
        val activity = AppLauncher.launch()
        SignedIn.open(R.id.restaurant_chat, Bundle().apply {
            // Opened from order history instead of order arguments. The order JSON makes the chat
            // add an issue message naming order number ORD001.
            putString("order_history", """{"id":1,"order_number":"ORD001","created":"2026-01-05T12:00:00.000000Z","restaurant":{"id":1}}""")
        })
        assertNotNull(shown(activity, "Hello Jane, how can we help?"))
        // After two five-second refreshes, the reply and the issue message must each be shown only
        // once, so neither a refresh nor a reopening adds them again.
        repeat(2) {
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
            AppLauncher.settle()
        }
        val texts = AppLauncher.visibleTexts(SignedIn.view<RecyclerView>(activity, R.id.rvMessages))
        assertEquals(1, texts.count { it == "Hello Jane, how can we help?" })
        assertEquals(1, texts.count { it.startsWith("Hi, I've had an issue with my order. Order ORD001") })
    }

    @Test
    fun anEmptyMessageCannotBeSent() {
        val activity = AppLauncher.launch()
        openChat(activity)
        val send = SignedIn.view<View>(activity, R.id.ivSend)
        SignedIn.view<EditText>(activity, R.id.etMessage).setText("   ")
        assertFalse(send.isEnabled)
        // Blank input also dims the send view to 0.4 alpha.
        assertEquals(0.4f, send.alpha)
        send.performClick()
        AppLauncher.settle()
        // This test seeds no replies, so any stored row at all would mean a blank message was
        // sent.
        assertEquals(0, messages().size)
    }

    @Test
    fun theChatCountBadgeShowsOnlyAPositiveCount() {
        val activity = AppLauncher.launch()
        // The bottom navigation's first child is its menu view, and its child at index 3, the
        // fourth item, holds the chat badge.
        val menu = (activity.findViewById<ViewGroup>(R.id.bottomNavigationView)).getChildAt(0) as ViewGroup
        val badge = (menu.getChildAt(3) as ViewGroup).findViewById<TextView>(R.id.tvNotification_Badge)
        fun broadcast(count: Int) {
            // The count travels as a local broadcast, so it only reaches receivers registered
            // through LocalBroadcastManager in this process.
            LocalBroadcastManager.getInstance(activity)
                .sendBroadcast(Intent(Constants.CHAT_COUNT_UPDATE).putExtra("count", count))
            AppLauncher.settle()
        }
        broadcast(3)
        assertEquals(View.VISIBLE, badge.visibility)
        assertEquals("3", badge.text.toString())
        broadcast(0)
        // A zero count hides the badge instead of showing 0.
        assertEquals(View.GONE, badge.visibility)
    }

    companion object {
        /** Picks a photo from the gallery through the chat's camera button, as a person would. */
        fun sendPhoto(activity: Activity) {
            // Both permissions are granted before the camera button is clicked, so the test never
            // has to answer a permission request.
            shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
            val photo = File(activity.filesDir, "dish.png")
            // A 4×4 PNG gives a real, decodable image file at a known path.
            photo.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            SignedIn.view<View>(activity, R.id.ivCamera).performClick()
            AppLauncher.settle()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            // Position 1 is the second dialog entry, and the ACTION_PICK check below confirms it
            // is the gallery choice.
            dialog.listView.performItemClick(null, 1, 1)
            AppLauncher.settle()
            val pick = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_PICK, pick.intent.action)
            // Hands back the file's Uri as the picked result, as a gallery app would.
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
            AppLauncher.settle()
        }

        /** Lets the chat refresh twice ([seconds] apart), then finds each text and the sent photo once. */
        fun assertShownOnceAfterTwoRefreshes(activity: Activity, seconds: Long, vararg texts: String) {
            repeat(2) {
                ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS)
                AppLauncher.settle()
            }
            val list = SignedIn.view<RecyclerView>(activity, R.id.rvMessages)
            val shown = AppLauncher.visibleTexts(list)
            // The text doubles as the failure message, so a failing count names the text that was
            // missing or repeated.
            for (text in texts) assertEquals(text, 1, shown.count { it == text })
            val adapter = list.adapter!!
            // Exactly one owner image item is allowed; a second would mean a refresh duplicated
            // the sent photo.
            assertEquals(1, (0 until adapter.itemCount).count { adapter.getItemViewType(it) == R.layout.item_chat_image_message_owner })
        }
    }
}
