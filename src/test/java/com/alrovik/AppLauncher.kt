package com.alrovik

import android.app.Activity
import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alrovik.backend.Backend
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** Starts the app as a phone would: MainActivity from the launcher intent of the manifest. */
object AppLauncher {

    /** Starts the backend stand-in on a free loopback port and points the app's base URL at it. */
    fun startBackend(): Backend {
        val backend = Backend().start()
        System.setProperty("alrovik.base_url", backend.baseUrl)
        return backend
    }

    fun launch(): Activity {
        val context = RuntimeEnvironment.getApplication()
        startProviders(context)
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        settle()
        return activity
    }

    /**
     * Creates the content providers the manifest declares, as a device does when the app starts
     * (Robolectric creates them only when first asked for); the Facebook SDK starts from its own.
     */
    private fun startProviders(context: Context) {
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS)
        for (provider in info.providers.orEmpty()) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<ContentProvider>).create(provider)
        }
    }

    /** Runs the main looper until nothing is left for now, giving background work a moment between rounds. */
    fun settle(rounds: Int = 20) {
        repeat(rounds) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        ShadowLooper.idleMainLooper()
    }

    /** The texts that a person sees on the screen, in layout order. */
    fun visibleTexts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        val texts = mutableListOf<String>()
        if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts += visibleTexts(view.getChildAt(i))
        return texts
    }
}
