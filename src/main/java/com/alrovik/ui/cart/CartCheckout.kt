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

// Checkout screen for the current cart.
@AndroidEntryPoint
class CartCheckout : Hilt_CartCheckout<FragmentCartCheckoutBinding, CartViewModel>(), CartNavigator {

    /**
     * These fields live in the companion object, so they are shared by every CartCheckout instance
     * and outlive the fragment's view. Values left from a previous visit persist until they are
     * overwritten, as orderType is in setupUI.
     */
    companion object {
        @JvmStatic
        internal var res_id = -1
        @JvmStatic
        internal var cartItemArrayList = ArrayList<UploadCartItems>()
        @JvmStatic
        internal val freeItems = ArrayList<CartItem>()
        @JvmStatic
        internal val feed = ArrayList<Any?>()
        @JvmStatic
        internal var loggedInUser: UserDetails? = null
        private var moveToNext = false
        @JvmStatic
        private val CartArraylist = ArrayList<Cart>()
        @JvmStatic
        internal var priceOffer: OfferCheckOrder? = null
        @JvmStatic
        internal var appliedPriceOffer: OfferCheckOrder? = null
        @JvmStatic
        internal var offerApplied = false
        private var offerCheckOrder: OfferCheckOrder? = null
        private var multiplPriceOfferApplicable = false
        private var cartSubtotal = 0f
        private var cartOffer = 0f
        private var offerPercentage = 0f
        private var offerAmount = 0f
        private var flatOfferMode = false
        @JvmStatic
        private var orderType = 0
    }

    private val cartViewModel: CartViewModel by viewModels()
    private var userMap: GoogleMap? = null
    private var markerOptions: MarkerOptions? = null
    private var m: Marker? = null
    var mapFragment: SupportMapFragment? = null
    private var customTipAmount = 0f
    private var defaultInstructionsAdapter: DefaultInstructionsAdapter? = null
    private var surchangesAdapter: SurchargesAdapter? = null
    private var defaultAddress: Address? = null
    private var deliverableAddress: Address? = null
    private var paymentMethod: PaymentMethod? = null
    private var broadcastReceiver: BroadcastReceiver? = null
    private var defaultPostcode: Postcode? = null
    private var today_day = 0
    private var today_month = 0
    private var today_year = 0
    var selectedTimeSlot: String? = null
    var pickupTimeSlot: String? = null
    var deliveryTimeSlot: String? = null
    private var selectedTime: String? = null
    private var paidFull = true
    private var freeDelivery = false
    private var isRewardsLoading = false
    private var appliedRewards: Rewards? = null
    var sendToPayment: Boolean? = false
    private var checkout_list = ArrayList<DefaultInstructions>()
    private val restaurant_menu = ArrayList<Menu>()
    private var defaultInstructions = ArrayList<DefaultInstructions>()
    private val selectedDeliveryInstructions = ArrayList<DefaultInstructions>()
    private var cartItems = ArrayList<CartItem?>()
    private var selectedPickupTimeSlot: TimeSlot? = null
    private var selectedDeliveryTimeSlot: TimeSlot? = null
    private var timeSlotsModel: TimeSlotResponce? = null
    private var firstTime = true
    private var delivery_date = 0
    private var delivery_month = 0
    private var delivery_year = 0
    private var appliedVoucher: RestaurantVoucher? = null
    private var voucherApplied = false
    private var voucherDiscount = 0f
    private var cartCharity = 0f
    private var cartServiceFee = 0f
    private var cartSurcharges = 0f
    private var cartDeliveryFee = 0f
    private var cartTip = 0f
    private var cartDiscount = 0f
    private var cartRewardDiscount = 0f
    private var cartRedeem = 0f
    private var cartTotal = 0f
    private var flatOfferModeEnabled = false
    private var multiplePriceOfferApplied = false
    private var freeItembroadcastReceiver: BroadcastReceiver? = null
    private var restaurant: BusinessRestaurant? = null
    private var cartSummary: CartSummary? = null
    internal var cartBasketItemsAdapter: CartBasketItemsAdapter? = null
    private val suggestedMenuItems = ArrayList<Menu?>()
    private var surchargesItems = ArrayList<Surcharges?>()
    internal var isSuggestionInProgress = false
    private var split = false
    var calendar: Calendar? = Calendar.getInstance()
    var handler = Handler()

    // Shows the content once a user is logged in and the cart's restaurant is known.
    var runnable = Runnable {
        if (CartCheckout.Companion.loggedInUser != null) {
            // -1 is the starting value before the database read finishes, and 0 means no
            // restaurant id. In either case the loading view stays up, because the runnable is
            // posted only once.
            if (CartCheckout.Companion.res_id != 0 && CartCheckout.Companion.res_id != -1) {
                viewDataBinding!!.llLoading.visibility = View.GONE
                viewDataBinding!!.llData.visibility = View.VISIBLE
            }
        }
    }

