/*
 * Builds a restaurant details screen: the layout is inflated, setupUI binds every widget,
 * updateViews fills them from one BusinessRestaurant picked at construction, and setListener wires
 * the tab and contact clicks. onViewCreated runs these in that order and then calls
 * mapView.onCreate, because updateViews and setListener read the lateinit widget fields that
 * setupUI assigns. updateViews also requests the GoogleMap with this fragment as callback, and
 * onMapReady marks the restaurant's coordinates. Delivery and pickup hours are joined per day,
 * counted to decide which tab shows, then coloured for today and for closed days, while the
 * lifecycle overrides pass events on to the map view.
 */
package com.alrovik.ui.info

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.alrovik.R
import com.alrovik.common.AppMapView
import com.alrovik.common.CommonFunctions
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.UserDetails
import com.alrovik.di.AppModule
import com.alrovik.ui.base.Application
import com.alrovik.utils.Validators

/**
 * Acts as its own OnMapReadyCallback, so updateViews can pass this to getMapAsync and receive the
 * GoogleMap in onMapReady. Each widget field below is lateinit and stays unset until setupUI
 * assigns it; reading one earlier throws UninitializedPropertyAccessException, which the try
 * blocks in the calling methods catch.
 */
class RestaurantInfoFragment : Fragment(), OnMapReadyCallback {
    private lateinit var ivRestaurantLogo: ImageView
    private lateinit var ivFavourite: ImageView
    private lateinit var tvRatingHeader: TextView
    private lateinit var tvMinOrder: TextView
    private lateinit var tvDistance: TextView
    private lateinit var tvDeliveryFee: TextView
    private lateinit var tvInfo: TextView
    private lateinit var tvAddress: TextView
    /**
     * Resolved while the fragment object is constructed, not in a lifecycle callback. The two !!
     * operators throw NullPointerException at construction if Application.context is null or
     * providePreferences returns null, so the fragment cannot be created without both.
     */
    private val myPreferences: MyPreferences = AppModule.providePreferences(Application.context!!)!!
    /**
     * The reference is captured once at construction from preferences; a user stored later is not
     * picked up by this instance.
     */
    private val loggedInUser: UserDetails? = myPreferences.loggedInUserDetails
    /**
     * Chosen once at construction: the in-memory Application.openedRestaurantDetails wins, and the
     * preference copy is used only when that is null. Because this is a val, a restaurant opened
     * after the fragment was built is not shown until a new instance is created. When both sources
     * are null, updateViews and onMapReady skip all filling, the layout keeps its defaults and
     * both contact rows ignore taps.
     */
    private val restaurant: BusinessRestaurant? = Application.openedRestaurantDetails ?: myPreferences.currentRestaurantDetail
    private lateinit var llCallUs: LinearLayout
    private lateinit var llEmailUs: LinearLayout
    private lateinit var llDistance: LinearLayout
    private lateinit var llDeliveryFee: LinearLayout
    private lateinit var llMinOrder: LinearLayout
    private lateinit var llDeliveryTimes: LinearLayout
    private lateinit var llPickupTimes: LinearLayout
    /**
     * Tab headers for the two time lists. setupUI binds them to R.id.llOpeningTimesTab and
     * R.id.llPickupTimesTab, so the delivery fields map to the layout's opening-times ids.
     */
    private lateinit var llDeliveryTimesTab: LinearLayout
    private lateinit var llPickupTimesTab: LinearLayout
    /**
     * Underlines beneath the tabs. The selected tab's underline is VISIBLE and the other
     * INVISIBLE, which hides it but keeps its space so the tab row does not shift when the
     * selection changes.
     */
    private lateinit var vDelivery: View
    private lateinit var vPickup: View
    private lateinit var cvTimes: LinearLayout
    /**
     * Per-day delivery time text. updateViews writes either the joined time windows or CLOSED, and
     * a later pass turns any that read CLOSED red.
     */
    private lateinit var tvMondayTime: TextView
    private lateinit var tvTuesdayTime: TextView
    private lateinit var tvWedTime: TextView
    private lateinit var tvThursdayTime: TextView
    private lateinit var tvFridayTime: TextView
    private lateinit var tvSatTime: TextView
    private lateinit var tvSundayTime: TextView

    /**
     * Per-day pickup time text, filled from restaurant_timing by the same rules as the delivery
     * set.
     */
    private lateinit var tvPickMondayTime: TextView
    private lateinit var tvPickTuesdayTime: TextView
    private lateinit var tvPickWedTime: TextView
    private lateinit var tvPickThursdayTime: TextView
    private lateinit var tvPickFridayTime: TextView
    private lateinit var tvPickSatTime: TextView
    private lateinit var tvPickSundayTime: TextView

    /**
     * Day-name labels beside the delivery times. Only their colour is changed, green for today;
     * their text comes from the layout.
     */
    private lateinit var tvMondayTimeLabel: TextView
    private lateinit var tvTuesdayTimeLabel: TextView
    private lateinit var tvWedTimeLabel: TextView
    private lateinit var tvThursdayTimeLabel: TextView
    private lateinit var tvFridayTimeLabel: TextView
    private lateinit var tvSatTimeLabel: TextView
    private lateinit var tvSundayTimeLabel: TextView

    /**
     * Pickup day-name labels, turned green together with the delivery label of the same day.
     */
    private lateinit var tvPickMondayTimeLabel: TextView
    private lateinit var tvPickTuesdayTimeLabel: TextView
    private lateinit var tvPickWedTimeLabel: TextView
    private lateinit var tvPickThursdayTimeLabel: TextView
    private lateinit var tvPickFridayTimeLabel: TextView
    private lateinit var tvPickSatTimeLabel: TextView
    private lateinit var tvPickSundayTimeLabel: TextView

    /**
     * Delivery rows per day. A row is GONE when the day yields no time window, while a day that
     * has windows but a close status stays visible and reads CLOSED.
     */
    private lateinit var llMonday: LinearLayout
    private lateinit var llTuesday: LinearLayout
    private lateinit var llWed: LinearLayout
    private lateinit var llThursday: LinearLayout
    private lateinit var llFriday: LinearLayout
    private lateinit var llSaturday: LinearLayout
    private lateinit var llSunday: LinearLayout
    /**
     * Holds the drink-service lines; hidden when none of the four drink flags on the restaurant is
     * true.
     */
    private lateinit var llDrinkService: LinearLayout
    /**
     * About section, bound to R.id.llAbout; shown only when restaurant_about passes
     * Validators.isNullOrEmpty as non-empty.
     */
    private lateinit var llAboutUs: LinearLayout

