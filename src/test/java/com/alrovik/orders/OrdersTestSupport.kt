package com.alrovik.orders

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alrovik.AppLauncher
import com.alrovik.R
import com.alrovik.backend.Backend
import com.alrovik.backend.put
import com.alrovik.backend.setOrderStatus
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.UserDetails
import com.alrovik.ui.base.Application
import com.alrovik.ui.main.MainActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** What the order screens' tests share: the state a logged-in user has, and reading the screen. */
object OrdersTestSupport {

    /** A request to the stand-in as the app sends it; returns the response headers and body. */
    fun call(backend: Backend, method: String, path: String, form: Map<String, String>? = null,
             json: JsonObject? = null, headers: Map<String, String> = emptyMap()): Pair<Map<String, String>, String> {
        val c = URL(backend.baseUrl + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        headers.forEach { (k, v) -> c.setRequestProperty(k, v) }
        val body = form?.entries?.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }
            ?.also { c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded") }
            ?: json?.toString()?.also { c.setRequestProperty("Content-Type", "application/json") }
        if (body != null) {
            c.doOutput = true
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        val text = (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
        check(c.responseCode < 400) { "$method $path: ${c.responseCode} $text" }
        return c.headerFields.filterKeys { it != null }.map { it.key.lowercase() to it.value.first() }.toMap() to text
    }

    /** Logs jane in at the stand-in and stores the user and tokens as the app does after a login. */
    fun logInAsJane(backend: Backend): UserDetails {
        val (headers, body) = call(backend, "POST", "login", mapOf("username" to "jane@example.com", "password" to "secret123"))
        val user = Gson().fromJson(body, UserDetails::class.java)
        val prefs = Application.myPreferences!!
        check(headers["x-token"] != null) { "no token from login" }
        prefs.saveLoggedInUserDetails(user)
        prefs.saveHeaderTokens(headers["x-token"], headers["x-refresh-token"])
        prefs.welcomed(true)
        return user
    }

    /** Stores the dine-in restaurant as scanning the table's QR code does; returns its EPOS customer id. */
    fun scanTable(backend: Backend): String {
        val token = Application.myPreferences!!.getHeaderTokens()["x-token"]!!
        val (_, body) = call(backend, "GET", "epos/restaurant?customer_id=1&qr_code=CP1",
            headers = mapOf("businessid" to "1", "x-token" to token))
        val restaurant = Gson().fromJson(body, BusinessRestaurant::class.java)
        Application.myPreferences!!.saveCurrentDineinRestaurant(restaurant)
        return restaurant.epos_customer!!.id.toString()
    }

    /** A new order of jane's in the stand-in, a copy of her seeded order #1 in [status]; returns its id. */
    fun addOrder(backend: Backend, status: String): Int {
        val store = backend.store
        val order = store.find("orders", 1)!!.deepCopy()
        order.remove("id")
        store.insert("orders", order)
        val id = order.get("id").asInt
        order.put("order_number", "CP" + id.toString().padStart(6, '0'))
        store.setOrderStatus(id, status)
        return id
    }

    fun launch(): MainActivity = AppLauncher.launch() as MainActivity

    /** Launches MainActivity as a tapped push notification does, with its destination extras. */
    fun launchFromPush(destination: String, orderId: String): MainActivity {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(context, MainActivity::class.java)
            .putExtra("destination", destination).putExtra("order_id", orderId)
        val activity = org.robolectric.Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        AppLauncher.settle()
        return activity
    }

    fun open(destination: Int, args: Bundle? = null) {
        MainActivity.navController.navigate(destination, args)
        AppLauncher.settle()
    }

    /** Asks the open screens to reload, as the app does when a push notification arrives. */
    fun pushRefresh() {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
            .sendBroadcast(Intent("pushNotification").putExtra("refresh", true))
        AppLauncher.settle()
    }

    fun text(root: View, id: Int): String = root.findViewById<TextView>(id).text.toString()

    fun lastToast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.text)?.text?.toString()
}
