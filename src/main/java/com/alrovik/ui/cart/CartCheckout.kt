/*
 * Runs the cart checkout screen: it reads the cart from the local cart DAO, loads restaurant
 * details, menu, time slots, offer checks, rewards and vouchers through CartViewModel, and
 * recomputes the order total from their results. Work flows as a chain: setupUI reads the
 * restaurant id, the detail, menu and slot observers each start the next request,
 * validateRestaurantOpeningAndClosing picks delivery or collection, and fetchCartSummary loads the
 * subtotal and requests an offer check whose result drives rewards, vouchers and cartCalculations.
 * Companion fields such as res_id, feed and the offer flags are shared static state. Ordering
 * passes isValidOrder, then createOrder leads to selectPaymentMethod, which builds the payment
 * bundle.
 */
package com.alrovik.ui.cart

import android.content.BroadcastReceiver
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.adapter.CartBasketItemsAdapter
import com.alrovik.data.adapter.DefaultInstructionsAdapter
import com.alrovik.data.adapter.SurchargesAdapter
import com.alrovik.data.model.Address
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.Cart
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.CartSummary
import com.alrovik.data.model.DefaultInstructions
import com.alrovik.data.model.Menu
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.PaymentMethod
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.Rewards
import com.alrovik.data.model.Surcharges
import com.alrovik.data.model.TimeSlot
import com.alrovik.data.model.TimeSlotResponce
import com.alrovik.data.model.UploadCartItems
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.interfaces.MoneyTextWatcher
import com.alrovik.ui.base.Application
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.google.gson.Gson
import com.alrovik.utils.Validators
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.utils.getCurrencySymbol
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.alrovik.data.local.data_source.Status
import com.alrovik.utils.EventObserver
import com.alrovik.utils.toNonNullString
import android.app.Activity
import com.alrovik.data.local.data_source.Resource
import org.json.JSONException
import java.text.DecimalFormat
import java.util.ArrayList
import android.annotation.SuppressLint
import java.util.ConcurrentModificationException
import com.alrovik.ui.base.BaseFragment
import androidx.lifecycle.lifecycleScope
import com.alrovik.data.model.Header
import com.alrovik.data.model.OfferProduct
import com.alrovik.data.model.TimeSlots
import com.alrovik.ui.main.MainActivity
import java.text.SimpleDateFormat
import kotlinx.coroutines.delay
import com.alrovik.common.CommonFunctions.Companion.convertStringDateToDate
import com.alrovik.common.CommonFunctions.Companion.formatDate
import com.alrovik.common.CommonFunctions.Companion.formatMili
import com.alrovik.common.CommonFunctions.Companion.formatMiliWithCaps
import com.alrovik.common.CommonFunctions.Companion.hideKeyboard
import com.alrovik.utils.Validators.isNullOrEmpty
import java.util.Date
import java.text.ParseException
import java.util.Locale
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

// Checkout screen for the current cart.
@AndroidEntryPoint(BaseFragment::class)
class CartCheckout : Hilt_CartCheckout<FragmentCartCheckoutBinding, CartViewModel>(), CartNavigator {

    /**
     * Static state shared by every instance and by the blocks this class hands itself to
     * (CartCheckoutAddFreeItems, CartCheckoutSync, CartCheckoutRefresher). Because it is static it
     * outlives one screen, so a new checkout screen starts with whatever the previous one left
     * here unless a method resets it, as setupUI does for orderType.
     */
    companion object {
        /**
         * Restaurant id of the cart, read from the cart DAO on the worker thread in setupUI. It
         * starts at -1, and both -1 and 0 count as no restaurant: the runnable keeps the loading
         * view, and firstMethod shows the empty-cart view instead of loading details.
         */
        @JvmStatic
        internal var res_id = -1
        /**
         * Upload rows rebuilt from cartItems by refreshCartAndAmount, serialised with Gson and
         * sent through updateCartOnline. It is cleared at the start of every refresh, so it only
         * ever holds the last read of the cart.
         */
        @JvmStatic
        internal var cartItemArrayList = ArrayList<UploadCartItems>()
        /**
         * Zero-priced CartItem rows built from offer results with addon_name "Offer". ApplyOffers
         * clears it before rebuilding when an offer was applied, and cartCalculations clears it
         * when a voucher replaces the offers.
         */
        @JvmStatic
        internal val freeItems = ArrayList<CartItem>()
        /**
         * Rows of the cart RecyclerView: CartItem rows first, then optionally one Header followed
         * by suggested Menu rows appended by showSuggestions. It is changed on the UI thread and
         * in IO coroutines, and incrementQuantity removes by adapter position, so positions here
         * must match the adapter's.
         */
        @JvmStatic
        internal val feed = ArrayList<Any>()
        /**
         * Set from preferences in setupUI. Many methods dereference it with !!, so they rely on a
         * logged-in user; when none exists setupUI navigates to login and firstMethod does
         * nothing.
         */
        @JvmStatic
        internal var loggedInUser: UserDetails? = null
        /**
         * Read by showCalculatedAmountsAndMoveNext: when true and isValidOrder passes, it is
         * cleared and createOrder runs. isValidOrder and ApplyOffers set it back to false when
         * free products still need choosing.
         */
        private var moveToNext = false
        /**
         * Cart rows rebuilt by setUpCartArray from cartItems and serialised into the carts field
         * of the offer-check request.
         */
        @JvmStatic
        private val CartArraylist = ArrayList<Cart>()
        /**
         * Not assigned in this class. When it is set, updateUI takes the percentage or flat amount
         * from it in preference to offerCheckOrder, and ApplyOffers copies it into
         * appliedPriceOffer.
         */
        @JvmStatic
        internal var priceOffer: OfferCheckOrder? = null
        /**
         * Offer whose products the user picks as free items. ApplyOffers turns its checked
         * products into freeItems, isValidOrder compares the sum of their quantities with
         * offerQuantity, and openFreeItemDialog passes it to the free-item screen as JSON.
         */
        @JvmStatic
        internal var appliedPriceOffer: OfferCheckOrder? = null
        /**
         * True while the last offer check is reflected in freeItems or cartOffer. ApplyOffers
         * strips rows tagged "offer" from feed and resets it before deciding again, and
         * selectPaymentMethod sends cartOffer and offerPercentage only while it is true.
         */
        @JvmStatic
        internal var offerApplied = false
        /**
         * Latest successful offer-check result. createOrder uses its presence to choose between
         * opening payment and running the check first, and applyRewards and selectPaymentMethod
         * dereference it with !!, so they need a check to have succeeded.
         */
        private var offerCheckOrder: OfferCheckOrder? = null
        /**
         * Works with multiplePriceOfferApplied: isValidOrder enforces the free-product quantity
         * only when this is false, multiplePriceOfferApplied is true and appliedPriceOffer is set.
         */
        private var multiplPriceOfferApplicable = false
        /**
         * Subtotal from the DAO's cart summary, set on a worker thread by fetchCartSummary.
         * Service fees, voucher percentages, reward and minimum-order checks and the total are all
         * computed from it.
         */
        private var cartSubtotal = 0f
        /**
         * Money off from the offer check. showCalculatedAmountsAndMoveNext adds it to
         * voucherDiscount to form cartDiscount; ApplyOffers sets it to offer_amount only when the
         * subtotal is larger than that amount.
         */
        private var cartOffer = 0f
        /**
         * Shown in the discount title and sent to payment. It holds a percentage, or, when
         * flatOfferMode is true, a currency amount, because ApplyOffers stores offer_amount here
         * for flat offers.
         */
        private var offerPercentage = 0f
        /**
         * Flat amount recorded by updateUI; the totals use cartOffer rather than this field.
         */
        private var offerAmount = 0f
        /**
         * Picks how the discount title shows offerPercentage or cartDiscount: as a currency amount
         * when true, as a percentage when false.
         */
        private var flatOfferMode = false
        /**
         * 0 when neither delivery nor collection is open, 1 for delivery, 2 for collection. It is
         * static, so setupUI resets it to 0; deliveryType(1) and pickupType(1) set it, and most
         * fee, slot, instruction and validation branches switch on it.
         */
        @JvmStatic
        private var orderType = 0
        /**
         * Restores the tip radio button that matches cartTip and closes the dialog. Custom is
         * chosen only when cartTip is not 0, 1 or 2 and a positive custom amount exists; otherwise
         * no button changes. Setting isChecked fires the rgTip listener, which recalculates the
         * totals.
         */
        private fun showEditTipClick(
            cartCheckout: CartCheckout,
            alertDialog: AlertDialog,
            v: View,
        ) {
            if (cartCheckout.cartTip == 0f)
                cartCheckout.viewDataBinding!!.rbNo.isChecked = true
            else if (cartCheckout.cartTip == 1f)
                cartCheckout.viewDataBinding!!.rb1.isChecked = true
            else if (cartCheckout.cartTip == 2f)
                cartCheckout.viewDataBinding!!.rb2.isChecked = true
            else if (cartCheckout.customTipAmount > 0)
                cartCheckout.viewDataBinding!!.rbCustom.isChecked = true

            alertDialog.dismiss()
        }
    }

    /**
     * Created by the Hilt-backed viewModels delegate. getViewModel sets this fragment as the
     * navigator every time it hands the model out, so the navigator callbacks such as
     * placeOrderClick reach the current instance.
     */
    private val cartViewModel: CartViewModel by viewModels()
    /**
     * Map from getMapAsync. updateAddress moves the address marker and camera only after this is
     * set; until the map is ready, address changes update the text alone.
     */
    private var userMap: GoogleMap? = null
    private var markerOptions: MarkerOptions? = null
    private var m: Marker? = null
    /**
     * Created once by loadGoogleMap; the null check there keeps a later call from adding a second
     * map fragment to the same container.
     */
    var mapFragment: SupportMapFragment? = null
    /**
     * Last amount confirmed in the tip dialog, zero until one is entered. Checking rbCustom copies
     * it into cartTip, and the dialog's cancel button restores cartTip to it.
     */
    private var customTipAmount = 0f
    private var defaultInstructionsAdapter: DefaultInstructionsAdapter? = null
    private var surchangesAdapter: SurchargesAdapter? = null
    /**
     * Address loaded from preferences in setupUI; updateAddress copies it into deliverableAddress
     * while that is still empty.
     */
    private var defaultAddress: Address? = null
    /**
     * Address the order is delivered to. cartCalculations reads its deliveryCharge, and
     * isValidOrder opens the address dialog for delivery orders while it is null or marked not
     * deliverable. The address receiver replaces it.
     */
    private var deliverableAddress: Address? = null
    /**
     * Cleared by showCalculatedAmountsAndMoveNext when it is a credit or wallet method and the
     * user's wallet amount is below the total.
     */
    private var paymentMethod: PaymentMethod? = null
    /**
     * Receives addresses on the "cart_address" local broadcast. onResume registers it and
     * onDestroy unregisters it, so it also gets addresses while the screen is paused.
     */
    private var broadcastReceiver: BroadcastReceiver? = null
    /**
     * Postcode from preferences; updateAddress prefers it for the map position and
     * fetchRestaurantDetails sends its post_code, or an empty string, with the detail request.
     */
    private var defaultPostcode: Postcode? = null
    /**
     * Day of month, zero-based month and year captured in manageViewsAndAdapters;
     * getSelectedDateAndTime adds 1 to the month when ASAP is chosen, for example month 2 becomes
     * 3.
     */
    private var today_day = 0
    private var today_month = 0
    private var today_year = 0
    /**
     * Time text of the chosen slot, or "ASAP". isValidOrder rejects the order while it is null or
     * empty, which setupUI sets it to at start.
     */
    var selectedTimeSlot: String? = null
    var pickupTimeSlot: String? = null
    var deliveryTimeSlot: String? = null
    /**
     * Time token parsed from the date label by getSelectedDateAndTime, or "asap".
     * selectPaymentMethod sends "now" for asap and otherwise parses this as HH:mm and reformats it
     * as hh:mm a.
     */
    private var selectedTime: String? = null
    /**
     * Sent as paid_full; set back to true when the split wallet panel is closed.
     */
    private var paidFull = true
    private var freeDelivery = false
    /**
     * True from the rewards request's LOADING state until its result; isValidOrder blocks ordering
     * while it is set.
     */
    private var isRewardsLoading = false
    /**
     * Rewards returned by the rewards request. The reward discount is applied only while this is
     * set and cbRedeem is checked.
     */
    private var appliedRewards: Rewards? = null
    /**
     * When true, a successful offer check calls createOrder. createOrder sets it before requesting
     * a check; the other callers of getOfferCheck set it to false first so that their check only
     * refreshes prices.
     */
    var sendToPayment: Boolean? = false
    /**
     * All instructions returned for the restaurant; setupDeliveryInstructions filters them by
     * order type into defaultInstructions, which is the list the adapter shows.
     */
    private var checkout_list = ArrayList<DefaultInstructions>()
    private val restaurant_menu = ArrayList<Menu>()
    private var defaultInstructions = ArrayList<DefaultInstructions>()
    /**
     * Instructions ticked in the adapter, rebuilt from the adapter's full list on every click and
     * joined into order_description by selectPaymentMethod.
     */
    private val selectedDeliveryInstructions = ArrayList<DefaultInstructions>()
    private var cartItems = ArrayList<CartItem>()
    /**
     * Slots picked on the time-slot screen or built by getFirstSlot for ASAP, one per order type,
     * so switching between delivery and collection brings back each one's own choice.
     */
    private var selectedPickupTimeSlot: TimeSlot? = null
    private var selectedDeliveryTimeSlot: TimeSlot? = null
    /**
     * Slot response. Its delivery and pickup parts are dereferenced with !! by the order-type
     * handlers and selectDateClick, so those need the time-slot request to have succeeded first.
     */
    private var timeSlotsModel: TimeSlotResponce? = null
    /**
     * Set but not read in this class.
     */
    private var firstTime = true
    /**
     * Delivery day, one-based month and year, formatted as year-month-day without zero padding for
     * the offer check and the payment bundle; manageViewsAndAdapters starts them at today.
     */
    private var delivery_date = 0
    private var delivery_month = 0
    private var delivery_year = 0
    /**
     * Voucher returned by the voucher request; validateVoucher decides whether it applies to the
     * current order type and subtotal and clears it when it doesn't.
     */
    private var appliedVoucher: RestaurantVoucher? = null
    /**
     * True once validateVoucher accepts appliedVoucher. While set, cartCalculations drops offer
     * rows and cartOffer, the promo button becomes Remove and selectPaymentMethod sends the
     * voucher fields.
     */
    private var voucherApplied = false
    /**
     * Money off from the voucher, a flat offer_value or a percentage of the subtotal, computed by
     * validateVoucher.
     */
    private var voucherDiscount = 0f
    /**
     * Amounts that feed the total: charity from site settings when ticked, service fee, summed
     * surcharges, delivery fee, tip, voucher plus offer discount, reward discount and the reward
     * amount on offer, with cartTotal the last computed total.
     */
    private var cartCharity = 0f
    private var cartServiceFee = 0f
    private var cartSurcharges = 0f
    private var cartDeliveryFee = 0f
    private var cartTip = 0f
    private var cartDiscount = 0f
    private var cartRewardDiscount = 0f
    private var cartRedeem = 0f
    private var cartTotal = 0f
    /**
     * Set but not read in this class.
     */
    private var flatOfferModeEnabled = false
    /**
     * True when a multi-price offer with free products is active; isValidOrder then checks the
     * chosen free-product quantity.
     */
    private var multiplePriceOfferApplied = false
    /**
     * Receives free-item choices on the "free_item_data" local broadcast; registered in onResume
     * and unregistered in onPause, so it only hears them while the screen is in front.
     */
    private var freeItembroadcastReceiver: BroadcastReceiver? = null
    private var restaurant: BusinessRestaurant? = null
    private var cartSummary: CartSummary? = null
    /**
     * Adapter over feed; notified after every change to feed, which it shares rather than holding
     * its own list.
     */
    internal var cartBasketItemsAdapter: CartBasketItemsAdapter? = null
    /**
     * Menu items flagged for suggestion that are not in the cart, rebuilt by showSuggestions on
     * each run.
     */
    private val suggestedMenuItems = ArrayList<Menu>()
    /**
     * Surcharges from the restaurant detail, shared with the surcharge adapter and sent to payment
     * as JSON.
     */
    private var surchargesItems = ArrayList<Surcharges>()
    /**
     * True while showSuggestions is rebuilding the suggestion rows; refreshCartAndAmount skips
     * starting another run while it is set.
     */
    internal var isSuggestionInProgress = false
    /**
     * Sent as split_payment; ivCloseSplitClick sets it back to false.
     */
    private var split = false
    /**
     * Captured when the fragment is created; the today fields and the default delivery date come
     * from it, so they reflect that moment rather than the time of ordering.
     */
    var calendar: Calendar = Calendar.getInstance()
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that creates the
     * fragment; setupUI uses it to bring firstMethod back from the worker thread.
     */
    var handler = Handler()

