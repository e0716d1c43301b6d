package com.alrovik

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.alrovik.backend.Backend
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Starts the app as a phone would: MainActivity from the launcher intent of the manifest. */
object AppLauncher {

    /** Starts the backend stand-in on a free loopback port and points the app's base URL at it. */
    fun startBackend(): Backend {
        val backend = Backend().start()
        System.setProperty("alrovik.base_url", backend.baseUrl)
        this.backend = backend
        return backend
    }

    private var backend: Backend? = null

    fun launch(): Activity {
        val context = RuntimeEnvironment.getApplication()
        installContentProviders()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
        controller = Robolectric.buildActivity(activityClass, intent).setup()
        settle()
        return controller!!.get()
    }

    private var controller: ActivityController<Activity>? = null

    /**
     * Closes the launched activity as a phone does when the app is left, so that the receivers its screens
     * registered with process-wide singletons (LocalBroadcastManager) don't answer a later test's broadcasts.
     */
    fun close() {
        controller?.pause()?.stop()?.destroy()
        controller = null
    }

    /**
     * Creates the content providers the manifest declares, as the system does when it starts the app
     * (Robolectric leaves them out); e.g. the Facebook SDK initialises itself from its provider.
     */
    private fun installContentProviders() {
        val context = RuntimeEnvironment.getApplication()
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS)
        for (provider in info.providers.orEmpty()) {
            @Suppress("UNCHECKED_CAST")
            val providerClass = Class.forName(provider.name) as Class<ContentProvider>
            Robolectric.buildContentProvider(providerClass).create(provider)
        }
    }

    /**
     * Runs the main looper until nothing is left for now, giving background work a moment between rounds,
     * and goes on (up to 10 s more) while the backend stand-in is still answering, as on a slow machine.
     */
    fun settle(rounds: Int = 20) {
        repeat(rounds) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        val server = backend ?: return ShadowLooper.idleMainLooper()
        var seen = -1
        repeat(200) {
            val answered = server.answered.get()
            if (answered == seen && server.begun.get() == answered) return ShadowLooper.idleMainLooper()
            seen = answered
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }

    /**
     * Plays the latest dialog's Lottie animation (`animation_view`) to its end. A phone's window tells
     * the shown view that it is visible; Robolectric's doesn't, so this does the host's part.
     */
    fun endDialogAnimation() {
        val view = ShadowDialog.getLatestDialog().findViewById<LottieAnimationView>(R.id.animation_view)
        repeat(100) { if (view.composition == null) settle(1) }
        view.onVisibilityAggregated(true)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        settle()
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
