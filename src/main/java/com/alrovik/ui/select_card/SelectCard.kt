/*
 * Bottom sheet that lists the payment choices for an order and reports the user's pick back
 * through the activity's fragment manager. setupUI reads the arguments and stored preferences,
 * asks the view model for saved cards and wires up the list. The lvGetCards observer then filters
 * the cards, and showMethods rebuilds the shared paymentMethods list that the adapter was given by
 * reference. A tap either publishes the chosen method as JSON under "select_card" and closes the
 * sheet, or opens the add-card screen. That screen's "add_card" result either closes this sheet
 * with a success status or triggers a fresh card fetch.
 */
package com.alrovik.ui.select_card

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.adapter.PaymentMethodsAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.PaymentMethod
import com.alrovik.data.model.SavedCard
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.BottomsheetSelectCardBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.ui.payment.PaymentNavigator
import com.alrovik.ui.payment.PaymentViewModel
import com.alrovik.utils.EventObserver
import com.alrovik.utils.noInternet
import com.alrovik.utils.paymentMethodLogo
import com.alrovik.utils.showToast
import com.alrovik.utils.toNonNullString

import com.alrovik.ui.base.BaseBottomSheetFragment
import dagger.hilt.android.AndroidEntryPoint

import java.lang.reflect.Type
import java.util.ArrayList