    /**
     * Pickup rows per day, hidden and shown by the same rule as the delivery rows.
     */
    private lateinit var llPickupMonday: LinearLayout
    private lateinit var llPickupTuesday: LinearLayout
    private lateinit var llPickupWed: LinearLayout
    private lateinit var llPickupThursday: LinearLayout
    private lateinit var llPickupFriday: LinearLayout
    private lateinit var llPickupSaturday: LinearLayout
    private lateinit var llPickupSunday: LinearLayout
    /**
     * Renders food_rating as HTML with JavaScript switched off; hidden together with the rating
     * header and info text when there is no rating.
     */
    private lateinit var webView: WebView
    private lateinit var tvRatingInfo: TextView
    /**
     * Map widget whose lifecycle this fragment forwards by hand: onCreate from onViewCreated, then
     * onResume, onPause and onDestroy from the matching fragment callbacks.
     */
    private lateinit var mapView: AppMapView
    /**
     * Drink-service lines, one per restaurant flag: bring_your_alcahol, alcahol_available,
     * alcahol_not_available and soft_drink.
     */
    private lateinit var tvBringAlcohol: TextView
    private lateinit var tvAlcohalVisibilty: TextView
    private lateinit var tvAlcohaNot: TextView
    private lateinit var tvSoftDrink: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with attachToRoot false; the fragment manager adds the returned view to
        // container itself. Widget lookup waits for onViewCreated.
        return inflater.inflate(R.layout.fragment_restaurant_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupUI, updateViews and setListener catch their own exceptions, so what reaches this
        // catch comes from MapsInitializer.initialize or from mapView.onCreate, for example when
        // mapView was never bound. A failure in initialize skips every later step, leaving the
        // screen unbound and unfilled.
        try {
            // Initialises the Maps SDK so map classes such as CameraUpdateFactory can be used
            // before the map is ready; setupUI makes the same call again.
            MapsInitializer.initialize(requireActivity())
            // Must come first: updateViews and setListener read the widget fields this call
            // assigns.
            setupUI(view)
            updateViews()
            setListener()
            // Hands the saved state to the map view after getMapAsync has already been requested
            // inside updateViews; the matching resume, pause and destroy calls come from the
            // fragment callbacks below.
            mapView.onCreate(savedInstanceState)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Registers click handlers for the two time tabs and the call and email rows. The try covers
     * only registration: the lambda bodies run later on tap, outside it. The catch is empty, so if
     * a field is unbound the remaining listeners are silently not registered.
     */
    private fun setListener() {

        try {
            // Selecting delivery shows its underline and list and hides pickup's. The underline
            // goes INVISIBLE to keep the tab row's spacing, while the list goes GONE so it takes
            // no room. updateViews hides a tab entirely when all its days are closed, and a GONE
            // tab receives no taps.
            llDeliveryTimesTab.setOnClickListener {
                vDelivery.visibility = View.VISIBLE
                llDeliveryTimes.visibility = View.VISIBLE
                vPickup.visibility = View.INVISIBLE
                llPickupTimes.visibility = View.GONE
            }
            // Mirror of the delivery tab: pickup's underline and list are shown, delivery's are
            // hidden.
            llPickupTimesTab.setOnClickListener {
                vPickup.visibility = View.VISIBLE
                llPickupTimes.visibility = View.VISIBLE
                vDelivery.visibility = View.INVISIBLE
                llDeliveryTimes.visibility = View.GONE
            }
            // Dials only when a restaurant is loaded and restaurant_phone passes the emptiness
            // check; otherwise the tap does nothing. ACTION_DIAL opens the dialer with the number
            // filled in and leaves placing the call to the user, so no call permission is needed.
            llCallUs.setOnClickListener {
                if (restaurant != null && !Validators.isNullOrEmpty(restaurant!!.restaurant_phone)) {
                    val phone = restaurant!!.restaurant_phone
                    // Uri.fromParts builds a tel URI with the number encoded as its
                    // scheme-specific part.
                    val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null))
                    startActivity(intent)
                }
            }
            llEmailUs.setOnClickListener {
                // Same guard for email: nothing happens unless contact_email passes the emptiness
                // check. ACTION_SENDTO with a mailto URI limits handlers to apps that send to an
                // address, and createChooser lists them under the title Email us instead of going
                // straight to a default app.
                if (restaurant != null && !Validators.isNullOrEmpty(restaurant!!.contact_email)) {
                    val emailIntent = Intent(
                        Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", restaurant!!.contact_email, null
                        )
                    )
                    startActivity(Intent.createChooser(emailIntent, "Email us"))
                }
            }

        } catch (ex: Exception) {

        }
    }

    /**
     * Fills each section from restaurant in one pass: delivery fee, rating HTML, minimum order,
     * logo, about text, address, drink flags, then the weekly delivery and pickup times, today's
     * highlight and the CLOSED colouring. The map request is issued first, so onMapReady still
     * runs when restaurant is null. The outer catch stops the pass at the first exception;
     * sections already filled stay as set and later ones keep layout defaults.
     */
    private fun updateViews() {
        try {
            // Requests the GoogleMap asynchronously with this fragment as callback; onMapReady
            // arrives later on the main thread, after this method has returned.
            mapView.getMapAsync(this)
            if (restaurant != null) {

                try {
                    // Shown first so the row is visible while its text is set; the check after the
                    // text decides the final state. Only NumberFormatException is caught here, so
                    // any other exception falls to the outer catch and skips everything after it.
                    llDeliveryFee.visibility = View.VISIBLE

                    // A non-numeric charge throws NumberFormatException and hides the fee row. A
                    // null charge is parsed as empty text and hides the row the same way.
                    val fetDeliveryCharge = java.lang.Float.parseFloat(restaurant!!.delivery_charge ?: "")
                    // A positive charge shows the currency symbol, the formatted amount and the
                    // suffix delivery fee; zero or a negative value shows Free Delivery. For
                    // example "2.5" gives Application.currencySymbol, Application.format(2.5) and
                    // " delivery fee", while "0" gives Free Delivery.
                    if (fetDeliveryCharge > 0.0f) {
                        tvDeliveryFee.text =
                            CommonFunctions.StringAppender(
                                Application.currencySymbol,
                                Application.format(fetDeliveryCharge),
                                " delivery fee"
                            )
                    } else {
                        tvDeliveryFee.text = "Free Delivery"
                    }


                    // Final visibility of the fee row: it stays only when delivery_charge is
                    // non-null and restaurant_delivery equals yes ignoring case. So "YES" keeps
                    // the row, while "no" hides it even though the fee text was already written.
                    if (restaurant!!.delivery_charge != null && restaurant!!.restaurant_delivery.equals(
                            "yes",
                            true
                        )
                    )
                        llDeliveryFee.visibility = View.VISIBLE
                    else
                        llDeliveryFee.visibility = View.GONE
                } catch (ex: NumberFormatException) {
                    llDeliveryFee.visibility = View.GONE
                }

                // The rating block shows only when food_rating passes the emptiness check;
                // otherwise the header, info text and web view all become GONE.
                if (!Validators.isNullOrEmpty(restaurant!!.food_rating)) {
                    // Removes each CR-LF pair before the text goes into the HTML; a lone \n or \r
                    // is kept. For example "4.5\r\nstars" becomes "4.5stars", since nothing
                    // replaces the pair.
                    val aloneStr = restaurant!!.food_rating!!.replace("\r\n", "")
                    // Wraps the rating in a centred div; the text is inserted as is, so markup
                    // inside food_rating is rendered by the web view rather than shown literally.
                    val unencodedHtml = "<div style='text-align:center'>$aloneStr</div>"

                    val mimeType = "text/html"
                    val encoding = "utf-8"

                    tvRatingHeader.visibility = View.VISIBLE
                    tvRatingInfo.visibility = View.VISIBLE
                    // Switched off before loading, so scripts inside the rating markup do not run.
                    webView.settings.javaScriptEnabled = false
                    // With null base and history URLs the page comes entirely from the string,
                    // read as utf-8 text/html.
                    webView.loadDataWithBaseURL(null, unencodedHtml, mimeType, encoding, null)
                    webView.visibility = View.VISIBLE
                } else {
                    tvRatingHeader.visibility = View.GONE
                    tvRatingInfo.visibility = View.GONE
                    webView.visibility = View.GONE
                }
                // Minimum order text is restaurant.currency, minimum_order as text and the suffix
                // min cost. It uses the restaurant's own currency field, whereas the delivery fee
                // above uses Application.currencySymbol.
                tvMinOrder.text = CommonFunctions.StringAppender(
                    restaurant!!.currency,
                    restaurant!!.minimum_order.toString(),
                    " min cost"
                )
                // Glide ties the request to the activity's lifecycle, shows the placeholder
                // drawable while loading and the same drawable if the load fails, so a missing or
                // broken logo ends as the placeholder image.
                Glide.with(requireActivity()).load(restaurant!!.restaurant_logo)
                    .placeholder(R.drawable.restaurant_logo_placeholder)
                    .error(R.drawable.restaurant_logo_placeholder).into(ivRestaurantLogo)
                // The about container shows only when restaurant_about passes the emptiness check;
                // the text itself is assigned a few lines below whether or not it is shown.
                if (!Validators.isNullOrEmpty(restaurant!!.restaurant_about)) {
                    llAboutUs.visibility = View.VISIBLE
                } else {
                    llAboutUs.visibility = View.GONE
                }
                if (!Validators.isNullOrEmpty(restaurant!!.restaurant_about)) {
                    llAboutUs.visibility = View.VISIBLE
                } else {
                    llAboutUs.visibility = View.GONE
                }
                // tvInfo and tvAddress receive the raw values even when their section is hidden.
                tvInfo.text = restaurant!!.restaurant_about
                tvAddress.text = restaurant!!.street_address

                // The drink container shows when at least one of the four flags is true, and each
                // line inside is then toggled by its own flag. For example only soft_drink true
                // shows the container with just the soft drink line. With all four false the
                // container is GONE and the inner lines keep whatever visibility they had.
                if (restaurant!!.alcahol_available || restaurant!!.alcahol_not_available || restaurant!!.bring_your_alcahol || restaurant!!.soft_drink) {
                    llDrinkService.visibility = View.VISIBLE
                    if (restaurant!!.alcahol_available) {
                        tvAlcohalVisibilty.visibility = View.VISIBLE
                    } else {
                        tvAlcohalVisibilty.visibility = View.GONE
                    }
                    if (restaurant!!.alcahol_not_available) {
                        tvAlcohaNot.visibility = View.VISIBLE
                    } else {
                        tvAlcohaNot.visibility = View.GONE
                    }
                    if (restaurant!!.bring_your_alcahol) {
                        tvBringAlcohol.visibility = View.VISIBLE
                    } else {
                        tvBringAlcohol.visibility = View.GONE
                    }
                    if (restaurant!!.soft_drink) {
                        tvSoftDrink.visibility = View.VISIBLE
                    } else {
                        tvSoftDrink.visibility = View.GONE
                    }
                } else {
                    llDrinkService.visibility = View.GONE
                }

                // Resets both tabs to hidden before the weekly times are processed; the tab
                // decisions after each week turn the right parts back on, and anything not turned
                // on stays hidden.
                vDelivery.visibility = View.INVISIBLE
                llDeliveryTimes.visibility = View.GONE
                vPickup.visibility = View.INVISIBLE
                llPickupTimes.visibility = View.GONE

                val mondayTime: StringBuilder
                val tuesdayTime: StringBuilder
                val wedTime: StringBuilder
                val thursdayTime: StringBuilder
                val fridayTime: StringBuilder
                val satTime: StringBuilder
                val sundayTime: StringBuilder

                mondayTime = StringBuilder()
                tuesdayTime = StringBuilder()
                wedTime = StringBuilder()
                thursdayTime = StringBuilder()
                fridayTime = StringBuilder()
                satTime = StringBuilder()
                sundayTime = StringBuilder()

                // Counts delivery days: plus one for a day with no time window, minus one for a
                // day with at least one. Starting at 0 over seven days it ranges from −7 to 7 and
                // reaches 7 only when every day is closed. For example four closed days and three
                // open give 4 − 3 = 1.
                var deliveryCloseCount = 0


                // Weekly delivery times are built only when restaurant_delivery equals yes
                // ignoring case; any other value, null included, goes to the else branch, which
                // forces the count to 7.
                if (restaurant!!.restaurant_delivery.equals("yes", true)) {
                    // Monday's text is built from up to two windows. The first is added only when
                    // its open time differs from its close time ignoring case, so an equal pair
                    // such as "10:00" and "10:00" adds nothing. The second window is examined only
                    // when the first open time is non-empty. For example 11:00-14:00 plus
                    // 17:00-22:00 gives "11:00-14:00, 17:00-22:00", and an equal first pair with
                    // that second window gives "17:00-22:00".
                    if (!Validators.isNullOrEmpty(restaurant!!.monday_first_opentime)) {
                        if (!restaurant!!.monday_first_opentime.equals(
                                restaurant!!.monday_first_closetime,
                                true
                            )
                        ) {
                            mondayTime.append(restaurant!!.monday_first_opentime).append("-")
                                .append(restaurant!!.monday_first_closetime)
                        }
                        if (!Validators.isNullOrEmpty(restaurant!!.monday_second_opentime) && !restaurant!!.monday_second_opentime!!.equals(
                                restaurant!!.monday_second_closetime,
                                true
                            )
                        ) {
                            // The comma goes in only when the first window already wrote text, so
                            // a lone second window has no leading separator.
                            if (mondayTime.length != 0)
                                mondayTime.append(", ")
                            mondayTime.append(restaurant!!.monday_second_opentime).append("-")
                                .append(restaurant!!.monday_second_closetime)
                        }
                    }
                    // An empty builder means Monday has no window: counted closed, given CLOSED
                    // text and its row hidden. Otherwise the row shows, and a monday_status of
                    // close ignoring case replaces the hours with CLOSED, so a day can have hours
                    // and still read CLOSED. The status is consulted only for a day that has
                    // windows.
                    if (mondayTime.isEmpty()) {
                        deliveryCloseCount++
                        tvMondayTime.text = "CLOSED"
                        llMonday.visibility = View.GONE
                    } else {
                        deliveryCloseCount--
                        llMonday.visibility = View.VISIBLE
                        if (!Validators.isNullOrEmpty(restaurant!!.monday_status) && restaurant!!.monday_status.equals(
                                "close",
                                true
                            )
                        )
                            tvMondayTime.text = "CLOSED"
                        else
                            tvMondayTime.text = mondayTime.toString()
                    }


                    // Tuesday repeats Monday's steps with the tuesday_ fields: first window when
                    // open differs from close, second window only when the first open time is set,
                    // comma between them.
                    if (!Validators.isNullOrEmpty(restaurant!!.tuesday_first_opentime)) {
                        if (!restaurant!!.tuesday_first_opentime.equals(
                                restaurant!!.tuesday_first_closetime,
                                true
                            )
                        ) {
                            tuesdayTime.append(restaurant!!.tuesday_first_opentime).append("-")
                                .append(restaurant!!.tuesday_first_closetime)
                        }
                        if (!Validators.isNullOrEmpty(restaurant!!.tuesday_second_opentime) && !restaurant!!.tuesday_second_opentime!!.equals(
                                restaurant!!.tuesday_second_closetime,
                                true
                            )
                        ) {
                            if (tuesdayTime.length != 0)
                                tuesdayTime.append(", ")
                            tuesdayTime.append(restaurant!!.tuesday_second_opentime).append("-")
                                .append(restaurant!!.tuesday_second_closetime)
                        }
                    }
                    // Tuesday's count, text and row follow the Monday rule, with tuesday_status
                    // close overriding the shown hours.
                    if (tuesdayTime.isEmpty()) {
                        deliveryCloseCount++
                        tvTuesdayTime.text = "CLOSED"
                        llTuesday.visibility = View.GONE
                    } else {
                        deliveryCloseCount--
                        llTuesday.visibility = View.VISIBLE
                        if (!Validators.isNullOrEmpty(restaurant!!.tuesday_status) && restaurant!!.tuesday_status.equals(
                                "close",
                                true
                            )
                        )
                            tvTuesdayTime.text = "CLOSED"
                        else
                            tvTuesdayTime.text = tuesdayTime.toString()
                    }


                    // Wednesday uses the wednesday_ fields but writes into wedTime and the
                    // tvWedTime and llWed views, bound to the layout's tvWednesdayTime and llWed
                    // ids.
                    if (!Validators.isNullOrEmpty(restaurant!!.wednesday_first_opentime)) {
                        if (!restaurant!!.wednesday_first_opentime.equals(
                                restaurant!!.wednesday_first_closetime,
                                true
                            )
                        ) {
                            wedTime.append(restaurant!!.wednesday_first_opentime).append("-")
                                .append(restaurant!!.wednesday_first_closetime)
                        }
                        if (!Validators.isNullOrEmpty(restaurant!!.wednesday_second_opentime) && !restaurant!!.wednesday_second_opentime!!.equals(
                                restaurant!!.wednesday_second_closetime,
                                true
                            )
                        ) {
                            if (wedTime.length != 0)
                                wedTime.append(", ")
                            wedTime.append(restaurant!!.wednesday_second_opentime).append("-")
                                .append(restaurant!!.wednesday_second_closetime)
                        }
                    }
                    // Same closed-or-open rule for Wednesday, checking wednesday_status.
                    if (wedTime.isEmpty()) {
                        deliveryCloseCount++
                        tvWedTime.text = "CLOSED"
                        llWed.visibility = View.GONE
                    } else {
                        deliveryCloseCount--
                        llWed.visibility = View.VISIBLE
                        if (!Validators.isNullOrEmpty(restaurant!!.wednesday_status) && restaurant!!.wednesday_status.equals(
                                "close",
                                true
                            )
                        )
                            tvWedTime.text = "CLOSED"
                        else
                            tvWedTime.text = wedTime.toString()

                    }

                    // Thursday follows the same two-window build with the thursday_ fields.
                    if (!Validators.isNullOrEmpty(restaurant!!.thursday_first_opentime)) {
                        if (!restaurant!!.thursday_first_opentime.equals(
                                restaurant!!.thursday_first_closetime,
                                true
                            )
                        ) {
                            thursdayTime.append(restaurant!!.thursday_first_opentime)
                                .append("-")
                                .append(restaurant!!.thursday_first_closetime)
                        }
                        if (!Validators.isNullOrEmpty(restaurant!!.thursday_second_opentime) && !restaurant!!.thursday_second_opentime!!.equals(
                                restaurant!!.thursday_second_closetime,
                                true
                            )
                        ) {
                            if (thursdayTime.length != 0)
                                thursdayTime.append(", ")
                            thursdayTime.append(restaurant!!.thursday_second_opentime)
                                .append("-")
                                .append(restaurant!!.thursday_second_closetime)
                        }
                    }
                    // Thursday's closed-or-open decision, with thursday_status close overriding
                    // the hours.
                    if (thursdayTime.isEmpty()) {
                        deliveryCloseCount++
                        tvThursdayTime.text = "CLOSED"
                        llThursday.visibility = View.GONE
                    } else {
                        deliveryCloseCount--
                        llThursday.visibility = View.VISIBLE
                        if (!Validators.isNullOrEmpty(restaurant!!.thursday_status) && restaurant!!.thursday_status.equals(
                                "close",
                                true
                            )
                        )
                            tvThursdayTime.text = "CLOSED"
                        else
                            tvThursdayTime.text = thursdayTime.toString()
                    }

                    // Friday follows the same two-window build with the friday_ fields.
                    if (!Validators.isNullOrEmpty(restaurant!!.friday_first_opentime)) {
                        if (!restaurant!!.friday_first_opentime.equals(
                                restaurant!!.friday_first_closetime,
                                true
                            )
                        ) {
                            fridayTime.append(restaurant!!.friday_first_opentime).append("-")
                                .append(restaurant!!.friday_first_closetime)
                        }
                        if (!Validators.isNullOrEmpty(restaurant!!.friday_second_opentime) && !restaurant!!.friday_second_opentime!!.equals(
                                restaurant!!.friday_second_closetime,
                                true
                            )
                        ) {
                            if (fridayTime.length != 0)
                                fridayTime.append(", ")
                            fridayTime.append(restaurant!!.friday_second_opentime).append("-")
                                .append(restaurant!!.friday_second_closetime)
                        }
                    }
                    // Friday's closed-or-open decision, with friday_status close overriding the
                    // hours.
                    if (fridayTime.isEmpty()) {
                        deliveryCloseCount++
                        tvFridayTime.text = "CLOSED"
                        llFriday.visibility = View.GONE
                    } else {
                        deliveryCloseCount--
                        llFriday.visibility = View.VISIBLE
                        if (!Validators.isNullOrEmpty(restaurant!!.friday_status) && restaurant!!.friday_status.equals(
                                "close",
                                true
                            )
                        )
                            tvFridayTime.text = "CLOSED"
                        else
                            tvFridayTime.text = fridayTime.toString()
                    }
                    // Saturday reads the saturday_ fields into satTime, shown through tvSatTime
                    // and llSaturday.
                    if (!Validators.isNullOrEmpty(restaurant!!.saturday_first_opentime)) {
                        if (!restaurant!!.saturday_first_opentime.equals(
                                restaurant!!.saturday_first_closetime,
                                true
                            )
                        ) {
                            satTime.append(restaurant!!.saturday_first_opentime).append("-")
                                .append(restaurant!!.saturday_first_closetime)
                        }
                        if (!Validators.isNullOrEmpty(restaurant!!.saturday_second_opentime) && !restaurant!!.saturday_second_opentime!!.equals(
                                restaurant!!.saturday_second_closetime,
                                true
                            )
                        ) {
                            if (satTime.length != 0)
                                satTime.append(", ")
                            satTime.append(restaurant!!.saturday_second_opentime).append("-")
                                .append(restaurant!!.saturday_second_closetime)
                        }
                    }
                    // Saturday's closed-or-open decision, with saturday_status close overriding
                    // the hours.
                    if (satTime.isEmpty()) {
                        deliveryCloseCount++
                        tvSatTime.text = "CLOSED"
                        llSaturday.visibility = View.GONE
                    } else {
                        deliveryCloseCount--
                        llSaturday.visibility = View.VISIBLE
                        if (!Validators.isNullOrEmpty(restaurant!!.saturday_status) && restaurant!!.saturday_status.equals(
                                "close",
                                true
                            )
                        )
                            tvSatTime.text = "CLOSED"
                        else
                            tvSatTime.text = satTime.toString()
                    }
                    // Sunday follows the same two-window build with the sunday_ fields.
                    if (!Validators.isNullOrEmpty(restaurant!!.sunday_first_opentime)) {
                        if (!restaurant!!.sunday_first_opentime.equals(
                                restaurant!!.sunday_first_closetime,
                                true
                            )
                        ) {
                            sundayTime.append(restaurant!!.sunday_first_opentime).append("-")
                                .append(restaurant!!.sunday_first_closetime)
                        }
                        if (!Validators.isNullOrEmpty(restaurant!!.sunday_second_opentime) && !restaurant!!.sunday_second_opentime!!.equals(
                                restaurant!!.sunday_second_closetime,
                                true
                            )
                        ) {
                            if (sundayTime.length != 0)
                                sundayTime.append(", ")
                            sundayTime.append(restaurant!!.sunday_second_opentime).append("-")
                                .append(restaurant!!.sunday_second_closetime)
                        }
                    }
                    // Sunday is the seventh day counted, so after this block deliveryCloseCount
                    // holds its final value between −7 and 7.
                    if (sundayTime.isEmpty()) {
                        deliveryCloseCount++
                        tvSundayTime.text = "CLOSED"
                        llSunday.visibility = View.GONE
                    } else {
                        deliveryCloseCount--
                        llSunday.visibility = View.VISIBLE
                        if (!Validators.isNullOrEmpty(restaurant!!.sunday_status) && restaurant!!.sunday_status.equals(
                                "close",
                                true
                            )
                        )
                            tvSundayTime.text = "CLOSED"
                        else
                            tvSundayTime.text = sundayTime.toString()
                    }

                } else {
                    // Without delivery the count is set straight to 7, so the delivery tab and
                    // list stay hidden; the per-day delivery views are not touched and keep the
                    // layout's text, which the CLOSED colouring below still reads.
                    deliveryCloseCount = 7

                }

                // The delivery tab appears unless every day was closed. For example six closed
                // days and one open give 6 − 1 = 5, below 7, so the tab shows with that single
                // day.
                if (deliveryCloseCount >= 7) {
                    llDeliveryTimes.visibility = View.GONE
                    llDeliveryTimesTab.visibility = View.GONE
                }
                else {
                    // When shown, delivery is the default selection: its list and underline become
                    // visible, while pickup's list stays GONE from the reset above.
                    llDeliveryTimes.visibility = View.VISIBLE
                    llDeliveryTimesTab.visibility = View.VISIBLE
                    vDelivery.visibility = View.VISIBLE
                }
                // Pickup counter with the same plus-one, minus-one rule as deliveryCloseCount; it
                // is only evaluated inside the restaurant_timing branch.
                var pickupCloseCount = 0
                // Pickup hours live in the separate restaurant_timing object with pick_ prefixed
                // fields; without that object the whole pickup tab is hidden.
                if (restaurant!!.restaurant_timing != null) {
                    val restaurantTiming = restaurant!!.restaurant_timing

                    val pickMondayTime = StringBuilder()
                    val pickTuesdayTime = StringBuilder()
                    val pickWedTime = StringBuilder()
                    val pickThursdayTime = StringBuilder()
                    val pickFridayTime = StringBuilder()
                    val pickSatTime = StringBuilder()
                    val pickSundayTime = StringBuilder()


                    // Monday pickup uses the same two-window rule as delivery. The !! here asserts
                    // restaurantTiming once; because it is a local val, the reads after it are
                    // smart-cast to non-null.
                    if (!Validators.isNullOrEmpty(restaurantTiming!!.pick_monday_first_opentime)) {
                        if (!restaurantTiming.pick_monday_first_opentime.equals(
                                restaurantTiming.pick_monday_first_closetime,
                                true
                            )
                        ) {
                            pickMondayTime.append(restaurantTiming.pick_monday_first_opentime)
                                .append("-")
                                .append(restaurantTiming.pick_monday_first_closetime)
                        }
                        if (!Validators.isNullOrEmpty(restaurantTiming.pick_monday_second_opentime) && !restaurantTiming.pick_monday_second_opentime!!.equals(
                                restaurantTiming.pick_monday_second_closetime,
                                true
                            )
                        ) {
                            if (pickMondayTime.length != 0)
                                pickMondayTime.append(", ")
                            pickMondayTime.append(restaurantTiming.pick_monday_second_opentime)
                                .append("-")
                                .append(restaurantTiming.pick_monday_second_closetime)
                        }
                    }
                    // Empty pickup Monday is counted closed, reads CLOSED and loses its row;
                    // otherwise the row shows, with pick_monday_status close overriding the hours.
                    if (pickMondayTime.isEmpty()) {
                        pickupCloseCount++
                        tvPickMondayTime.text = "CLOSED"
                        llPickupMonday.visibility = View.GONE
                    } else {
                        pickupCloseCount--
                        llPickupMonday.visibility = View.VISIBLE
                        if (!Validators.isNullOrEmpty(restaurantTiming.pick_monday_status) && restaurantTiming.pick_monday_status.equals(
                                "close",
                                true
                            )
                        )
                            tvPickMondayTime.text = "CLOSED"
                        else
                            tvPickMondayTime.text = pickMondayTime.toString()
                    }


                    // Tuesday pickup, built from the pick_tuesday_ fields by the same two-window
                    // rule.
                    if (!Validators.isNullOrEmpty(restaurantTiming.pick_tuesday_first_opentime)) {
                        if (!restaurantTiming.pick_tuesday_first_opentime.equals(
                                restaurantTiming.pick_tuesday_first_closetime,
                                true
                            )
                        ) {
                            pickTuesdayTime.append(restaurantTiming.pick_tuesday_first_opentime)
                                .append("-")
                                .append(restaurantTiming.pick_tuesday_first_closetime)
                        }
                        if (!Validators.isNullOrEmpty(restaurantTiming.pick_tuesday_second_opentime) && !restaurantTiming.pick_tuesday_second_opentime!!.equals(
                                restaurantTiming.pick_tuesday_second_closetime,
                                true
                            )
                        ) {
                            if (pickTuesdayTime.length != 0)
                                pickTuesdayTime.append(", ")
                            pickTuesdayTime.append(restaurantTiming.pick_tuesday_second_opentime)
                                .append("-")
                                .append(restaurantTiming.pick_tuesday_second_closetime)
                        }
                    }
                    // Tuesday pickup's closed-or-open decision, with pick_tuesday_status close
                    // overriding the hours.
                    if (pickTuesdayTime.isEmpty()) {
                        pickupCloseCount++
                        tvPickTuesdayTime.text = "CLOSED"
                        llPickupTuesday.visibility = View.GONE
                    } else {
                        pickupCloseCount--
                        llPickupTuesday.visibility = View.VISIBLE
                        if (!Validators.isNullOrEmpty(restaurantTiming.pick_tuesday_status) && restaurantTiming.pick_tuesday_status.equals(
                                "close",
                                true
                            )
                        )
                            tvPickTuesdayTime.text = "CLOSED"
                        else
                            tvPickTuesdayTime.text = pickTuesdayTime.toString()
                    }


                    // Wednesday pickup reads the pick_wednesday_ fields into pickWedTime.
                    if (!Validators.isNullOrEmpty(restaurantTiming.pick_wednesday_first_opentime)) {
                        if (!restaurantTiming.pick_wednesday_first_opentime.equals(
                                restaurantTiming.pick_wednesday_first_closetime,
                                true
                            )
                        ) {
                            pickWedTime.append(restaurantTiming.pick_wednesday_first_opentime)
                                .append("-")
                                .append(restaurantTiming.pick_wednesday_first_closetime)
                        }
                        if (!Validators.isNullOrEmpty(restaurantTiming.pick_wednesday_second_opentime) && !restaurantTiming.pick_wednesday_second_opentime!!.equals(
                                restaurantTiming.pick_wednesday_second_closetime,
                                true
                            )
                        ) {
                            if (pickWedTime.length != 0)
                                pickWedTime.append(", ")
                            pickWedTime.append(restaurantTiming.pick_wednesday_second_opentime)
                                .append("-")
                                .append(restaurantTiming.pick_wednesday_second_closetime)
                        }
                    }
                    // Wednesday pickup's closed-or-open decision, with pick_wednesday_status close
                    // overriding the hours.
                    if (pickWedTime.isEmpty()) {
                        pickupCloseCount++
                        tvPickWedTime.text = "CLOSED"
                        llPickupWed.visibility = View.GONE
                    } else {
                        pickupCloseCount--
                        llPickupWed.visibility = View.VISIBLE
                        if (!Validators.isNullOrEmpty(restaurantTiming.pick_wednesday_status) && restaurantTiming.pick_wednesday_status.equals(
                                "close",
                                true
                            )
                        )
                            tvPickWedTime.text = "CLOSED"
                        else
                            tvPickWedTime.text = pickWedTime.toString()
                    }

                    // Thursday pickup, built from the pick_thursday_ fields.
                    if (!Validators.isNullOrEmpty(restaurantTiming.pick_thursday_first_opentime)) {
                        if (!restaurantTiming.pick_thursday_first_opentime.equals(
                                restaurantTiming.pick_thursday_first_closetime,
                                true
                            )
                        ) {
                            pickThursdayTime.append(restaurantTiming.pick_thursday_first_opentime)
                                .append("-")
                                .append(restaurantTiming.pick_thursday_first_closetime)
                        }
                        if (!Validators.isNullOrEmpty(restaurantTiming.pick_thursday_second_opentime) && !restaurantTiming.pick_thursday_second_opentime!!.equals(
                                restaurantTiming.pick_thursday_second_closetime,
                                true
                            )
                        ) {
                            if (pickThursdayTime.length != 0)
                                pickThursdayTime.append(", ")
                            pickThursdayTime.append(restaurantTiming.pick_thursday_second_opentime)
                                .append("-")
                                .append(restaurantTiming.pick_thursday_second_closetime)
                        }
                    }
                    // Thursday pickup's closed-or-open decision, with pick_thursday_status close
                    // overriding the hours.
                    if (pickThursdayTime.isEmpty()) {
                        pickupCloseCount++
                        tvPickThursdayTime.text = "CLOSED"
                        llPickupThursday.visibility = View.GONE
                    } else {
                        pickupCloseCount--
                        llPickupThursday.visibility = View.VISIBLE
                        if (!Validators.isNullOrEmpty(restaurantTiming.pick_thursday_status) && restaurantTiming.pick_thursday_status.equals(
                                "close",
                                true
                            )
                        )
                            tvPickThursdayTime.text = "CLOSED"
                        else
                            tvPickThursdayTime.text = pickThursdayTime.toString()
                    }

                    // Friday pickup, built from the pick_friday_ fields.
                    if (!Validators.isNullOrEmpty(restaurantTiming.pick_friday_first_opentime)) {
                        if (!restaurantTiming.pick_friday_first_opentime.equals(
                                restaurantTiming.pick_friday_first_closetime,
                                true
                            )
                        ) {
                            pickFridayTime.append(restaurantTiming.pick_friday_first_opentime)
                                .append("-")
                                .append(restaurantTiming.pick_friday_first_closetime)
                        }
                        if (!Validators.isNullOrEmpty(restaurantTiming.pick_friday_second_opentime) && !restaurantTiming.pick_friday_second_opentime!!.equals(
                                restaurantTiming.pick_friday_second_closetime,
                                true
                            )
                        ) {
                            if (pickFridayTime.length != 0)
                                pickFridayTime.append(", ")
                            pickFridayTime.append(restaurantTiming.pick_friday_second_opentime)
                                .append("-")
                                .append(restaurantTiming.pick_friday_second_closetime)
                        }
                    }
                    // Friday pickup's closed-or-open decision, with pick_friday_status close
                    // overriding the hours.
                    if (pickFridayTime.isEmpty()) {
                        pickupCloseCount++
                        tvPickFridayTime.text = "CLOSED"
                        llPickupFriday.visibility = View.GONE
                    } else {
                        pickupCloseCount--
                        llPickupFriday.visibility = View.VISIBLE
                        if (!Validators.isNullOrEmpty(restaurantTiming.pick_friday_status) && restaurantTiming.pick_friday_status.equals(
                                "close",
                                true
                            )
                        )
                            tvPickFridayTime.text = "CLOSED"
                        else
                            tvPickFridayTime.text = pickFridayTime.toString()
                    }
                    // Saturday pickup reads the pick_saturday_ fields into pickSatTime.
                    if (!Validators.isNullOrEmpty(restaurantTiming.pick_saturday_first_opentime)) {
                        if (!restaurantTiming.pick_saturday_first_opentime.equals(
                                restaurantTiming.pick_saturday_first_closetime,
                                true
                            )
                        ) {
                            pickSatTime.append(restaurantTiming.pick_saturday_first_opentime)
                                .append("-")
                                .append(restaurantTiming.pick_saturday_first_closetime)
                        }
                        if (!Validators.isNullOrEmpty(restaurantTiming.pick_saturday_second_opentime) && !restaurantTiming.pick_saturday_second_opentime!!.equals(
                                restaurantTiming.pick_saturday_second_closetime,
                                true
                            )
                        ) {
                            if (pickSatTime.length != 0)
                                pickSatTime.append(", ")
                            pickSatTime.append(restaurantTiming.pick_saturday_second_opentime)
                                .append("-")
                                .append(restaurantTiming.pick_saturday_second_closetime)
                        }
                    }
                    // Saturday pickup's closed-or-open decision, with pick_saturday_status close
                    // overriding the hours.
                    if (pickSatTime.isEmpty()) {
                        pickupCloseCount++
                        tvPickSatTime.text = "CLOSED"
                        llPickupSaturday.visibility = View.GONE
                    } else {
                        pickupCloseCount--
                        llPickupSaturday.visibility = View.VISIBLE
                        if (!Validators.isNullOrEmpty(restaurantTiming.pick_saturday_status) && restaurantTiming.pick_saturday_status.equals(
                                "close",
                                true
                            )
                        )
                            tvPickSatTime.text = "CLOSED"
                        else
                            tvPickSatTime.text = pickSatTime.toString()
                    }
                    // Sunday pickup, built from the pick_sunday_ fields.
                    if (!Validators.isNullOrEmpty(restaurantTiming.pick_sunday_first_opentime)) {
                        if (!restaurantTiming.pick_sunday_first_opentime.equals(
                                restaurantTiming.pick_sunday_first_closetime,
                                true
                            )
                        ) {
                            pickSundayTime.append(restaurantTiming.pick_sunday_first_opentime)
                                .append("-")
                                .append(restaurantTiming.pick_sunday_first_closetime)
                        }
                        if (!Validators.isNullOrEmpty(restaurantTiming.pick_sunday_second_opentime) && !restaurantTiming.pick_sunday_second_opentime!!.equals(
                                restaurantTiming.pick_sunday_second_closetime,
                                true
                            )
                        ) {
                            if (pickSundayTime.length != 0)
                                pickSundayTime.append(", ")
                            pickSundayTime.append(restaurantTiming.pick_sunday_second_opentime)
                                .append("-")
                                .append(restaurantTiming.pick_sunday_second_closetime)
                        }
                    }
                    // Sunday pickup is the seventh day, so pickupCloseCount is final after this
                    // block.
                    if (pickSundayTime.isEmpty()) {
                        pickupCloseCount++
                        tvPickSundayTime.text = "CLOSED"
                        llPickupSunday.visibility = View.GONE
                    } else {
                        pickupCloseCount--
                        llPickupSunday.visibility = View.VISIBLE
                        if (!Validators.isNullOrEmpty(restaurantTiming.pick_sunday_status) && restaurantTiming.pick_sunday_status.equals(
                                "close",
                                true
                            )
                        )
                            tvPickSundayTime.text = "CLOSED"
                        else
                            tvPickSundayTime.text = pickSundayTime.toString()
                    }

                    // Pickup tab decision: with all seven pickup days closed it is hidden.
                    // Otherwise pickup becomes the selected tab only when delivery is hidden
                    // (deliveryCloseCount 7), showing its list, tab and underline. When both have
                    // open days neither branch runs: pickup's list stays GONE from the reset and
                    // its tab keeps the layout's visibility, so the user reaches it through the
                    // tab click. For example pickup −7 with delivery −7 takes neither branch.
                    if (pickupCloseCount >= 7) {
                        llPickupTimes.visibility = View.GONE
                        llPickupTimesTab.visibility = View.GONE
                        vPickup.visibility = View.INVISIBLE
                    } else if (deliveryCloseCount >= 7) {
                        llPickupTimes.visibility = View.VISIBLE
                        llPickupTimesTab.visibility = View.VISIBLE
                        vPickup.visibility = View.VISIBLE
                    }
                } else {
                    // No restaurant_timing: pickup list and tab are hidden and no pickup day views
                    // are filled.
                    llPickupTimes.visibility = View.GONE
                    llPickupTimesTab.visibility = View.GONE
                }
                // Highlights today in both lists: the value of CommonFunctions.todayDay is matched
                // ignoring case against English day names, and that day's delivery time, delivery
                // label, pickup time and pickup label turn green_dark. A value matching none of
                // the seven names highlights nothing.
                if (CommonFunctions.todayDay.equals("monday", true)) {
                    tvMondayTime.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green_dark
                        )
                    )
                    // The day-name label is coloured as well, so the whole Monday line stands out,
                    // not only its hours.
                    tvMondayTimeLabel.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green_dark
                        )
                    )
                    // Pickup Monday gets the same green, so today is marked in whichever tab is
                    // selected.
                    tvPickMondayTime.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green_dark
                        )
                    )
                    tvPickMondayTimeLabel.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green_dark
                        )
                    )

                } else if (CommonFunctions.todayDay.equals("tuesday", true)) {
                    // Tuesday branch colours the same four views for Tuesday.
                    tvTuesdayTime.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green_dark
                        )
                    )
                    tvTuesdayTimeLabel.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green_dark
                        )
                    )
                    tvPickTuesdayTime.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green_dark
                        )
                    )
                    tvPickTuesdayTimeLabel.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green_dark
                        )
                    )
                } else if (CommonFunctions.todayDay.equals("wednesday", true)) {
                    // Wednesday branch, using the tvWed and tvPickWed views.
                    tvWedTime.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green_dark
                        )
                    )
                    tvWedTimeLabel.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green_dark
                        )
                    )
                    tvPickWedTime.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green_dark
                        )
                    )
                    tvPickWedTimeLabel.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green_dark
                        )
                    )
                } else if (CommonFunctions.todayDay.equals("thursday", true)) {
                    // Thursday branch colours its four views.
                    tvThursdayTime.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green_dark
                        )
                    )
                    tvThursdayTimeLabel.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green_dark
                        )
                    )
                    tvPickThursdayTime.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green_dark
                        )
                    )
                    tvPickThursdayTimeLabel.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green_dark
                        )
                    )
                } else if (CommonFunctions.todayDay.equals("friday", true)) {
                    // Friday branch colours its four views.
                    tvFridayTime.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green_dark
                        )
                    )
                    tvFridayTimeLabel.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green_dark
                        )
                    )
                    tvPickFridayTime.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green_dark
                        )
                    )
                    tvPickFridayTimeLabel.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green_dark
                        )
                    )
                } else if (CommonFunctions.todayDay.equals("saturday", true)) {
                    // Saturday branch, using the tvSat and tvPickSat views.
                    tvSatTime.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green_dark
                        )
                    )
                    tvSatTimeLabel.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green_dark
                        )
                    )
                    tvPickSatTime.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green_dark
                        )
                    )
                    tvPickSatTimeLabel.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green_dark
                        )
                    )
                } else if (CommonFunctions.todayDay.equals("sunday", true)) {
                    // Sunday is the last branch; any other todayDay value leaves every row in its
                    // layout colour until the CLOSED pass below.
                    tvSundayTime.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green_dark
                        )
                    )
                    tvSundayTimeLabel.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green_dark
                        )
                    )
                    tvPickSundayTime.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green_dark
                        )
                    )
                    tvPickSundayTimeLabel.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green_dark
                        )
                    )
                }
                // Runs after the green highlight so red takes precedence: a day whose text reads
                // CLOSED turns red even when it is today, while its label stays green. The match
                // ignores case, so it catches the CLOSED strings written above.
                if (tvMondayTime.text.toString().equals("closed", true)) {
                    tvMondayTime.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorRed))
                }
                if (tvTuesdayTime.text.toString().equals("closed", true)) {
                    tvTuesdayTime.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorRed))
                }
                if (tvWedTime.text.toString().equals("closed", true)) {
                    tvWedTime.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorRed))
                }
                if (tvThursdayTime.text.toString().equals("closed", true)) {
                    tvThursdayTime.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorRed))
                }
                if (tvFridayTime.text.toString().equals("closed", true)) {
                    tvFridayTime.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorRed))
                }
                if (tvSatTime.text.toString().equals("closed", true)) {
                    tvSatTime.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorRed))
                }
                if (tvSundayTime.text.toString().equals("closed", true)) {
                    tvSundayTime.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorRed))
                }
                // Same red pass for the pickup times; when restaurant_timing is null these views
                // were never filled and keep the layout's text, which is still tested here.
                if (tvPickMondayTime.text.toString().equals("closed", true)) {
                    tvPickMondayTime.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorRed))
                }
                if (tvPickTuesdayTime.text.toString().equals("closed", true)) {
                    tvPickTuesdayTime.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorRed))
                }
                if (tvPickWedTime.text.toString().equals("closed", true)) {
                    tvPickWedTime.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorRed))
                }
                if (tvPickThursdayTime.text.toString().equals("closed", true)) {
                    tvPickThursdayTime.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorRed))
                }
                if (tvPickFridayTime.text.toString().equals("closed", true)) {
                    tvPickFridayTime.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorRed))
                }
                if (tvPickSatTime.text.toString().equals("closed", true)) {
                    tvPickSatTime.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorRed))
                }
                if (tvPickSundayTime.text.toString().equals("closed", true)) {
                    tvPickSundayTime.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorRed))
                }
            }

        } catch (exeption: Exception) {
            // Any exception ends updateViews at that point; sections already filled stay as set
            // and the rest keep their layout defaults.
            exeption.printStackTrace()
        }
    }

    /**
     * Binds each widget field to its layout id and must run before updateViews and setListener.
     * The catch is empty: if any lookup or assignment throws, binding stops there and every later
     * field stays unset, so reads of it throw inside the callers' try blocks.
     */
    fun setupUI(view: View) {
        try {
            // Second call to MapsInitializer.initialize; onViewCreated already makes one before
            // calling this method.
            MapsInitializer.initialize(requireActivity())
            tvMinOrder = view.findViewById(R.id.tvMinOrder)
            tvDistance = view.findViewById(R.id.tvDistance)
            tvDeliveryFee = view.findViewById(R.id.tvDeliveryFee)
            ivRestaurantLogo = view.findViewById(R.id.ivRestaurantLogo)
            ivFavourite = view.findViewById(R.id.ivFavourite)
            tvAddress = view.findViewById(R.id.tvAddress)
            tvInfo = view.findViewById(R.id.tvInfo)
            llCallUs = view.findViewById(R.id.llCallUs)
            llEmailUs = view.findViewById(R.id.llEmailUs)
            llDistance = view.findViewById(R.id.llDistance)
            llDeliveryFee = view.findViewById(R.id.llDeliveryFee)
            llMinOrder = view.findViewById(R.id.llMinOrder)
            // The delivery list and tab fields are bound to the layout's llOpeningTimes ids.
            llDeliveryTimes = view.findViewById(R.id.llOpeningTimes)
            llPickupTimes = view.findViewById(R.id.llPickupTimes)
            llDeliveryTimesTab = view.findViewById(R.id.llOpeningTimesTab)
            llPickupTimesTab = view.findViewById(R.id.llPickupTimesTab)
            vDelivery = view.findViewById(R.id.vDelivery)
            vPickup = view.findViewById(R.id.vPickup)
            cvTimes = view.findViewById(R.id.cvTimes)

            tvMondayTime = view.findViewById(R.id.tvMondayTime)
            tvTuesdayTime = view.findViewById(R.id.tvTuesdayTime)
            tvWedTime = view.findViewById(R.id.tvWednesdayTime)
            tvThursdayTime = view.findViewById(R.id.tvThursdayTime)
            tvFridayTime = view.findViewById(R.id.tvFridayTime)
            tvSatTime = view.findViewById(R.id.tvSaturdayTime)
            tvSundayTime = view.findViewById(R.id.tvSundayTime)

            tvPickMondayTime = view.findViewById(R.id.tvPickupMondayTime)
            tvPickTuesdayTime = view.findViewById(R.id.tvPickupTuesdayTime)
            tvPickWedTime = view.findViewById(R.id.tvPickupWednesdayTime)
            tvPickThursdayTime = view.findViewById(R.id.tvPickupThursdayTime)
            tvPickFridayTime = view.findViewById(R.id.tvPickupFridayTime)
            tvPickSatTime = view.findViewById(R.id.tvPickupSaturdayTime)
            tvPickSundayTime = view.findViewById(R.id.tvPickupSundayTime)

            tvMondayTimeLabel = view.findViewById(R.id.tvMondayTimeLabel)
            tvTuesdayTimeLabel = view.findViewById(R.id.tvTuesdayTimeLabel)
            tvWedTimeLabel = view.findViewById(R.id.tvWednesdayTimeLabel)
            tvThursdayTimeLabel = view.findViewById(R.id.tvThursdayTimeLabel)
            tvFridayTimeLabel = view.findViewById(R.id.tvFridayTimeLabel)
            tvSatTimeLabel = view.findViewById(R.id.tvSaturdayTimeLabel)
            tvSundayTimeLabel = view.findViewById(R.id.tvSundayTimeLabel)

            tvPickMondayTimeLabel = view.findViewById(R.id.tvPickupMondayTimeLabel)
            tvPickTuesdayTimeLabel = view.findViewById(R.id.tvPickupTuesdayTimeLabel)
            tvPickWedTimeLabel = view.findViewById(R.id.tvPickupWednesdayTimeLabel)
            tvPickThursdayTimeLabel = view.findViewById(R.id.tvPickupThursdayTimeLabel)
            tvPickFridayTimeLabel = view.findViewById(R.id.tvPickupFridayTimeLabel)
            tvPickSatTimeLabel = view.findViewById(R.id.tvPickupSaturdayTimeLabel)
            tvPickSundayTimeLabel = view.findViewById(R.id.tvPickupSundayTimeLabel)

            llMonday = view.findViewById(R.id.llMonday)
            llTuesday = view.findViewById(R.id.llTuesday)
            llWed = view.findViewById(R.id.llWed)
            llThursday = view.findViewById(R.id.llThursday)
            llFriday = view.findViewById(R.id.llFriday)
            llSaturday = view.findViewById(R.id.llSaturday)
            llSunday = view.findViewById(R.id.llSunday)

            llPickupMonday = view.findViewById(R.id.llPickupMonday)
            llPickupTuesday = view.findViewById(R.id.llPickupTuesday)
            llPickupWed = view.findViewById(R.id.llPickupWed)
            llPickupThursday = view.findViewById(R.id.llPickupThursday)
            llPickupFriday = view.findViewById(R.id.llPickupFriday)
            llPickupSaturday = view.findViewById(R.id.llPickupSaturday)
            llPickupSunday = view.findViewById(R.id.llPickupSunday)
            webView = view.findViewById(R.id.webView)
            tvRatingHeader = view.findViewById(R.id.tvRatingHeader)
            tvRatingInfo = view.findViewById(R.id.tvRatingInfo)

            // getMapAsync in updateViews, mapView.onCreate in onViewCreated and the lifecycle
            // forwarding below all depend on this assignment having run.
            mapView = view.findViewById(R.id.map)

            tvAlcohalVisibilty = view.findViewById(R.id.tvAlcohal)
            tvAlcohaNot = view.findViewById(R.id.tvAlcohalNot)
            tvBringAlcohol = view.findViewById(R.id.tvBringAlcohal)
            tvSoftDrink = view.findViewById(R.id.tvSoftDrink)
            llDrinkService = view.findViewById(R.id.llDrinkService)
            llAboutUs = view.findViewById(R.id.llAbout)
        } catch (e: Exception) {
        }

    }

    override fun onMapReady(googleMap: GoogleMap) {
        try {
            if (restaurant != null) {
                val restaurantLocation =
                    LatLng(restaurant!!.sourcelatitude!!.toDouble(), restaurant!!.sourcelongitude!!.toDouble())
                googleMap.addMarker(
                    MarkerOptions().position(restaurantLocation).title(restaurant!!.restaurant_name)
                )
                // Zoom 15 on the Maps scale, where higher numbers zoom closer; newLatLngZoom
                // centres on the point and sets that zoom in one update.
                val zoomlevel = 15f
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(restaurantLocation, zoomlevel))
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    override fun onResume() {
        super.onResume()
        // super.onResume runs first, then the map view resumes; if mapView was never bound the
        // read throws and the catch prints it.
        try {
            mapView.onResume()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Forwards pause to the MapView, matching the resume above.
     */
    override fun onPause() {
        try {
            mapView.onPause()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // super.onPause runs after the map has paused, the reverse of the order used in onResume.
        super.onPause()
    }

    /**
     * Forwards destroy to the MapView when the fragment's view goes away.
     */
    override fun onDestroyView() {
        try {
            // Destroys the map view while the fragment's views still exist; a later onViewCreated
            // binds and creates a fresh one through setupUI. The empty catch covers a mapView that
            // was never assigned.
            mapView.onDestroy()
        } catch (ex: Exception) {
        }
        super.onDestroyView()
    }

}
