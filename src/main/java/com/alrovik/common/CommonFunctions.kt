/*
 * Stateless helpers kept in a companion object and called statically from screens. They build a
 * tinted, non-cancelable loading dialog, check connectivity, hide the keyboard, reverse-geocode a
 * point, send a local cart-update broadcast, score profile completion and convert between date
 * strings, Date objects and millisecond values. Every date helper builds a fresh SimpleDateFormat
 * per call, so no formatter is shared between calls or threads. The parsing helpers catch
 * ParseException, print the stack trace and return a fallback value instead of throwing.
 */
package com.alrovik.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.location.Address
import android.location.Geocoder
import android.net.ConnectivityManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.SimpleLottieValueCallback
import com.alrovik.R
import com.alrovik.data.model.UserDetails
import com.alrovik.utils.Validators
import java.io.IOException
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * This class containing common functions that used frequently in application like formatting timestamps/dates.
 * It contains methods that frequently used, It helps reduce lines of code when repeated operation is required.
 */

class CommonFunctions {
    companion object {
        /**
         * Builds the dialog but does not show it, so the caller owns show() and dismiss(). The
         * Activity serves both as the builder's context and for resolving the tint color.
         */
        fun customProgressDialog(context: Activity): AlertDialog {
            val builder = AlertDialog.Builder(context)
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialogView: View = inflater.inflate(R.layout.progress_dialog_layout, null)

            val loadingAnim = dialogView.findViewById<LottieAnimationView>(R.id.loadingAnim)
            // The ** key path matches every layer of the animation, so the filter below recolors
            // all of it.
            val filter: KeyPath = KeyPath("**")
            val callback: SimpleLottieValueCallback<ColorFilter> =
                SimpleLottieValueCallback<ColorFilter> {
                    // SRC_ATOP keeps each layer's alpha but replaces its color with
                    // restaurant_primary, which gives a single-color spinner.
                    PorterDuffColorFilter(
                        ContextCompat.getColor(context, R.color.restaurant_primary),
                        PorterDuff.Mode.SRC_ATOP
                    )
                }
            loadingAnim.addValueCallback(filter, LottieProperty.COLOR_FILTER, callback)
            builder.setView(dialogView)
            // Back presses and outside taps do not close the dialog, so the caller must dismiss it
            // when the work ends.
            builder.setCancelable(false)
            val alertDialog = builder.create()
            // Styling happens on the created dialog's window: a transparent background and zero
            // dim leave only the animation visible over the screen.
            val window = alertDialog.window!!
            window.decorView.setBackgroundResource(R.color.transparent)
            window.setDimAmount(0.0f)
            return alertDialog
        }

        // Check Internet Connection
        fun isConnected(context: Context?): Boolean {
            // The context must be non-null, because a null context leaves cm null and the !! below
            // throws.
            val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            var haveConnectedWifi = false
            var haveConnectedMobile = false
            val netInfo = cm!!.allNetworkInfo
            // Only networks whose type name is WIFI or MOBILE, in any letter case, count; any
            // other type is ignored even if it is connected.
            for (ni in netInfo) {
                if (ni.typeName.equals("WIFI", ignoreCase = true) && ni.isConnected) haveConnectedWifi =
                    true
                if (ni.typeName.equals("MOBILE", ignoreCase = true) && ni.isConnected) haveConnectedMobile =
                    true
            }
            // True if any network in the list set either flag; an empty list gives false.
            return haveConnectedWifi || haveConnectedMobile
        }

        //hide the soft keyboard
        fun hideKeyboard(activity: Activity, view: View) {
            val imm =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The token comes from the view, so the view must belong to the window that currently
            // shows the keyboard. Flag 0 requests no special hide conditions.
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }


        /**
         * Reverse-geocodes a point in the device locale and returns the first match, or null.
         */
        fun getAddressByLocation(ctx: Context?, latitude: Double, longitude: Double): Address? {
            try {
                val locale = Locale.getDefault()
                val geocoder = Geocoder(ctx!!, locale)
                // Asks for at most one result, so the first entry is the only candidate.
                val addresses = geocoder.getFromLocation(latitude, longitude, 1)
                // A lookup with no match yields an empty or null list, and both cases fall through
                // to null.
                if (addresses != null && addresses.size > 0) {
                    return addresses[0]
                }
            } catch (e: IOException) {
                // A network or service failure is logged under the tag "tag" and also ends in
                // null.
                Log.e("tag", e.message!!)
            }
            return null
        }

        fun notifyCartCount(context: Context?) {
            // Local broadcasts stay inside the app's process. Receivers registered with
            // LocalBroadcastManager for Constants.CART_UPDATE get the update_cart_count flag and
            // decide how to refresh the count.
            val cartBroadcast = Intent(Constants.CART_UPDATE)
            cartBroadcast.putExtra("update_cart_count", true)
            LocalBroadcastManager.getInstance(context!!).sendBroadcast(cartBroadcast)
        }

        /**
         * Each of five profile fields adds 20 when it is not null or empty, so the result runs
         * from 0 to 100 in steps of 20. For example, a user with only a first and last name set
         * scores 40.
         */
        fun getProfilePercentage(user: UserDetails): Int {
            var progress =0
            if (!Validators.isNullOrEmpty(user.first_name)){
                progress += 20
            }
            if (!Validators.isNullOrEmpty(user.last_name)){
                progress += 20
            }
            if (!Validators.isNullOrEmpty(user.phone_number)){
                progress += 20
            }
            if (!Validators.isNullOrEmpty(user.username)){
                progress += 20
            }
            if (!Validators.isNullOrEmpty(user.image_url)){
                progress += 20
            }



            return progress
        }
        /**
         * Joins the arguments in order. StringBuilder appends a null argument as the text null,
         * and no arguments give an empty string, so the result is never null despite the nullable
         * type.
         */
        fun StringAppender(vararg s: String?): String? {
            val builder = StringBuilder()
            for (string in s) builder.append(string)
            return builder.toString()
        }


        /** Same as [getTodayDay], for callers that read it as a property. */
        val todayDay: String?
            @JvmName("todayDayValue") get() = getTodayDay()

        /**
         * Returns the full weekday name in the device locale and default time zone, for example
         * Monday in an English locale.
         */
        fun getTodayDay(): String? {
            val calendar = Calendar.getInstance()
            return calendar.getDisplayName(
                Calendar.DAY_OF_WEEK,
                Calendar.LONG,
                Locale.getDefault()
            )
        }


        // Format a Zulu timestamp
        fun formatTimestampZulu(timestamp: String?, desireFormat: String?): String? {
            // 'Z' is quoted, so it is matched as a literal letter; the parser zone is set to
            // UTC. Returns null when parsing fails.
            val inputFormat: DateFormat =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
            // Parsing in UTC makes the trailing Z mean zero offset, so the Date holds the right
            // instant; the output format then shows that instant in the device time zone.
            inputFormat.timeZone = TimeZone.getTimeZone("UTC")
            val outputFormat: DateFormat = SimpleDateFormat(desireFormat, Locale.getDefault())
            var formattedDate: String? = null
            try {
                // The regex keeps only the first three fraction digits, so .123456 becomes .123.
                // Without it, SSS would read all six digits as 123456 milliseconds and shift the
                // time by about two minutes.
                formattedDate = outputFormat.format(inputFormat.parse(timestamp?.replace(Regex("(\\.\\d{3})\\d+"), "$1")))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return formattedDate
        }

        /** Same as [getToday], for callers that read it as a property. */
        val today: String?
            @JvmName("todayValue") get() = getToday()

        //todays date formatted
        fun getToday(): String? {
            // No locale is passed, so the default locale and default time zone decide the output.
            val formatter = SimpleDateFormat("yyyy-MM-dd")
            return formatter.format(Date())
        }

        // Convert String date to Date
        fun convertStringDateToDate(date: String?, inputFormat: String?): Date? {
            val format: DateFormat = SimpleDateFormat(inputFormat, Locale.getDefault())
            // The value starts as the current time, so a string that fails to parse returns now
            // rather than null.
            var formattedDate: Date? = Date()
            try {
                // parse reads from the start of the string and ignores any trailing text after a
                // match.
                formattedDate = format.parse(date)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return formattedDate
        }

        fun formatMiliWithCaps(timestamp: Long, desireFormat: String?): String? {
            // Locale.US keeps month names, weekday names and AM/PM markers in English whatever the
            // device language. The Long is boxed and accepted by DateFormat.format as a
            // millisecond count.
            val outputFormat: DateFormat = SimpleDateFormat(desireFormat, Locale.US)
            return outputFormat.format(timestamp)
        }

        // Format a millisecond timestamp
        fun formatMili(timestamp: Long, desireFormat: String?): String? {
            // Same as formatMiliWithCaps, except that names follow the device locale.
            val outputFormat: DateFormat = SimpleDateFormat(desireFormat, Locale.getDefault())
            return outputFormat.format(timestamp)
        }

        // Format Date
        fun formatDate(date: String?, currentFormat: String?, desireFormat: String): String? {
            // Converts a date between any two patterns, and for four specific output patterns it
            // adds an English ordinal suffix to the day. The desireFormat match ignores case, so
            // dd mmm yyyy also takes the ordinal branch.
            val inputFormat: DateFormat = SimpleDateFormat(currentFormat, Locale.getDefault())
            val outputFormat: DateFormat = SimpleDateFormat(desireFormat, Locale.getDefault())
            var formattedDate: String? = null
            try {
                val inputDate = inputFormat.parse(date)
                formattedDate = outputFormat.format(inputDate)
                // The formatted text is parsed back only to read the day of month. If this parse
                // fails, the exception skips the suffix step and formattedDate keeps the plain
                // result.
                val outputDate = outputFormat.parse(formattedDate)
                if (desireFormat.equals("dd MMM yyyy", ignoreCase = true)) {
                    val cal = Calendar.getInstance()
                    cal.time = outputDate
                    val day = cal[Calendar.DAY_OF_MONTH]
                    // Days 11 through 18 take th; otherwise the last digit picks the suffix, so 22
                    // gives 22nd, 13 gives 13th and 31 gives 31st. The suffix patterns use d, so
                    // single-digit days lose the leading zero. These formatters use the default
                    // locale.
                    formattedDate =
                        if (day > 10 && day < 19) SimpleDateFormat("d'th' MMM yyyy").format(
                            inputDate
                        ) else when (day % 10) {
                            1 -> SimpleDateFormat("d'st' MMM yyyy").format(inputDate)
                            2 -> SimpleDateFormat("d'nd' MMM yyyy").format(inputDate)
                            3 -> SimpleDateFormat("d'rd' MMM yyyy").format(inputDate)
                            else -> SimpleDateFormat("d'th' MMM yyyy").format(inputDate)
                        }
                } else if (desireFormat.equals("EEE dd MMM", ignoreCase = true)) {
                    val cal = Calendar.getInstance()
                    cal.time = outputDate
                    val day = cal[Calendar.DAY_OF_MONTH]
                    // Same suffix rule with the short weekday in front and no year; for example,
                    // day 3 gives 3rd.
                    formattedDate =
                        if (day > 10 && day < 19) SimpleDateFormat("EEE d'th' MMM").format(inputDate) else when (day % 10) {
                            1 -> SimpleDateFormat("EEE d'st' MMM").format(inputDate)
                            2 -> SimpleDateFormat("EEE d'nd' MMM").format(inputDate)
                            3 -> SimpleDateFormat("EEE d'rd' MMM").format(inputDate)
                            else -> SimpleDateFormat("EEE d'th' MMM").format(inputDate)
                        }
                } else if (desireFormat.equals("EEE dd MMM, yyyy", ignoreCase = true)) {
                    val cal = Calendar.getInstance()
                    cal.time = outputDate
                    val day = cal[Calendar.DAY_OF_MONTH]
                    // Same suffix rule, keeping the comma and the year.
                    formattedDate =
                        if (day > 10 && day < 19) SimpleDateFormat("EEE d'th' MMM, yyyy").format(
                            inputDate
                        ) else when (day % 10) {
                            1 -> SimpleDateFormat("EEE d'st' MMM, yyyy").format(inputDate)
                            2 -> SimpleDateFormat("EEE d'nd' MMM, yyyy").format(inputDate)
                            3 -> SimpleDateFormat("EEE d'rd' MMM, yyyy").format(inputDate)
                            else -> SimpleDateFormat("EEE d'th' MMM, yyyy").format(inputDate)
                        }
                } else if (desireFormat.equals("EEE dd MMM 'at' hh:mm a", ignoreCase = true)) {
                    val cal = Calendar.getInstance()
                    cal.time = outputDate
                    val day = cal[Calendar.DAY_OF_MONTH]
                    // Same suffix rule, with hh:mm a adding the 12-hour time and its AM/PM marker.
                    formattedDate =
                        if (day > 10 && day < 19) SimpleDateFormat("EEE d'th' MMM 'at' hh:mm a").format(
                            inputDate
                        ) else when (day % 10) {
                            1 -> SimpleDateFormat("EEE d'st' MMM 'at' hh:mm a").format(inputDate)
                            2 -> SimpleDateFormat("EEE d'nd' MMM 'at' hh:mm a").format(inputDate)
                            3 -> SimpleDateFormat("EEE d'rd' MMM 'at' hh:mm a").format(inputDate)
                            else -> SimpleDateFormat("EEE d'th' MMM 'at' hh:mm a").format(inputDate)
                        }
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            // Null when the input does not match currentFormat; otherwise the plain or suffixed
            // text.
            return formattedDate
        }

        // Format Date
        fun formatDate(date: String?, desireFormat: String?): String? {
            // The input must start with a yyyy-MM-dd date; a failed parse returns null.
            val inputFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val outputFormat: DateFormat = SimpleDateFormat(desireFormat, Locale.getDefault())
            var formattedDate: String? = null
            try {
                formattedDate = outputFormat.format(inputFormat.parse(date))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return formattedDate
        }

        // Format timestamp
        fun formatTimestamp(timestamp: String?, desireFormat: String?): String? {
            val inputFormat: DateFormat =
                SimpleDateFormat("yyyy-MM-dd'T'HHmmssZ", Locale.getDefault())
            val outputFormat: DateFormat = SimpleDateFormat(desireFormat, Locale.getDefault())
            var formattedDate: String? = null
            try {
                formattedDate = outputFormat.format(inputFormat.parse(timestamp))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return formattedDate
        }

        fun getCurrentTimeFormatted(desiredFormat: String?): String? {
            // Formats the current time in the caller's pattern, using the default time zone and
            // locale.
            val outputFormat: DateFormat = SimpleDateFormat(desiredFormat, Locale.getDefault())
            val date = Date()
            return outputFormat.format(date)
        }
    }
}
