/*
 * Lets the user add money to a wallet tied to the current restaurant by choosing a preset or
 * custom amount and a saved card, charging the card, and recording the credit. Setup code issues
 * CreditViewModel requests, and the observers in setupObserver react to their LiveData results and
 * start the next step. A charge runs in a fixed order: createPaymentIntent asks the server for an
 * intent, performStripePayment confirms it with Stripe, and onActivityResult passes the outcome to
 * managePaymentResponse. Only a succeeded intent calls addFunds, whose success reloads the history
 * and then the profile balance. savedPaymentMethod, loadAmount and restaurant are shared state
 * that each step of this chain reads.
 */
package com.alrovik.ui.credit

import android.content.Context.LAYOUT_INFLATER_SERVICE
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.google.gson.Gson
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentIntentResult
import com.stripe.android.Stripe
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.PaymentIntent
import com.stripe.android.model.StripeIntent
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.common.Constants
import com.alrovik.data.adapter.TransactionHistoryAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.PaymentMethod
import com.alrovik.data.model.SavedCard
import com.alrovik.data.model.WalletHistory
import com.alrovik.databinding.FragmentCreditsBinding
import com.alrovik.interfaces.MoneyTextWatcher
import com.alrovik.ui.base.Application
import com.alrovik.ui.nointernet.NoInternetActivity
import com.alrovik.utils.noInternet
import com.alrovik.utils.paymentMethodLogo
import com.alrovik.utils.showToast
import com.alrovik.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONException

/**
 * Fragment that acts as the view model's CreditNavigator; getViewModel registers it before handing
 * the view model to the base class.
 */
@AndroidEntryPoint(BaseFragment::class)
class Credit: Hilt_Credit<FragmentCreditsBinding, CreditViewModel>(), CreditNavigator {

    /**
     * Card used for the next charge. It comes from the stored default in setupUI and is replaced
     * by the card picker result or by setPaymentMethod. createPaymentIntent needs it non-null with
     * both Stripe ids set, but isValid guards only the null case.
     */
    private var savedPaymentMethod: PaymentMethod? = null
    /**
     * Set to the succeeded payment intent's id in managePaymentResponse, just before addFunds
     * runs.
     */
    private var transactionId: String? = null
    /**
     * Amount both charged and credited. It starts at 50 to match the rb50 preset value and is sent
     * as its toString, so 50.0f goes out as "50.0".
     */
    private var loadAmount = 50.0f
    /**
     * Last amount confirmed in the edit dialog; 0 means none has been confirmed yet. Checking
     * rbCustom copies it into loadAmount, and the dialog pre-fills from it when it is positive.
     */
    var customAmount = 0.0f

    /**
     * Server cards filtered to the current restaurant's service type; cleared and rebuilt on each
     * lvGetCards success.
     */
    private val savedCards = ArrayList<SavedCard>()
    /**
     * Read with !! in createPaymentIntent, fetchTransactions and performStripePayment, so those
     * calls need a stored current restaurant.
     */
    private var restaurant: BusinessRestaurant? = null
    private var historyAdapter: TransactionHistoryAdapter? = null
    /**
     * The same list instance is given to historyAdapter, so its contents are replaced in place and
     * the adapter then notified.
     */
    private val transactionHistory = ArrayList<WalletHistory>()
    /**
     * Created for each payment in performStripePayment and used again in onActivityResult to
     * decode the result, so it must stay set between those calls.
     */
    private var stripe: Stripe? = null

    private val creditViewModel: CreditViewModel by viewModels()

    /**
     * Sets the navigator every time the base class asks for the view model, before returning it.
     */
    override fun getViewModel(): CreditViewModel {
        creditViewModel.setNavigator(this)
        return creditViewModel
    }

    override fun getBindingVariable(): Int {
        return 11
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_credits
    }

