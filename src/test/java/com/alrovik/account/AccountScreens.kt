package com.alrovik.account

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.alrovik.AppLauncher
import com.alrovik.R
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.ui.base.Application
import com.alrovik.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowToast

/** Drives the account screens as a user would, for the tests of this package. */
internal object AccountScreens {

    val prefs: MyPreferences get() = Application.myPreferences!!

    /**
     * Starts the app as a returning visitor: Welcome has been seen before (the flag Welcome stores),
     * so Splash loads the restaurant and site settings and opens Login.
     */
    fun startAtLogin(): Activity {
        prefs.welcomed(true)
        val activity = AppLauncher.launch()
        eventually { assertEquals(R.id.login, currentDestination()) }
        return activity
    }

    /** Runs [check] until it passes, letting the app and the backend work in between (at most 15 s). */
    fun eventually(check: () -> Unit) {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            try {
                // Once a destination holds, its screen's view is made in the next rounds.
                return check().also { AppLauncher.settle(2) }
            } catch (e: AssertionError) {
                if (System.currentTimeMillis() > end) throw e
                AppLauncher.settle(2)
            }
        }
    }

    fun currentDestination(): Int? = MainActivity.navController.currentDestination?.id

    fun type(root: View, id: Int, text: String) {
        root.findViewById<TextView>(id).text = text
    }

    fun tap(root: View, id: Int) {
        root.findViewById<View>(id).performClick()
        AppLauncher.settle()
    }

    fun logIn(activity: Activity, email: String, password: String) {
        val root = activity.window.decorView
        type(root, R.id.etEmail, email)
        type(root, R.id.etPassword, password)
        tap(root, R.id.btnSignIn)
    }

    /** The message of the app's last toast (showToast puts it in custom_toast's text view). */
    fun lastToast(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.text)?.text?.toString()

    fun error(root: View, id: Int): String? = root.findViewById<TextView>(id).error?.toString()

    /** The view of the dialog destination (e.g. a bottom sheet) shown on top of the navigation host. */
    fun sheetRoot(activity: Activity): View {
        val host = (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        return host.childFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireView()
    }
}