    // Shows the content once a user is logged in and the cart's restaurant is known.
    var runnable = Runnable {
        // Runs three seconds after setupUI. It only swaps the loading view for the content; all
        // loading is started elsewhere.
        if (CartCheckout.Companion.loggedInUser != null) {
            // res_id stays -1 until the DAO thread in setupUI finishes, and 0 from the DAO counts
            // as no restaurant, so in both cases the loading view stays.
            if (CartCheckout.Companion.res_id != 0 && CartCheckout.Companion.res_id != -1) {
                viewDataBinding!!.llLoading.visibility = View.GONE
                viewDataBinding!!.llData.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Sets the navigator on every call so the view model's navigator callbacks always reach this
     * fragment.
     */
    override fun getViewModel(): CartViewModel {
        cartViewModel.navigator = this
        return cartViewModel
    }

    override fun getBindingVariable(): Int {
        return 8
    }

    @LayoutRes
    override fun getLayoutId(): Int {
        return R.layout.fragment_cart_checkout
    }

    /**
     * Entry point from the base fragment. It reads the user, address and postcode from
     * preferences, then starts the loading chain: a worker thread reads the restaurant id and
     * posts firstMethod back through handler. Listeners, adapters and fragment-result listeners
     * are set up meanwhile, so they exist before any network result arrives.
     */
    override fun setupUI() {
        viewDataBinding!!.tvChangeLocation.isEnabled = true
        loggedInUser = myPreferences.loggedInUserDetails
        if (myPreferences.currentAddress != null) {
            defaultAddress = myPreferences.currentAddress
        }
        if (myPreferences.currentPostcode != null) {
            defaultPostcode = myPreferences.currentPostcode
        }
        // show_back controls the back arrow; without arguments its visibility is left as laid out.
        if (arguments != null) {
            val showBackArrow = requireArguments().getBoolean("show_back", false)
            if (showBackArrow) {
                viewDataBinding!!.ivBackArrow.visibility = View.VISIBLE
            } else {
                viewDataBinding!!.ivBackArrow.visibility = View.GONE
            }
        }
        // With adjust-resize the window shrinks when the keyboard opens, keeping the promo and
        // instruction fields reachable.
        requireActivity().window
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Navigation errors are printed and setup carries on; firstMethod does nothing without a
        // user.
        if (loggedInUser == null) {
            try {
                findNavController().navigate(CartCheckoutDirections.actionCartToLogin())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The DAO is read off the main thread; firstMethod is posted back through handler so that
        // view and view-model calls run on the UI thread.
        Thread {
            val dao = Application.appDatabase!!.cartDao()!!
            CartCheckout.Companion.res_id = dao.restaurantId
            handler.post { firstMethod() }
        }.start()
        setListeneres()
        selectedTimeSlot = ""
        pickupTimeSlot = ""
        deliveryTimeSlot = ""
        // orderType is static, so the previous screen's choice is cleared here;
        // validateRestaurantOpeningAndClosing picks the real type once slots arrive.
        CartCheckout.Companion.orderType = 0
        manageViewsAndAdapters()
        getDialogResults()
        // Shows the content after three seconds if the restaurant id is known by then.
        handler.postDelayed(runnable, 3000)
        setListeners()
        updateUserName()
        // Sets the same greeting updateUserName just set, falling back to "User" when no user is
        // logged in.
        viewDataBinding!!.tvUserName.text = "Hi, " + (loggedInUser?.first_name ?: "User")
        viewDataBinding!!.llPaymentMethod.isEnabled = true
    }

    /**
     * Greets the user and makes the name open the profile, or login when preferences hold no user
     * at click time; navigation errors are ignored.
     */
    private fun updateUserName() {
        if (loggedInUser != null) {
            viewDataBinding!!.tvUserName.setText("Hi, " + loggedInUser?.first_name)
        } else {
            viewDataBinding!!.tvUserName.text = "Hi, User"
        }
        viewDataBinding!!.tvUserName.setOnClickListener { v: View? ->
            try {
                if (myPreferences.loggedInUserDetails != null) {
                    findNavController().navigate(CartCheckoutDirections.actionCartToProfile())
                } else {
                    findNavController().navigate(CartCheckoutDirections.actionCartToLogin())
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun setListeners() {
        // Each change sets cartTip and recalculates. rbEdit opens the tip dialog and leaves
        // cartTip unchanged; confirming the dialog checks rbCustom, which fires this listener
        // again with the new amount.
        viewDataBinding!!.rgTip.setOnCheckedChangeListener { group: RadioGroup?, checkedId: Int ->
            when (checkedId) {
                R.id.rb1 -> cartTip = 1f
                R.id.rb2 -> cartTip = 2f
                R.id.rbCustom -> cartTip = customTipAmount
                R.id.rbEdit -> showEditTip()
                R.id.rbNo -> cartTip = 0f
            }
            cartCalculations()
        }

        // Adds the site's charity amount while ticked and zero otherwise, then recalculates.
        viewDataBinding!!.cbCharity.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            cartCharity =
                if (isChecked) myPreferences.siteSettings!!.charity_amount else 0f
            cartCalculations()
        }
    }

    /**
     * Shows a dialog for a custom tip amount, pre-filled with the previous custom amount.
     * Confirming stores the amount, labels and checks the custom button; the dialog can't be
     * dismissed by tapping outside.
     */
    private fun showEditTip() {
        val alertDialog = AlertDialog.Builder(
            requireActivity()
        ).create()
        val inflater =
            requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The transparent window background lets the inflated layout's own shape show.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val dialogView = inflater.inflate(R.layout.dialog_edit_fund, null)

        val tvHeading = dialogView.findViewById<TextView>(R.id.tvHeading)
        val tvInfo = dialogView.findViewById<TextView>(R.id.tvInfo)
        val tvCancel = dialogView.findViewById<TextView>(R.id.tvCancel)
        val tvConfirm = dialogView.findViewById<TextView>(R.id.tvConfirm)
        val etAmount = dialogView.findViewById<EditText>(R.id.etFundAmount)

        tvHeading.text = "Leave a tip"
        tvInfo.visibility = View.VISIBLE
        etAmount.hint = "Enter tip amount"
        // Formats the input as a money amount while typing; the confirm handler strips its commas
        // before parsing.
        etAmount.addTextChangedListener(MoneyTextWatcher(etAmount))
        if (customTipAmount > 0f) {
            etAmount.setText(Application.format(customTipAmount))
            etAmount.setSelection(etAmount.text.toString().length)
        }
        tvConfirm.setOnClickListener { v: View? ->
            val amount = etAmount.text.toString().replace(",", "")
            // Rejects an empty field and any amount of zero or less.
            if (etAmount.text.toString().isEmpty() || !(amount.toFloat() > 0f)) {
                showToast(
                    "Please enter valid amount",
                    requireActivity()
                )
                return@setOnClickListener
            }
            CommonFunctions.hideKeyboard(requireActivity(), etAmount)
            // cartTip follows the new amount at once, and checking rbCustom below makes the radio
            // listener recalculate the totals.
            customTipAmount = amount.toFloat()
            cartTip = customTipAmount
            viewDataBinding!!.rbCustom.text =
                Application.getCurrencySymbol() + Application.format(
                    customTipAmount
                )
            viewDataBinding!!.rbCustom.isChecked = true
            viewDataBinding!!.rbCustom.visibility = View.VISIBLE
            alertDialog.dismiss()
        }
        // Cancel puts cartTip back to the last confirmed custom amount without recalculating.
        tvCancel.setOnClickListener { v: View ->
            cartTip = customTipAmount
            alertDialog.dismiss()
        }
        alertDialog.setView(dialogView)
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    /**
     * Registers fragment-result listeners on the activity's fragment manager for the
     * closed-restaurant, time-slot, menu-item, multi-price-offer and voucher screens, tied to
     * viewLifecycleOwner so they go away with the view. It also builds the two broadcast receivers
     * that onResume registers.
     */
    private fun getDialogResults() {
        // The closed-restaurant screen can ask this screen to go back as well.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "res_close",
            viewLifecycleOwner
        ) { requestKey: String?, result: Bundle ->
            if (result.getBoolean("shouldGoBack")) {
                requireActivity().onBackPressed()
            }
        }
        // The time-slot screen returns the chosen slot as JSON; it is stored under the current
        // order type and its plusDay offset sets the delivery date.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "time_slots",
            viewLifecycleOwner
        ) { requestKey: String?, result: Bundle ->
            val timeSlot =
                Gson().fromJson(
                    result.getString("data").toString(),
                    TimeSlot::class.java
                )
            // The label shows the slot's name; getSelectedDateAndTime below parses the same text
            // again.
            viewDataBinding!!.tvDeliveryDate.text = timeSlot.name
            if (orderType == 1) {
                selectedDeliveryTimeSlot = timeSlot
                deliveryTimeSlot = timeSlot.time
                selectedTimeSlot = deliveryTimeSlot
            }
            if (orderType == 2) {
                selectedPickupTimeSlot = timeSlot
                pickupTimeSlot = timeSlot.time
                selectedTimeSlot = pickupTimeSlot
            }
            val calendar = Calendar.getInstance()
            // Calendar rolls months and years over, so a plusDay of 1 on the last day of a month
            // gives the first day of the next month.
            calendar.add(Calendar.DATE, timeSlot.plusDay)
            delivery_date = calendar[Calendar.DATE]
            delivery_month = calendar[Calendar.MONTH] + 1
            delivery_year = calendar[Calendar.YEAR]

            // The new date and time need a fresh offer check, and sendToPayment is cleared so that
            // check does not open payment.
            sendToPayment = false
            getOfferCheck()

            cartCalculations()
            getSelectedDateAndTime(viewDataBinding!!.tvDeliveryDate.text.toString())

        }
        // A menu item added elsewhere triggers a reload of the cart and its amounts.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "menu_item_add",
            viewLifecycleOwner
        ) { requestKey: String?, result: Bundle? ->
            requireActivity().runOnUiThread { refreshCartAndAmount() }
        }
        // Free-product choices come back from the offer screen as JSON and are applied by
        // addFreeItems.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "multiple_price_offer",
            viewLifecycleOwner
        ) { requestKey: String?, result: Bundle ->
            val data =
                Gson().fromJson(
                    result.getString("multiplePriceOffer"),
                    OfferCheckOrder::class.java
                )
            // navigate is passed on to CartCheckoutAddFreeItems with the offer.
            addFreeItems(data, result.getBoolean("navigate"))
        }
        // A voucher picked from the list fills the promo field; it is only requested when callApi
        // is true.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "restaurant_voucher",
            viewLifecycleOwner
        ) { requestKey: String?, result: Bundle ->
            val data =
                Gson().fromJson(
                    result.getString("restaurantVoucher"),
                    RestaurantVoucher::class.java
                )
            viewDataBinding!!.etPromocode.setText(data.voucher_code)
            // applyPromocode reads the code from the field just filled.
            if (result.getBoolean("callApi")) {
                applyPromocode()
            }
        }
        // A view made again makes a new receiver; the one registered for the old view goes first.
        broadcastReceiver?.let { LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(it) }
        // Receives an address from the address dialog, saves it as the current address and shows
        // it. A false cancellable flag is what openDeliveryAddressDialog is given when
        // isValidOrder opens it; on such a result the order continues at once when it now
        // validates.
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                deliverableAddress = Gson().fromJson(
                    intent.getStringExtra("address").toString(),
                    Address::class.java
                )
                myPreferences.saveCurrentAddress(deliverableAddress)
                defaultAddress = deliverableAddress
                // The cancellable flag defaults to false when absent, which lets the order
                // continue after validation.
                val cancellable = intent.getBooleanExtra("cancellable", false)
                updateAddress()
                if (!cancellable && isValidOrder()) {
                    createOrder()
                }
            }
        }

        // Receives free-product choices on the local broadcast and applies them through
        // addFreeItems; from_freeitem is only logged.
        freeItembroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val data = Gson().fromJson(
                    intent.getStringExtra("multiplePriceOffer"),
                    OfferCheckOrder::class.java
                )
                val fromFReeItem = intent.getBooleanExtra("from_freeitem", false)
                Log.e("freeItemB:", "" + fromFReeItem)
                addFreeItems(data, intent.getBooleanExtra("navigate", false))
            }
        }

    }
    /**
     * Rebuilds CartArraylist from cartItems for the offer check. The item's options are joined as
     * size then addons, so size "Large" with addons "Cheese" gives "Large,Cheese"; without addons
     * only the size is used, and with neither the addon value is copied unchanged.
     */
    private fun setUpCartArray() {
        CartArraylist.clear()
        for (item in cartItems) {
            // Destructuring reads components three, four, five, seven, eight, nine, eleven and
            // twelve of CartItem by position, so they follow CartItem's constructor order.
            val (_, _, menu_id, res_id, menu_name, _,
                menu_size, menu_price, subaddons_name, _, itemQuantity,
                totalPricing) = item
            val uploadCartItems = Cart()
            if (!Validators.isNullOrEmpty(subaddons_name)) {
                val stringBuilder = StringBuilder()
                if (!Validators.isNullOrEmpty(menu_size)) {
                    stringBuilder.append(menu_size).append(",")
                }
                stringBuilder.append(subaddons_name)
                uploadCartItems.subaddons_name = stringBuilder.toString()
            } else {
                if (!Validators.isNullOrEmpty(menu_size)) {
                    uploadCartItems.subaddons_name = menu_size
                } else
                    uploadCartItems.subaddons_name = subaddons_name
            }
            uploadCartItems.menu_price = menu_price.toString()
            uploadCartItems.menu_id = menu_id.toString()
            uploadCartItems.menu_name = menu_name
            uploadCartItems.quantity = itemQuantity.toString()
            uploadCartItems.restaurant_id = res_id.toString()
            uploadCartItems.total_price = totalPricing.toString()
            CartArraylist.add(uploadCartItems)
        }
    }

    /**
     * Builds the form for the offer-check request from the customer, restaurant, order type,
     * delivery date, subtotal, grand total and cart rows; the other fields are fixed values. Any
     * null reached through !!, such as restaurant details not loaded yet, throws, is printed, and
     * makes it return null.
     */
    private fun generateOfferCheckParams(): HashMap<String, String>? {
        return try {
            // Refreshes CartArraylist so the carts field below matches the current cartItems.
            setUpCartArray()
            val formBody = HashMap<String, String>()
            formBody["customer_id"] = loggedInUser!!.id.toString()
            formBody["restaurant_id"] = res_id.toString()
            formBody["customer_email"] = loggedInUser!!.username!!
            formBody["customer_phone"] = loggedInUser!!.phone_number!!
            formBody["customer_name"] =
                "${loggedInUser!!.first_name} ${loggedInUser!!.last_name}"
            formBody["source_latitude"] = restaurant!!.sourcelatitude!!
            formBody["source_longitude"] = restaurant!!.sourcelongitude!!
            formBody["first_user"] = loggedInUser!!.first_user!!
            formBody["destination_latitude"] = ""
            formBody["destination_longitude"] = ""
            formBody["flat_no"] = ""
            formBody["address"] = ""
            // With orderType 0 the order_type key is left out of the form.
            if (orderType == 1) {
                formBody["order_type"] = "delivery"
            } else if (orderType == 2) {
                formBody["order_type"] = "pickup"
            }
            formBody["delivery_charge"] = ""
            formBody["driver_tip"] = ""
            formBody["delivery_instruction"] = ""
            formBody["assoonas"] = ""
            // The time sent is the current time, whatever slot is chosen.
            formBody["delivery_time"] =
                CommonFunctions.formatMili(System.currentTimeMillis(), "hh:mm a")!!
            formBody["order_description"] = ""
            // The date has no zero padding, so month 3 and day 7 are written as single digits.
            formBody["delivery_date"] =
                String.format("%d-%d-%d", delivery_year, delivery_month, delivery_date)
            formBody["offer_amount"] = "0"
            formBody["offer_percentage"] = "0"
            formBody["day_offer"] = ""
            formBody["tax_percentage"] = "0"
            formBody["tax_amount"] = "0"
            formBody["service_charge"] = ""
            formBody["voucher_code"] = ""
            formBody["voucher_amount"] = "0.0"
            formBody["voucher_percentage"] = "0.0"
            formBody["order_sub_total"] = Application.format(cartSubtotal)
            formBody["payment_status"] = "NP"
            formBody["payment_method"] = ""
            formBody["card_id"] = ""
            formBody["payment_wallet"] = "No"
            formBody["paid_full"] = "No"
            formBody["split_payment"] = "No"
            formBody["wallet_amount"] = ""
            formBody["transaction_id"] = ""
            formBody["paymentID"] = ""
            formBody["paymentToken"] = ""
            formBody["order_point"] = ""
            formBody["reward_used"] = "Y"
            formBody["spent_point"] = ""
            formBody["reward_offer"] = ""
            formBody["reward_offer_percentage"] = ""
            formBody["failed_reason"] = ""
            formBody["status"] = "Pending"
            formBody["type"] = "Android"
            formBody["preparation"] = ""
            formBody["dont_bell"] = "0"
            formBody["dont_cutlery"] = "0"
            formBody["is_favourite"] = "0"
            formBody["order_grand_total"] = Application.format(cartTotal)
            formBody["charity_message"] = ""
            formBody["charity_amount"] = "0"
            val cart1 = Gson().toJson(CartArraylist)
            formBody["carts"] = cart1
            formBody
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        }

    }

    /**
     * Sends the offer check built from the current state; its result arrives in lvOfferCheck and
     * onOfferCheckResult. Exceptions from building or sending are ignored.
     */
    private fun getOfferCheck() {
        try {
            cartViewModel.executeOfferCheck(generateOfferCheckParams())
        } catch (e: Exception) {
        }
    }

    /**
     * Sets up the tip labels, charity row, loading-animation tint and the three lists, then
     * captures today's date. It runs once from setupUI, before any network data, so adapters start
     * over lists that later calls fill in place.
     */
    private fun manageViewsAndAdapters() {
        (viewDataBinding as FragmentCartCheckoutBinding).rb1.text = Application.getCurrencySymbol() + "1.00"
        (viewDataBinding as FragmentCartCheckoutBinding).rb2.text = Application.getCurrencySymbol() + "2.00"

        // The charity row is shown only when the site settings give a positive charity amount.
        if (myPreferences.siteSettings!!.charity_amount > 0) {
            (viewDataBinding as FragmentCartCheckoutBinding).tvCharityAmount.text = myPreferences.getCurrencySymbol() + Application.format(myPreferences.siteSettings!!.charity_amount)
            (viewDataBinding as FragmentCartCheckoutBinding).cbCharity.text = myPreferences.siteSettings!!.charity_message
            (viewDataBinding as FragmentCartCheckoutBinding).llCharity.visibility = View.VISIBLE
        } else {
            (viewDataBinding as FragmentCartCheckoutBinding).llCharity.visibility = View.GONE
        }

        // Tint both loading animations with the restaurant colour
        (viewDataBinding as FragmentCartCheckoutBinding).loadingAnim.addValueCallback(
            KeyPath("**"), LottieProperty.COLOR_FILTER
        ) { PorterDuffColorFilter(ContextCompat.getColor(requireActivity(), R.color.restaurant_primary), PorterDuff.Mode.SRC_ATOP) }
        (viewDataBinding as FragmentCartCheckoutBinding).animationRedeemLoading.addValueCallback(
            KeyPath("**"), LottieProperty.COLOR_FILTER
        ) { PorterDuffColorFilter(ContextCompat.getColor(requireActivity(), R.color.restaurant_primary), PorterDuff.Mode.SRC_ATOP) }


        (viewDataBinding as FragmentCartCheckoutBinding).llPaymentMethod.visibility = View.GONE
        (viewDataBinding as FragmentCartCheckoutBinding).rvDeliveryInstructions.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)


