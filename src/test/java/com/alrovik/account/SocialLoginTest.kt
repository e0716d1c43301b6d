/*
 * Checks the Google and Facebook buttons on the login screen. For Google, the test catches the
 * sign-in activity the app starts for a result and feeds a built account back as that activity's
 * result. It then checks the logged-in user in preferences, and the user record and token that the
 * backend stored. For Facebook it only checks which activity the app starts.
 */
package com.alrovik.account

import android.app.Activity
import android.content.Intent
import com.alrovik.AppLauncher
import com.alrovik.R
import com.alrovik.account.AccountScreens.eventually
import com.alrovik.account.AccountScreens.prefs
import com.alrovik.account.AccountScreens.startAtLogin
import com.alrovik.account.AccountScreens.tap
import com.alrovik.backend.Backend
import com.alrovik.backend.str
import com.facebook.FacebookActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.common.api.Status
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Google and Facebook are not reached from here: the test hands the app the account Google's
 * sign-in screen returns, as that screen's result.
 */
@RunWith(RobolectricTestRunner::class)
class SocialLoginTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = AppLauncher.startBackend()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun googleSignInLogsInWithTheReturnedAccount() {
        // The app stores the device's ANDROID_ID at start; Robolectric's device has none.
        prefs.setDeviceId("robolectric-device")
        val activity = startAtLogin()
        tap(activity.window.decorView, R.id.gplusButton)
        // Holds the intent the app started for a result; the same intent is used below to route
        // the reply back.
        val signIn = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SignInHubActivity::class.java.name, signIn.intent.component?.className)

        // GoogleSignInAccount's own JSON form (fromJson, named zab in the served package).
        val account = GoogleSignInAccount.zab(
            """{"id":"g-4711","email":"ann.lee@example.com","displayName":"Ann Lee","expirationTime":"4102444800",""" +
                """"obfuscatedIdentifier":"g-4711","grantedScopes":["email","profile"]}"""
        )
        val result = Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        // receiveResult delivers the reply to the activity's onActivityResult for the request made
        // with that intent.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, result)

        eventually { assertEquals("ann.lee@example.com", prefs.loggedInUserDetails?.username) }
        // The backend keeps the Google id in _social_id, and single also shows that only one user
        // was made for it.
        val user = backend.store.list("users").map { it.asJsonObject }.single { it.str("_social_id") == "g-4711" }
        assertEquals("Ann Lee", user.str("first_name"))
        assertEquals("robolectric-device", user.str("device_id"))
        // The x-token saved in preferences must map, in the backend's token table, to the new
        // user's id, which the store holds as a string.
        assertEquals(user.str("id")!!.toInt(), backend.store.tokens[prefs.getHeaderTokens()["x-token"]])
    }

    @Test
    fun facebookButtonHandsOverToFacebookLogIn() {
        val activity = startAtLogin()
        tap(activity.window.decorView, R.id.fbButton)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(FacebookActivity::class.java.name, started.intent.component?.className)
    }
}
