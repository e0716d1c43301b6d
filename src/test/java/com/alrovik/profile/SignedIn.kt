package com.alrovik.profile

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alrovik.AppLauncher
import com.alrovik.R
import com.alrovik.backend.Backend
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.data.model.UserDetails
import com.alrovik.ui.main.MainActivity
import com.google.gson.Gson
import java.net.HttpURLConnection
import java.net.URL
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/**
 * Helpers for the account screens' tests: a user signed in as the app stores one after a login,
 * and ways to reach and read the screens.
 */
object SignedIn {

    /** Logs jane@example.com in at the stand-in and stores her details and tokens as the app does. */
    fun jane(backend: Backend): UserDetails {
        val connection = URL(backend.baseUrl + "login").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write("username=jane%40example.com&password=secret123".toByteArray()) }
        val user = Gson().fromJson(connection.inputStream.bufferedReader().readText(), UserDetails::class.java)
        val preferences = MyPreferences(RuntimeEnvironment.getApplication())
        preferences.saveLoggedInUserDetails(user)
        preferences.saveHeaderTokens(connection.getHeaderField("x-token"), connection.getHeaderField("x-refresh-token"))
        return user
    }

    /** Lets the app run until [done] holds (for a request or a chain of them), at most ten seconds. */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) AppLauncher.settle(1)
        AppLauncher.settle()
    }

    /** Opens [destination] from wherever the app is, as its own navigation would. */
    fun open(destination: Int, args: Bundle? = null) {
        MainActivity.navController.navigate(destination, args)
        AppLauncher.settle()
    }

    fun currentDestination(): Int? = MainActivity.navController.currentDestination?.id

    /** The fragment on top of the navigation host (a dialog destination included). */
    fun screen(activity: Activity): Fragment =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.last()

    fun <T : View> view(activity: Activity, id: Int): T = screen(activity).requireView().findViewById(id)

    /** The text of view [id] on the current screen, or null while that screen has no such view. */
    fun textOf(activity: Activity, id: Int): String? =
        screen(activity).view?.findViewById<TextView>(id)?.text?.toString()

    /** The first view under [root] showing exactly [text]. */
    fun withText(root: View, text: String): View? {
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) withText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** The text of the last toast the app showed. */
    fun lastToast(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.text)?.text?.toString()
}