        // The adapter hands back its whole list on each click; the selected ones are copied into
        // selectedDeliveryInstructions.
        defaultInstructionsAdapter = DefaultInstructionsAdapter(defaultInstructions, object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                selectedDeliveryInstructions.clear()
                // Only isSelected matters here; the position argument is not used.
                val defaultInstructions = data as ArrayList<DefaultInstructions>
                for (i in defaultInstructions) {
                    if (i.isSelected) {
                        selectedDeliveryInstructions.add(i)
                    } else {
                        selectedDeliveryInstructions.remove(i)
                    }
                }
            }
        })
        (viewDataBinding as FragmentCartCheckoutBinding).rvDeliveryInstructions.adapter = defaultInstructionsAdapter


        (viewDataBinding as FragmentCartCheckoutBinding).rvCartItems.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        // The first listener is for taps that add: a CartItem row increments its quantity, a
        // suggested Menu row is added to the cart or opened on the menu screen.
        cartBasketItemsAdapter = CartBasketItemsAdapter(feed, object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                try {
                    if (data is CartItem) {
                        incrementQuantity(position, data)
                    } else {
                        if (data !is Menu) return
                        // Items with options or addons are picked on the menu screen
                        if (data.price_option.equals("multiple", ignoreCase = true) || data.menu_addon.equals("yes", ignoreCase = true)) {
                            try {
                                findNavController().navigate(
                                    CartCheckoutDirections.actionCartToMenu(Gson().toJson(data), false)
                                )
                            } catch (e: Exception) {
                            }
                        } else {
                            addItemToCart(data)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, object : RecyclerViewItemClickListener {
            // The second listener decrements; only CartItem rows are handled.
            override fun onItemClick(position: Int, data: Any?) {
                (data as? CartItem)?.let { decrementQuantity(position, it) }
            }
        })

        (viewDataBinding as FragmentCartCheckoutBinding).rvCartItems.itemAnimator = null
        (viewDataBinding as FragmentCartCheckoutBinding).rvCartItems.stopScroll()
        (viewDataBinding as FragmentCartCheckoutBinding).rvCartItems.adapter = cartBasketItemsAdapter

        // The surcharge list is filled from restaurant details later and notified in
        // setupObserver.
        surchangesAdapter = SurchargesAdapter(requireActivity(), 0, surchargesItems)
        (viewDataBinding as FragmentCartCheckoutBinding).rvSurchages.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        (viewDataBinding as FragmentCartCheckoutBinding).rvSurchages.adapter = surchangesAdapter


        // Stores today's day, zero-based month and year for the ASAP case in
        // getSelectedDateAndTime.
        today_day = calendar.get(Calendar.DAY_OF_MONTH)
        today_month = calendar.get(Calendar.MONTH)
        today_year = calendar.get(Calendar.YEAR)

        // Delivery defaults to today, with a 1-based month
        delivery_year = calendar.get(Calendar.YEAR)
        delivery_month = calendar.get(Calendar.MONTH) + 1
        delivery_date = calendar.get(Calendar.DAY_OF_MONTH)


    }


    /**
     * Applies free-product choices by running CartCheckoutAddFreeItems with this fragment on an IO
     * coroutine; the launch is posted to the UI thread first so it works from a broadcast or
     * result callback alike.
     */
    private fun addFreeItems(data: OfferCheckOrder, shouldNavigate: Boolean) {
        try {
            requireActivity().runOnUiThread {
                CoroutineScope(Dispatchers.IO).launch(
                    block = CartCheckoutAddFreeItems(data, this, shouldNavigate)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds one to a cart row on a worker thread. If the row is already gone from the DAO it is
     * removed from feed; otherwise the quantity grows up to 25 and the total is recomputed. The UI
     * thread then uploads the item, refreshes the list and runs CartCheckoutSync, and
     * CartCheckoutRefresher runs last in every case.
     */
    private fun incrementQuantity(i: Int, cartItem: CartItem) {
        try {
            Thread {

                var removed = false

                // A row deleted elsewhere is found missing here and taken off the screen instead
                // of updated.
                if (Application.getAppDatabase()!!.cartDao()!!.getCartItem(cartItem.cartItemId) == null) {
                    activity?.runOnUiThread {
                        showToast("Item already removed", requireActivity())

                    }
                    removed = true
                } else {
                    // At 25 the quantity stays and only a message is shown; the later steps still
                    // run.
                    if (cartItem.quantity < 25) {
                        cartItem.quantity = cartItem.quantity + 1
                        // The total is quantity times unit price plus addon price, so quantity 3
                        // at 4.50 with 0.50 of addons gives 15.00.
                        cartItem.total = cartItem.quantity * (cartItem.menu_price + cartItem.addon_price)
                        Application.getAppDatabase()!!.cartDao()!!.update(cartItem)
                    } else {
                        if (activity != null) {
                            requireActivity().runOnUiThread {
                                showToast("You can't add more then 25 item!", requireActivity())
                            }
                        }
                    }
                }

                if (activity != null) {
                    val finalRemoved = removed

                    requireActivity().runOnUiThread {
                        if (finalRemoved) {
                            // i is the adapter position of the tapped row, so feed has to match
                            // the adapter's rows at this point.
                            feed.removeAt(i)
                            cartBasketItemsAdapter!!.notifyItemRemoved(i)
                            if (feed.size == 0) {
                                showToast("Cart is empty", requireActivity())
                                showEmptyCartUi()
                            }
                        } else {
                            // The updated row is uploaded for the user before the list is redrawn.
                            updateCartOnline(loggedInUser!!.id.toString(), Gson().toJson(cartItem))
                            (viewDataBinding as FragmentCartCheckoutBinding).rvCartItems.recycledViewPool.clear()
                            cartBasketItemsAdapter!!.notifyDataSetChanged()
                            // CartCheckoutSync runs with this fragment on an IO coroutine after
                            // each increment.
                            CoroutineScope(Dispatchers.IO).launch(
                                block = CartCheckoutSync(this)
                            )
                        }
                    }
                }
                // Posted to the UI thread whether or not the row was removed or changed.
                requireActivity().runOnUiThread(
                    CartCheckoutRefresher(this)
                )

            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Takes one from a cart row on a worker thread. A row already gone is reported; a row at
     * quantity 1 or less is deleted from the DAO; otherwise the quantity drops by one and the
     * total is recomputed, so quantity 2 at 4.50 gives 1 at 4.50. decrementQuantityCallback then
     * runs on the UI thread.
     */
    private fun decrementQuantity(i: Int, o: Any?) {

        try {
            val cartItem = o as CartItem
            Thread {
                var removed = false
                if (Application.getAppDatabase()!!.cartDao()!!.getCartItem(cartItem.cartItemId) == null) {
                    activity?.runOnUiThread {
                        showToast("Item already removed", requireActivity())
                    }
                    removed = true
                } else {
                    // Decrementing the last unit deletes the row rather than storing quantity 0.
                    if (cartItem.quantity <= 1) {
                        Application.getAppDatabase()!!.cartDao()!!.delete(cartItem)
                        requireActivity().runOnUiThread {
                            showToast("Item removed", requireActivity())
                        }
                        removed = true
                    } else {
                        cartItem.quantity = cartItem.quantity - 1
                        cartItem.total = cartItem.quantity * (cartItem.menu_price + cartItem.addon_price)
                        Application.getAppDatabase()!!.cartDao()!!.update(cartItem)
                    }
                }
                // finalRemoved tells the callback whether the whole cart needs reloading or only
                // the summary.
                if (activity != null) {
                    val finalRemoved = removed
                    requireActivity().runOnUiThread {
                        decrementQuantityCallback(finalRemoved)
                    }
                }
            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Connects each view-model result to its handler. Restaurant details start the menu request,
     * the menu result starts the time-slot request, and the slot result chooses the order type, so
     * the requests run in that order.
     */
    override fun setupObserver() {
        // On success the restaurant is kept in a field and in preferences, the menu is requested
        // and the surcharges are summed.
        getViewModel().lvGetRestaurantDetail.observe(this, EventObserver {
            when (it.status) {
                Status.SUCCESS -> {
                    restaurant = it.data
                    myPreferences.saveCurrentRestaurant(it.data!!)
                    fetchCategoryAndMenus()
                    // Surcharges calculations
                    cartSurcharges = 0.0F
                    // Surcharges are summed into cartSurcharges, so 0.50 and 1.00 give 1.50. The
                    // total is reset first, and an empty list keeps the previous surchargesItems.
                    if (restaurant!!.surcharges.size > 0) {
                        surchargesItems.clear()
                        surchargesItems.addAll(restaurant!!.surcharges)
                        surchangesAdapter!!.notifyDataSetChanged()
                        for (i in 0 until restaurant!!.surcharges.size) {
                            cartSurcharges += restaurant!!.surcharges.get(i).surcharge_amount
                        }
                    }
                }
                Status.ERROR -> {
                    viewDataBinding!!.llLoading.visibility = View.GONE
                }
            }
        })
        // Flattens every category's menu items into restaurant_menu, which cartCalculations and
        // showSuggestions need.
        getViewModel().lvGetRestaurantMenu.observe(this, EventObserver {
            when (it.status) {
                Status.SUCCESS -> {
                    try {
                        restaurant_menu.clear()
                        // A null list from it.data or a category throws and is caught below, so
                        // the time-slot request is skipped in that case.
                        it.data!!.forEach { menus ->
                            menus.menu!!.forEach { menu ->
                                restaurant_menu.add(menu)
                            }
                        }
                        // Totals are computed only when at least one menu item exists, matching
                        // the check in cartCalculations.
                        if (restaurant_menu.size > 0) {
                            if (activity != null) requireActivity().runOnUiThread {
                                cartCalculations()
                            }
                        }
                        // Time slots are requested after each menu result, whether or not it had
                        // items.
                        fetchTimeSlots()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                Status.ERROR -> {
                    Log.e("Menu Error:::", "" + it.message)
                }
            }
        })
        // The remaining results go to handlers below, each given this fragment as its cart
        // argument.
        getViewModel().lvGetTimeSlots.observe(this, EventObserver {
            onTimeSlotsResult(this, it)
        })
        getViewModel().lvGetCheckoutList.observe(this, EventObserver {
            onDeliveryInstructionsResult(this, it)
        })
        getViewModel().lvGetUpdateCartOnline.observe(this, EventObserver {
            logCartUpdate(it)
        })
        getViewModel().lvOfferCheck.observe(this, EventObserver {
            onOfferCheckResult(this, it)
        })
        getViewModel().lvGetRewards.observe(this, EventObserver {
            onRewardsResult(this, it)
        })
        getViewModel().lvApplyVoucherCode.observe(this, EventObserver {
            onVoucherResult(this, it)
        })
    }

    /**
     * Requests categories and menus for Application.RESTAURANT_ID; the result arrives in
     * lvGetRestaurantMenu.
     */
    private fun fetchCategoryAndMenus() {
        getViewModel().executeRestaurantMenu(
            "1",
            Application.RESTAURANT_ID.toNonNullString(),
            "1"
        )
    }

    /**
     * The outer delivery and collection bars pass taps to the inner buttons only while those are
     * enabled; a disabled option opens the closed-restaurant screen with shouldGoBack false.
     */
    private fun setListeneres() {
        // restaurant is dereferenced only when the inner button is disabled, which
        // validateRestaurantOpeningAndClosing does after restaurant details arrive.
        viewDataBinding!!.llTopCustomDelivery.setOnClickListener {
            if (viewDataBinding!!.llCustomDelivery.isEnabled) {
                viewDataBinding!!.llCustomDelivery.performClick()
            } else {
                showRestaurantIsClosed("${restaurant!!.restaurant_name} is not providing delivery at the moment", false)
            }
        }
        viewDataBinding!!.llTopCustomPickup.setOnClickListener {
            if (viewDataBinding!!.llCustomPickup.isEnabled) {
                viewDataBinding!!.llCustomPickup.performClick()
            } else {
                showRestaurantIsClosed("${restaurant!!.restaurant_name} is not providing collections at the moment", false)
            }
        }
    }

    /**
     * Opens the closed-restaurant screen with the message; shouldGoBack is returned through
     * "res_close" and makes this screen go back too. Navigation errors are printed.
     */
    private fun showRestaurantIsClosed(message: String, shouldGoBack: Boolean) {
        try {
            findNavController().navigate(CartCheckoutDirections.actionCartToResclose(message, shouldGoBack))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on the UI thread after setupUI's DAO read. With a user and a known restaurant it
     * requests details and loads the map; with no restaurant in the cart it shows the empty-cart
     * view; without a user it does nothing.
     */
    private fun firstMethod() {
        // The 10 ms delay posts the work to a later turn of the main loop.
        Handler().postDelayed({
            if (loggedInUser != null) {
                if (res_id != 0 && res_id != -1) {
                    fetchRestaurantDetails()
                    loadGoogleMap()
                } else {
                    showEmptyCartUi()
                }
            }
        }, 10)
    }

    /**
     * Adds a map fragment into R.id.map the first time only, and once the map is ready puts a
     * marker on the default address and centres the camera there.
     */
    private fun loadGoogleMap() {
        try {
            // mapFragment stays set after the first call, so later calls do nothing.
            if (mapFragment == null) {
                mapFragment = SupportMapFragment.newInstance()
                mapFragment!!.getMapAsync { googleMap ->
                    if (activity != null) {
                        userMap = googleMap
                        defaultAddress?.let {
                            // Latitude and longitude are stored as strings and parsed here; a null
                            // value throws and is caught below.
                            val marker = LatLng(it.latitude!!.toDouble(), it.longitude!!.toDouble())
                            googleMap.addMarker(
                                MarkerOptions().position(
                                    marker
                                ).title(it.flat_no + ", " + it.address)
                            )
                            // Zoom 15 shows the street around the marker.
                            googleMap.moveCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                    marker,
                                    15f
                                )
                            )
                        }
                    }
                }

                // The map goes into the child fragment manager, so it lives and dies with this
                // fragment.
                childFragmentManager.beginTransaction()
                    .add(R.id.map, mapFragment!!)
                    .commit()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Swaps the content for the empty-cart view and refreshes the cart count. It is called from
     * worker threads, so the work is posted to the UI thread.
     */
    private fun showEmptyCartUi() {
        if (activity != null) {
            requireActivity().runOnUiThread {
                viewDataBinding!!.llData.visibility = View.GONE
                viewDataBinding!!.llLoading.visibility = View.GONE
                viewDataBinding!!.llNoData.visibility = View.VISIBLE
                CommonFunctions.notifyCartCount(context)
            }
        }
    }

    /**
     * Requests restaurant details with the saved postcode, or an empty string when there is no
     * postcode or it has no value.
     */
    private fun fetchRestaurantDetails() {
        if (defaultPostcode != null) {
            getViewModel().executeRestaurantDetail(
                Application.RESTAURANT_ID.toNonNullString(),
                if (Validators.isNullOrEmpty(defaultPostcode!!.post_code)) "" else defaultPostcode!!.post_code!!
            )
        } else {
            getViewModel().executeRestaurantDetail(Application.RESTAURANT_ID.toNonNullString(), "")
        }
    }

    /**
     * Adds a suggested menu item on a worker thread, using its first variant. An item not yet in
     * the cart is inserted with quantity 1 and the cart is reloaded; an existing one gets one more
     * unit and only the summary is refreshed. Items without variants change nothing.
     */
    private fun addItemToCart(menuItem: Menu) {
        try {
            Thread(Runnable {
                var variant: String? = null
                // The variant name is also the key for finding an existing cart row.
                if (menuItem.variants != null && menuItem.variants!!.size > 0) {
                    variant = menuItem.variants!!.get(0).sub_name
                }
                val cartItembs = Application.appDatabase?.cartDao()
                    ?.getCartMenuItem(menuItem.id, variant)
                if (cartItembs == null) {
                    val cartItem = CartItem()
                    if (menuItem.variants != null && menuItem.variants!!.size > 0) {
                        val variants = menuItem.variants!!.get(0)
                        cartItem.quantity = 1
                        // The price is reduced by productPercentage percent, so an original price
                        // of 10.00 at 20 gives 2.00 off and a unit price of 8.00.
                        val tempPrice = (variants.orginal_price * menuItem.productPercentage) / 100
                        cartItem.menu_price = variants.orginal_price - tempPrice
                        cartItem.menu_id = variants.menu_id
                        cartItem.id = variants.id
                        cartItem.menu_name = menuItem.menu_name

                        // A variant named like the menu item, ignoring case, stores no size.
                        if (menuItem.menu_name.equals(variants.sub_name,true)) {
                            cartItem.menu_size = ""
                        } else {
                            cartItem.menu_size = variants.sub_name
                        }
                        cartItem.res_id = menuItem.restaurant_id
                        cartItem.menu_type = menuItem.menu_type
                        cartItem.addon_name = ""
                        cartItem.addon_price=0.00F

                        cartItem.total = cartItem.quantity * (cartItem.menu_price + cartItem.addon_price)
                        val db = Application.appDatabase
                        db?.cartDao()?.insertAll(cartItem)

                        if (activity != null) {
                            requireActivity().runOnUiThread {
                                refreshCartAndAmount()
                            }
                        }
                    }
                } else {
                    // An existing row's price is recomputed with the same percentage before its
                    // quantity and total are updated.
                    if (menuItem.variants != null && menuItem.variants!!.size > 0) {
                        val variants = menuItem.variants!!.get(0)

                        val itemInCart = cartItembs
                        itemInCart.quantity = itemInCart.quantity + 1
                        // Same price rule as a new row: original price less productPercentage
                        // percent of it.
                        itemInCart.menu_price = variants.orginal_price - (variants.orginal_price * menuItem.productPercentage) / 100
                        itemInCart.total =
                            itemInCart.quantity * (itemInCart.menu_price + itemInCart.addon_price)
                        val db = Application.appDatabase
                        db?.cartDao()?.update(itemInCart)

                        // Only the summary and offer check are refreshed here; the rows in feed
                        // are not reloaded.
                        if (activity != null) {
                            requireActivity().runOnUiThread {
                                fetchCartSummary()
                            }
                        }
                    }
                }
            }).start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Finishes a decrement on the UI thread. A deleted row needs the whole cart reloaded; a
     * reduced row needs only the summary, and updateCartAfterDecrement runs on an IO coroutine.
     */
    private fun decrementQuantityCallback(finalRemoved: Boolean) {
        if (finalRemoved) {
            refreshCartAndAmount()
        } else {
            // Already on the UI thread here, so this posts the summary refresh to run after the
            // current work.
            requireActivity().runOnUiThread(Runnable {
                fetchCartSummary()
            })
            // updateCartAfterDecrement runs off the UI thread.
            CoroutineScope(Dispatchers.IO).launch {
                updateCartAfterDecrement()
            }
        }
    }

    /**
     * Stores the time slots and, while the fragment is attached, decides between delivery and
     * collection.
     */
    private fun onTimeSlotsResult(cart: CartCheckout, resource: Resource<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                try {
                    cart.timeSlotsModel = resource.data as TimeSlotResponce
                    if (cart.activity != null) {
                        cart.validateRestaurantOpeningAndClosing()
                    }
                } catch (exception: JSONException) {
                    exception.printStackTrace()
                }
            }

            Status.ERROR -> {
                viewDataBinding!!.llLoading.visibility = View.GONE
            }

            else -> {}
        }
    }

    /**
     * Replaces checkout_list with the returned instructions and filters them for the current order
     * type; on error the instruction list is hidden.
     */
    private fun onDeliveryInstructionsResult(cart: CartCheckout, resource: Resource<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                try {
                    cart.checkout_list.clear()
                    // The data is cast to a collection of DefaultInstructions; other data types
                    // are not handled here.
                    cart.checkout_list.addAll(resource.data as Collection<DefaultInstructions>)
                    cart.setupDeliveryInstructions()
                } catch (exception: JSONException) {
                    exception.printStackTrace()
                }
            }

            Status.ERROR -> {
                if (cart.activity != null) {
                    cart.requireActivity().runOnUiThread { hideDeliveryInstructions(cart) }
                }
            }

            else -> {}
        }
    }

    /**
     * Hides the instruction list after a failed request.
     */
    private fun hideDeliveryInstructions(cart: CartCheckout) {
        viewDataBinding!!.rvDeliveryInstructions.visibility = View.GONE
    }

    /**
     * Logs the server's reply to a cart upload; other states are ignored.
     */
    private fun logCartUpdate(resource: Resource<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                Log.e("Update cart Online:", Gson().toJson(resource.data))
            }

            else -> {}
        }
    }

    /**
     * Stores the offer-check result and continues the chain. When both the user's rewards and the
     * restaurant's reward option are "yes", rewards are requested and voucher checks follow in
     * applyRewards; otherwise the reward UI is reset and the voucher is checked at once. A check
     * started by createOrder then goes on to payment.
     */
    private fun onOfferCheckResult(cart: CartCheckout, resource: Resource<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                offerCheckOrder = resource.data as OfferCheckOrder
                // Both sides must have reward_option "yes", ignoring case.
                if (cart.myPreferences.rewardPoint != null
                    && cart.myPreferences.rewardPoint!!.reward_option.equals("yes", ignoreCase = true)
                    && cart.restaurant != null
                    && cart.restaurant!!.reward_option.equals("yes", ignoreCase = true)
                ) {
                    // Toggling redeem recalculates; the listener is set again on each successful
                    // check.
                    viewDataBinding!!.cbRedeem.setOnCheckedChangeListener { _, _ ->
                        onRedeemToggled(cart)
                    }
                    cart.getRewards()
                } else {
                    if (cart.activity != null) {
                        cart.requireActivity().runOnUiThread { resetRedeemUi(cart) }
                    }
                    cart.validateVoucher(false)
                }

                // sendToPayment is true only when createOrder asked for this check, and
                // createOrder now finds offerCheckOrder set and opens payment.
                if (cart.sendToPayment == true) {
                    cart.createOrder()
                }
            }

            Status.ERROR -> {
                resource.message.showToast(requireActivity() as Activity)
            }

            else -> {}
        }
    }

    /**
     * Recalculates when the redeem checkbox changes.
     */
    private fun onRedeemToggled(cart: CartCheckout) {
        cart.cartCalculations()
    }

    /**
     * Clears every part of the reward UI and the reward amount.
     */
    private fun resetRedeemUi(cart: CartCheckout) {
        viewDataBinding!!.llEarn.visibility = View.GONE
        // The listener is removed before unchecking so this change does not trigger a
        // recalculation.
        viewDataBinding!!.cbRedeem.setOnCheckedChangeListener(null)
        viewDataBinding!!.cbRedeem.isChecked = false
        cart.cartRedeem = 0F
        viewDataBinding!!.llRedeem.visibility = View.GONE
        viewDataBinding!!.animationRedeemLoading.visibility = View.GONE
    }

    /**
     * Tracks the rewards request: loading blocks ordering, success stores the rewards and applies
     * them, and error clears the reward amount and hides redeem.
     */
    private fun onRewardsResult(cart: CartCheckout, resource: Resource<*>) {
        when (resource.status) {
            Status.LOADING -> {
                cart.isRewardsLoading = true
            }

            Status.SUCCESS -> {
                cart.isRewardsLoading = false
                if (cart.activity != null) {
                    cart.requireActivity().runOnUiThread { hideRedeemLoadingOnUi(cart) }
                }
                // applyRewards also runs validateVoucher, which recalculates the totals.
                cart.appliedRewards = resource.data as Rewards
                cart.applyRewards()
            }

            // A failed request leaves no rewards, so the redeem amount is zero and its checkbox is
            // cleared.
            Status.ERROR -> {
                cart.isRewardsLoading = false
                cart.appliedRewards = null
                viewDataBinding!!.llRedeem.visibility = View.GONE
                cart.cartRedeem = 0F
                viewDataBinding!!.cbRedeem.isChecked = false
                if (cart.activity != null) {
                    cart.requireActivity().runOnUiThread { hideRedeemLoadingOnError(cart) }
                }
                if (cart.activity != null) {
                }
            }

            else -> {}
        }
    }

    private fun hideRedeemLoadingOnUi(cart: CartCheckout) {
        viewDataBinding!!.animationRedeemLoading.visibility = View.GONE
    }

    private fun hideRedeemLoadingOnError(cart: CartCheckout) {
        viewDataBinding!!.animationRedeemLoading.visibility = View.GONE
    }

    /**
     * A returned voucher is validated with a message shown; the promo field is cleared either way.
     */
    private fun onVoucherResult(cart: CartCheckout, resource: Resource<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                cart.appliedVoucher = resource.data as RestaurantVoucher?
                viewDataBinding!!.etPromocode.setText("")
                // validateVoucher decides whether the voucher fits the current order and
                // recalculates.
                cart.validateVoucher(true)
            }

            Status.ERROR -> {
                viewDataBinding!!.etPromocode.setText("")
                resource.message.showToast(requireActivity() as Activity)
            }

            else -> {}
        }
    }
    ////////////////////////////// REWARDS ///////////////////////////////////////////////

    private fun getRewards() {
        // The result arrives in lvGetRewards and onRewardsResult.
        getViewModel().executeGetRewards()
    }

    /**
     * Shows points to earn and decides how much can be redeemed. value_type 1 needs a positive
     * reward percentage, enough user points and the minimum order; other types need positive
     * reward points, more user points than required and an amount below the subtotal. Each
     * accepted path shows the redeem row, checks the voucher and returns; every other path hides
     * redeem and checks the voucher at the end.
     */
    private fun applyRewards() {
        try {
            if (appliedRewards != null) {
                // Points to earn come from the offer check, shown only when positive.
                if (offerCheckOrder!!.order_point > 0) {
                    viewDataBinding!!.llEarn.visibility = View.VISIBLE
                    viewDataBinding!!.tvEarn.text = String.format(
                        "You will earn %s points", Application.format(offerCheckOrder!!.order_point)
                    )
                } else {
                    viewDataBinding!!.llEarn.visibility = View.GONE
                }

                // A minimum of 15 with a subtotal of 12 drops the rewards and hides redeem.
                if (appliedRewards!!.minimum_order > cartSubtotal) {
                    appliedRewards = null
                    cartRedeem = 0.00f
                    viewDataBinding!!.cbRedeem.isChecked = false
                    viewDataBinding!!.llRedeem.visibility = View.GONE
                } else {
                    // value_type 1 labels the checkbox with the percentage from the offer check.
                    if (appliedRewards!!.value_type == 1) {
                        if (appliedRewards!!.reward_percentage > 0) {
                            // Points must reach rewardPoint, with the subtotal at least the
                            // minimum order.
                            if ((myPreferences.getLoggedInUserDetails()!!.total_earn_point >= offerCheckOrder!!.rewardPoint)
                                && (cartSubtotal >= appliedRewards!!.minimum_order)
                            ) {
                                if (offerCheckOrder!!.rewardPoint > 0) {
                                    cartRedeem = offerCheckOrder!!.rewardPoint
                                    // The discount counts only while redeem is ticked; the amount
                                    // on offer is shown either way.
                                    cartRewardDiscount =
                                        if (viewDataBinding!!.cbRedeem.isChecked && appliedRewards != null) cartRedeem else 0.0f
                                    if (cartRewardDiscount > 0.0f) viewDataBinding!!.tvRewardDiscount.text =
                                        "-" + Application.currencySymbol + Application.format(
                                            cartRewardDiscount
                                        )
                                    else viewDataBinding!!.tvRewardDiscount.text =
                                        Application.currencySymbol + Application.format(
                                            cartRewardDiscount
                                        )
                                    viewDataBinding!!.llRedeem.visibility = View.VISIBLE
                                    viewDataBinding!!.tvRedeemPoints.text =
                                        Application.currencySymbol + Application.format(cartRedeem)
                                    viewDataBinding!!.cbRedeem.text = String.format(
                                        "Redeem amount (%s%%)",
                                        DecimalFormat("#.##").format(offerCheckOrder!!.rewardPercentage)
                                    )
                                    // The voucher is checked after rewards so that its
                                    // recalculation includes the reward amount.
                                    validateVoucher(false)
                                    return
                                }
                            }
                        }
                        viewDataBinding!!.llRedeem.visibility = View.GONE
                        viewDataBinding!!.cbRedeem.isChecked = false
                    } else {
                        // Here user points must be strictly more than rewardPoint, and rewardPoint
                        // strictly less than the subtotal.
                        if (appliedRewards!!.reward_point > 0) {
                            // With a subtotal of 20, a rewardPoint of 20 is refused and 19.99 is
                            // accepted.
                            if ((myPreferences.getLoggedInUserDetails()!!.total_earn_point > offerCheckOrder!!.rewardPoint)
                                && (offerCheckOrder!!.rewardPoint < cartSubtotal)
                            ) {
                                if (offerCheckOrder!!.rewardPoint > 0) {
                                    cartRedeem = offerCheckOrder!!.rewardPoint
                                    cartRewardDiscount =
                                        if (viewDataBinding!!.cbRedeem.isChecked && appliedRewards != null) cartRedeem else 0.0f
                                    if (cartRewardDiscount > 0.0f) viewDataBinding!!.tvRewardDiscount.text =
                                        "- " + Application.currencySymbol + " " + Application.format(
                                            cartRewardDiscount
                                        )
                                    else viewDataBinding!!.tvRewardDiscount.text =
                                        Application.currencySymbol + Application.format(
                                            cartRewardDiscount
                                        )
                                    viewDataBinding!!.llRedeem.visibility = View.VISIBLE
                                    viewDataBinding!!.tvRedeemPoints.text =
                                        Application.currencySymbol + Application.format(cartRedeem)
                                    viewDataBinding!!.cbRedeem.text = "Redeem amount"
                                    validateVoucher(false)
                                    return
                                }
                            }
                        }
                        viewDataBinding!!.llRedeem.visibility = View.GONE
                        viewDataBinding!!.cbRedeem.isChecked = false
                    }
                }
            } else {
                viewDataBinding!!.llRedeem.visibility = View.GONE
                viewDataBinding!!.llEarn.visibility = View.GONE
                viewDataBinding!!.cbRedeem.isChecked = false
            }

            // Reached when no reward could be offered; the voucher check still recalculates the
            // totals.
            validateVoucher(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    ////////////////////////////// DELIVERY INSTRUCTIONS ///////////////////////////////////////////////

    private fun setupDeliveryInstructions() {
        // Selections are cleared because the list is rebuilt for a possibly different order type.
        selectedDeliveryInstructions.clear()
        defaultInstructions.clear()
        // With an empty checkout_list nothing else changes, including the list's visibility.
        if (checkout_list.size > 0) {
            checkout_list.forEach { inst: DefaultInstructions ->
                inst.isSelected = false
                // Collection keeps "pickup" and "both" entries, delivery keeps "delivery" and
                // "both", and orderType 0 keeps only "both".
                if (orderType == 2 && inst.order_type.equals("pickup", ignoreCase = true)) {
                    defaultInstructions.add(inst)
                } else if (orderType == 1 && inst.order_type.equals("delivery", ignoreCase = true)) {
                    defaultInstructions.add(inst)
                } else if (inst.order_type.equals("both", ignoreCase = true)) {
                    defaultInstructions.add(inst)
                }
            }
            // Visibility follows whether any instruction fits the order type.
            if (activity != null) {
                requireActivity().runOnUiThread {
                    if (defaultInstructions.size > 0) {
                        viewDataBinding!!.rvDeliveryInstructions.visibility = View.VISIBLE
                    } else {
                        viewDataBinding!!.rvDeliveryInstructions.visibility = View.GONE
                    }
                    defaultInstructionsAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Requests slots for today from CommonFunctions.today; the result arrives in
     * onTimeSlotsResult.
     */
    private fun fetchTimeSlots() {
        getViewModel().executeTimeSlots(Application.RESTAURANT_ID!!, CommonFunctions.today!!)
    }

    /**
     * Recomputes fees for the order type, then, once the menu is loaded, either strips offers when
     * a voucher is applied or runs applyOffers, and both paths end in showing the totals. Without
     * a loaded menu only the fees change, and the screen keeps its last totals until a later call.
     */
    private fun cartCalculations() {
            try {
                // Service charge type 0 is a percentage, so 5 on a subtotal of 20 gives 1.00;
                // other types add service_charge as a flat fee.
                if (orderType == 1) {
                    if (restaurant!!.servicecharge_delivery) {
                        if (restaurant!!.service_charge_type == 0) //percentage service charge
                            cartServiceFee = cartSubtotal * (restaurant!!.service_charge / 100)
                        else //flat service charge
                            cartServiceFee = restaurant!!.service_charge
                    } else {
                        cartServiceFee = 0.0f
                    }

                    // Delivery is free when freeDelivery is set, no address is chosen or the
                    // address charge is zero or less.
                    cartDeliveryFee =
                        if (freeDelivery || deliverableAddress == null || deliverableAddress!!.deliveryCharge <= 0.0f) 0.0f else deliverableAddress!!.deliveryCharge
                } else if (orderType == 2) {
                    if (restaurant!!.servicecharge_picked) {
                        if (restaurant!!.service_charge_type == 0) //percentage service charge
                            cartServiceFee = cartSubtotal * (restaurant!!.service_charge / 100)
                        else //flat service charge
                            cartServiceFee = restaurant!!.service_charge

                        if (activity != null) {
                            requireActivity().runOnUiThread {
                                viewDataBinding!!.llServiceCharge.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        cartServiceFee = 0.0f

                        if (activity != null) {
                            requireActivity().runOnUiThread {
                                viewDataBinding!!.llServiceCharge.visibility = View.GONE
                            }
                        }
                    }

                    cartDeliveryFee = 0.0f
                }

                // The surcharge row shows whenever the restaurant listed any surcharge.
                if(surchargesItems.size>0){
                    viewDataBinding!!.llSurcharges.visibility = View.VISIBLE
                }else{
                    viewDataBinding!!.llSurcharges.visibility = View.GONE
                }

                // Offers and totals wait until restaurant_menu has items.
                if (restaurant_menu.size > 0) {

                    // A voucher replaces offers: offer rows are removed from feed, freeItems and
                    // cartOffer are cleared, and the totals are shown on an IO coroutine.
                    if(voucherApplied){
                        offerApplied = true

                        multiplePriceOfferApplied =true
                        multiplPriceOfferApplicable =false

                        CoroutineScope(Dispatchers.IO).launch {
                            // freeItems is emptied so no free products go with a voucher order.
                            freeItems.clear()

                            try {

                                val cartItemsNew = ArrayList<Any>()
                                cartItemsNew.addAll(feed)
                                for (item in feed) {
                                    if (item is CartItem) {
                                        if(item.addon_name.equals("offer",true)){
                                            cartItemsNew.remove(item)
                                        }
                                    }
                                }


                                // feed is only replaced when something remains, so a feed of offer
                                // rows alone is kept as it is.
                                if(cartItemsNew.size>0){
                                    feed.clear()
                                    feed.addAll(cartItemsNew)
                                }
                            } catch (e: ConcurrentModificationException) {
                                e.printStackTrace()
                            }

                            // With offers gone, offerApplied is false so payment gets zero offer
                            // fields.
                            offerApplied = false


                            if (activity != null) {
                                requireActivity().runOnUiThread {
                                    viewDataBinding!!.llSelectProducts.visibility = View.GONE
                                    viewDataBinding!!.rvCartItems.recycledViewPool.clear()
                                    cartBasketItemsAdapter!!.notifyDataSetChanged()
                                }
                            }
                            cartOffer = 0.0f

                            showCalculatedAmountsAndMoveNext()


                        }


                        return
                    }else{

                        // applyOffers is launched on an IO coroutine from the UI thread; errors
                        // from the launch are ignored.
                        try {

                            if (activity != null) {
                                requireActivity().runOnUiThread {
                                    CoroutineScope(Dispatchers.IO).launch {
                                        applyOffers()
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }


    }

    /**
     * Rebuilds offer state from offerCheckOrder. It first removes offer rows from feed if an offer
     * was applied. Eligible offers matching the order type become free products to claim;
     * otherwise applied offers become free rows and a positive offer_amount becomes cartOffer.
     * Every path ends in updateUI.
     */
    @SuppressLint("SetTextI18n")
    fun ApplyOffers() {


        // Starts from no money off; only a valid offer_amount below sets it again.
        cartOffer = 0.0f

        // Rows tagged "offer", ignoring case, are taken out of feed before a new decision, the
        // same filter cartCalculations uses.
        if (offerApplied) {

            freeItems.clear()
            val cartItemsNew = ArrayList<Any>()
            try {



                cartItemsNew.addAll(feed)
                for (item in feed) {
                    if (item is CartItem) {
                        if(item.addon_name.equals("offer",true)){
                            cartItemsNew.remove(item)
                        }
                    }
                }


                if(cartItemsNew.size>0){
                    feed.clear()
                    feed.addAll(cartItemsNew)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            offerApplied = false
        }



        // Without an offer check there are no offers, and updateUI clears the offer values.
        if (offerCheckOrder != null) {


            // Eligible offers let the user choose free products, so the claim button is shown.
            if (offerCheckOrder!!.eligible_offers!=null && offerCheckOrder!!.eligible_offers!!.size>0) {


                multiplePriceOfferApplied =false
                if (activity != null) {
                    requireActivity().runOnUiThread {
                        viewDataBinding!!.llSelectProducts.visibility = View.VISIBLE
                        viewDataBinding!!.llSelectProducts.isEnabled = true
                        viewDataBinding!!.tvSelectProducts.text = "Claim your free product(s)"
                    }
                }
                // The offer counts only when its order_type matches the current order type:
                // "delivery" for 1, "pickup" for 2.
                var isDeliveryC =false
                if (orderType == 1) {
                    if (offerCheckOrder!!.order_type.equals("delivery", ignoreCase = true)) {
                        isDeliveryC = true
                    }
                }


                 if (orderType == 2) {
                    if (offerCheckOrder!!.order_type.equals("pickup", ignoreCase = true)) {
                        isDeliveryC = true
                    }
                }

                // A matching offer becomes the applied price offer, and each checked product with
                // a positive quantity becomes a free row.
                if(isDeliveryC) {

                    offerApplied = true
                    multiplePriceOfferApplied =true
                    multiplPriceOfferApplicable =false
                    // priceOffer is used when set, otherwise the offer check itself.
                    appliedPriceOffer =priceOffer
                    if (appliedPriceOffer==null) {

                        appliedPriceOffer =offerCheckOrder
                    }


                        offerPercentage = 0.0f


                        cartOffer = 0.0f





                    // appliedPriceOffer comes from one of the two assignments above, and its
                    // products list is dereferenced with !!.
                    appliedPriceOffer!!.products!!.forEach {
                        // Unchecked products and those with quantity 0 are skipped.
                        if (it.checked && it.quantity > 0) {


                            val cartItem = CartItem()

                            cartItem.menu_price = 0.0f
                            cartItem.menu_id = 0
                            cartItem.id = 0

                            cartItem.menu_name = it.name
                            cartItem.menu_size = ""
                            cartItem.res_id = res_id
                            cartItem.menu_type = ""
                            cartItem.quantity = it.quantity
                            // The "Offer" tag is what the removal filters look for, ignoring case.
                            cartItem.addon_name = "Offer"
                            cartItem.addon_price = 0.0f
                            cartItem.total = 0.0f

                            freeItems.add(cartItem)

                            if(activity!=null){

                                activity?.runOnUiThread {
                                    viewDataBinding!!.tvSelectProducts.text = "Free product(s) selected, Click to view/change"
                                }
                            }
                        }
                    }


                    updateUI()
                    return
                }


                if (isDeliveryC) {

                    offerApplied = true
                    multiplePriceOfferApplied =true
                    multiplPriceOfferApplicable =true

                    moveToNext =false


                    updateUI()
                    return
                }


            }


            // No matching eligible offer: the claim button is hidden and the price offer cleared.
            multiplePriceOfferApplied =false
            appliedPriceOffer =null

            activity?.runOnUiThread {
                viewDataBinding!!.llSelectProducts.visibility = View.GONE
                viewDataBinding!!.llSelectProducts.isEnabled = false
            }

            // Each applied offer becomes a free row with price 0, using the offer check's
            // restaurant id.
            if (offerCheckOrder!!.applied_offers != null && offerCheckOrder!!.applied_offers!!.size>0) {

                offerCheckOrder!!.applied_offers!!.forEach { offer ->

                    val (_, _, menu_id, _, menu_name, _, _, _, _, _, quantity) = offer

                            val cartItem = CartItem()

                            cartItem.menu_price = 0.0f
                            cartItem.menu_id = menu_id
                            cartItem.menu_name = menu_name
                            cartItem.menu_size = ""
                            cartItem.res_id = offerCheckOrder!!.restaurant_id!!.toInt()
                            cartItem.menu_type = ""
                            cartItem.quantity = quantity
                            cartItem.addon_name = "Offer"
                            cartItem.addon_price = 0.0f
                            cartItem.total = 0.0f

                            freeItems.add(cartItem)



                            offerApplied = true
                            offerAmount = 0.0f
                            offerPercentage = 0.0f
                            cartOffer = 0.0f


                }
            }


            // A flat offer applies only when the subtotal is larger than the amount, so 5.00 off a
            // subtotal of 20 gives cartOffer 5.00 and 5.00 off 5.00 gives nothing.
            if (offerCheckOrder!!.offer_amount > 0f) {


                // Equal subtotal and offer amount are refused by the strict comparison.
                if(cartSubtotal > offerCheckOrder!!.offer_amount){
                    cartOffer = offerCheckOrder!!.offer_amount

                    // With a positive percentage as well, the title shows the percentage while
                    // cartOffer keeps the amount.
                    if (offerCheckOrder!!.offer_percentage > 0.0f && offerCheckOrder!!.offer_amount > 0.0f) {

                        offerPercentage = offerCheckOrder!!.offer_percentage
                        flatOfferMode =false
                        offerApplied = true
                        updateUI()
                        return

                    }

                    // Without a percentage, offerPercentage holds the amount and flatOfferMode
                    // makes the title show it as money.
                    if (offerCheckOrder!!.offer_amount > 0.0f) {
                        offerPercentage = offerCheckOrder!!.offer_amount
                        flatOfferMode = true
                        offerApplied = true
                    }
                }

            }




        }

        updateUI()
    }

    /**
     * On the UI thread, settles offerPercentage or offerAmount from priceOffer or offerCheckOrder
     * and sets freeDelivery against the restaurant's free-delivery minimum, then shows the totals.
     */
    private fun updateUI() {
        if (activity != null) {
            requireActivity().runOnUiThread {

                // priceOffer takes precedence; a positive percentage selects percentage mode,
                // anything else the flat amount.
                if(offerApplied){


                    // With offerApplied false both values go back to zero.
                    if(priceOffer!=null) {
                        if((priceOffer?.offer_percentage?:0f)>0){
                            offerPercentage =priceOffer?.offer_percentage?:0f
                            flatOfferMode =false
                            offerApplied = true
                        }else{
                            offerAmount =priceOffer?.offer_amount?:0f
                            flatOfferMode =true
                            offerApplied = true
                        }
                    }else if(offerCheckOrder!=null) {
                        if((offerCheckOrder?.offer_percentage?:0f)>0){
                            offerPercentage =offerCheckOrder?.offer_percentage?:0f
                            flatOfferMode =false
                            offerApplied = true
                        }else{
                            offerAmount =offerCheckOrder?.offer_amount?:0f
                            flatOfferMode =true
                            offerApplied = true
                        }
                    }

                }else{
                    offerPercentage =0f
                    offerAmount =0f

                }


                // A minimum of 25 with a subtotal of 30 sets freeDelivery; with no restaurant the
                // minimum is 0, so any subtotal qualifies.
                val freeDeliveryLimit = restaurant?.free_delivery_min_ordervalue ?: 0.0f
                if (cartSubtotal < freeDeliveryLimit) {
                    freeDelivery = false


                    if (orderType == 2) {
                        viewDataBinding!!.llFreeDelivery.visibility = View.GONE

                    } else {
                        viewDataBinding!!.freeDeliveryMessage.visibility = View.GONE
                        viewDataBinding!!.llFreeDelivery.visibility = View.VISIBLE
                    }

                } else {
                    freeDelivery = true

                    viewDataBinding!!.freeDeliveryMessage.visibility = View.GONE
                    viewDataBinding!!.llFreeDelivery.visibility = View.VISIBLE

                }
            }
        }


        // Runs on the calling thread straight away; when the caller is a worker thread the block
        // posted above may not have run yet.
        showCalculatedAmountsAndMoveNext()

    }

    /**
     * Combines the amounts into cartTotal, drops a wallet or credit payment method the wallet
     * can't cover, continues a pending order when moveToNext is set, and writes every amount and
     * row to the screen on the UI thread.
     */
    private fun showCalculatedAmountsAndMoveNext() {
        try {
            // The reward discount counts only while redeem is ticked and rewards exist.
            cartRewardDiscount = if (viewDataBinding!!.cbRedeem.isChecked && appliedRewards != null) {
                cartRedeem
            } else {
                0f
            }

            // Voucher and offer discounts are added, so 2.00 and 1.50 give 3.50.
            cartDiscount = if (voucherDiscount > 0f || cartOffer > 0f) {
                voucherDiscount + cartOffer
            } else {
                0f
            }

            // Order type 1 also adds the driver tip and the delivery fee
            if (orderType == 1) {
                // For example, subtotal 20 + tip 2 + delivery 3 + service 1 - discount 3.5 -
                // reward 1 + charity 0.5 + surcharges 0 gives 22.0.
                cartTotal =
                    cartSubtotal + cartTip + cartDeliveryFee + cartServiceFee - cartDiscount - cartRewardDiscount + cartCharity + cartSurcharges
            } else {
                cartTotal = cartSubtotal + cartServiceFee - cartDiscount - cartRewardDiscount + cartCharity + cartSurcharges
            }

            // A credit or wallet payment can't be kept when the wallet balance doesn't cover the total
            if (loggedInUser!!.wallet_amount < cartTotal) {
                // A method of type "credit" or "wallet", ignoring case, is cleared; other types
                // are kept.
                if (paymentMethod != null) {
                    if (paymentMethod!!.type.equals("credit", ignoreCase = true)) {
                        paymentMethod = null
                    } else if (paymentMethod!!.type.equals("wallet", ignoreCase = true)) {
                        paymentMethod = null
                    }
                }
            }

            // A pending order is placed here once the new totals pass validation.
            if (moveToNext) {
                if (isValidOrder()) {
                    moveToNext = false
                    createOrder()
                }
            }

            if (activity != null) {
                requireActivity().runOnUiThread {
                    viewDataBinding!!.tvSubtotal.text = Application.getCurrencySymbol() + Application.format(cartSubtotal)
                    viewDataBinding!!.tvServiceFee.text = Application.getCurrencySymbol() + Application.format(cartServiceFee)
                    viewDataBinding!!.tvDeliveryFee.text = Application.getCurrencySymbol() + Application.format(cartDeliveryFee)
                    // The title shows the voucher first, then an offer percentage, then any other
                    // discount; with none of these it keeps its previous text.
                    if (voucherApplied) {
                        if (appliedVoucher!!.offer_mode.equals("percentage", ignoreCase = true)) {
                            viewDataBinding!!.tvDiscountTitle.text = String.format("Discount (%s%%)", Application.format(appliedVoucher!!.offer_value))
                        } else {
                            val currency = Application.getCurrencySymbol()
                            viewDataBinding!!.tvDiscountTitle.text = "Discount (" + currency + Application.format(appliedVoucher!!.offer_value) + ")"
                        }
                    } else if (offerPercentage > 0f) {
                        // When flatOfferMode is set, offerPercentage holds an amount and is shown
                        // as money.
                        if (flatOfferMode) {
                            viewDataBinding!!.tvDiscountTitle.text = "Discount (" + Application.getCurrencySymbol() + Application.format(offerPercentage) + ")"
                        } else {
                            viewDataBinding!!.tvDiscountTitle.text = String.format("Discount (%s%%)", offerPercentage)
                        }
                    } else if (cartDiscount > 0f) {
                        if (flatOfferMode) {
                            viewDataBinding!!.tvDiscountTitle.text = "Discount (" + Application.getCurrencySymbol() + Application.format(cartDiscount) + ")"
                        } else {
                            viewDataBinding!!.tvDiscountTitle.text = String.format("Discount (%s%%)", cartDiscount)
                        }
                    }
                    // The amount rows are set every time; the visibility checks below decide which
                    // show.
                    viewDataBinding!!.tvDiscount.text = "-" + Application.getCurrencySymbol() + Application.format(cartDiscount)
                    viewDataBinding!!.tvRewardDiscount.text = "-" + Application.getCurrencySymbol() + Application.format(cartRewardDiscount)

                    // The charity row shows only with a positive amount and the box ticked, using
                    // the checkbox text as its title.
                    if (cartCharity > 0f) {
                        if (viewDataBinding!!.cbCharity.isChecked) {
                            viewDataBinding!!.llCharityTitle.visibility = View.VISIBLE
                            viewDataBinding!!.tvCharityMessageTitle.text = viewDataBinding!!.cbCharity.text.toString()
                            viewDataBinding!!.tvCharityAmountTitle.text = myPreferences.getCurrencySymbol() + Application.format(cartCharity)
                        } else {
                            viewDataBinding!!.llCharityTitle.visibility = View.GONE
                        }
                    } else {
                        viewDataBinding!!.llCharityTitle.visibility = View.GONE
                    }

                    // The tip row needs both the restaurant's tip option and a positive tip.
                    if (restaurant!!.driver_tip) {
                        if (cartTip > 0) {
                            viewDataBinding!!.llDriverTip.visibility = View.VISIBLE
                            viewDataBinding!!.tvDriverTipAmount.text = Application.getCurrencySymbol() + Application.format(cartTip)
                        } else {
                            viewDataBinding!!.llDriverTip.visibility = View.GONE
                        }
                    } else {
                        viewDataBinding!!.llDriverTip.visibility = View.GONE
                    }

                    if (cartDiscount > 0) {
                        viewDataBinding!!.llDiscount.visibility = View.VISIBLE
                    } else {
                        viewDataBinding!!.llDiscount.visibility = View.GONE
                    }

                    if (cartRewardDiscount > 0) {
                        viewDataBinding!!.llRewardDiscount.visibility = View.VISIBLE
                    } else {
                        viewDataBinding!!.llRewardDiscount.visibility = View.GONE
                    }

                    if (cartDeliveryFee > 0) {
                        viewDataBinding!!.llDeliveryFee.visibility = View.VISIBLE
                    } else {
                        viewDataBinding!!.llDeliveryFee.visibility = View.GONE
                    }
                    if (cartServiceFee > 0) {
                        viewDataBinding!!.llServiceCharge.visibility = View.VISIBLE
                    } else {
                        viewDataBinding!!.llServiceCharge.visibility = View.GONE
                    }
                    // getCartTotal repeats the formula used for cartTotal above, so both give the
                    // same value.
                    viewDataBinding!!.tvTotal.text = Application.getCurrencySymbol() + Application.format(getCartTotal())
                    if (getCartTotal() > 0) {
                        viewDataBinding!!.llPlaceOrder.visibility = View.VISIBLE
                    } else {
                        viewDataBinding!!.llPlaceOrder.visibility = View.GONE
                    }
                    viewDataBinding!!.tvOrderTotal.text = "Total: " + Application.getCurrencySymbol() + Application.format(getCartTotal())
                    // An applied voucher locks the field and turns the button into Remove with the
                    // code as hint.
                    if (voucherApplied) {
                        viewDataBinding!!.etPromocode.isEnabled = false
                        viewDataBinding!!.btnApplyPromocode.background = ContextCompat.getDrawable(requireActivity(), R.drawable.rounded_button_red_filled)
                        viewDataBinding!!.btnApplyPromocode.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
                        viewDataBinding!!.btnApplyPromocode.text = "Remove"
                        viewDataBinding!!.etPromocode.hint = appliedVoucher!!.voucher_code
                    } else {
                        viewDataBinding!!.etPromocode.isEnabled = true
                        viewDataBinding!!.etPromocode.setText("")
                        viewDataBinding!!.btnApplyPromocode.background = ContextCompat.getDrawable(requireActivity(), R.drawable.rounded_button_white_filled)
                        viewDataBinding!!.btnApplyPromocode.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
                        viewDataBinding!!.btnApplyPromocode.text = "Apply"
                        viewDataBinding!!.etPromocode.hint = "Promo code... "
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Total for the current order type: delivery adds tip and delivery fee, other types leave both
     * out. Discounts are subtracted and charity and surcharges added in both cases.
     */
    private fun getCartTotal(): Float {
        return if (orderType == 1) {
            cartSubtotal + cartTip + cartDeliveryFee + cartServiceFee - cartDiscount - cartRewardDiscount + cartCharity + cartSurcharges
        } else {
            cartSubtotal + cartServiceFee - cartDiscount - cartRewardDiscount + cartCharity + cartSurcharges
        }
    }

    /**
     * Checks in order that the restaurant is open, the delivery minimum is met, a slot is chosen,
     * free products are fully picked, rewards are not loading, a deliverable address is set for
     * delivery and the site date is not ahead of the device date. Each failure shows a message or
     * opens the right screen and returns false.
     */
    fun isValidOrder(): Boolean {
        try {
            // The place-order button is disabled for two seconds on every call, whatever the
            // result.
            disableButton()
            // orderType 0 means neither option was available, so the closed screen opens and sends
            // the user back.
            if (orderType == 0) {
                showRestaurantIsClosed(
                    "Unfortunately, " + restaurant!!.restaurant_name + " is currently closed",
                    true
                )
                return false
            }
            // The minimum order applies to delivery only; collection has no minimum here.
            if (orderType == 1) {
                if (restaurant!!.minimum_order > cartSubtotal) {
                    showToast(
                        "Minimum order value is " + Application.currencySymbol + Application.format(
                            restaurant!!.minimum_order
                        ), requireActivity()
                    )
                    return false
                }
            }
            // The message names delivery or collection by order type.
            if (Validators.isNullOrEmpty(selectedTimeSlot)) {
                if (orderType == 1) {
                    showToast("Please select delivery slot", requireActivity())
                } else {
                    showToast("Please select collection slot", requireActivity())
                }
                return false
            }

            // With an offerQuantity of 2, products chosen as 1 and 0 sum to 1, so the free-item
            // screen opens again with navigate true.
            if (multiplePriceOfferApplied) {
                if (!multiplPriceOfferApplicable && appliedPriceOffer != null) {
                    var checkQty = 0
                    for (offerProduct in appliedPriceOffer!!.products!!) {
                        checkQty += offerProduct.quantity
                    }
                    // The sum must equal offerQuantity exactly; more or fewer both reopen the
                    // screen.
                    if (checkQty != appliedPriceOffer!!.offerQuantity) {
                        moveToNext = false
                        openFreeItemDialog(true)
                        return false
                    }
                }
            }

            // Ordering waits while rewards load so the reward amount is known.
            if (isRewardsLoading) {
                showToast("Please wait rewards are loading", requireActivity())
                return false
            }
            // A missing address opens the address dialog with cancellable false, and the address
            // receiver then continues the order.
            if (orderType == 1 && deliverableAddress == null) {
                openDeliveryAddressDialog(false)
                return false
            }
            // An address marked not deliverable is refused and the dialog opened again.
            if (orderType == 1 && deliverableAddress != null) {
                if (!deliverableAddress!!.deliverable) {
                    showToast(
                        "Please select other address,Could not deliver to this address",
                        requireActivity()
                    )
                    openDeliveryAddressDialog(false)
                    return false
                }
            }
            // The site's today is in seconds and is multiplied by 1000; both dates are cut to the
            // day before comparing.
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val deviceDate =
                sdf.parse(CommonFunctions.formatMili(myPreferences.siteSettings!!.today * 1000L, "yyyy-MM-dd"))
            val currentDate = sdf.parse(CommonFunctions.formatMili(System.currentTimeMillis(), "yyyy-MM-dd"))
            // Only a site date later than the device date is refused; an earlier one passes.
            if (deviceDate.compareTo(currentDate) > 0) {
                showToast("Please check device date", requireActivity())
                return false
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
        return true
    }

    /**
     * Opens the address dialog through MainActivity's nav controller with the restaurant id and
     * the cancellable flag. The change-location control is disabled for two seconds, so
     * selectAddress ignores taps during that time.
     */
    private fun openDeliveryAddressDialog(cancellable: Boolean) {
        viewDataBinding!!.tvChangeLocation.isEnabled = false

        val bundle = Bundle()
        bundle.putString("res_id", res_id.toString())
        bundle.putBoolean("cancellable", cancellable)
        // cancellable is passed on to the dialog and comes back with the chosen address in the
        // "cart_address" broadcast.
        MainActivity.navController.navigate(R.id.address_dialog, bundle)

        // The delay is tied to the fragment's lifecycle and is cancelled if the fragment goes away
        // first.
        lifecycleScope.launch {
            delay(2000)
            viewDataBinding!!.tvChangeLocation.isEnabled = true
        }

    }

    /**
     * On an IO coroutine, removes any previous Header and Menu rows from feed, then appends a
     * Header and every menu item flagged is_suggest 1 that the cart DAO counts zero times.
     * isSuggestionInProgress stays true while rows are removed and is cleared at the end.
     */
    fun showSuggestions() {
        try {
            // The DAO count per menu item is read here, off the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                if (feed.size > 0) {
                    suggestedMenuItems.clear()
                    try {
                        val removableItems: ArrayList<Any> = ArrayList()
                        removableItems.addAll(feed)
                        // Only CartItem rows are kept, so running again does not stack suggestion
                        // sections.
                        for (o in feed) {
                            if (o is Header || o is Menu) {
                                removableItems.remove(o)
                            }
                            isSuggestionInProgress = true
                        }
                        if (removableItems.size > 0) {
                            feed.clear()
                            feed.addAll(removableItems)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                try {
                    // is_suggest 1 marks items offered as suggestions; items already in the cart
                    // are skipped.
                    for (r in restaurant_menu) {
                        if (r.is_suggest == 1) {
                            if (Application.appDatabase!!.cartDao()!!.getMenuItemCartCounts(r.id) == 0)
                                suggestedMenuItems.add(r)
                        }
                    }
                    // Nothing is appended, including the Header, when no suggestion is left.
                    if (suggestedMenuItems.size > 0) {
                        val newItems = java.util.ArrayList<Any>()
                        newItems.add(Header())
                        newItems.addAll(suggestedMenuItems)
                        feed.addAll(newItems)
                        isSuggestionInProgress = false
                        requireActivity().runOnUiThread {
                            cartBasketItemsAdapter!!.notifyDataSetChanged()
                        }
                    }
                } catch (ex: ConcurrentModificationException) {
                    ex.printStackTrace()
                }
                // Cleared even when no suggestions were added or an exception was caught.
                isSuggestionInProgress = false


            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            Log.e("Suggestion error", "exception", ex)
        }
    }

    // Chooses delivery or collection from what the restaurant offers and which slots are left
    private fun validateRestaurantOpeningAndClosing() {

            // The restaurant counts as closed when its status is off, online ordering is "no", or
            // both delivery and collection are "no".
            if (!restaurant!!.status || restaurant!!.online_order.equals("no", true) || (restaurant!!.restaurant_delivery.equals(
                    "no", true
                ) && restaurant!!.restaurant_pickup.equals("no", true))
            ) {
                showRestaurantIsClosed(
                    "Unfortunately, " + restaurant!!.restaurant_name + " is currently closed", true
                )
                deliveryType(0)
                pickupType(0)
                orderType = 0
                viewDataBinding!!.llDeliveryDate.visibility = View.GONE
            } else if (restaurant!!.restaurant_delivery.equals("yes", true) && isSlotsAvailable(
                    timeSlotsModel!!.delivery!!
                )
            ) {
                // Collection stays enabled only when it is not "no" and has slots; otherwise its
                // button is disabled while delivery becomes the default.
                if (!restaurant!!.restaurant_pickup.equals("no", true) && isSlotsAvailable(
                        timeSlotsModel!!.pickup!!
                    )
                ) {
                } else {
                    // pickupType(0) greys out and disables the collection button.
                    pickupType(0)
                    viewDataBinding!!.llCustomPickup.isEnabled = false
                }
                // Delivery with slots becomes the order type and its first slot fills the date
                // label.
                deliveryType(1)
                orderType = 1
                viewDataBinding!!.llDeliveryDate.visibility = View.VISIBLE
                viewDataBinding!!.tvDeliveryDate.text = getFirstSlot(timeSlotsModel!!.delivery!!)
                // The click goes through the top bar's listener, which forwards it to the enabled
                // delivery button.
                viewDataBinding!!.llTopCustomDelivery.performClick()
            } else {
                // Without delivery, collection is chosen when it is "yes" and has slots; otherwise
                // the order type stays 0.
                deliveryType(0)
                orderType = 0
                // Collection needs restaurant_pickup exactly "yes", ignoring case.
                if (restaurant!!.restaurant_pickup.equals("yes", true) && isSlotsAvailable(timeSlotsModel!!.pickup!!)) {
                    pickupType(1)
                    viewDataBinding!!.tvDeliveryDate.text = getFirstSlot(timeSlotsModel!!.pickup!!)
                    orderType = 2
                    viewDataBinding!!.llDeliveryDate.visibility = View.VISIBLE
                    viewDataBinding!!.llTopCustomPickup.performClick()
                } else {
                    pickupType(0)
                    orderType = 0
                    viewDataBinding!!.llDeliveryDate.visibility = View.GONE
                }
            }

        // Runs in every case, so the address, cart and tip row are set up even when the restaurant
        // is closed.
        continueSetupCheckoutScreen()
        if (orderType == 0) {
            showRestaurantIsClosed(
                "Unfortunately, " + restaurant!!.restaurant_name + " is currently closed", true
            )
        }
    }

    /**
     * True when the slot lists for today, tomorrow or the day after hold any text.
     */
    private fun isSlotsAvailable(timeSlots: TimeSlots): Boolean {
        return (!Validators.isNullOrEmpty(
            timeSlots.today
        ) || !Validators.isNullOrEmpty(timeSlots.tomorrow)
                || !Validators.isNullOrEmpty(timeSlots.dayaftertomorrow))
    }

    /**
     * Loads the address, the cart and its amounts, and the tip row on the UI thread, once the
     * order type is known.
     */
    private fun continueSetupCheckoutScreen() {
        if (activity != null) {
            requireActivity().runOnUiThread {
                updateAddress()
                refreshCartAndAmount()
                updateTipLayoutVisibility()

            }
        }
    }


    // Reloads the cart from the local database, uploads it for the logged-in user
    // and refreshes the cart list on the UI thread; the database is read on a thread of its own.
    private fun refreshCartAndAmount() = Thread {

        // cartItems is cleared and then replaced by the DAO's list, cast to ArrayList.
        cartItems.clear()
        cartItems =
            Application.appDatabase!!.cartDao()!!.getAll() as ArrayList<CartItem>;

        // Upload rows are rebuilt from scratch for this read of the cart.
        cartItemArrayList.clear()

        try {

            // An empty cart shows the empty view; the summary refresh and feed update below still
            // run.
            if (cartItems.size == 0) {

                showEmptyCartUi()

            } else {

                // Each row's options are joined like setUpCartArray does, so size "Large" with
                // addons "Cheese" gives "Large,Cheese".
                for (cartItem in cartItems) {

                    val menuId = cartItem.menu_id
                    val restaurantId = cartItem.res_id
                    val menuName = cartItem.menu_name
                    val menuSize = cartItem.menu_size
                    val menuPrice = cartItem.menu_price
                    val menuAddons = cartItem.addon_name
                    val quantity = cartItem.quantity
                    val menuTotal = cartItem.total

                    val uploadCartItems = UploadCartItems()

                    var addons: String?

                    if (!Validators.isNullOrEmpty(menuAddons)) {

                        val str = StringBuilder();

                        if (!Validators.isNullOrEmpty(menuSize))
                            str.append(menuSize).append(",")

                        str.append(menuAddons)

                        addons = str.toString()

                        uploadCartItems.subaddons_name = addons

                    } else {

                        if (!Validators.isNullOrEmpty(menuSize))
                            addons = menuSize
                        else
                            addons = menuAddons

                        uploadCartItems.subaddons_name = addons

                    }


                    uploadCartItems.menu_price = menuPrice
                    uploadCartItems.menu_id = menuId
                    uploadCartItems.menu_name = menuName
                    uploadCartItems.quantity = quantity
                    uploadCartItems.restaurant_id = restaurantId
                    uploadCartItems.total_price = menuTotal
                    // loggedInUser is dereferenced with !!, so a missing user throws here and the
                    // exception is caught below.
                    uploadCartItems.customer_id = loggedInUser!!.id

                    cartItemArrayList.add(uploadCartItems);

                }

                // All rows are sent together as one JSON array for the customer.
                val customerId = loggedInUser!!.id.toString()

                val cartItems = Gson().toJson(cartItemArrayList)

                updateCartOnline(customerId, cartItems)

            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // A local copy is taken so the UI block adds the list read here.
        val loadedItems = cartItems

        // Starts its own worker thread to load the subtotal and request an offer check.
        fetchCartSummary()

        // The rows are put into feed on the UI thread, and suggestions are rebuilt unless a run is
        // in progress.
        if (activity!=null)
        requireActivity().runOnUiThread {
            feed.clear()
            feed.addAll(loadedItems)
            // showSuggestions appends after the cart rows just added.
            if (!isSuggestionInProgress) showSuggestions()
            viewDataBinding!!.rvCartItems.recycledViewPool.clear()
            cartBasketItemsAdapter!!.notifyDataSetChanged()
        }

    }.start()

    /**
     * Sends the cart JSON for the customer; the reply is logged by logCartUpdate.
     */
    fun updateCartOnline(customerId: String, cartItems: String) {
        getViewModel().executeUpdateCartOnline(customerId, cartItems)
    }

    /**
     * On a worker thread, reads the cart summary from the DAO, sets the subtotal, refreshes the
     * cart count and requests a new offer check that does not open payment.
     */
    fun fetchCartSummary() {

        Thread({

            // A null summary throws on this thread.
            cartSummary = Application.appDatabase!!.cartDao()!!.getCartSummary()
            cartSubtotal = cartSummary!!.total

            CommonFunctions.notifyCartCount(context)
            sendToPayment = false

            // The offer check is sent from this worker thread.
            getOfferCheck()

        }).start()

    }

    /**
     * Shows the address on the UI thread. Without a deliverable address it falls back to the
     * default address or the postcode, and with a postcode the map moves to it; with neither, the
     * address fields are emptied. With a deliverable address it shows it, moves the map and
     * recalculates.
     */
    private fun updateAddress() {

        // Only the deliverable-address branch recalculates the totals.
        if (deliverableAddress == null) {

            if(activity!=null)
            requireActivity().runOnUiThread {
                viewDataBinding!!.tvAddressUsername.text =
                    loggedInUser!!.first_name + " " + loggedInUser!!.last_name

                // With a postcode, the default address becomes the deliverable address when
                // present; the map still uses the postcode's coordinates.
                if (defaultPostcode != null) {

                    if (defaultAddress != null) {

                        deliverableAddress = defaultAddress

                        val address = defaultAddress as Address

                        viewDataBinding!!.tvAddress.text = address.flat_no + ", " + address.address
                        viewDataBinding!!.tvZipcode.text = address.zipcode

                    } else {

                        viewDataBinding!!.tvAddress.text = defaultPostcode!!.street
                        viewDataBinding!!.tvZipcode.text = defaultPostcode!!.post_code

                    }

                    viewDataBinding!!.llAddress.visibility = View.VISIBLE
                    // The marker is added the first time and moved afterwards, so the map keeps
                    // one marker.
                    if (userMap != null) {

                        val userAddressLocation =
                            LatLng(
                                defaultPostcode!!.latitude!!.toDouble(),
                                defaultPostcode!!.longitude!!.toDouble()
                            )

                        // addMarker hands back the marker kept for later moves.
                        if (m == null) {
                            markerOptions =
                                MarkerOptions().position(userAddressLocation).title(
                                    defaultPostcode!!.street + ", " + defaultPostcode!!.post_code
                                )
                            m = userMap!!.addMarker(markerOptions!!)
                        } else {
                            m!!.position = userAddressLocation
                        }

                        userMap!!.moveCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                userAddressLocation,
                                15F
                            )
                        )

                    }

                } else if (defaultAddress != null) {

                    // No postcode: the default address is shown and becomes deliverable, without
                    // moving the map.
                    val address = defaultAddress as Address

                    viewDataBinding!!.tvAddress.text = address.flat_no + ", " + address.address
                    viewDataBinding!!.tvZipcode.text = address.zipcode

                    viewDataBinding!!.llAddress.visibility = View.VISIBLE
                    deliverableAddress = defaultAddress

                } else {

                    // No address at all: the name is shown with empty address and postcode.
                    viewDataBinding!!.tvAddressUsername.text =
                        loggedInUser!!.first_name + " " + loggedInUser!!.last_name
                    viewDataBinding!!.tvAddress.text = ""
                    viewDataBinding!!.tvZipcode.text = ""
                    viewDataBinding!!.pbAddress.visibility = View.GONE
                    viewDataBinding!!.llAddress.visibility = View.VISIBLE
                    viewDataBinding!!.tvNotDeliverable.visibility = View.GONE

                }

            }


        } else {

            // The chosen address replaces the text and moves the marker and camera.
            if (activity!= null)
            requireActivity().runOnUiThread {

                viewDataBinding!!.tvAddressUsername.text =
                    loggedInUser!!.first_name + " " + loggedInUser!!.last_name

                viewDataBinding!!.tvAddress.text =
                    deliverableAddress!!.flat_no + ", " + deliverableAddress!!.address
                viewDataBinding!!.tvZipcode.text = deliverableAddress!!.zipcode

                // Until the map is ready only the text changes.
                if (userMap != null) {

                    val userAddressLocation =
                        LatLng(
                            deliverableAddress!!.latitude!!.toDouble(),
                            deliverableAddress!!.longitude!!.toDouble()
                        )

                    if (m == null) {
                        markerOptions =
                            MarkerOptions().position(userAddressLocation).title(
                                deliverableAddress!!.flat_no + ", " + deliverableAddress!!.address
                            )
                        m = userMap!!.addMarker(markerOptions!!)
                    } else {
                        m!!.position = userAddressLocation
                    }
                    userMap!!.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            userAddressLocation,
                            15F
                        )
                    )

                }

                // The delivery fee depends on this address, so the totals are recomputed.
                cartCalculations()

                viewDataBinding!!.pbAddress.visibility = View.GONE
                viewDataBinding!!.llAddress.visibility = View.VISIBLE
                viewDataBinding!!.tvNotDeliverable.visibility = View.GONE

            }

        }

    }

    /**
     * Not called in this class; its steps match llCustomPickupClick.
     */
    private fun llCustomPickup() {
        pickupType(1)

        if (viewDataBinding!!.llCustomDelivery.isEnabled) {
            deliveryType(2)
        }

        if (selectedPickupTimeSlot != null) {
            viewDataBinding!!.tvDeliveryDate.text = selectedPickupTimeSlot!!.name
        } else {
            viewDataBinding!!.tvDeliveryDate.text = getFirstSlot(timeSlotsModel!!.getPickup())
        }

        // Voucher
        appliedVoucher = null
        // The keyboard is closed for both the promo and instruction fields.
        hideKeyboard(
            requireActivity(), viewDataBinding!!.etPromocode
        )
        hideKeyboard(
            requireActivity(), viewDataBinding!!.etDeliveryInstructions
        )

        // Voucher
        if (voucherApplied) {
            // appliedVoucher was just cleared, so validateVoucher removes the voucher discount and
            // recalculates.
            validateVoucher(false)
        } else {
            cartCalculations()
        }

        // update the Selected Delivery Time to Pass to the Sever
        getSelectedDateAndTime(viewDataBinding!!.tvDeliveryDate.text.toString())
    }

    /**
     * Sets the delivery date from the label and its time token, then requests a new offer check.
     * "asap" keeps today; labels with "Today" or "Tomorrow" use today or plus one; any other label
     * uses plus two days. The time is the label's second space-separated token.
     */
    private fun getSelectedDateAndTime(selectedDate: String) {
        val splitedTime =
            selectedDate.split(" ".toRegex())
                .toTypedArray()
        val calendar = Calendar.getInstance()


        // The comparison ignores case, so "ASAP" from getFirstSlot matches.
        if (selectedDate.equals("asap", ignoreCase = true)) {
            delivery_month = today_month + 1
            delivery_year = today_year
            delivery_date = today_day
            selectedTime = "asap"

        } else if (selectedDate.contains("Today")) {

            delivery_date = calendar[Calendar.DAY_OF_MONTH]
            delivery_month = calendar[Calendar.MONTH] + 1
            delivery_year = calendar[Calendar.YEAR]

            // For a label such as "Today: 18:30" the second token "18:30" becomes selectedTime.
            selectedTime = splitedTime[1]


        } else if (selectedDate.contains("Tomorrow")) {

            calendar.add(Calendar.DAY_OF_MONTH, 1)
            delivery_date = calendar[Calendar.DAY_OF_MONTH]
            delivery_month = calendar[Calendar.MONTH] + 1
            delivery_year = calendar[Calendar.YEAR]
            selectedTime = splitedTime[1]
        } else {
            // Time
            calendar.add(Calendar.DAY_OF_MONTH, 2)
            // The day-after label from getFirstSlot is "day/month/year: time", so its second token
            // is the time as well.
            delivery_date = calendar[Calendar.DAY_OF_MONTH]
            delivery_month = calendar[Calendar.MONTH] + 1
            delivery_year = calendar[Calendar.YEAR]
            selectedTime = splitedTime[1]
        }
        // The new date needs fresh offers; sendToPayment is cleared so the check does not open
        // payment.
        sendToPayment = false
        getOfferCheck()
    }

    /**
     * Finds the first available slot and returns its label. Today's slots are checked first: any
     * slot already past returns "ASAP" and builds an ASAP slot for the current order type.
     * Otherwise today's first slot is used, then tomorrow's, then the day after's. With no slots
     * it returns "Closed".
     */
    private fun getFirstSlot(timeSlots: TimeSlots?): String {

        if (timeSlots != null) {
            // Slots are comma-separated times in hh:mm a form.
            if (!isNullOrEmpty(timeSlots.getToday())) {
                val timeSlotsArray =
                    timeSlots.getToday()?.split(",")
                        ?.toTypedArray()

                if (timeSlotsArray!!.isNotEmpty()) {
                    for (slot in timeSlotsArray) {
                        // Each slot is given today's date so it can be compared with now.
                        val slotDateTime = convertStringDateToDate(
                            formatMiliWithCaps(
                                System.currentTimeMillis(), "dd-MM-yyyy"
                            ) + " " + slot, "dd-MM-yyyy hh:mm a"
                        )
                        val today = Date()


                        // With slots "10:00 AM,11:00 AM" at noon the first slot is already past,
                        // so ASAP is returned.
                        if (slotDateTime != null && slotDateTime.before(today)) {

                            selectedTimeSlot = "ASAP"
                            if (orderType == 1) {
                                deliveryTimeSlot = "ASAP"
                                selectedDeliveryTimeSlot = TimeSlot()
                                selectedDeliveryTimeSlot!!.date = formatMili(
                                    System.currentTimeMillis(), "yyyy-MM-dd"
                                )
                                selectedDeliveryTimeSlot!!.name = "ASAP"
                                selectedDeliveryTimeSlot!!.time = formatMili(
                                    System.currentTimeMillis(), "hh:mm a"
                                )
                            }
                            if (orderType == 2) {
                                pickupTimeSlot = selectedTimeSlot
                                selectedPickupTimeSlot = TimeSlot()
                                selectedPickupTimeSlot!!.date =
                                    formatMili(System.currentTimeMillis(), "yyyy-MM-dd")
                                selectedPickupTimeSlot!!.name = "ASAP"
                                selectedPickupTimeSlot!!.time =
                                    formatMili(System.currentTimeMillis(), "hh:mm a")
                            }
                            return "ASAP"
                        }
                    }
                }
                // No slot is past, so today's first slot is chosen and the date set to today.
                selectedTimeSlot = timeSlotsArray!![0]
                val firstTimeslot = String.format(
                    "%s", "Today: " + formatDate(
                        selectedTimeSlot, "hh:mm a", "HH:mm"
                    )
                )
                val calendar = Calendar.getInstance()
                delivery_date = calendar[Calendar.DAY_OF_MONTH]
                delivery_month = calendar[Calendar.MONTH] + 1
                delivery_year = calendar[Calendar.YEAR]

                return firstTimeslot
            } else if (!isNullOrEmpty(timeSlots.getTomorrow())) {

                // Tomorrow's first slot is used, with the date moved forward by one day.
                val timeSlotsArray =
                    timeSlots.getTomorrow()?.split(",")
                        ?.toTypedArray()
                if (timeSlotsArray!!.isNotEmpty()) {
                    selectedTimeSlot = timeSlotsArray[0]
                    val calendar = Calendar.getInstance()
                    calendar.add(Calendar.DAY_OF_MONTH, 1)
                    delivery_date = calendar[Calendar.DAY_OF_MONTH]
                    delivery_month = calendar[Calendar.MONTH] + 1
                    delivery_year = calendar[Calendar.YEAR]

                    val firstTimeslot = String.format(
                        "%s", "Tomorrow: " + formatDate(
                            selectedTimeSlot, "hh:mm a", "HH:mm"
                        )
                    )
                    return firstTimeslot
                }
            } else if (!isNullOrEmpty(timeSlots.getDayaftertomorrow())) {
                // The day after tomorrow is labelled with its date rather than a word.
                val timeSlotsArray =
                    timeSlots.getDayaftertomorrow()?.split(",")
                        ?.toTypedArray()
                if (timeSlotsArray!!.isNotEmpty()) {
                    selectedTimeSlot = timeSlotsArray[0]
                    val calendar = Calendar.getInstance()
                    calendar.add(Calendar.DAY_OF_MONTH, 2)
                    delivery_date = calendar[Calendar.DAY_OF_MONTH]
                    delivery_month = calendar[Calendar.MONTH] + 1
                    delivery_year = calendar[Calendar.YEAR]


                    // The label is day/month/year with no padding, followed by the time.
                    val firstTimeslot = String.format(
                        "%d/%d/%d: %s", delivery_date, delivery_month, delivery_year, formatDate(
                            selectedTimeSlot, "hh:mm a", "HH:mm"
                        )
                    )
                    return firstTimeslot
                }
            }
        }
        // Returned when no list has a slot or timeSlots is null.
        return "Closed"
    }

    /**
     * Sets the collection button's look. 0 greys it out and disables it, 1 selects it, makes
     * orderType 2 and requests collection instructions, and 2 shows it unselected but enabled.
     * Every call then updates the tip row.
     */
    private fun pickupType(state: Int) {
        // State 0 also disables the button, which the top bar listener checks.
        if (state == 0) {
            viewDataBinding!!.llCustomPickup.setBackgroundResource(R.drawable.round_corner_right_radio_normal)
            viewDataBinding!!.ivCustomPickup.setImageResource(R.drawable.icon_pickup)
            viewDataBinding!!.tvCustomPickup.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), R.color.black
                )
            )
            viewDataBinding!!.tvCustomSubPickup.visibility = View.VISIBLE
            viewDataBinding!!.llCustomPickup.isEnabled = false
        }
        // Selecting collection hides change-location because no address is needed.
        if (state == 1) {
            viewDataBinding!!.llCustomPickup.setBackgroundResource(R.drawable.round_corner_right_radio_selected)
            viewDataBinding!!.ivCustomPickup.setImageResource(R.drawable.icon_pickup_white)
            viewDataBinding!!.tvCustomPickup.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), R.color.white
                )
            )
            viewDataBinding!!.tvCustomSubPickup.visibility = View.GONE

            viewDataBinding!!.tvOrderDateLabel.text = "Collection date & time"

            viewDataBinding!!.tvChangeLocation.visibility = View.GONE

            // orderType is set before the instruction request so their filter matches collection.
            orderType = 2
            fetchCheckoutList(2)
        }
        // State 2 leaves enabled as it was.
        if (state == 2) {
            viewDataBinding!!.llCustomPickup.setBackgroundResource(R.drawable.round_corner_right_radio_normal)
            viewDataBinding!!.ivCustomPickup.setImageResource(R.drawable.icon_pickup)
            viewDataBinding!!.tvCustomPickup.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), R.color.black
                )
            )
            viewDataBinding!!.tvCustomSubPickup.visibility = View.GONE
        }
        // Tip visibility depends on orderType, which state 1 may just have changed.
        updateTipLayoutVisibility()
    }




    /**
     * Not called in this class; its steps match llCustomDeliveryClick.
     */
    private fun llCustomDelivery() {
        deliveryType(1)
        Log.e("Custome delivery ", "Click")
        // Collection is shown unselected only when it is still enabled.
        if (viewDataBinding!!.llCustomPickup.isEnabled) {
            pickupType(2)
        }
        if (selectedDeliveryTimeSlot != null) {
            viewDataBinding!!.tvDeliveryDate.text = selectedDeliveryTimeSlot!!.name
        } else {
            viewDataBinding!!.tvDeliveryDate.text = getFirstSlot(timeSlotsModel!!.getDelivery())
        }

        // Voucher
        hideKeyboard(
            requireActivity(), viewDataBinding!!.etPromocode
        )
        hideKeyboard(
            requireActivity(), viewDataBinding!!.etDeliveryInstructions
        )

        // Voucher
        if (voucherApplied) {
            validateVoucher(false)
        } else {
            cartCalculations()
        }

        // update the Selected Delivery Time to Pass to the Sever
        getSelectedDateAndTime(viewDataBinding!!.tvDeliveryDate.text.toString())
    }

    // validate voucher
    private fun validateVoucher(showToast : Boolean){
        // Applies appliedVoucher to the current order and recalculates. Vouchers missing a type
        // flag get no discount; a flat voucher at or above the total, or a subtotal below the
        // minimum, clears it. Price and percentage vouchers apply when their delivery or pickup
        // flag matches the order type; free-delivery vouchers zero the delivery fee. Without a
        // voucher, the discount is cleared.
        try {
            // Free delivery is cleared first and is set again only by a free-delivery voucher.
            freeDelivery = false
            val message: String
            if (appliedVoucher != null) {
                voucherDiscount = 0.0f
                // Free-delivery vouchers suit delivery only; for other types this returns before
                // recalculating.
                if (orderType != 1 && appliedVoucher!!.offer_mode.equals("free_delivery", true)) {
                    message = "Promo code is not applicable with free delivery"
                    showToast(message,requireActivity())
                    return
                }
                // A voucher missing any of its delivery, pickup or dine-in flags gets no discount
                // and no message.
                if (Validators.isNullOrEmpty(appliedVoucher!!.delivery_type) || Validators.isNullOrEmpty(appliedVoucher!!.pickup_type) || Validators.isNullOrEmpty(appliedVoucher!!.dinein_type)) {
                    message = ""
                } else if (!appliedVoucher!!.offer_mode.equals("percentage", true) && appliedVoucher!!.offer_value >= cartTotal) {
                    // A flat voucher of 5.00 on a total of 4.00 is refused and cleared.
                    message = "Promo code is not applicable"
                    appliedVoucher = null
                    voucherApplied = false
                    cartCalculations()
                } else if (appliedVoucher!!.minimum_value > cartSubtotal) {
                    // The message shows the minimum the subtotal failed to reach.
                    message = "Minimum order value is " + Application.getCurrencySymbol() + appliedVoucher!!.minimum_value
                    appliedVoucher = null
                    voucherApplied = false
                    cartCalculations()
                } else if (appliedVoucher!!.offer_mode.equals("price", true)) {
                    // A flat voucher takes offer_value off when its flags allow the current order
                    // type.
                    voucherApplied = true
                    // A flag counts as set when it is "true" or "1", ignoring case; both set means
                    // any order type.
                    if ((appliedVoucher!!.delivery_type.equals("true", true) || appliedVoucher!!.delivery_type.equals("1", true)) && (appliedVoucher!!.pickup_type.equals("true", true) || appliedVoucher!!.pickup_type.equals("1", true))) {
                        voucherDiscount = appliedVoucher!!.offer_value
                        message = "Promo code applied successfully"
                    } else if ((appliedVoucher!!.delivery_type.equals("true", true) || appliedVoucher!!.delivery_type.equals("1", true)) && orderType == 1) {
                        voucherDiscount = appliedVoucher!!.offer_value
                        message = "Promo code applied successfully"
                    } else if ((appliedVoucher!!.pickup_type.equals("true", true) || appliedVoucher!!.pickup_type.equals("1", true)) && orderType == 2) {
                        voucherDiscount = appliedVoucher!!.offer_value
                        message = "Promo code applied successfully"
                    } else if (appliedVoucher!!.dinein_type.equals("true", true) || appliedVoucher!!.dinein_type.equals("1", true)) {
                        // A dine-in-only voucher is refused on this screen.
                        message = "Promo code is not applicable"
                        voucherDiscount = 0.0f
                        voucherApplied = false
                        appliedVoucher = null
                    } else {
                        voucherDiscount = 0.0f
                        message = "Promo code is not applicable"
                        appliedVoucher = null
                        voucherApplied = false
                    }
                    cartCalculations()
                } else if (appliedVoucher!!.offer_mode.equals("percentage", true)) {
                    // A percentage voucher takes that share of the subtotal, so 10 on 30.00 gives
                    // 3.00.
                    voucherApplied = true
                    if ((appliedVoucher!!.delivery_type.equals("true", true) || appliedVoucher!!.delivery_type.equals("1", true)) && (appliedVoucher!!.pickup_type.equals("true", true) || appliedVoucher!!.pickup_type.equals("1", true))) {
                        // offer_value is divided by 100 before multiplying the subtotal.
                        voucherDiscount = cartSubtotal * (appliedVoucher!!.offer_value / 100)
                        message = "Promo code applied successfully"
                    } else if ((appliedVoucher!!.delivery_type.equals("true", true) || appliedVoucher!!.delivery_type.equals("1", true)) && orderType == 1) {
                        voucherDiscount = cartSubtotal * (appliedVoucher!!.offer_value / 100)
                        message = "Promo code applied successfully"
                    } else if ((appliedVoucher!!.pickup_type.equals("true", true) || appliedVoucher!!.pickup_type.equals("1", true)) && orderType == 2) {
                        voucherDiscount = cartSubtotal * (appliedVoucher!!.offer_value / 100)
                        message = "Promo code applied successfully"
                    } else if (appliedVoucher!!.dinein_type.equals("true", true) || appliedVoucher!!.dinein_type.equals("1", true)) {
                        message = "Promo code is not applicable"
                        voucherDiscount = 0.0f
                        voucherApplied = false
                        appliedVoucher = null
                    } else {
                        message = "Promo code is not applicable"
                        voucherDiscount = 0.0f
                        voucherApplied = false
                        appliedVoucher = null
                    }
                    cartCalculations()
                } else if (appliedVoucher!!.offer_mode.equals("free_delivery", true)) {
                    // A free-delivery voucher gives no money off but sets freeDelivery, which
                    // cartCalculations turns into a zero delivery fee.
                    voucherDiscount = 0.0f
                    cartDeliveryFee = 0.0f
                    voucherApplied = true
                    freeDelivery = true
                    cartCalculations()
                    message = "Promo code applied successfully"
                } else {
                    message = ""
                }
            } else {
                // No voucher: the discount is cleared and the totals recomputed without a message.
                voucherApplied = false
                voucherDiscount = 0.0f
                cartCalculations()
                return
            }
            // Only calls from the voucher result show the outcome message.
            if (showToast){
                showToast(message,requireActivity())
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
    }
    /**
     * Sets the delivery button's look. 0 greys it out, disables it and hides instructions and
     * change-location; 1 selects it, makes orderType 1 and requests delivery instructions; 2 shows
     * it unselected. Every call then updates the tip row.
     */
    private fun deliveryType(state: Int) {

        if (state == 0) {
            viewDataBinding!!.llCustomDelivery.setBackgroundResource(R.drawable.round_corner_left_radio_normal)
            viewDataBinding!!.ivCustomDelivery.setImageResource(R.drawable.icon_delivery)
            viewDataBinding!!.tvCustomDelivery.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
            viewDataBinding!!.tvCustomSubDelivery.setVisibility(View.VISIBLE)
            viewDataBinding!!.llCustomDelivery.setEnabled(false)
            viewDataBinding!!.llDeliveryInstructions.setVisibility(View.GONE)
            viewDataBinding!!.tvChangeLocation.setVisibility(View.GONE)

            if ("imon_tandoori".equals("indian_voojan_restaurant", ignoreCase = true)) {
                viewDataBinding!!.llCustomDelivery.setVisibility(View.GONE)
                viewDataBinding!!.llTopCustomDelivery.setVisibility(View.GONE)
            }
        }

        // Selecting delivery shows the instruction field and change-location.
        if (state == 1) {
            viewDataBinding!!.llCustomDelivery.setBackgroundResource(R.drawable.round_corner_left_radio_selected)
            viewDataBinding!!.ivCustomDelivery.setImageResource(R.drawable.icon_delivery_white)
            viewDataBinding!!.tvCustomDelivery.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
            viewDataBinding!!.tvCustomSubDelivery.setVisibility(View.GONE)
            viewDataBinding!!.tvOrderDateLabel.setText("Delivery date & time")
            viewDataBinding!!.llDeliveryInstructions.setVisibility(View.VISIBLE)
            viewDataBinding!!.etDeliveryInstructions.clearFocus()
            viewDataBinding!!.tvChangeLocation.setVisibility(View.VISIBLE)
            // orderType is set before fetchCheckoutList so the request and the filter use
            // delivery.
            orderType = 1
            fetchCheckoutList(orderType)
            if ("imon_tandoori".equals("indian_voojan_restaurant", ignoreCase = true)) {
                viewDataBinding!!.llCustomDelivery.setVisibility(View.VISIBLE)
                viewDataBinding!!.llTopCustomDelivery.setVisibility(View.VISIBLE)
            }

        }

        // State 2 hides delivery instructions but leaves the button enabled.
        if (state == 2) {
            viewDataBinding!!.llCustomDelivery.setBackgroundResource(R.drawable.round_corner_left_radio_normal)
            viewDataBinding!!.ivCustomDelivery.setImageResource(R.drawable.icon_delivery)
            viewDataBinding!!.tvCustomDelivery.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
            viewDataBinding!!.tvCustomSubDelivery.setVisibility(View.GONE)
            viewDataBinding!!.llDeliveryInstructions.setVisibility(View.GONE)
            if ("imon_tandoori".equals("indian_voojan_restaurant", ignoreCase = true)) {
                viewDataBinding!!.llCustomDelivery.setVisibility(View.VISIBLE)
                viewDataBinding!!.llTopCustomDelivery.setVisibility(View.VISIBLE)
            }
        }
        // Tip visibility depends on orderType.
        updateTipLayoutVisibility()
    }

    /**
     * Requests checkout instructions for "delivery" or "pickup"; any type other than 1 or 2 maps
     * to null and throws at the !! below. In this class it is only called with 1 or 2.
     */
    private fun fetchCheckoutList(type: Int) {
        val orderType: String? = when (type) {
            1 -> "delivery"
            2 -> "pickup"
            else -> null
        }

        // The result arrives in onDeliveryInstructionsResult.
        getViewModel().executeGetCheckoutList(Application.RESTAURANT_ID!!, orderType!!, "1")
    }

    /**
     * Shows tips only for delivery when the restaurant allows driver tips, checking the button for
     * the current tip; otherwise it hides the row and sets the tip to zero. Nothing changes before
     * restaurant details arrive.
     */
    private fun updateTipLayoutVisibility() {
        if (restaurant != null) {
            // Checking a button fires the rgTip listener, which recalculates.
            if (orderType == 1 && restaurant!!.driver_tip) {
                viewDataBinding!!.llTip.setVisibility(View.VISIBLE)
                if (cartTip == 0f) {
                    viewDataBinding!!.rbNo.isChecked = true
                } else if (cartTip == 1f) {
                    viewDataBinding!!.rb1.isChecked = true
                } else if (cartTip == 2f) {
                    viewDataBinding!!.rb2.isChecked = true
                } else {
                    if (customTipAmount > 0) {
                        viewDataBinding!!.rbCustom.isChecked = true
                    }
                }
            } else {
                // Hiding the row drops any tip so collection totals exclude it.
                viewDataBinding!!.llTip.setVisibility(View.GONE)
                cartTip = 0f
            }
        }
    }

    /**
     * Switches to collection: selects the collection button, shows delivery unselected if enabled,
     * restores the collection slot or its first slot, drops any voucher and recomputes, then
     * updates the date and requests an offer check.
     */
    override fun llCustomPickupClick() {
        pickupType(1)
        if (viewDataBinding!!.llCustomDelivery.isEnabled) {
            deliveryType(2)
        }
        if (selectedPickupTimeSlot != null) {
            viewDataBinding!!.tvDeliveryDate.setText(selectedPickupTimeSlot!!.name)
        } else {
            viewDataBinding!!.tvDeliveryDate.setText(getFirstSlot(timeSlotsModel!!.pickup))
        }

        // Clearing appliedVoucher first means the validateVoucher call below removes an applied
        // voucher's discount.
        appliedVoucher = null
        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etPromocode)
        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etDeliveryInstructions)

        // With no voucher applied the totals are simply recomputed.
        if (voucherApplied) {
            validateVoucher(false)
        } else {
            cartCalculations()
        }

        getSelectedDateAndTime(viewDataBinding!!.tvDeliveryDate.text.toString())
    }

    /**
     * Switches to delivery: selects delivery, shows collection unselected if enabled, restores the
     * delivery slot or its first slot, revalidates any voucher for delivery, then updates the date
     * and requests an offer check.
     */
    override fun llCustomDeliveryClick() {
        deliveryType(1)
        Log.e("Custome delivery ", "Click")
        if (viewDataBinding!!.llCustomPickup.isEnabled) {
            pickupType(2)
        }
        if (selectedDeliveryTimeSlot != null) {
            viewDataBinding!!.tvDeliveryDate.setText(selectedDeliveryTimeSlot!!.name)
        } else {
            viewDataBinding!!.tvDeliveryDate.setText(getFirstSlot(timeSlotsModel!!.delivery))
        }
        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etPromocode)
        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etDeliveryInstructions)

        // Unlike the collection switch, the voucher is kept and checked against delivery.
        if (voucherApplied) {
            validateVoucher(false)
        } else {
            cartCalculations()
        }
       getSelectedDateAndTime(viewDataBinding!!.tvDeliveryDate.text.toString())
    }

    /**
     * Opens the address dialog as cancellable, ignoring taps in the two seconds after it last
     * opened.
     */
    override fun selectAddress() {
        if (viewDataBinding!!.tvChangeLocation.isEnabled) {
            openDeliveryAddressDialog(true)
        }
    }

    /**
     * Opens the time-slot screen with the slots and current choice for the order type; with
     * orderType 0 it does nothing. The choice comes back in the "time_slots" result listener.
     */
    override fun selectDateClick() {
        try {
            var tslot: TimeSlots? = null
            var slot: TimeSlot? = null
            when (orderType) {
                1 -> {
                    tslot = timeSlotsModel!!.delivery
                    slot = selectedDeliveryTimeSlot
                }
                2 -> {
                    tslot = timeSlotsModel!!.pickup
                    slot = selectedPickupTimeSlot
                }
                else -> return
            }
            // Without a stored slot, one is built from selectedTimeSlot so the screen can mark the
            // current choice.
            if (slot == null) {
                slot = TimeSlot()
                slot.name = selectedTimeSlot
            }
            // Both slot lists and the current slot are passed as JSON.
            findNavController().navigate(
                CartCheckoutDirections.actionCartToTimeslot(
                    Gson().toJson(tslot), Gson().toJson(slot)
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Places the order only when isValidOrder passes; its failures show their own messages.
     */
    override fun placeOrderClick() {
        if (isValidOrder()) {
            createOrder()
        }
    }

    /**
     * Closes the split wallet panel, going back to full payment.
     */
    override fun ivCloseSplitClick() {
        cartCalculations()
        viewDataBinding!!.llSplitWalletMethod.setVisibility(View.GONE)
        split = false
        paidFull = true
    }

    /**
     * Toggles the promo code: an applied voucher is removed and the totals recomputed; otherwise a
     * typed code is sent for checking when the delivery button is enabled.
     */
    override fun btnApplyPromocode() {
        // Removing clears both flags before validateVoucher, which then drops the discount.
        if (voucherApplied) {
            voucherApplied = false
            appliedVoucher = null
            validateVoucher(false)
            showToast("Promo code removed", requireActivity())
        } else {
            // An empty field only shows a message.
            if (!Validators.isNullOrEmpty(viewDataBinding!!.etPromocode.text.toString())) {


                // The check and request run on a new thread; the voucher result arrives in
                // onVoucherResult.
                Thread {

                    // The code is sent only while the delivery button is enabled.
                    if (viewDataBinding!!.llCustomDelivery.isEnabled)
                        applyPromocode()
                    else
                        showToast("This offer is only for delivery", requireActivity())
                }.start()
            } else {
                showToast("Please enter promo code first", requireActivity())
            }
        }
    }

    /**
     * Sends the typed code with the restaurant id and order type; any order type other than 1 is
     * sent as "pickup".
     */
    private fun applyPromocode() {
        val order_type = if (orderType == 1) "delivery" else "pickup"

        getViewModel().executeApplyVoucherCode(
            viewDataBinding!!.etPromocode.text.toString(),
            res_id.toString(), order_type
        )
    }

    /**
     * Opens the voucher list for the current order type; a picked voucher comes back through
     * "restaurant_voucher". Navigation errors are ignored.
     */
    override fun voucherListClick() {
        try {
            findNavController().navigate(
                CartCheckoutDirections.actionCartToVoucherList(orderType)
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Goes back to the restaurant's menu to change the order; navigation errors are ignored.
     */
    override fun editOrderClick() {
        try {
            findNavController().navigate(
                CartCheckoutDirections.actionCartToHome(
                    res_id.toString(),
                    restaurant!!.restaurant_name!!
                )
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Opens the free-item screen without continuing the order afterwards.
     */
    override fun selectProductsClick() {
        openFreeItemDialog(false)
    }

    /**
     * Opens the free-item screen with the applied offer and the products to choose from; navigate
     * tells it whether ordering continues after the choice.
     */
    private fun openFreeItemDialog(navigate: Boolean) {

        // Products come from the applied offer when set, else from the offer check's eligible
        // offers.
        val offers = if (appliedPriceOffer != null) {
            Gson().toJson(appliedPriceOffer!!.products)
        } else {
            Gson().toJson(offerCheckOrder!!.eligible_offers)
        }

        try {
            findNavController().navigate(
                CartCheckoutDirections.actionCartToFreeItem(
                    Gson().toJson(appliedPriceOffer!!), offers.toString(), navigate
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Builds the payment bundle from the current state and navigates to payment: customer and
     * restaurant details, address, order type and fees, time and instructions, date, offer,
     * voucher, reward and charity fields, totals and the cart rows from feed. Any exception is
     * printed and navigation is skipped.
     */
    private fun selectPaymentMethod() {
        try {
            val cartArray = ArrayList<com.alrovik.data.model.Cart>()
            val bundle = Bundle()

            // The restaurant's business data and payment methods go along as JSON.
            bundle.putString("restaurant", Gson().toJson(restaurant!!.business))
            bundle.putString("restaurant_payment_methods", Gson().toJson(restaurant!!.payment_methods))
            bundle.putBoolean("dineIn", false)
            bundle.putString("wallet_payment", restaurant!!.wallet_payment)
            bundle.putString("dinein_wallet_payment", restaurant!!.dinein_wallet_payment)
            bundle.putString("customer_id", loggedInUser!!.id.toString())
            bundle.putString("restaurant_id", res_id.toString())
            bundle.putString("customer_email", loggedInUser!!.username)
            bundle.putString("customer_phone", loggedInUser!!.phone_number)
            bundle.putString("customer_name", loggedInUser!!.first_name + " " + loggedInUser!!.last_name)
            bundle.putString("source_latitude", restaurant!!.sourcelatitude)
            bundle.putString("source_longitude", restaurant!!.sourcelongitude)
            // Address fields are filled when an address exists or the order is a delivery.
            if (deliverableAddress != null || orderType == 1) {
                bundle.putString("destination_latitude", deliverableAddress!!.latitude)
                bundle.putString("destination_longitude", deliverableAddress!!.longitude)
                bundle.putString("flat_no", deliverableAddress!!.flat_no)
                bundle.putString("address", deliverableAddress!!.address)
            } else {
                bundle.putString("destination_latitude", "")
                bundle.putString("destination_longitude", "")
                bundle.putString("flat_no", "")
                bundle.putString("address", "")
            }

            // Tip, delivery fee and instructions go only with delivery; collection sends them
            // empty.
            if (orderType == 1) {
                bundle.putString("order_type", "delivery")
                bundle.putString("delivery_charge", cartDeliveryFee.toString())
                bundle.putString("driver_tip", cartTip.toString())
                bundle.putString("delivery_instruction", viewDataBinding!!.etDeliveryInstructions.text.toString())
            } else if (orderType == 2) {
                bundle.putString("order_type", "pickup")
                bundle.putString("delivery_charge", "")
                bundle.putString("driver_tip", "")
                bundle.putString("delivery_instruction", "")
            }


            // ASAP sends "now" with the current time; otherwise "later" with the slot reformatted.
            if (selectedTime.equals("asap", ignoreCase = true)) {
                bundle.putString("assoonas", "now")
                bundle.putString(
                    "delivery_time", CommonFunctions.formatMiliWithCaps(
                        System.currentTimeMillis(), "hh:mm a"
                    )
                )

            } else {
                // A time of "18:30" is sent as "06:30 PM".
                bundle.putString("assoonas", "later")
                val dateFormatter: SimpleDateFormat = SimpleDateFormat("HH:mm")
                try {
                    // A parse failure leaves delivery_time out of the bundle.
                    val sdf: Date = dateFormatter.parse(selectedTime!!)
                    val timeFormatter = SimpleDateFormat("hh:mm a", Locale.US)
                    val time: String = timeFormatter.format(sdf)
                    bundle.putString("delivery_time", time)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }

            // Selected instructions are joined with ", ", leaving a trailing separator.
            val instructionBuilder = StringBuilder()
            if (selectedDeliveryInstructions.size > 0) {
                for (d in selectedDeliveryInstructions) {
                    if (d.isSelected) {
                        instructionBuilder.append(d.message).append(", ")
                    }
                }
            }

            // Typed notes come first, so "Ring twice" with "Leave at door" ticked gives "Ring
            // twice, Leave at door, ".
            if (viewDataBinding!!.etOrderInstruction.text.toString().isEmpty()) {
                bundle.putString("order_description", instructionBuilder.toString())
            } else {
                bundle.putString(
                    "order_description",
                    viewDataBinding!!.etOrderInstruction.text.toString() + ", " + instructionBuilder
                )
            }

            // The date is written year-month-day without padding.
            val deliveryDate = String.format("%d-%d-%d", delivery_year, delivery_month, delivery_date)
            bundle.putString("delivery_date", deliveryDate)

            // Offer fields are sent only while an offer is applied.
            if (offerApplied) {
                bundle.putString("offer_amount", Application.format(cartOffer))
                bundle.putString("offer_percentage", Application.format(offerPercentage))
            } else {
                bundle.putString("offer_amount", "0")
                bundle.putString("offer_percentage", "0")
            }

            bundle.putString("day_offer", "")
            bundle.putString("tax_percentage", "0")
            bundle.putString("tax_amount", "0")
            bundle.putString("service_charge", Application.format(cartServiceFee))

            // A percentage voucher also sends its rate; a flat one sends "0".
            if (voucherApplied) {
                bundle.putString("voucher_code", appliedVoucher!!.voucher_code)
                bundle.putString("voucher_amount", voucherDiscount.toString())
                // voucher_percentage is offer_value for percentage vouchers only.
                bundle.putString(
                    "voucher_percentage", if (appliedVoucher!!.offer_mode.equals("percentage", ignoreCase = true)) {
                        appliedVoucher!!.offer_value.toString()
                    } else {
                        "0"
                    }
                )
            } else {
                bundle.putString("voucher_code", "")
                bundle.putString("voucher_amount", "0.0")
                bundle.putString("voucher_percentage", "0.0")
            }

            // The subtotal uses the same formatter as the other amounts.
            bundle.putString("order_sub_total", Application.format(cartSubtotal))
            // Yes while no split payment is active.
            bundle.putString("paid_full", if (paidFull) "Yes" else "No")

            bundle.putString(
                "split_payment", if (split) "Yes" else "No"
            )


            // offerCheckOrder is dereferenced here, so a bundle is built only after a successful
            // offer check.
            bundle.putString("order_point", Application.format(offerCheckOrder!!.order_point))

            // Reward fields are sent only while redeem is ticked and rewards exist; otherwise
            // reward_used is "N".
            if (viewDataBinding!!.cbRedeem.isChecked && appliedRewards != null) {
                bundle.putString("spent_point", appliedRewards!!.reward_point.toString())
                bundle.putString("reward_offer", cartRewardDiscount.toString())
                bundle.putString("reward_offer_percentage", appliedRewards!!.reward_percentage.toString())
                bundle.putString("reward_used", "Y")
            } else {
                bundle.putString("reward_used", "N")
                bundle.putString("spent_point", "")
                bundle.putString("reward_offer", "")
                bundle.putString("reward_offer_percentage", "")
            }

            bundle.putString("failed_reason", "")
            bundle.putString("status", "Pending")
            bundle.putString("type", "Android")
            bundle.putString("preparation", "")
            bundle.putString("dont_bell", "0")
            bundle.putString("dont_cutlery", "0")

            bundle.putString("is_favourite", "0")

            // The grand total excludes charity, which goes separately: a total of 22.00 with 0.50
            // charity sends 21.50.
            if (viewDataBinding!!.cbCharity.isChecked) {
                bundle.putString("charity_message", viewDataBinding!!.cbCharity.text.toString())
                bundle.putString("charity_amount", Application.format(cartCharity))
                // getCartTotal includes charity, so it is subtracted here.
                bundle.putString(
                   "order_grand_total", Application.format((getCartTotal() - cartCharity))
                )
            } else {
                bundle.putString("order_grand_total", Application.format(getCartTotal()))
                bundle.putString("charity_message", "")
                bundle.putString("charity_amount", "0")
            }

            // Minimum order amounts for the payment methods go along as floats.
            bundle.putFloat("paypal_minimum_order", restaurant!!.paypal_minimum_order)
            bundle.putFloat("card_minimum_order", restaurant!!.card_minimum_order)

            // Cart rows are rebuilt from the CartItem rows in feed, so free offer rows in feed go
            // too.
            cartArray.clear()
            if (feed.size > 0) {
                for (`object` in feed) {
                    if (`object` is CartItem) {
                        // Destructuring reads thirteen CartItem components by position, so they
                        // follow CartItem's constructor order.
                        val (_, _, menu_id, restaurant_id, menu_name, _, menu_size, cartItemPrice, addon_name, _, cartItemQuantity, cartItemTotal, menu_description) = `object`
                        val cart = com.alrovik.data.model.Cart()
                        cart.restaurant_id = restaurant_id.toString()
                        cart.menu_id = menu_id.toString()
                        cart.menu_name = menu_name
                        cart.menu_price = cartItemPrice.toString()
                        cart.total_price = cartItemTotal.toString()
                        cart.quantity = cartItemQuantity.toString()
                        cart.menu_description = menu_description
                        cart.subaddons_name = addon_name
                        // The addon name is used when present, otherwise the size; unlike the
                        // offer-check rows they are not joined.
                        if (!Validators.isNullOrEmpty(addon_name)) {
                            cart.subaddons_name = addon_name
                        } else {
                            cart.subaddons_name = menu_size
                        }


                        cartArray.add(cart)
                    }
                }
            }

            // Cart rows and surcharges go as JSON, the surcharge total as a float.
            bundle.putString("carts", Gson().toJson(cartArray))
            bundle.putString("surcharges", Gson().toJson(surchargesItems))
            bundle.putFloat("surcharge_amount", cartSurcharges)
            // order_total includes charity, unlike order_grand_total.
            bundle.putFloat("order_total", getCartTotal())

            Log.e("Sent_restuarnt::", Gson().toJson(restaurant!!.business))

            // The whole bundle goes to the payment screen as one navigation argument.
            findNavController().navigate(
                CartCheckoutDirections.actionCartToPayment(bundle)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens payment when an offer check has already succeeded. Otherwise, if the order validates,
     * it sets sendToPayment and requests a check; onOfferCheckResult then calls this again, and
     * the stored check leads to payment.
     */
    internal fun createOrder() {
        try {
            // Any stored check counts, even one made before later changes to the cart.
            if (offerCheckOrder != null) {
                selectPaymentMethod()
            } else if (isValidOrder()) {
                // Marks the coming check as one that continues to payment.
                sendToPayment = true
                getOfferCheck()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Disables the place-order button and enables it again after two seconds, so repeated taps in
     * that time do nothing.
     */
    private fun disableButton() {
        viewDataBinding!!.llPlaceOrder.isEnabled = false

        // Re-enable the place-order button after two seconds
        lifecycleScope.launch {
            // The delay is cancelled if the fragment's lifecycle ends first.
            delay(2000L)
            viewDataBinding!!.llPlaceOrder.isEnabled = true
        }
    }


    /**
     * Re-enables change-location and registers both local receivers each time the screen comes to
     * the front.
     */
    override fun onResume() {
        super.onResume()

        // onResume can run before a binding exists, so it is checked first.
        if (viewDataBinding != null) {
            viewDataBinding!!.tvChangeLocation.isEnabled = true
        }

        // The address receiver stays registered until onDestroy so that it can
        // receive address updates while this screen is paused.
        if (broadcastReceiver != null) {
            // Unregistering first stops a second onResume from adding the same receiver again.
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(broadcastReceiver!!)
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                broadcastReceiver!!, IntentFilter("cart_address")
            )
        }

        // Registered on every resume and unregistered in onPause, so free-item results are only
        // heard in front.
        if (freeItembroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                freeItembroadcastReceiver!!, IntentFilter("free_item_data")
            )
        }
    }


    /**
     * Stops free-item broadcasts while the screen is paused.
     */
    override fun onPause() {
        super.onPause()
        if (freeItembroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(
                freeItembroadcastReceiver!!
            )
        }
    }

    /**
     * The address receiver is unregistered only here, pairing with its registration in onResume.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(requireActivity())
                .unregisterReceiver(broadcastReceiver!!)
        }
    }

}
