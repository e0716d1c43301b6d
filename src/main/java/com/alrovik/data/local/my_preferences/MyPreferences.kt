/*
 * Keeps the app's session and cached server data on the device across twelve private
 * SharedPreferences files, which are opened once when the object is built. Flags, numbers and
 * plain strings are stored as they are. Model objects and lists are turned into JSON with a new
 * Gson on each call and parsed back on read, and a missing or rejected stored string reads back as
 * null. Writes use apply, so the in-memory value changes at once and the disk write happens later.
 * The file a value lives in sets its lifetime: logout empties only the user and postcode files,
 * and deleteOrderRestaurant empties only the restaurant file.
 */
package com.alrovik.data.local.my_preferences

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alrovik.data.model.Address
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.ButtonStates
import com.alrovik.data.model.DineinPaymentMethods
import com.alrovik.data.model.DineinSiteSettings
import com.alrovik.data.model.PaymentMethod
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.Referral
import com.alrovik.data.model.RestaurantGallery
import com.alrovik.data.model.Rewards
import com.alrovik.data.model.SiteSettings
import com.alrovik.data.model.TablesStatuses
import com.alrovik.data.model.UserDetails
import com.alrovik.data.model.UsersList
import com.alrovik.utils.Validators
import java.lang.reflect.Type

/**
 * The context is only used by the initializers below to open the named files, so every instance
 * reads and writes the same stored data.
 */
class MyPreferences(private val context: Context) {

    companion object {
        private const val KEY_REMEMBER_DETAILS = "remember_me"
        private const val KEY_SITE_SETTINGS = "fetched_settings"
        /**
         * This is the same text as KEY_SITE_SETTINGS, but it is only used with
         * dineInSiteSharedPreferences, while the other is only used with siteSharedPreferences, so
         * the two values sit in different files and do not overwrite each other.
         */
        private const val KEY_DINEIN_SITE_SETTINGS = "fetched_settings"
        private const val KEY_RESTAURANT_BUTTON_STATES = "current_restaurant_button_states"
        private const val KEY_DEFAULT_PAYMENT_METHOD = "default_payment_method"
        private const val KEY_DINEIN_PAYMENT_METHOD = "dinein_payment_method"
        private const val KEY_REVIEWS = "fetched_review"
        private const val KEY_REWARDS = "fetched_rewards"
        private const val KEY_REFERRAL = "fetched_referrals"
        private const val KEY_DINEIN_TABLES = "dine_in_tables"
        private const val KEY_DINEIN_USER_MINI = "dinein_user_mini"
        private const val KEY_COUNTRY = "selected_country"
        private const val KEY_CURRENT_APP_VERSION = "current_app_version"
        private const val KEY_CURRENT_APP_VERSION_NAME = "current_app_version_name"
        private const val KEY_WELCOMED = "welcomed"
    }

    /**
     * These are file names passed to getSharedPreferences; the welcome, gallery and postcode files
     * are named by string literals in their initializers instead.
     */
    private val PREFERENCE_NAME = "Alrovik"
    private val PREFERENCE_SETTINGS = "SiteSettings"
    private val PREFERENCE_DINEIN_SETTINGS = "DineInSiteSettings"
    private val PREFERENCE_DEVICE = "DeviceDetails"
    private val PREFERENCE_QRCODE = "QrCode"
    private val PREFERENCE_RESTAURANT_RELATED = "CurrentRestaurant"
    private val PREFERENCE_DINEINRESTAURANT_RELATED = "CurrentDineinRestaurant"
    private val PREFERENCE_CART_TOTAL = "CartTotalDetails"
    private val PREFERENCE_APPVERSION_RELATED = "AppVersion"
    private val KEY_FCM_ID = "fcm_id"
    private val KEY_DATABASE_DETAILS = "database_connection_details"
    private val KEY_ACTIVE_TERMINAL = "active_terminal"
    private val KEY_LOGGED_IN_USER = "logged_in_user"
    /**
     * This shares the text "id" with KEY_RESTAURANT_ID, but the user id goes to userPreferences
     * and the restaurant id to the restaurant files, so the two never meet.
     */
    private val KEY_LOGGED_IN_USER_ID = "id"
    private val KEY_LOGGED_IN_USER_NAME = "name"

