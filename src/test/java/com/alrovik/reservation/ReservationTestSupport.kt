package com.alrovik.reservation

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.alrovik.R
import com.alrovik.backend.Backend
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.data.model.UserDetails
import com.google.gson.Gson
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/**
 * Logs jane@example.com in at the stand-in and stores the user and tokens as the app does after a
 * login, with the welcome screen already seen.
 */
fun logInJane(backend: Backend) {
    val conn = URL(backend.baseUrl + "login").openConnection() as HttpURLConnection
    conn.requestMethod = "POST"
    conn.doOutput = true
    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
    conn.outputStream.use { it.write("username=jane%40example.com&password=secret123".toByteArray()) }
    val user = conn.inputStream.reader().use { Gson().fromJson(it, UserDetails::class.java) }
    val prefs = MyPreferences(RuntimeEnvironment.getApplication())
    prefs.welcomed(true)
    prefs.saveLoggedInUserDetails(user)
    prefs.saveHeaderTokens(conn.getHeaderField("x-token"), conn.getHeaderField("x-refresh-token"))
}

/** The destination fragment on top of the nav host (a dialog destination included). */
fun FragmentActivity.topFragment(): Fragment {
    val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    return host.childFragmentManager.fragments.last()
}

fun latestToastText(): String? =
    ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.text)?.text?.toString()