@AndroidEntryPoint(BaseBottomSheetFragment::class)
class SelectCard : Hilt_SelectCard<BottomsheetSelectCardBinding, PaymentViewModel>(),
    PaymentNavigator {

    private val selectCardViewModel: PaymentViewModel by viewModels()
    var loggedInUser: UserDetails? = null
    /**
     * Read from the "from_credit" argument; when true and the restaurant sends no method list, the
     * cash row is left out, so only saved cards and the add row show.
     */
    private var onlyCards: Boolean = false
    private var paymentMethodsAdapter: PaymentMethodsAdapter? = null
    private var defaultPaymentMethod: PaymentMethod? = null
    /**
     * Handed to the adapter once in setAdapter and afterwards cleared and refilled in place, so it
     * must not be reassigned or the adapter would keep showing the old list.
     */
    private val paymentMethods = arrayListOf<PaymentMethod>()
    private val savedCards = arrayListOf<SavedCard>()
    /**
     * Parsed from the "restaurant_payment_methods" JSON argument; when it stays empty, showMethods
     * falls back to cash plus every saved card.
     */
    private val restaurantPaymentMethods = arrayListOf<PaymentMethod>()
    private var dineIn: Boolean = false
    private var wallet_payment: String? = null
    private var dinein_wallet_payment: String? = null

    override fun getViewModel(): PaymentViewModel {
        selectCardViewModel.setNavigator(this);
        return selectCardViewModel
    }

    override fun getBindingVariable(): Int {
        return 41
    }

    override fun getLayoutId(): Int {
        return R.layout.bottomsheet_select_card
    }

    override fun setupUI() {
        onlyCards = requireArguments().getBoolean("from_credit")
        loggedInUser = myPreferences.getLoggedInUserDetails()
        defaultPaymentMethod = myPreferences.getDefaultPaymentMethod()
        dineIn = requireArguments().getBoolean("dineIn")
        wallet_payment = requireArguments().getString("wallet_payment")
        dinein_wallet_payment = requireArguments().getString("dinein_wallet_payment")
        // The TypeToken keeps the generic element type so Gson builds PaymentMethod objects rather
        // than untyped maps.
        val type: Type = object : TypeToken<ArrayList<PaymentMethod?>?>() {}.type
        // A missing argument leaves restaurantPaymentMethods empty instead of handing null to
        // Gson.
        if (requireArguments().getString("restaurant_payment_methods") != null){
            restaurantPaymentMethods.addAll(Gson().fromJson(requireArguments().getString("restaurant_payment_methods"),type))
        }
        // The card request is started before the adapter exists; showMethods notifies through a
        // safe call, so a result arriving before setAdapter finishes does not fail.
        fetchCards()
        setAdapter()
        getDialogResult()
    }

    private fun getDialogResult() {
        // The listener is tied to viewLifecycleOwner, so it stops when this sheet's view is
        // destroyed; any status other than a case-insensitive "Payment successful", including
        // none, reloads the cards so a newly added one can appear.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "add_card",
            viewLifecycleOwner
        ) { _, bundle: Bundle ->
            if (bundle.getString("payment_status") != null &&
                bundle.getString("payment_status").equals("Payment successful", true)
            ) {
                // Only the status string is forwarded, under the "selected_card" key, so the
                // caller learns that payment already completed; the sheet then closes.
                val result = Bundle()
                result.putString("payment_status", bundle.getString("payment_status"))
                requireActivity().supportFragmentManager.setFragmentResult(
                    "selected_card",
                    result
                )
                dismiss()
            } else {
                fetchCards()
            }
        }
    }

    private fun setAdapter() {
        // Recolors every layer of the Lottie loader, since "**" matches all key paths, with the
        // restaurant primary color.
        viewDataBinding!!.lodingView.addValueCallback(
            KeyPath("**"),
            LottieProperty.COLOR_FILTER
        ) {
            PorterDuffColorFilter(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.restaurant_primary
                ), PorterDuff.Mode.SRC_ATOP
            )
        }
        paymentMethodsAdapter = PaymentMethodsAdapter(
            requireActivity(),
            paymentMethods,
            onlyCards,
            object : RecyclerViewItemClickListener {
                override fun onItemClick(position: Int, data: Any?) {
                    if (data is PaymentMethod) {
                        // The synthetic "add" row appended by showMethods navigates to the
                        // add-card screen instead of returning a result; any exception from
                        // navigate is ignored.
                        if (data.type.equals("add", true)) {
                            try {
                                findNavController().navigate(SelectCardDirections.actionSelectCardToAddcard(true))
                            } catch (e: Exception) {
                            }
                        } else {

                            if (data.type.equals("wallet", true) ||
                                data.type.equals("credit", true)) {
                                // Wallet and credit rows are returned only with a positive
                                // balance; at 0.0 a toast is shown, yet dismiss below still closes
                                // the sheet without sending any result.
                                if (data.balance > 0.0f) {
                                    val result = Bundle()
                                    result.putString("selected_card", Gson().toJson(data))
                                    requireActivity().supportFragmentManager.setFragmentResult(
                                        "select_card",
                                        result
                                    )
                                } else {
                                    showToast("Insufficient balance, Please select other payment method",requireActivity())
                                }
                            }else{
                                val result = Bundle()
                                result.putString("selected_card", Gson().toJson(data))
                                requireActivity().supportFragmentManager.setFragmentResult(
                                    "select_card",
                                    result
                                )
                            }
                            dismiss()
                        }


                    }
                }
            },
            object : RecyclerViewItemClickListener {
                override fun onItemClick(position: Int, data: Any?) {
                    // The second listener stores the tapped row as the default method and redraws
                    // every row so the change is reflected.
                    myPreferences.saveDefaultPaymentMethod((data as PaymentMethod))
                    paymentMethodsAdapter?.notifyDataSetChanged()
                }
            })
        viewDataBinding!!.rvPaymentMethods.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        viewDataBinding!!.rvPaymentMethods.adapter = paymentMethodsAdapter
    }

    private fun fetchCards() {
        // Because toString on a null receiver yields "null", a missing logged-in user sends the id
        // as the string "null".
        selectCardViewModel.executeGetCards(loggedInUser?.id.toString(), "1")
    }

    override fun setupObserver() {
        selectCardViewModel.lvGetCards.observe(this, EventObserver { resource ->
            when (resource.status) {
                Status.LOADING -> {
                    if (activity != null) {
                        // Guarded by the activity check because requireActivity throws when the
                        // fragment is detached.
                        requireActivity().runOnUiThread {
                            viewDataBinding!!.lodingView.visibility = View.VISIBLE
                        }
                    }
                }
                Status.SUCCESS -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            viewDataBinding!!.lodingView.visibility = View.GONE
                        }
                    }
                    // Cleared on every success so repeated fetches do not duplicate cards;
                    // resource.data is asserted non-null and throws if it is missing.
                    savedCards.clear()
                    // Cards are only listed when the current restaurant uses the connect service
                    for (card in resource.data!!) {
                        if (myPreferences.getCurrentRestaurantDetail() != null){
                            // Cards are kept only when restaurant details exist and
                            // connect_service is true, and then only those whose service_type is
                            // "connect" or "normal"; in every other case savedCards stays empty
                            // and no card rows appear.
                            val connectService = myPreferences.getCurrentRestaurantDetail()?.business?.connect_service ?: false
                            if (connectService){
                                if (card.service_type.equals("connect",true)) {
                                    savedCards.add(card)
                                }else if (card.service_type.equals("normal",true)){
                                    savedCards.add(card)
                                }
                            }
                        }
                    }
                    showMethods()
                }
                Status.ERROR -> {
                    // The list is still rebuilt after an error, from whatever savedCards held
                    // after the last success, so the remaining rows and the add row stay
                    // selectable; the no-internet prompt appears only when offline.
                    showToast(resource.message,requireActivity())
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            viewDataBinding!!.lodingView.visibility = View.GONE
                        }
                    }
                    showMethods()
                    if (!CommonFunctions.isConnected(activity)){
                        noInternet(activity)
                    }
                }
                else -> {
                }
            }
        })
    }

    /**
     * For each restaurant method, a row is added when android_status is "y", or, for dine-in
     * orders, when dinein_android_status is "y", both case-insensitive. Example: dineIn true,
     * android_status "n", dinein_android_status "Y" gives a cod row titled "Pay at restaurant".
     */
    private fun showMethods() {
        paymentMethods.clear()
        if (restaurantPaymentMethods.size > 0) {
            for (paymentMethod in restaurantPaymentMethods) {
                if (paymentMethod.payment_method_name.equals("cod",true)) {
                    var canBeAdd = false
                    if (dineIn && paymentMethod.dinein_android_status.equals("y",true)) {
                        canBeAdd = true
                    }
                    if (paymentMethod.android_status.equals("y",true)) {
                        canBeAdd = true
                    }
                    if (canBeAdd) {
                        val cod = PaymentMethod()
                        cod.type = "cod"
                        if (dineIn){
                            cod.title = "Pay at restaurant"
                        }else{
                            cod.title = "Cash on delivery"
                        }
                        // The logo comes from the paymentMethodLogo extension, whereas the
                        // fallback branch uses a fixed cash icon.
                        cod.method_logo = cod.paymentMethodLogo()
                        paymentMethods.add(cod)
                    }
                }else if (paymentMethod.payment_method_name.equals("stripe",true)) {
                    var canBeAdd = false
                    if (dineIn && paymentMethod.dinein_android_status.equals("y",true)) {
                        canBeAdd = true
                    }
                    if (paymentMethod.android_status.equals("y",true)) {
                        canBeAdd = true
                    }
                    if (canBeAdd) {
                        // An enabled stripe entry expands into one row per saved card; the title
                        // is "**** " plus the stored card_number, so card_number "4242" gives
                        // "**** 4242".
                        for (savedCard in savedCards) {
                            val card = PaymentMethod()
                            card.type = "Stripe"
                            card.title = "**** " + savedCard.card_number
                            card.card_number = savedCard.card_number
                            card.card_id = savedCard.id
                            card.stripe_customer_id = savedCard.stripe_customer_id
                            card.stripe_token_id = savedCard.stripe_token_id
                            card.card_brand = savedCard.card_brand
                            card.exp_month = savedCard.exp_month
                            card.exp_year = savedCard.exp_year
                            card.method_logo = card.paymentMethodLogo()
                            paymentMethods.add(card)
                        }
                    }
                }else if (paymentMethod.payment_method_name.equals("paypal",true)){
                    var canBeAdd = false
                    if (paymentMethod.android_status.equals("y",true)) {
                        canBeAdd = true
                    }
                    if (dineIn && paymentMethod.dinein_android_status.equals("y",true)) {
                        canBeAdd = true
                    }
                    if (canBeAdd){
                        val paypal = PaymentMethod()
                        paypal.type = "paypal"
                        paypal.title = "PayPal"
                        paypal.method_logo = paypal.paymentMethodLogo()
                        paymentMethods.add(paypal)
                    }
                }else if (paymentMethod.payment_method_name.equals("wallet",true) || paymentMethod.payment_method_name.equals("credit",true)){
                    if (Application.openedRestaurantDetails != null){
                        val site_setting = Application.openedRestaurantDetails!!.site_setting!!
                        if (site_setting.wallet_available.equals("yes",false)){
                            var canBeAdd = false

                            if (paymentMethod.android_status.equals("y",true)) {
                                canBeAdd = true
                            }
                            if (dineIn && paymentMethod.dinein_android_status.equals("y",true)) {
                                canBeAdd = false
                            }
                            if (canBeAdd){
                            }
                        }

                    }
                }
            }
            if (toNonNullString(wallet_payment) != "") {
                var canBeAdd = false
                if (dineIn && dinein_wallet_payment.equals("yes",true)) {
                    canBeAdd = false
                }
                if (dineIn.not() && wallet_payment.equals("yes",true)) {
                    canBeAdd = false
                }
                if (canBeAdd){
                }
            }
        }else{
            // Fallback when the restaurant supplied no methods: a cash row unless onlyCards is
            // set, followed by every saved card.
            if (!onlyCards) {
                val cod = PaymentMethod()
                cod.type = "cod"
                if (dineIn){
                    cod.title = "Pay at restaurant"
                }else{
                    cod.title = "Cash on delivery"
                }
                cod.method_logo = R.drawable.icon_cod
                paymentMethods.add(cod)
            }
            for (savedCard in savedCards) {
                val card = PaymentMethod()
                card.type = "stripe"
                card.title = "**** " + savedCard.card_number
                card.card_number = savedCard.card_number
                card.card_id = savedCard.id
                card.stripe_customer_id = savedCard.stripe_customer_id
                card.stripe_token_id = savedCard.stripe_token_id
                card.card_brand = savedCard.card_brand
                card.exp_month = savedCard.exp_month
                card.exp_year = savedCard.exp_year
                card.method_logo = card.paymentMethodLogo()
                paymentMethods.add(card)
            }
        }


        // The add row always ends the list, even when nothing else qualifies, so the user can
        // always add a method; onItemClick recognises it by its "add" type.
        val addPaymentMethod = PaymentMethod()
        addPaymentMethod.type = "add"
        addPaymentMethod.title = "Add payment type"
        paymentMethods.add(addPaymentMethod)

        // The safe call skips the notify when setAdapter has not run yet; the adapter then simply
        // reads the already refilled list once it is attached.
        paymentMethodsAdapter?.notifyDataSetChanged()
    }

    /**
     * Required by PaymentNavigator; this sheet has no order-placing or split-closing action, so
     * both are left empty.
     */
    override fun placeOrderClick() {
    }

    override fun ivCloseSplit() {
    }
}