    private val KEY_LOGIN_SKIPPED = "login_skipped"
    private val KEY_POSTCODE_SKIPPED = "postcode_skipped"
    private val KEY_CURRENT_POSTCODE = "current_postcode"
    private val KEY_CURRENT_ADDRESS = "current_address"
    private val KEY_CURRENT_LOCATION = "current_location"
    private val KEY_RESTAURANT = "current_restaurant"
    private val KEY_RESTAURANT_ID = "id"
    private val KEY_RESTAURANT_NAME = "name"
    private val KEY_DEVICE_ID = "device_id"
    private val KEY_RES_QRCODE = "res_qrcode"
    private val KEY_CART_TOTAL = "cartTotal"
    private val KEY_GALLERY = "gallery"

    /**
     * Holds header tokens, the logged-in user, both skip flags, address, location and both payment
     * method entries, and logout clears all of them together.
     */
    private val userPreferences =
        context.getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE)
    private val siteSharedPreferences =
        context.getSharedPreferences(PREFERENCE_SETTINGS, MODE_PRIVATE)
    /**
     * The device id, FCM token and remembered login details live here, so they outlast logout.
     */
    private val deviceSharedPref =
        context.getSharedPreferences(PREFERENCE_DEVICE, MODE_PRIVATE)
    private val qrPrefrence =
        context.getSharedPreferences(PREFERENCE_QRCODE, MODE_PRIVATE)
    private val welcome =
        context.getSharedPreferences("welcomed", MODE_PRIVATE)
    private val galleryPreferences =
        context.getSharedPreferences("gallery", MODE_PRIVATE)
    private val restaurantPreferences =
        context.getSharedPreferences(PREFERENCE_RESTAURANT_RELATED, MODE_PRIVATE)
    private val dineinRestuarntPrefrence =
        context.getSharedPreferences(PREFERENCE_DINEINRESTAURANT_RELATED, MODE_PRIVATE)
    private val dineInSiteSharedPreferences =
        context.getSharedPreferences(PREFERENCE_DINEIN_SETTINGS, MODE_PRIVATE)
    private val cartTotalPref =
        context.getSharedPreferences(PREFERENCE_CART_TOTAL, MODE_PRIVATE)
    /**
     * This file is named with the same text as KEY_CURRENT_POSTCODE and holds only that entry;
     * logout clears it along with userPreferences.
     */
    private val postcodePreferences =
        context.getSharedPreferences("current_postcode", MODE_PRIVATE)
    private val appversionPref =
        context.getSharedPreferences(PREFERENCE_APPVERSION_RELATED, MODE_PRIVATE)
    private var editor: SharedPreferences.Editor? = null


    /**
     * The argument is the key to look up, not a token value, and the result is null when nothing
     * is stored under that key.
     */
    fun getToken(token: String?): String? {
        val preferences: SharedPreferences = userPreferences
        return preferences.getString(token, null)
    }

    /**
     * Only non-null tokens become entries, so with just an x-token stored the map has one entry
     * and no x-refresh-token key, and with nothing stored it is empty.
     */
    fun getHeaderTokens(): Map<String, String?> {
        var xToken: String? = getToken("x-token")
        var xRefreshToken: String? = getToken("x-refresh-token")
        val headers: MutableMap<String, String?> = HashMap()
        if (xToken != null) {
            headers["x-token"] = xToken
        }
        if (xRefreshToken != null) {
            headers["x-refresh-token"] = xRefreshToken
        }
        return headers
    }

    /**
     * Both keys go into one edit, so they are applied together. Putting a null value removes that
     * key, so passing null for rToken makes getHeaderTokens leave x-refresh-token out afterwards.
     */
    fun saveHeaderTokens(xToken: String?, rToken: String?) {
        val editor: SharedPreferences.Editor = userPreferences.edit()
        editor.putString("x-token", xToken)
        editor.putString("x-refresh-token", rToken)
        editor.apply()
    }

    /**
     * A null user writes nothing and leaves the previous user in place. The full JSON goes under
     * logged_in_user, and the id and username are also kept as separate strings under "id" and
     * "name".
     */
    fun saveLoggedInUserDetails(user: UserDetails?) {
        if (userPreferences != null && user != null) {
            val editor = userPreferences.edit()
            editor.putString(KEY_LOGGED_IN_USER, Gson().toJson(user))
            editor.putString(KEY_LOGGED_IN_USER_ID, user.id.toString())
            editor.putString(
                KEY_LOGGED_IN_USER_NAME,
                user.username.toString()
            )
            editor.apply()
        }
    }

    fun getLoggedInUserDetails(): UserDetails? {
        if (userPreferences != null) {
            val json = userPreferences.getString(KEY_LOGGED_IN_USER, null)
            // An absent key yields null here, so after a fresh install or a logout this returns
            // null without calling Gson.
            if (!Validators.isNullOrEmpty(json)) {
                return Gson().fromJson(json, UserDetails::class.java)
            }
        }
        return null
    }

    /**
     * Only the user and postcode files are emptied; the device id, FCM token, remembered details,
     * welcome flag, site settings, restaurant data, cart total and app version are kept.
     */
    fun logout() {
        if (userPreferences != null) {
            userPreferences.edit()?.clear()?.apply()
        }
        if (postcodePreferences != null) {
            postcodePreferences.edit()?.clear()?.apply()
        }

    }

    fun clearPrefrence() {
    }

    /**
     * This is stored in userPreferences, so logout resets it to the default of false.
     */
    fun login_skipped(skipped: Boolean) {
        if (userPreferences != null) {
            userPreferences.edit()?.putBoolean(KEY_LOGIN_SKIPPED, skipped)?.apply()
        }
    }

    fun isLoginSkipped(): Boolean {
        return if (userPreferences != null) {
            userPreferences.getBoolean(KEY_LOGIN_SKIPPED, false)
        } else false
    }

    /**
     * This sits in userPreferences like the login flag, so logout also resets it to false.
     */
    fun postcodeSkipped(skipped: Boolean) {
        if (userPreferences != null) {
            userPreferences.edit()?.putBoolean(KEY_POSTCODE_SKIPPED, skipped)?.apply()
        }
    }

    fun isPostcodeSkipped(): Boolean {
        return if (userPreferences != null) {
            userPreferences.getBoolean(KEY_POSTCODE_SKIPPED, false)
        } else false
    }

    /**
     * The flag has its own file, so logout leaves it set.
     */
    fun welcomed(skipped: Boolean) {
        if (welcome != null) {
            welcome.edit()?.putBoolean(KEY_WELCOMED, skipped)?.apply()
        }
    }

    fun isWelcomed(): Boolean {
        return if (welcome != null) {
            welcome.getBoolean(KEY_WELCOMED, false)
        } else false
    }

    /**
     * Gson writes a null postcode as the text "null", which parses back to null, so a saved null
     * still reads back as no postcode.
     */
    fun saveCurrentPostcode(postcode: Postcode?) {
        if (postcodePreferences != null) {
            val editor = postcodePreferences.edit()
            editor?.putString(KEY_CURRENT_POSTCODE, Gson().toJson(postcode))?.apply()
        }
    }

    fun getCurrentPostcode(): Postcode? {
        if (postcodePreferences != null) {
            val json = postcodePreferences.getString(KEY_CURRENT_POSTCODE, null)
            return if (!Validators.isNullOrEmpty(json)) {
                Gson().fromJson(json, Postcode::class.java)
            } else null
        }
        return null
    }

    /**
     * A null id removes the key, after which deviceId returns null.
     */
    fun setDeviceId(deviceId: String?) {
        if (deviceSharedPref != null) {
            val editor = deviceSharedPref.edit()
            editor?.putString(KEY_DEVICE_ID, deviceId)?.apply()
        }
    }

    fun deviceId(): String? {
        return if (deviceSharedPref != null) {
            deviceSharedPref.getString(KEY_DEVICE_ID, null)
        } else null
    }

    fun saveQrCode(qrcode: String?) {
        if (qrPrefrence != null) {
            val editor = qrPrefrence.edit()
            editor?.putString(KEY_RES_QRCODE, qrcode)?.apply()
        }
    }

    fun getQrCode(): String? {
        return if (qrPrefrence != null) {
            qrPrefrence.getString(KEY_RES_QRCODE, null)
        } else null
    }

    /**
     * The token sits in the device file next to the device id, so logout keeps it.
     */
    fun setUserFCMToken(fcmToken: String?) {
        if (deviceSharedPref != null) {
            val editor = deviceSharedPref.edit()
            editor?.putString(KEY_FCM_ID, fcmToken)?.apply()
        }
    }

    /**
     * Unlike the other getters, an unset token comes back as an empty string rather than null.
     */
    fun getUserFCMToken(): String? {
        return if (deviceSharedPref != null) deviceSharedPref.getString(KEY_FCM_ID, "") else null
    }

    /**
     * These details are kept in the device file, so they survive logout until
     * removeRememberDetails is called.
     */
    fun saveRememberUserDetails(user: UserDetails?) {
        if (deviceSharedPref != null) {
            val editor = deviceSharedPref.edit()
            editor?.putString(KEY_REMEMBER_DETAILS, Gson().toJson(user))?.apply()
        }
    }

    fun getRememberUserDetails(): UserDetails? {
        if (deviceSharedPref != null) {
            val json = deviceSharedPref.getString(KEY_REMEMBER_DETAILS, null)
            return if (!Validators.isNullOrEmpty(json)) {
                Gson().fromJson(json, UserDetails::class.java)
            } else null
        }
        return null
    }

    fun removeRememberDetails() {
        if (deviceSharedPref != null) {
            val editor = deviceSharedPref.edit()
            // Putting null removes the key, after which getRememberUserDetails returns null.
            editor?.putString(KEY_REMEMBER_DETAILS, null)?.apply()
        }
    }

    /**
     * This writes only fetched_settings, so the referral, rewards and country entries in the same
     * file are left untouched.
     */
    fun saveSiteSettings(settings: SiteSettings?) {
        if (siteSharedPreferences != null) {
            val editor = siteSharedPreferences.edit()
            editor?.putString(KEY_SITE_SETTINGS, Gson().toJson(settings))?.apply()
        }
    }

    fun getSiteSettings(): SiteSettings? {
        if (siteSharedPreferences != null) {
            val json = siteSharedPreferences.getString(KEY_SITE_SETTINGS, null)
            return if (!Validators.isNullOrEmpty(json)) {
                Gson().fromJson(json, SiteSettings::class.java)
            } else null
        }
        return null
    }

    fun saveDineinSiteSettings(settings: ArrayList<DineinSiteSettings>) {
        if (dineInSiteSharedPreferences != null) {
            val editor = dineInSiteSharedPreferences.edit()
            editor?.putString(KEY_DINEIN_SITE_SETTINGS, Gson().toJson(settings))?.apply()
        }
    }

    fun getDineinSiteSettings(): ArrayList<DineinSiteSettings>? {
        if (dineInSiteSharedPreferences != null) {
            val json = dineInSiteSharedPreferences.getString(KEY_DINEIN_SITE_SETTINGS, null)
            return if (!Validators.isNullOrEmpty(json)) {
                // The TypeToken keeps the element type, which a plain class literal would lose to
                // erasure; without it Gson would fill the list with generic maps instead of
                // DineinSiteSettings objects.
                val token: Type =
                    object : TypeToken<ArrayList<DineinSiteSettings>>() {}.type
                Gson().fromJson<ArrayList<DineinSiteSettings>>(json, token)
            } else null
        }
        return null
    }

    /**
     * These are stored in userPreferences, so logout drops them while the dine-in site settings in
     * their own file stay.
     */
    fun saveDineinPaymentMethods(settings: ArrayList<DineinPaymentMethods>) {
        if (userPreferences != null) {
            val editor = userPreferences.edit()
            editor?.putString(KEY_DINEIN_PAYMENT_METHOD, Gson().toJson(settings))?.apply()
        }
    }

    fun getDineinPaymentMethods(): ArrayList<DineinPaymentMethods>? {
        if (userPreferences != null) {
            val json = userPreferences.getString(KEY_DINEIN_PAYMENT_METHOD, null)
            return if (!Validators.isNullOrEmpty(json)) {
                val token: Type =
                    object : TypeToken<ArrayList<DineinPaymentMethods>>() {}.type
                Gson().fromJson<ArrayList<DineinPaymentMethods>>(json, token)
            } else null
        }
        return null
    }

    /**
     * The gallery has its own file, which no method here clears.
     */
    fun saveGallery(settings: ArrayList<RestaurantGallery>) {
        if (galleryPreferences != null) {
            val editor = galleryPreferences.edit()
            editor?.putString(KEY_GALLERY, Gson().toJson(settings))?.apply()
        }
    }

    /**
     * Java callers also reach this through the property exposed as gallery() near the end.
     */
    fun getGetGallery(): ArrayList<RestaurantGallery>? {
        if (galleryPreferences != null) {
            val json = galleryPreferences.getString(KEY_GALLERY, null)
            return if (!Validators.isNullOrEmpty(json)) {
                val token: Type =
                    object : TypeToken<ArrayList<RestaurantGallery>>() {}.type
                Gson().fromJson<ArrayList<RestaurantGallery>>(json, token)
            } else null
        }
        return null
    }

    /**
     * The table statuses share the dine-in restaurant file with the dine-in user and restaurant,
     * and neither logout nor deleteOrderRestaurant clears that file.
     */
    fun saveDineinTablesStatus(settings: ArrayList<TablesStatuses>) {
        if (dineinRestuarntPrefrence != null) {
            val editor = dineinRestuarntPrefrence.edit()
            editor?.putString(KEY_DINEIN_TABLES, Gson().toJson(settings))?.apply()
        }
    }

    fun getDineinTablesStatus(): ArrayList<TablesStatuses>? {
        if (dineinRestuarntPrefrence != null) {
            val json = dineinRestuarntPrefrence.getString(KEY_DINEIN_TABLES, null)
            return if (!Validators.isNullOrEmpty(json)) {
                val token: Type =
                    object : TypeToken<ArrayList<TablesStatuses>>() {}.type
                Gson().fromJson<ArrayList<TablesStatuses>>(json, token)
            } else null
        }
        return null
    }

    /**
     * This is saved next to the table statuses in the dine-in restaurant file, under its own key.
     */
    fun saveDineinUser(settings: UsersList) {
        if (dineinRestuarntPrefrence != null) {
            val editor = dineinRestuarntPrefrence.edit()
            editor?.putString(KEY_DINEIN_USER_MINI, Gson().toJson(settings))?.apply()
        }
    }

    fun getDineinUser(): UsersList? {
        if (dineinRestuarntPrefrence != null) {
            val json = dineinRestuarntPrefrence.getString(KEY_DINEIN_USER_MINI, null)
            return if (!Validators.isNullOrEmpty(json)) {
                Gson().fromJson(json, UsersList::class.java)
            } else null
        }
        return null
    }

    /**
     * Referral, rewards and country sit in the site settings file under their own keys, so logout
     * keeps them.
     */
    fun saveReferral(settings: Referral?) {
        if (siteSharedPreferences != null) {
            val editor = siteSharedPreferences.edit()
            editor?.putString(KEY_REFERRAL, Gson().toJson(settings))?.apply()
        }
    }

    fun getReferral(): Referral? {
        if (siteSharedPreferences != null) {
            val json = siteSharedPreferences.getString(KEY_REFERRAL, null)
            return if (!Validators.isNullOrEmpty(json)) {
                Gson().fromJson(json, Referral::class.java)
            } else null
        }
        return null
    }

    fun saveRewardPoint(settings: Rewards?) {
        if (siteSharedPreferences != null) {
            val editor = siteSharedPreferences.edit()
            editor?.putString(KEY_REWARDS, Gson().toJson(settings))?.apply()
        }
    }

    fun getRewardPoint(): Rewards? {
        if (siteSharedPreferences != null) {
            val json = siteSharedPreferences.getString(KEY_REWARDS, null)
            return if (!Validators.isNullOrEmpty(json)) {
                Gson().fromJson(json, Rewards::class.java)
            } else null
        }
        return null
    }

    fun saveSelectedCountry(country: String?) {
        if (siteSharedPreferences != null) {
            val editor = siteSharedPreferences.edit()
            editor?.putString(KEY_COUNTRY, country)?.apply()
        }
    }

    /**
     * The country is stored as plain text, not JSON, and a stored value that the validator rejects
     * comes back as null.
     */
    fun getSelectedCountry(): String? {
        if (siteSharedPreferences != null) {
            val json = siteSharedPreferences.getString(KEY_COUNTRY, null)
            return if (!Validators.isNullOrEmpty(json)) {
                json
            } else null
        }
        return null
    }

    /**
     * The default payment method is stored in userPreferences, so logout clears it.
     */
    fun saveDefaultPaymentMethod(method: PaymentMethod?) {
        if (userPreferences != null) {
            val editor = userPreferences.edit()
            editor?.putString(KEY_DEFAULT_PAYMENT_METHOD, Gson().toJson(method))?.apply()
        }
    }

    fun getDefaultPaymentMethod(): PaymentMethod? {
        if (userPreferences != null) {
            val json = userPreferences.getString(KEY_DEFAULT_PAYMENT_METHOD, null)
            return if (!Validators.isNullOrEmpty(json)) {
                Gson().fromJson(json, PaymentMethod::class.java)
            } else null
        }
        return null
    }

    fun saveCurrentAddress(address: Address?) {
        if (userPreferences != null) {
            val editor = userPreferences.edit()
            editor?.putString(KEY_CURRENT_ADDRESS, Gson().toJson(address))?.apply()
        }
    }

    fun getCurrentAddress(): Address? {
        if (userPreferences != null) {
            val json = userPreferences.getString(KEY_CURRENT_ADDRESS, null)
            return if (!Validators.isNullOrEmpty(json)) {
                Gson().fromJson(json, Address::class.java)
            } else null
        }
        return null
    }

    /**
     * The location is kept as a plain string in userPreferences, not as JSON, so it is returned
     * without parsing.
     */
    fun saveCurrentLocation(current_location: String?) {
        if (userPreferences != null) {
            val editor = userPreferences.edit()
            editor?.putString(KEY_CURRENT_LOCATION, current_location)?.apply()
        }
    }

    fun getCurrentLocation(): String? {
        if (userPreferences != null) {
            val json = userPreferences.getString(KEY_CURRENT_LOCATION, null)
            return if (!Validators.isNullOrEmpty(json)) {
                json
            } else null
        }
        return null
    }

    /**
     * The file name text serves as the key here, so the order restaurant is a separate entry from
     * the one saveCurrentRestaurant writes under current_restaurant, though both are in the same
     * file.
     */
    fun saveOrderRestaurantDetail(businessRestaurant: BusinessRestaurant?) {
        if (restaurantPreferences != null) {
            val editor = restaurantPreferences.edit()
            editor?.putString(PREFERENCE_RESTAURANT_RELATED, Gson().toJson(businessRestaurant))
                ?.apply()
        }
    }

    fun getOrderRestaurantDetail(): BusinessRestaurant? {
        if (restaurantPreferences != null) {
            val json = restaurantPreferences.getString(PREFERENCE_RESTAURANT_RELATED, null)
            return if (!Validators.isNullOrEmpty(json)) {
                Gson().fromJson(json, BusinessRestaurant::class.java)
            } else null
        }
        return null
    }

    /**
     * Each value goes through its own edit and apply, so the JSON, the id and the name are three
     * separate writes. All three go to the restaurant file, not the file that
     * getCurrentRestaurantId reads.
     */
    fun saveCurrentRestaurant(restaurant: BusinessRestaurant) {
        if (restaurantPreferences != null) {
            restaurantPreferences.edit()?.putString(KEY_RESTAURANT, Gson().toJson(restaurant))?.apply()
            restaurantPreferences.edit()?.putString(KEY_RESTAURANT_ID, restaurant.id.toString())?.apply()
            restaurantPreferences.edit()?.putString(KEY_RESTAURANT_NAME, restaurant.restaurant_name)?.apply()
        }
    }
    /**
     * This writes the same three entries, but to the dine-in file, which is the one
     * getCurrentRestaurantId and getCurrentDineInRestaurantDetail read.
     */
    fun saveCurrentDineinRestaurant(restaurant: BusinessRestaurant) {
        if (dineinRestuarntPrefrence != null) {
            dineinRestuarntPrefrence?.edit()?.putString(KEY_RESTAURANT, Gson().toJson(restaurant))?.apply()
            dineinRestuarntPrefrence?.edit()?.putString(KEY_RESTAURANT_ID, restaurant.id.toString())?.apply()
            dineinRestuarntPrefrence?.edit()?.putString(KEY_RESTAURANT_NAME, restaurant.restaurant_name)?.apply()
        }
    }
    /**
     * Only the dine-in file is read, so the result is the id text last written by
     * saveCurrentDineinRestaurant; for a restaurant with id 42 that is "42".
     */
    fun getCurrentRestaurantId(): String? {
        if (dineinRestuarntPrefrence != null) {
            val json = dineinRestuarntPrefrence.getString(KEY_RESTAURANT_ID, null)
            return if (!Validators.isNullOrEmpty(json)) {
                json
            } else null
        }
        return null
    }
    /**
     * This reads the current_restaurant entry that saveCurrentRestaurant writes in the restaurant
     * file.
     */
    fun getCurrentRestaurantDetail(): BusinessRestaurant? {
        if (restaurantPreferences != null) {
            val json = restaurantPreferences.getString(KEY_RESTAURANT, null)
            return if (!Validators.isNullOrEmpty(json)) {
                Gson().fromJson(json, BusinessRestaurant::class.java)
            } else null
        }
        return null
    }
    fun getCurrentDineInRestaurantDetail(): BusinessRestaurant? {
        if (dineinRestuarntPrefrence != null) {
            val json = dineinRestuarntPrefrence.getString(KEY_RESTAURANT, null)
            return if (!Validators.isNullOrEmpty(json)) {
                Gson().fromJson(json, BusinessRestaurant::class.java)
            } else null
        }
        return null
    }

    /**
     * The button states live in the restaurant file, so deleteOrderRestaurant wipes them too.
     */
    fun saveButtonStates(buttonStates: ButtonStates?) {
        if (restaurantPreferences != null) {
            val editor = restaurantPreferences.edit()
            editor?.putString(KEY_RESTAURANT_BUTTON_STATES, Gson().toJson(buttonStates))?.apply()
        }
    }

    fun getButtonStates(): ButtonStates? {
        if (restaurantPreferences != null) {
            val json = restaurantPreferences.getString(KEY_RESTAURANT_BUTTON_STATES, null)
            return if (!Validators.isNullOrEmpty(json)) {
                Gson().fromJson(json, ButtonStates::class.java)
            } else null
        }
        return null
    }

    /**
     * This clears the whole restaurant file: the order restaurant, the current restaurant JSON,
     * its id and name, and the button states, not only the order entry.
     */
    fun deleteOrderRestaurant() {
        if (restaurantPreferences != null) {
            val editor =  restaurantPreferences.edit()
            editor?.clear()?.apply()
        }
    }

    /**
     * An unset key reads as 0, and both branches return the stored value, so a saved 12.5 gives
     * 12.5 and nothing saved gives 0.
     */
    fun getCartTotal(): Float {
        if (cartTotalPref != null) {
            var total = cartTotalPref.getFloat(KEY_CART_TOTAL, 0f)
            if (total == 0.0f) {
                return (0.0f)
            }else{
                return total
            }
        }
        return 0.0f
    }
    /**
     * The total is stored as a Float, the type getCartTotal reads back with getFloat.
     */
    fun saveCartTotal(cartTotal:Float) {
        if (cartTotalPref != null) {
            val editor = cartTotalPref.edit()
            editor?.putFloat(KEY_CART_TOTAL, cartTotal)?.apply()
        }
    }

    /**
     * An unset code reads as 0, so 0 here means either nothing has been saved or 0 was saved.
     */
    fun getAppVersion(): Int {
        if (appversionPref != null) {
            var versioncode = appversionPref.getInt(KEY_CURRENT_APP_VERSION, 0)
            return if (versioncode == 0) 0 else versioncode
        }
        return 0
    }
    fun saveAppVersion(versioncode:Int) {
        if (appversionPref != null) {
            val editor = appversionPref.edit()
            editor?.putInt(KEY_CURRENT_APP_VERSION, versioncode)?.apply()
        }
    }

    /**
     * The result is null when no name has been saved or the stored text is rejected by the
     * validator.
     */
    fun getAppVersionName(): String? {
        if (appversionPref != null) {
            var versionname = appversionPref.getString(KEY_CURRENT_APP_VERSION_NAME, null)
            return if (!Validators.isNullOrEmpty(versionname)) versionname else null
        }
        return null
    }
    fun saveAppVersionName(versionname:String?) {
        if (appversionPref != null) {
            val editor = appversionPref.edit()
            editor?.putString(KEY_CURRENT_APP_VERSION_NAME, versionname)?.apply()
        }
    }

    // Callers read these as properties as well as through the functions above.
    val loggedInUserDetails: UserDetails? @JvmName("loggedInUserDetails") get() = getLoggedInUserDetails()
    /**
     * Without the JvmName, this getter would compile to getCurrentRestaurantDetail(), the same JVM
     * signature as the function above, so every property here is renamed for Java callers. Each
     * access re-reads the file and parses the JSON again, and nothing is cached.
     */
    val currentRestaurantDetail: BusinessRestaurant? @JvmName("currentRestaurantDetail") get() = getCurrentRestaurantDetail()
    val siteSettings: SiteSettings? @JvmName("siteSettings") get() = getSiteSettings()
    val currentPostcode: Postcode? @JvmName("currentPostcode") get() = getCurrentPostcode()
    /**
     * The default getter name would clash with the function isLoginSkipped(), so Java sees this
     * property as loginSkipped().
     */
    val isLoginSkipped: Boolean @JvmName("loginSkipped") get() = isLoginSkipped()
    val isPostcodeSkipped: Boolean @JvmName("postcodeSkipped") get() = isPostcodeSkipped()
    /**
     * Java sees this property as welcomedNow(), which keeps it apart from both isWelcomed() and
     * welcomed(Boolean).
     */
    val isWelcomed: Boolean @JvmName("welcomedNow") get() = isWelcomed()
    val dineinPaymentMethods: ArrayList<DineinPaymentMethods>? @JvmName("dineinPaymentMethods") get() = getDineinPaymentMethods()
    val referral: Referral? @JvmName("referral") get() = getReferral()
    /**
     * The Kotlin name is getGallery, but Java calls this property as gallery().
     */
    val getGallery: ArrayList<RestaurantGallery>? @JvmName("gallery") get() = getGetGallery()
    val qrCode: String? @JvmName("qrCode") get() = getQrCode()
    val currentRestaurantId: String? @JvmName("currentRestaurantId") get() = getCurrentRestaurantId()
    val currentDineInRestaurantDetail: BusinessRestaurant? @JvmName("currentDineInRestaurantDetail") get() = getCurrentDineInRestaurantDetail()
    val currentAddress: Address? @JvmName("currentAddress") get() = getCurrentAddress()
    val currentLocation: String? @JvmName("currentLocation") get() = getCurrentLocation()
    val dineinUser: UsersList? @JvmName("dineinUser") get() = getDineinUser()
    val defaultPaymentMethod: PaymentMethod? @JvmName("defaultPaymentMethod") get() = getDefaultPaymentMethod()
    val rewardPoint: Rewards? @JvmName("rewardPoint") get() = getRewardPoint()
    /**
     * Both accessors are named userFCMToken for Java and are told apart by their parameters. They
     * delegate to the function pair, so an unset token also reads as an empty string here.
     */
    var userFCMToken: String?
        @JvmName("userFCMToken") get() = getUserFCMToken()
        @JvmName("userFCMToken") set(value) = setUserFCMToken(value)
}
