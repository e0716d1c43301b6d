/*
 * Top-level helpers shared across the app for null-safe text, toasts, currency, payment logos,
 * setting and payment lookup, order-type pricing, a no-internet redirect, image downsizing and
 * timestamps. The lookup and pricing helpers read shared state held on Application
 * (dineinSiteSettings, myPreferences, banquetDays, banquetOrderTypes), so that state must be
 * loaded before they give anything but defaults. Every showToast overload that takes an activity
 * or context reuses the single MainActivity.toast, so each new message replaces that toast's view
 * and position.
 */
package com.alrovik.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.alrovik.R
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.data.model.Addon
import com.alrovik.data.model.DineInMenu
import com.alrovik.data.model.DineinPaymentMethods
import com.alrovik.data.model.DineinSiteSettings
import com.alrovik.data.model.PaymentMethod
import com.alrovik.ui.base.Application
import com.alrovik.ui.main.MainActivity
import com.alrovik.ui.nointernet.NoInternetActivity
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun String?.toNonNullString(): String {
    // Treats the literal text "null" the same as a real null, so both give "".
    if(this==null || this == "null") return ""
    else return this
}

fun Context.showToast(msg: String?) {
    // Null, "null" and "" show nothing; any other text shows a plain short toast.
    if (msg.toNonNullString().equals("")) return else Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

fun showToast(msg: String?, activity: Activity?) {
    val inflater: LayoutInflater = LayoutInflater.from(activity)
    val layout: View = inflater.inflate(R.layout.custom_toast, null)
    val overridefonts = layout.findViewById<View>(R.id.text) as TextView
    overridefonts.text = msg
    // MainActivity.toast is one shared instance, so this resets its gravity, duration and view on
    // every call before showing.
    MainActivity.toast.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM, 0, 0)
    MainActivity.toast.duration = Toast.LENGTH_SHORT
    MainActivity.toast.view = layout
    MainActivity.toast.show()
}

/**
 * The JvmName keeps this receiver form from clashing on the JVM with the other showToast
 * signatures.
 */
@JvmName("showToastText") fun String?.showToast(activity: Activity?) = showToast(this, activity)

fun showToast(msg: String?, activity: Context?) {
    val inflater: LayoutInflater = LayoutInflater.from(activity)
    val layout: View = inflater.inflate(R.layout.custom_toast, null)
    val overridefonts = layout.findViewById<View>(R.id.text) as TextView
    overridefonts.text = msg
    MainActivity.toast.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM, 0, 0)
    MainActivity.toast.duration = Toast.LENGTH_SHORT
    MainActivity.toast.view = layout
    MainActivity.toast.show()
}

fun MyPreferences.getCurrencySymbol(): String {
    // Gives "" when site settings or their currency are not loaded.
    return this.siteSettings?.site_currency ?: ""
}

fun paymentMethodLogo(paymentMethod: PaymentMethod): Int {
    // The type is lowercased first, so "PayPal" and "paypal" match alike; a null or unrecognised
    // type falls through to ic_tiffin.
    when (paymentMethod.type?.lowercase(Locale.getDefault())) {
        "paypal" -> {
            return R.drawable.ic_card_paypal
        }
        "stripe" -> {
            // For stripe the icon follows card_brand, compared without case; a null, empty or
            // other brand gets the generic card icon.
            if (!Validators.isNullOrEmpty(paymentMethod.card_brand) && paymentMethod.card_brand?.lowercase(
                    Locale.getDefault()
                ).equals("mastercard", true)){
                return R.drawable.ic_card_master
            }else if (!Validators.isNullOrEmpty(paymentMethod.card_brand) && paymentMethod.card_brand?.lowercase(
                    Locale.getDefault()
                ).equals("american express", true)){
                return R.drawable.ic_card_american
            }else if (!Validators.isNullOrEmpty(paymentMethod.card_brand) && paymentMethod.card_brand?.lowercase(
                    Locale.getDefault()
                ).equals("visa", true)){
                return R.drawable.ic_card_visa
            }else{
                return R.drawable.ic_outline_credit_card_24
            }
        }
        "cod" -> {
            return R.drawable.icon_cod
        }
        "credit" -> {
            return R.drawable.ic_credit
        }
        "wallet" -> {
            return R.drawable.ic_credit
        }
        "cash" -> {
            return R.drawable.icon_cod
        }
    }
    return R.drawable.ic_tiffin
}

fun findSetting(key: String?): DineinSiteSettings {
    var settings = DineinSiteSettings()
    // Without loaded settings, or with no key match, a fresh default DineinSiteSettings is
    // returned rather than null.
    if(!Application.dineinSiteSettings.isNullOrEmpty() && Application.dineinSiteSettings.size>0){
        Application.dineinSiteSettings.forEach {
            // The loop does not stop at a match, so if several keys match ignoring case, the last
            // one wins.
            if(it.key.equals(key,true))
                settings = it
        }
    }
    return settings
}

