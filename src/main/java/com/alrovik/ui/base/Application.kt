/*
 * Sets up process-wide state when the app starts and shares it through companion-object fields and
 * helpers used across the app. onCreate fills in preferences, the app context, the restaurant id
 * and name from resources, the Room database, the device id, the current weekday and any cached
 * restaurant details, then asks for the FCM token without waiting for it. The companion also holds
 * mutable dine-in, banquet and payment state, plus helpers for image resizing and saving, Stripe
 * key choice, login checks and logout. Most fields stay null until onCreate runs, so the accessors
 * that use `!!` need it to have run first.
 */
package com.alrovik.ui.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log

import androidx.room.Room

import com.facebook.FacebookSdk
import com.google.firebase.messaging.FirebaseMessaging
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.local.dao.CartItemDao
import com.alrovik.data.local.database.AppDatabase
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.DineinPaymentMethods
import com.alrovik.data.model.DineinSiteSettings
import com.alrovik.interfaces.ProfileChangeListener
import com.alrovik.ui.main.MainActivity

import dagger.hilt.android.HiltAndroidApp

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

@HiltAndroidApp(android.app.Application::class)
class Application : Hilt_Application() {


    override fun onCreate() {
        super.onCreate()
        // This must be set first, because the device-id and restaurant-detail steps below
        // dereference it with `!!`.
        myPreferences = MyPreferences(this)
        ourInstance = this


        context = applicationContext
        RESTAURANT_ID=resources.getString(R.string.restaurant_id)
        RESTAURANT_NAME =resources.getString(R.string.app_name)
        // Upgrades from version 1 or 2 follow the listed migrations; any other version change with
        // no migration path drops and recreates the tables, which loses stored data such as cart
        // items.
        appDatabase = context?.let {
            Room.databaseBuilder(
                it,
                AppDatabase::class.java,
                "tiffin-tom-database"
            ).addMigrations(AppDatabase.MIGRATION_1_2,AppDatabase.MIGRATION_2_3)
                .fallbackToDestructiveMigration()
                .build()
        }

        // The ANDROID_ID is read again and stored on every process start.
        myPreferences!!.setDeviceId(
            Settings.Secure.getString(
                contentResolver,
                Settings.Secure.ANDROID_ID
            )
        )
        // This is computed only once, at process start, so it keeps the launch day if the process
        // stays alive past midnight.
        current_day = CommonFunctions.getCurrentTimeFormatted("EEEE")

        // Reading the cached detail can throw; the error is printed and openedRestaurantDetails
        // keeps its previous value, which is null on a fresh start.
        try {
            if (myPreferences!!.currentRestaurantDetail != null) {
                openedRestaurantDetails = myPreferences!!.currentRestaurantDetail
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        getFirebaseToken()
    }

    companion object {
        var myPreferences: MyPreferences? = null


        var ourInstance: android.app.Application? = null
        /**
         * Throws NullPointerException if read before onCreate has set ourInstance.
         */
        val instance: android.app.Application
            get() = ourInstance!!

        var RESTAURANT_ID: String? = null


        var RESTAURANT_NAME: String? = null

        var openedRestaurantDetails: BusinessRestaurant? = null

        var isDineInOpen: Boolean = false

        var dineinSiteSettings = arrayListOf<DineinSiteSettings>()

        var paymentMethods = arrayListOf<DineinPaymentMethods>()

        var banquetDays : String? = null

        var banquetOrderTypes : String? = null

        var current_day: String? = null //Monday


        var showBanquetPorducts: Boolean = false

        // Context, system
        var context: Context? = null
        var isInternetAvailable = true
        /**
         * The context argument is ignored; the result is whatever isInternetAvailable was last set
         * to, which is true by default.
         */
        fun isConnected(context: Context?): Boolean {
            return isInternetAvailable
        }

        var appDatabase : AppDatabase? = null

        /**
         * Only one listener is held, and each call to the setter replaces the previous one.
         */
        private var profileChangeListeners: ProfileChangeListener? = null
        fun setProfileChangeListener(profileChangeListener: ProfileChangeListener) {
            profileChangeListeners = profileChangeListener
        }

        /**
         * Gives an empty string when no site settings are stored; it throws if myPreferences has
         * not been set yet.
         */
        val currencySymbol: String?
            get() = if (myPreferences!!.siteSettings == null) "" else myPreferences!!.siteSettings!!.site_currency

        /**
         * Uses the default locale, so 3.456f gives "3.46", or "3,46" in locales that use a decimal
         * comma.
         */
        fun format(value: Float): String {
            return String.format("%.2f", value)
        }

        /**
         * Overwrites the given file with a downsampled JPEG of itself, and returns null if any
         * step throws.
         */
        fun createAndSaveFile(file: File): File? {
            var file = file
            try {


                // Decode image size
                val o = BitmapFactory.Options()
                // This first pass only fills outWidth and outHeight; no pixels are decoded.
                o.inJustDecodeBounds = true
                o.inSampleSize = 6
                var selectedBitmap: Bitmap? = null
                var inputStream: InputStream? = FileInputStream(file)
                inputStream!!.use { BitmapFactory.decodeStream(it, null, o) }
                val REQUIRED_SIZE = 75
                var scale = 1
                // Doubles the scale while the halved size still reaches 75 on both sides. For
                // example, 1000x800 moves the scale from 2 to 4 to 8, then stops because 1000/8/2
                // is 62; the result decodes at about 125x100.
                while (o.outWidth / scale / 2 >= REQUIRED_SIZE && o.outHeight / scale / 2 >= REQUIRED_SIZE) {
                    scale *= 2
                }
                val o2 = BitmapFactory.Options()
                o2.inSampleSize = scale
                // A new stream is needed because the first one was fully read and then closed by
                // `use`.
                inputStream = FileInputStream(file)
                selectedBitmap = inputStream!!.use { BitmapFactory.decodeStream(it, null, o2) }
                // Does nothing if the file exists; FileOutputStream then truncates it before the
                // new data is written.
                file.createNewFile()
                val outputStream: OutputStream = FileOutputStream(file)
                outputStream.use { selectedBitmap!!.compress(Bitmap.CompressFormat.JPEG, 80, it) }
                return file
            } catch (e: Exception) {
                return null
            }
        }

        /**
         * Writes the bitmap as a PNG into a ChatImages folder under the Facebook SDK cache
         * directory, then asks the gallery to index it. It returns null only when the folder
         * cannot be created; write errors are printed.
         */
        fun saveBitMap(context: Context?, Final_bitmap: Bitmap): File? {
            // this is the path where file is being saved.
            val pictureFileDir = File(FacebookSdk.getCacheDir(), "/ChatImages/")
            // if the directory is not found then create it
            if (!pictureFileDir.exists()) {
                val isDirectoryCreated = pictureFileDir.mkdirs()
                if (!isDirectoryCreated) {
                    return null
                }
            }
            // The name comes from the current time in milliseconds.
            val filename = "${System.currentTimeMillis()}.jpg"
            val pictureFile = File(pictureFileDir, filename)
            try {
                pictureFile.createNewFile()
                val oStream = FileOutputStream(pictureFile)
                Final_bitmap.compress(Bitmap.CompressFormat.PNG, 100, oStream)
                oStream.flush()
                oStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            if (context != null) {
                scanGallery(context, pictureFile)
            }
            return pictureFile
        }

        /**
         * Registers the file three ways: a media scan, an insert into MediaStore that copies the
         * image, and a scan broadcast. Any exception is printed and ignored.
         */
        private fun scanGallery(cntx: Context, file: File) {
            try {
                val path = file.absolutePath
                MediaScannerConnection.scanFile(cntx, arrayOf(path), null,
                    MediaScannerConnection.OnScanCompletedListener { path, uri ->
                        Log.e("SCAN COMPLETE ", path)
                    })


                MediaStore.Images.Media.insertImage(
                    cntx.contentResolver,
                    file.absolutePath,
                    file.name,
                    null
                )

                cntx.sendBroadcast(
                    Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(file)
                    )
                )

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * A stripe_mode of "test", in any letter case, selects the test key. Any other value, or
         * missing settings, selects the live key, which is null when the settings are absent.
         */
        val stripePublishKey: String?
            get() = if (myPreferences?.siteSettings?.stripe_mode.equals("test", ignoreCase = true)) {
                myPreferences?.siteSettings?.stripe_publishkeyTest
            } else {
                myPreferences?.siteSettings?.stripe_publishkey
            }

        /**
         * Clears the saved session and empties the cart table on a background thread, then
         * relaunches MainActivity in a cleared task. The thread is not awaited, so the activity
         * can start before the table is empty.
         */
        fun logout(activity: Activity?) {
            myPreferences?.logout()

            Thread {
                val db: CartItemDao? = appDatabase!!.cartDao()
                db!!.nukeTable()
            }.start()

            activity?.startActivity(Intent(activity, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }

        /**
         * Being logged in means only that stored user details are present.
         */
        fun isLoggedIn():Boolean{
            if (myPreferences?.loggedInUserDetails != null) {
                return true
            }
            return false
        }
        /**
         * On failure the token is not stored, and nothing retries until the next process start.
         */
        private fun getFirebaseToken() {
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    return@addOnCompleteListener
                }
                val token = task.result
                myPreferences?.userFCMToken = token
            }
        }

        // Call forms of the properties above, for callers written against a getter.
        @JvmName("getAppDatabaseCall")
        fun getAppDatabase(): AppDatabase? = appDatabase
        /**
         * Each JvmName gives the function its own JVM name, because the property getter with the
         * same name already compiles to that signature.
         */
        @JvmName("getCurrencySymbolCall")
        fun getCurrencySymbol(): String? = currencySymbol
        @JvmName("getOpenedRestaurantDetailsCall")
        fun getOpenedRestaurantDetails(): BusinessRestaurant? = openedRestaurantDetails
        @JvmName("getStripePublishKeyCall")
        fun getStripePublishKey(): String? = stripePublishKey
    }
}