    override val viewModel:CartViewModel
        get() {
            // The navigator is re-attached on every access, so the view model always reports back
            // to the current fragment.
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

    override fun setupUI() {
        viewDataBinding!!.tvChangeLocation.isEnabled = true
        loggedInUser = myPreferences.loggedInUserDetails
        if (myPreferences.currentAddress != null) {
            defaultAddress = myPreferences.currentAddress
        }
        if (myPreferences.currentPostcode != null) {
            defaultPostcode = myPreferences.currentPostcode
        }
        if (arguments != null) {
            val showBackArrow = requireArguments().getBoolean("show_back", false)
            if (showBackArrow) {
                viewDataBinding!!.ivBackArrow.visibility = View.VISIBLE
            } else {
                viewDataBinding!!.ivBackArrow.visibility = View.GONE
            }
        }
        // The window resizes for the keyboard, so the tip and amount inputs are not hidden. This
        // setting applies to the whole activity window, not just this screen.
        requireActivity().window
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        if (loggedInUser == null) {
            // navigate throws if the login action is not reachable from the current destination,
            // for example after a navigation has already happened. The exception is caught so the
            // rest of setup still runs.
            try {
                findNavController().navigate(CartCheckoutDirections.actionCartToLogin())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The cart's restaurant id is read from the database on a worker thread so the main thread
        // never blocks. The result lands in the shared res_id that the delayed runnable checks.
        Thread {
            val dao = Application.appDatabase!!.cartDao()!!
            CartCheckout.Companion.res_id = dao.restaurantId
        }.start()
        firstMethod()
        setListeneres()
        selectedTimeSlot = ""
        pickupTimeSlot = ""
        deliveryTimeSlot = ""
        CartCheckout.Companion.orderType = 0
        manageViewsAndAdapters()
        getDialogResults()
        // The 3-second delay gives the worker thread time to set res_id. If it has not finished by
        // then, the content is not revealed.
        handler.postDelayed(runnable, 3000)
        setListeners()
        updateUserName()
        viewDataBinding!!.tvUserName.text = "Hi, " + (loggedInUser?.first_name ?: "User")
        viewDataBinding!!.llPaymentMethod.isEnabled = true
    }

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
        viewDataBinding!!.rgTip.setOnCheckedChangeListener { group: RadioGroup?, checkedId: Int ->
            when (checkedId) {
                R.id.rb1 -> cartTip = 1f
                R.id.rb2 -> cartTip = 2f
                // customTipAmount stays 0 until a custom tip is confirmed, so choosing this option
                // before then gives no tip.
                R.id.rbCustom -> cartTip = customTipAmount
                // Choosing Edit does not change cartTip here. The following cartCalculations still
                // uses the previous tip until the dialog confirms a new amount.
                R.id.rbEdit -> showEditTip()
                R.id.rbNo -> cartTip = 0f
            }
            cartCalculations()
        }

        viewDataBinding!!.cbCharity.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            cartCharity =
                if (isChecked) myPreferences.siteSettings!!.charity_amount else 0f
            cartCalculations()
        }
    }

    private fun showEditTip() {
        val alertDialog = AlertDialog.Builder(
            requireActivity()
        ).create()
        val inflater =
            requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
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
        etAmount.addTextChangedListener(MoneyTextWatcher(etAmount))
        // The last confirmed custom tip is prefilled, with the cursor placed at the end for
        // editing.
        if (customTipAmount > 0f) {
            etAmount.setText(Application.format(customTipAmount))
            etAmount.setSelection(etAmount.text.toString().length)
        }
        tvConfirm.setOnClickListener { v: View? ->
            val amount = etAmount.text.toString().replace(",", "")
            // The raw text is checked for emptiness before toFloat, because parsing an empty
            // string throws. Zero and negative amounts are rejected.
            if (etAmount.text.toString().isEmpty() || !(amount.toFloat() > 0f)) {
                showToast(
                    "Please enter valid amount",
                    requireActivity()
                )
                return@setOnClickListener
            }
            CommonFunctions.hideKeyboard(requireActivity(), etAmount)
            // customTipAmount must be set before rbCustom is checked. Checking it fires the rgTip
            // listener, which copies customTipAmount into cartTip and recalculates.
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
        tvCancel.setOnClickListener { v: View ->
            cartTip = customTipAmount
            alertDialog.dismiss()
        }
        alertDialog.setView(dialogView)
        // The dialog cannot be dismissed by back or an outside tap, so only Cancel or a valid
        // Confirm closes it.
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

}
