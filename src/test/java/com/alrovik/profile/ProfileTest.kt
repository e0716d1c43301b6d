/*
 * Exercises the profile screens for user 1, who is logged in through SignedIn.jane before each
 * test. It covers the header and menu, uploading and removing a photo, saving details, changing
 * the password, and the form checks. Each test launches the app, moves with SignedIn.open or by
 * clicking menu rows, and reads results both from the screen and from the backend store through
 * jane(). Requests finish in the background, so steps that expect a result first wait with
 * SignedIn.await for a visible change, then assert against the store.
 */
package com.alrovik.profile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.AppLauncher
import com.alrovik.R
import com.alrovik.backend.Backend
import com.alrovik.backend.str
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Robolectric runs the activity, dialogs and permissions on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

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
     * Re-reads user 1 from the store on each call, so the assertions see updates made by the app.
     */
    private fun jane() = backend.store.find("users", 1)!!

    private fun text(activity: Activity, id: Int) = SignedIn.textOf(activity, id)

    /**
     * Returns the parent of the title text, which is the row; the !! fails if the title is
     * missing, so calling it alone checks that the row exists.
     */
    private fun menuRow(activity: Activity, title: String): View {
        val list = SignedIn.view<RecyclerView>(activity, R.id.rvProfile)
        return SignedIn.withText(list, title)!!.parent as View
    }

    /** Picks [item] of the list dialog the screen has just shown. */
    private fun pickFromDialog(item: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val list = dialog.listView
        // Builds the item view from the adapter and passes it along with the position as the id,
        // as a tap on the list would.
        list.performItemClick(list.adapter.getView(item, null, list), item, item.toLong())
        AppLauncher.settle()
    }

    @Test
    fun profileShowsTheUserAndUploadsThenRemovesAPhoto() {
        val activity = AppLauncher.launch()
        SignedIn.open(R.id.profile)
        SignedIn.await { SignedIn.withText(SignedIn.view(activity, R.id.rvProfile), "Rewards") != null }

        assertEquals("Hi, Jane Doe", text(activity, R.id.tvUserProfilename))
        // Before any photo is set, user 1 shows 120 points and an 80% complete profile.
        assertEquals("120", text(activity, R.id.tvPoints))
        assertEquals("Profile is 80% completed", text(activity, R.id.tvProfileCompletion))
        menuRow(activity, "My Details")
        menuRow(activity, "Rewards")

        // Both permissions are granted before the photo dialog is used.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        val photo = File(activity.filesDir, "photo.png")
        // Writes a 4×4 PNG into the app's files; it is returned below as the picked image.
        photo.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        SignedIn.view<View>(activity, R.id.llEditProfile).performClick()
        AppLauncher.settle()
        // Item 1 of the photo dialog starts the ACTION_PICK request checked next.
        pickFromDialog(1)
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // The file URI is handed back as the picked image; after the upload, completion reaches
        // 100%.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        SignedIn.await { text(activity, R.id.tvProfileCompletion) == "Profile is 100% completed" }

        // The stored path is built from the user id and the file name.
        assertEquals("uploads/users/1/photo.png", jane().str("image_url"))
        assertEquals("Profile is 100% completed", text(activity, R.id.tvProfileCompletion))

        SignedIn.view<View>(activity, R.id.llEditProfile).performClick()
        AppLauncher.settle()
        // Now that a photo is set, the same item 1 removes it, and completion drops back to 80%.
        pickFromDialog(1)
        SignedIn.await { text(activity, R.id.tvProfileCompletion) == "Profile is 80% completed" }

        assertNull(jane().str("image_url"))
        assertEquals("Profile picture removed", SignedIn.lastToast())
        assertEquals("Profile is 80% completed", text(activity, R.id.tvProfileCompletion))
    }

    @Test
    fun myDetailsSavesTheDetailsAndChangePasswordSetsANewOne() {
        val activity = AppLauncher.launch()
        SignedIn.open(R.id.profile)
        SignedIn.await { SignedIn.withText(SignedIn.view(activity, R.id.rvProfile), "Rewards") != null }
        menuRow(activity, "My Details").performClick()
        AppLauncher.settle()
        // My Details opens profile_edit.
        assertEquals(R.id.profile_edit, SignedIn.currentDestination())

        SignedIn.view<EditText>(activity, R.id.etFirstName).setText("Janet")
        SignedIn.view<View>(activity, R.id.btnSave).performClick()
        // Saving sends the new first name and returns to profile, whose header then shows it.
        SignedIn.await { text(activity, R.id.tvUserProfilename) == "Hi, Janet Doe" }
        assertEquals("Janet", jane().str("first_name"))
        assertEquals(R.id.profile, SignedIn.currentDestination())
        assertEquals("Hi, Janet Doe", text(activity, R.id.tvUserProfilename))

        menuRow(activity, "My Details").performClick()
        AppLauncher.settle()
        SignedIn.view<View>(activity, R.id.tvChangePassword).performClick()
        AppLauncher.settle()
        assertEquals(R.id.change_password, SignedIn.currentDestination())
        SignedIn.view<EditText>(activity, R.id.etPassword).setText("newsecret")
        SignedIn.view<EditText>(activity, R.id.etConfirmPassword).setText("newsecret")
        SignedIn.view<View>(activity, R.id.btnChangePassword).performClick()
        // After the password change the app goes back to profile_edit.
        SignedIn.await { SignedIn.currentDestination() == R.id.profile_edit }

        // The store keeps the user's password under _password.
        assertEquals("newsecret", jane().str("_password"))
        assertEquals("Password changed successfully.", SignedIn.lastToast())
        assertEquals(R.id.profile_edit, SignedIn.currentDestination())
    }

    @Test
    fun harmlessMistakesInTheFormsShowTheirErrorsAndSendNothing() {
        val activity = AppLauncher.launch()
        // Opens profile_edit directly for the validation cases.
        SignedIn.open(R.id.profile_edit)
        SignedIn.view<EditText>(activity, R.id.etFirstName).setText("")
        SignedIn.view<View>(activity, R.id.btnSave).performClick()
        // Validation errors are set on the fields themselves rather than shown as toasts.
        assertEquals("Please enter your first name", SignedIn.view<EditText>(activity, R.id.etFirstName).error)
        SignedIn.view<EditText>(activity, R.id.etFirstName).setText("Jane")
        SignedIn.view<EditText>(activity, R.id.etEmail).setText("jane@")
        SignedIn.view<View>(activity, R.id.btnSave).performClick()
        assertEquals("Please enter a valid email address", SignedIn.view<EditText>(activity, R.id.etEmail).error)
        AppLauncher.settle()
        // After settling, the username is unchanged, which shows the invalid form sent nothing.
        assertEquals("jane@example.com", jane().str("username"))

        SignedIn.view<View>(activity, R.id.tvChangePassword).performClick()
        AppLauncher.settle()
        SignedIn.view<EditText>(activity, R.id.etPassword).setText("abc")
        SignedIn.view<View>(activity, R.id.btnChangePassword).performClick()
        // abc has 3 characters, short of the six-character minimum.
        assertEquals("The password must be at least 6 characters", SignedIn.view<EditText>(activity, R.id.etPassword).error)
        SignedIn.view<EditText>(activity, R.id.etPassword).setText("newsecret")
        SignedIn.view<EditText>(activity, R.id.etConfirmPassword).setText("newsecrets")
        SignedIn.view<View>(activity, R.id.btnChangePassword).performClick()
        assertEquals("Passwords do not match", SignedIn.view<EditText>(activity, R.id.etConfirmPassword).error)
        AppLauncher.settle()
        // After both rejected attempts the stored password is unchanged and the screen stays on
        // change_password.
        assertEquals("secret123", jane().str("_password"))
        assertEquals(R.id.change_password, SignedIn.currentDestination())
    }
}