fun findPaymentEnabled(name:String?):DineinPaymentMethods {
    var payments = DineinPaymentMethods()
    // myPreferences must already be set, as the !! throws otherwise; with no list or no name
    // match, a default DineinPaymentMethods is returned.
    if(Application.myPreferences!!.dineinPaymentMethods!=null){
        Application.myPreferences!!.dineinPaymentMethods!!.forEach {
            if(it.name.equals(name,true))
                payments = it
        }
    }
    return payments
}

fun calculatedAddonPrice(orderTypeId: String?, addon: Addon):Float {
    // Null or unmatched ids give price, "3" gives delivery_price, and both "5" and "2" give
    // takeaway_price.
    return if(orderTypeId==null){
        addon.price
    } else if(orderTypeId.equals("3", true)){
        addon.delivery_price
    }else if(orderTypeId.equals("5", true)){
        addon.takeaway_price
    }else if(orderTypeId.equals("2", true)){
        addon.takeaway_price
    }else {
        addon.price
    }
}

fun noInternet(activity: Activity?) {
    activity?.startActivity(
        Intent(activity, NoInternetActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    )
}

fun saveBitmapToFile(file: File): File? {
    return try {

        // BitmapFactory options to downsize the image
        val o = BitmapFactory.Options()
        // With inJustDecodeBounds set, this first pass reads only outWidth and outHeight and
        // decodes no pixels.
        o.inJustDecodeBounds = true
        o.inSampleSize = 6
        // factor of downsizing the image
        var inputStream = FileInputStream(file)
        BitmapFactory.decodeStream(inputStream, null, o)
        inputStream.close()

        // The new size we want to scale to
        val REQUIRED_SIZE = 75

        // Find the correct scale value. It should be the power of 2.
        var scale = 1
        // Doubles scale while both dimensions halved again stay at least 75. For 1000x800: scale 2
        // (500x400), 4 (250x200), 8 (125x100), then 62 < 75 stops, so the decode is about 125x100.
        while (o.outWidth / scale / 2 >= REQUIRED_SIZE && o.outHeight / scale / 2 >= REQUIRED_SIZE) {
            scale *= 2
        }

        // Decode with inSampleSize
        val o2 = BitmapFactory.Options()
        o2.inSampleSize = scale
        inputStream = FileInputStream(file)
        val selectedBitmap = BitmapFactory.decodeStream(inputStream, null, o2)
        inputStream.close()

        // here i override the original image file
        file.createNewFile()
        val outputStream = FileOutputStream(file)
        outputStream.use { selectedBitmap!!.compress(Bitmap.CompressFormat.JPEG, 80 /*ignored for PNG*/, it) }
        file
    } catch (e: Exception) {
        null
    }
}

fun calculatedProductPrice(
    orderTypeId: String?,
    product: DineInMenu
): Float {
    // The banquet rules apply only when banquetDays and banquetOrderTypes are both non-empty and
    // the product is marked is_banquet.
    return if (!Validators.isNullOrEmpty(Application.banquetDays) && !Validators.isNullOrEmpty(
            Application.banquetOrderTypes
        ) && product.is_banquet
    ) {
        when (orderTypeId) {
            null -> product.price
            "3" -> {
                // For a banquet product, an id whose order type is listed in banquetOrderTypes
                // takes waiting_price; otherwise it falls back to the usual price for that id.
                if (Application.banquetOrderTypes!!.contains("delivery")) product.waiting_price else product.delivery_price
            }
            "5" -> {
                if (Application.banquetOrderTypes!!.contains("waiting")) product.waiting_price else product.takeaway_price
            }
            "2" -> {
                if (Application.banquetOrderTypes!!.contains("collection")) product.waiting_price else product.takeaway_price
            }
            "1" -> {
                if (Application.banquetOrderTypes!!.contains("dinein")) product.waiting_price else product.price
            }
            else -> {
                product.price
            }
        }
    } else {
        // Non-banquet pricing matches calculatedAddonPrice: "3" gives delivery_price, "5" and "2"
        // give takeaway_price, anything else gives price.
        when (orderTypeId) {
            null -> product.price
            "3" -> {
                product.delivery_price
            }
            "5" -> {
                product.takeaway_price
            }
            "2" -> {
                product.takeaway_price
            }
            else -> {
                product.price
            }
        }
    }
}

@SuppressLint("SimpleDateFormat")
fun getCurrentDate(): String {
    // The format uses the device's default time zone and locale, as in "2020-01-31 14:05:09" for
    // that zone.
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    val todayDate = Date()
    return sdf.format(todayDate)
}

/**
 * Call form of [String.toNonNullString] for any value: null, and the text "null", give "".
 */
fun toNonNullString(value: Any?): String {
    return value?.toString().toNonNullString()
}

/**
 * Receiver form of [paymentMethodLogo].
 */
@JvmName("paymentMethodLogoOf")
fun PaymentMethod.paymentMethodLogo(): Int {
    return paymentMethodLogo(this)
}