    /**
     * Preferences load first so that displayCard, reached through updateViews, sees the default
     * card. The adapter is attached before fetchTransactions so results have a target, and the
     * listeners come last.
     */
    override fun setupUI() {
        if (myPreferences.getDefaultPaymentMethod() != null) {
            savedPaymentMethod = myPreferences.getDefaultPaymentMethod()
        }

        if (myPreferences.getCurrentRestaurantDetail() != null) {
            restaurant = myPreferences.getCurrentRestaurantDetail()
        }

        viewDataBinding!!.rvTransactionHistory.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        historyAdapter = TransactionHistoryAdapter(requireActivity(), transactionHistory)
        viewDataBinding!!.rvTransactionHistory.isNestedScrollingEnabled = false
        viewDataBinding!!.rvTransactionHistory.adapter = historyAdapter
        // The "**" key path matches every layer of the animation, so the whole loader is tinted
        // with restaurant_primary.
        viewDataBinding!!.lodingView.addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER) {
            PorterDuffColorFilter(ContextCompat.getColor(requireActivity(), R.color.restaurant_primary), PorterDuff.Mode.SRC_ATOP)
        }

        // updateViews can call fetchCards when no stripe card is stored, so the card and history
        // requests may both be in flight.
        updateViews()
        fetchTransactions()
        setListeners()
    }

    /**
     * Listens on the activity's fragment manager for a "select_card" result carrying a
     * PaymentMethod as JSON. Because it is tied to viewLifecycleOwner, it is removed when the view
     * is destroyed. It runs from onResume, and a new registration under the same key replaces the
     * old one.
     */
    private fun getDialogResult() {
        requireActivity().supportFragmentManager.setFragmentResultListener("select_card", viewLifecycleOwner) { _, bundle ->
            if (bundle.getString("selected_card") != null) {
                // Replaces the whole selection. displayCard then shows it, or fetches cards if its
                // type is not stripe.
                savedPaymentMethod = Gson().fromJson(bundle.getString("selected_card").toString(), PaymentMethod::class.java)
                displayCard()
            }
        }
    }

    /**
     * The try/catch covers only the registration of listeners; exceptions thrown later inside the
     * click handlers are not caught here.
     */
    private fun setListeners() {
        try {
            viewDataBinding!!.llCard.isEnabled = true
            viewDataBinding!!.llCard.setOnClickListener {
                if (viewDataBinding!!.llCard.isEnabled) {
                    findNavController().navigate(CreditDirections.actionCreditToSelectCard(true))
                    // Block repeated taps until the card picker has had time to open
                    viewDataBinding!!.llCard.isEnabled = false
                    // The button is enabled again after 2000 ms on the fragment's lifecycleScope.
                    lifecycleScope.launch {
                        delay(2000)
                        viewDataBinding!!.llCard.isEnabled = true
                    }
                }
            }

            // A charge starts only when a card is chosen, site settings exist, and loadAmount is
            // at least minimum_wallet. With a minimum of 20, the 50 preset passes and a custom 10
            // shows the toast. If site settings are null, the tap does nothing.
            viewDataBinding!!.btnAdd.setOnClickListener {
                if (isValid()) {
                    if (myPreferences.getSiteSettings() != null) {
                        if (loadAmount >= myPreferences.getSiteSettings()!!.minimum_wallet) {
                            createPaymentIntent()
                        } else {
                            showToast("Minimum wallet amount should be ${Application.currencySymbol}${Application.format(myPreferences.getSiteSettings()!!.minimum_wallet)}", requireActivity())
                        }
                    }
                }
            }

            // Presets set loadAmount directly, and rbCustom restores the last confirmed custom
            // value. rbEdit only opens the dialog, which sets loadAmount itself on confirm.
            viewDataBinding!!.rgAmount.setOnCheckedChangeListener { _, checkedId ->
                when(checkedId){
                    R.id.rb50 -> {
                        loadAmount = 50.0f
                    }
                    R.id.rb100 -> {
                        loadAmount = 100.0f
                    }
                    R.id.rb150 -> {
                        loadAmount = 150.0f
                    }
                    R.id.rbCustom -> {
                        // If no custom amount has been confirmed yet, this sets loadAmount to 0.
                        loadAmount = customAmount
                    }
                    R.id.rbEdit -> {
                        showEditAmount()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The dialog is built from dialog_edit_fund and made non-cancelable, so only Confirm or Cancel
     * closes it. The transparent window background leaves only the inflated layout visible.
     */
    private fun showEditAmount() {
        val dialog = AlertDialog.Builder(requireActivity()).create()
        dialog.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

        val inflater = requireActivity().getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogLayout = inflater.inflate(R.layout.dialog_edit_fund, null)

        val tvCancel = dialogLayout.findViewById<TextView>(R.id.tvCancel)
        val tvConfirm = dialogLayout.findViewById<TextView>(R.id.tvConfirm)
        val etAmount = dialogLayout.findViewById<EditText>(R.id.etFundAmount)

        // The confirm handler strips commas before parsing, so input such as "1,250.50" is read as
        // 1250.5.
        etAmount.addTextChangedListener(MoneyTextWatcher(etAmount))

        // Pre-fills the last custom amount and puts the cursor at the end of it.
        if (customAmount > 0.0f) {
            etAmount.setText(Application.format(customAmount))
            etAmount.setSelection(etAmount.text.toString().length)
        }

        tvConfirm.setOnClickListener {
            // Accepts only non-empty text whose comma-free value is above 0.
            if (etAmount.text.toString().isNotEmpty() && etAmount.text.toString().replace(",", "").toFloat() > 0.0f) {
                etAmount.text.toString().replace(",", "").toFloat().also {
                    loadAmount = it
                    customAmount = it
                }

                // Shows rbCustom with the formatted amount and checks it. Checking it fires the
                // rgAmount listener, whose rbCustom branch copies customAmount into loadAmount
                // again.
                viewDataBinding!!.rbCustom.text = "${Application.currencySymbol}${Application.format(customAmount)}"
                viewDataBinding!!.rbCustom.isChecked = true
                viewDataBinding!!.rbCustom.visibility = View.VISIBLE
                dialog.dismiss()
            } else showToast("Please enter valid amount", requireActivity())
        }

        // Cancel moves the check off rbEdit and back to the button that matches loadAmount, so a
        // loadAmount of 100 rechecks rb100. If nothing matches and customAmount is 0, rbEdit stays
        // checked.
        tvCancel.setOnClickListener {
            if (loadAmount == 50.0f) {
                viewDataBinding!!.rb50.isChecked = true
            }  else if (loadAmount == 100.0f) {
                viewDataBinding!!.rb100.isChecked = true
            } else if (loadAmount == 150.0f) {
                viewDataBinding!!.rb150.isChecked = true
            } else if (customAmount> 0.0f) {
                viewDataBinding!!.rbCustom.isChecked = true
            }
            dialog.dismiss()
        }

        dialog.setView(dialogLayout)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Sends the restaurant id, user id, card token, Stripe customer id and loadAmount as a string.
     * The service type is "connect" when the restaurant's business has connect_service and
     * "normal" otherwise. Each !! throws if its value is missing.
     */
    private fun createPaymentIntent() {
        creditViewModel.executeCreatePaymentIntent(
            restaurant!!.id.toString(), myPreferences.getLoggedInUserDetails()!!.id.toString(), savedPaymentMethod!!.stripe_token_id!!,
            savedPaymentMethod!!.stripe_customer_id!!, if (restaurant!!.business != null && restaurant!!.business!!.connect_service) "connect" else "normal",
            loadAmount.toString()
        )
    }

    /**
     * Checks only that a card is chosen; the amount rules live in the btnAdd handler.
     */
    private fun isValid(): Boolean {
        if (savedPaymentMethod == null) {
            showToast("Please select card first.", requireActivity())
            return false
        }

        return true
    }

    private fun fetchTransactions() {
        // The result arrives on lvGetWalletHistory.
        creditViewModel.executeGetWalletHistory(myPreferences.getLoggedInUserDetails()!!.id.toString(), restaurant!!.id.toString(), "1")
    }

    /**
     * Shows the balance from the user cached in preferences; the server value replaces it once
     * lvGetUserDetails succeeds.
     */
    private fun updateViews() {
        viewDataBinding!!.tvBalance.text = "Balance: ${Application.currencySymbol}${Application.format(myPreferences.getLoggedInUserDetails()!!.wallet_amount!!)}"

        viewDataBinding!!.rb50.text = "${Application.currencySymbol}50.00"
        viewDataBinding!!.rb100.text = "${Application.currencySymbol}100.00"
        viewDataBinding!!.rb150.text = "${Application.currencySymbol}150.00"

        displayCard()
    }

    /**
     * Shows a method only when its type equals "stripe", ignoring case. Otherwise fetchCards runs,
     * its success calls setPaymentMethod, and that sets type "Stripe" and calls back here, so the
     * second pass displays the card.
     */
    private fun displayCard() {
        if (savedPaymentMethod != null) {
            if (savedPaymentMethod!!.type.equals("stripe", true)) {
                viewDataBinding!!.tvCardNumber.text = "**** ${savedPaymentMethod!!.card_number}"
                viewDataBinding!!.llLoading.visibility = View.GONE
                viewDataBinding!!.ivMethod.setImageResource(paymentMethodLogo(savedPaymentMethod!!))
            } else fetchCards()
        } else fetchCards()
    }

    private fun fetchCards() {
        // The result arrives on lvGetCards.
        creditViewModel.executeGetCards(myPreferences.getLoggedInUserDetails()!!.id.toString(), "1")
    }

    /**
     * Every observer uses the fragment itself as lifecycle owner. UI work inside runOnUiThread is
     * mostly guarded by activity != null.
     */
    override fun setupObserver() {
        // Success replaces the rows and then calls fetchProfile, so the balance refreshes after
        // each history load, including the one that follows addFunds. Error keeps any old rows and
        // changes only the label.
        creditViewModel.lvGetWalletHistory.observe(this) { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    transactionHistory.clear()
                    transactionHistory.addAll(response.data!!)

                    // The sum is only logged.
                    var total_amount = 0.0f
                    for (history in transactionHistory) {
                        total_amount += history.amount
                    }

                    Log.e("total_amount", total_amount.toString())

                    fetchProfile()
                    historyAdapter!!.notifyDataSetChanged()
                }
                Status.ERROR -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            viewDataBinding!!.tvRecentTransactionLabel.text = "No transactions found!"
                        }
                    }
                    if (!CommonFunctions.isConnected(activity)) {
                        noInternet(activity)
                    }
                }
                else -> {}
            }
        }

        // Reached only after a confirmed Stripe charge, through addFunds. Success closes the
        // progress dialog opened in performStripePayment and reloads the history.
        creditViewModel.lvAddFund.observe(this) { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    try {
                        if (activity != null) {
                            requireActivity().runOnUiThread {
                                progressDialog.dismiss()
                            }
                        }
                        showToast("Money added successfully", requireActivity())
                        fetchTransactions()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                Status.ERROR -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()
                        }
                    }
                    if (!CommonFunctions.isConnected(activity)) {
                        noInternet(activity)
                    }
                }
                Status.LOADING -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.show()
                        }
                    }
                }
                else -> {}
            }
        }

        // Updates the balance from the server's user record. llLoading is shared with the card
        // requests, so either result can hide it.
        creditViewModel.lvGetUserDetails.observe(this) { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    try {
                        if (activity != null) {
                            requireActivity().runOnUiThread {
                                viewDataBinding!!.llLoading.visibility = View.GONE
                            }
                        }
                        viewDataBinding!!.tvBalance.text = "Balance: ${Application.currencySymbol}${Application.format(response.data?.wallet_amount!!)}"
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                Status.ERROR -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            viewDataBinding!!.llLoading.visibility = View.GONE
                        }
                    }
                    if (!CommonFunctions.isConnected(activity)) {
                        noInternet(activity)
                    }
                }
                Status.LOADING -> {
                    requireActivity().runOnUiThread {
                        viewDataBinding!!.llLoading.visibility = View.VISIBLE
                    }
                }
                else -> {}
            }
        }

        // When the current restaurant's business has connect_service, only cards whose
        // service_type is "connect" are kept; otherwise only "normal" ones, ignoring case. For
        // example, cards [connect, normal, normal] with a non-connect restaurant keep 2. With no
        // stored current restaurant, no card is kept.
        creditViewModel.lvGetCards.observe(this) { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    try {
                        if (activity != null) {
                            requireActivity().runOnUiThread {
                                viewDataBinding!!.llLoading.visibility = View.GONE
                            }
                        }
                        val cards = ArrayList<SavedCard>()
                        cards.addAll(response.data!!)
                        savedCards.clear()

                        for (i in cards.indices) {
                            if (myPreferences.getCurrentRestaurantDetail() != null) {
                                if (myPreferences.getCurrentRestaurantDetail()?.business != null && myPreferences.getCurrentRestaurantDetail()?.business!!.connect_service) {
                                    if (cards[i].service_type.equals("connect", true)) {
                                        savedCards.add(cards[i])
                                    }
                                } else {
                                    if (cards[i].service_type.equals("normal", true)) {
                                        savedCards.add(cards[i])
                                    }
                                }
                            }
                        }

                        // displayCard still sees the old savedPaymentMethod at this point;
                        // setPaymentMethod below replaces it with the first filtered card.
                        if (savedCards.size == 0) {
                            viewDataBinding!!.tvCardNumber.text = "No cards found!"
                        } else {
                            displayCard()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // This sits outside the try, so it runs even if the block above threw. With an
                    // empty savedCards it changes nothing.
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            setPaymentMethod()
                        }
                    }
                }
                Status.ERROR -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            viewDataBinding!!.llLoading.visibility = View.GONE

                            if (savedCards.size == 0) {
                                viewDataBinding!!.tvCardNumber.text = "No cards found!"
                            }
                        }
                    }

                    if (!CommonFunctions.isConnected(activity)) {
                        noInternet(activity)
                    }
                }
                Status.LOADING -> {
                    requireActivity().runOnUiThread {
                        viewDataBinding!!.llLoading.visibility = View.VISIBLE
                    }
                }
                else -> {}
            }
        }

        // Success hides the Lottie loader and passes the server's payment_intent_id to
        // performStripePayment, which uses it as the client secret.
        creditViewModel.lvCreatePaymentIntent.observe(this) { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    if (activity != null && progressDialog != null) {
                        viewDataBinding!!.lodingView.visibility = View.GONE
                    }
                    try {
                        val payment_intent_id = response.data!!.payment_intent_id!!
                        performStripePayment(payment_intent_id)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        showToast("Somthing went wrong!", requireActivity())

                        if (activity != null && progressDialog != null) {
                            requireActivity().runOnUiThread {
                                progressDialog.dismiss()
                            }
                        }
                    }
                }
                Status.ERROR -> {
                    showToast(response.message, requireActivity())
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            viewDataBinding!!.lodingView.visibility = View.GONE
                        }
                    }

                    // Here no connectivity opens NoInternetActivity for a result with
                    // CODE_NO_INTERNET, while the other observers use the noInternet helper.
                    if (!CommonFunctions.isConnected(activity)) {
                        startActivityForResult(Intent(activity, NoInternetActivity::class.java), Constants.CODE_NO_INTERNET)
                    }
                }
                Status.LOADING -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            viewDataBinding!!.lodingView.visibility = View.VISIBLE
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Turns the first filtered card into a PaymentMethod, copying its ids and card details. Type
     * "Stripe" lets displayCard's case-insensitive check pass, so a fetched card overrides any
     * earlier selection.
     */
    private fun setPaymentMethod() {
        if (savedCards.size > 0) {
            val paymentMethod = PaymentMethod()
            paymentMethod.type = "Stripe"
            paymentMethod.title = "**** ${savedCards[0].card_number}"
            paymentMethod.card_number = savedCards[0].card_number
            paymentMethod.card_id = savedCards[0].id
            paymentMethod.stripe_customer_id = savedCards[0].stripe_customer_id
            paymentMethod.stripe_token_id = savedCards[0].stripe_token_id

            paymentMethod.card_brand = savedCards[0].card_brand
            paymentMethod.exp_month = savedCards[0].exp_month
            paymentMethod.exp_year = savedCards[0].exp_year
            paymentMethod.service_type = savedCards[0].service_type
            paymentMethod.method_logo = paymentMethodLogo(paymentMethod)

            savedPaymentMethod = paymentMethod
            displayCard()
        }
    }

    /**
     * Confirms the intent using the saved card's stripe_token_id as the payment method id. Connect
     * businesses use their own connect_stripe_public_key, and the rest use the app-wide
     * stripePublishKey. The progress dialog stays open until the result or a failure closes it.
     */
    private fun performStripePayment(paymentIntentClientSecret: String) {
        if (activity != null) {
            requireActivity().runOnUiThread {
                progressDialog.show()
            }
        }

        val confirmParam = ConfirmPaymentIntentParams.createWithPaymentMethodId(savedPaymentMethod!!.stripe_token_id!!, paymentIntentClientSecret)
        stripe = if (restaurant!!.business != null && restaurant!!.business!!.connect_service) {
            Stripe(requireActivity(), restaurant!!.business!!.connect_stripe_public_key!!)
        } else {
            if (Application.stripePublishKey != null) {
                Stripe(requireActivity(), Application.stripePublishKey!!)
            } else null
        }

        // Only a missing app-wide key leaves stripe null; that path closes the dialog and stops.
        if (stripe == null) {
            progressDialog.dismiss()
            showToast("Payment request failed", requireActivity())
            return
        }
        // The outcome comes back through this fragment's onActivityResult.
        stripe!!.confirmPayment(this, confirmParam)
    }

    private fun fetchProfile() {
        creditViewModel.executeGetUser()
    }

    /**
     * Any result with data goes to the Stripe client built in performStripePayment. Its callbacks
     * return early when the fragment is detached; otherwise success goes to managePaymentResponse
     * and error closes the dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (data != null) {
            stripe!!.onPaymentResult(requestCode, data, object : ApiResultCallback<PaymentIntentResult> {
                override fun onSuccess(result: PaymentIntentResult) {
                    if (activity == null) {
                        return
                    }

                    val paymentIntent = result.intent
                    managePaymentResponse(paymentIntent)
                }

                override fun onError(e: Exception) {
                    if (activity == null) {
                        return
                    }

                    progressDialog.dismiss()
                    showToast("Payment request failed", requireActivity())
                }
            })
        }
    }

    /**
     * Succeeded records the id and calls addFunds, leaving the dialog open until lvAddFund
     * reports. RequiresPaymentMethod means authentication failed. Every other status shows the
     * not-completed message.
     */
    private fun managePaymentResponse(paymentIntent: PaymentIntent) {
        val status = paymentIntent.status
        if (status == StripeIntent.Status.Succeeded) {
            transactionId = paymentIntent.id
            addFunds()
        } else if (status == StripeIntent.Status.RequiresPaymentMethod) {
            if (activity != null && !requireActivity().isFinishing) {
                progressDialog.dismiss()
            }
            showToast("Card authentication failed, Please retry",requireActivity())
        } else {
            if (activity != null && !requireActivity().isFinishing) {
                progressDialog.dismiss()
            }
            showToast("Payment was not completed", requireActivity())
        }
    }

    /**
     * Safe calls mean a missing user or restaurant is sent as the text "null" rather than
     * throwing.
     */
    private fun addFunds() {
        creditViewModel.executeAddFund(
            myPreferences.getLoggedInUserDetails()?.id.toString(), restaurant?.id.toString(), "Money added in wallet",
            "Credited", "", loadAmount.toString()
        )
    }

    /**
     * Registers again on each resume, which includes returning from the card picker.
     */
    override fun onResume() {
        super.onResume()
        getDialogResult()
    }

}
