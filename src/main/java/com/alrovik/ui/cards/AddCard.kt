/*
 * Collects card number, holder name, expiry, CVV and postcode in a bottom sheet, mirrors them onto
 * a card preview, and turns them into a Stripe PaymentMethod. After isValid passes,
 * createStripeCall builds a Card and asks Stripe for a PaymentMethod. The returned id then goes
 * one of two ways: saveCard stores it through the view model, or, for dine-in, createPaymentIntent
 * sends it to the server and performStripePayment confirms the returned intent. The Stripe client
 * uses either the restaurant's connect key or the app-wide publishable key, chosen in setupUI and
 * again before confirmation. Outcomes arrive through LiveData observers and onActivityResult and
 * are passed to the caller as a fragment result under the key "add_card".
 */
package com.alrovik.ui.cards

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import cards.pay.paycardsrecognizer.sdk.ScanCardIntent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentIntentResult
import com.stripe.android.Stripe
import com.stripe.android.model.Card
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.PaymentIntent
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.StripeIntent
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.common.Constants
import com.alrovik.common.ccwatchers.OtherCardTextWatcher
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentAddCardBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.nointernet.NoInternetActivity
import com.alrovik.utils.Validators
import com.alrovik.utils.showToast
import com.alrovik.ui.base.BaseBottomSheetFragment
import dagger.hilt.android.AndroidEntryPoint
import java.util.HashMap
import org.json.JSONObject

/**
 * Hilt-injected bottom sheet. It implements AddCardNavigator, and getViewModel registers it as the
 * navigator, so btnsaveCard, scanCard and selectCountry are its navigator callbacks.
 */
@AndroidEntryPoint(BaseBottomSheetFragment::class)
class AddCard: Hilt_AddCard<FragmentAddCardBinding, AddCardViewModel>(), AddCardNavigator {

    /**
     * Fragment-scoped view model that runs the save-card and create-payment-intent requests;
     * setupObserver watches their LiveData.
     */
    private val cardViewModel: AddCardViewModel by viewModels()
    /**
     * Read once from preferences in setupUI. saveCard and generatePaymentIntentParams dereference
     * it with !!, so they need it to be present.
     */
    private var loggedInUser: UserDetails? = null
    /**
     * Read in setupUI. Its business part decides both the Stripe key and the service_type value
     * sent to the server.
     */
    private var restaurant: BusinessRestaurant? = null
    /**
     * Id of the PaymentMethod Stripe created in createStripeCall. It is sent as stripe_token_id
     * and used to confirm the payment intent.
     */
    private var paymentMethodId: String? = null
    /**
     * Builder and card from the most recent save attempt. saveCard reads last4, brand and expiry
     * from cardToSave.
     */
    private var cardBuilder: Card.Builder? = null
    private var cardToSave: Card? = null
    private var from_credit = false
    /**
     * Stripe client; it stays null when no publishable key is available.
     */
    private var stripe: Stripe? = null
    /**
     * Taken from the "dinein" argument. When true the card pays the cart now through a payment
     * intent; otherwise it is only stored.
     */
    private var isDinein = false
    /**
     * Holds the current number watcher so onActivityResult can detach it before attaching a new
     * one for a scanned number.
     */
    private var cardNumberWatcher: OtherCardTextWatcher? = null

    override fun getBindingVariable(): Int = 7

    override fun getLayoutId(): Int = R.layout.fragment_add_card

    /**
     * Registers this fragment as the navigator every time the base class asks for the view model.
     */
    override fun getViewModel() = cardViewModel.apply {
        setNavigator(this@AddCard)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // When the dialog is shown, the sheet is forced fully open, and skipCollapsed makes a
        // downward drag hide it instead of stopping at the peek height.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            // Looks up the Material bottom-sheet container by its id. The result is null-checked,
            // so a failed lookup just leaves the default behaviour.
            val bottomSheet =
                bottomSheetDialog.findViewById<View?>(R.id.design_bottom_sheet) as FrameLayout?

            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
            }
        }

        return dialog
    }

    override fun setupUI() {
        // requireArguments throws if the sheet was opened without arguments; a missing "dinein"
        // key reads as false.
        isDinein = requireArguments().getBoolean("dinein")
        restaurant = myPreferences.getCurrentRestaurantDetail()
        loggedInUser = myPreferences.getLoggedInUserDetails()

        // Key choice: if the restaurant has a business with connect_service true, the connected
        // account's public key is used (asserted non-null). In every other case, including no
        // restaurant or no business, the app-wide key is used, and stripe stays null if that key
        // is null.
        if (restaurant != null && restaurant!!.business != null) {
            if (restaurant!!.business!!.connect_service) {
                stripe = Stripe(requireActivity(), restaurant!!.business!!.connect_stripe_public_key!!)
                Log.e("stripe is", "connect type!")
            } else {
                val stripePublicKey = Application.getStripePublishKey()
                stripe = if (stripePublicKey != null) {
                    Stripe(requireActivity(), stripePublicKey)
                } else {
                    null
                }

                Log.e("stripe is", "normal type!")
            }
        } else {
            val stripePublicKey = Application.getStripePublishKey()
            stripe = if (stripePublicKey != null) {
                Stripe(requireActivity(), stripePublicKey)
            } else {
                null
            }
        }

        setListeners()
    }

    private fun setListeners() {
        // Auto-formats the expiry as MM/YY. Typing "3" becomes "03/" because no month starts with
        // 3–9. Typing "1" then "2" becomes "12/". Typing "1" then "3" is rejected and reverts to
        // "1". Deleting the slash of "12/" (two characters left, before == 1) also drops the
        // second digit, leaving "1".
        viewDataBinding!!.etExpDate.addTextChangedListener(object : TextWatcher {

            var previousLength = 0
            var previousText = ""
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                previousLength = viewDataBinding!!.etExpDate.text.toString().length

                previousText = charSequence.toString()
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {

                // A single character here is the first month digit. Values 0 and 1 are left alone
                // because a second digit may follow.
                if (charSequence.isNotEmpty() && charSequence.length == 1) {

                    var tempText = charSequence.toString()
                    val month = tempText.toInt()

                    if (month > 1) {
                        tempText = "0$tempText/"
                        // setText inside onTextChanged re-enters this watcher with the new text.
                        // For "03/" (length 3) no branch matches, so the re-entry only refreshes
                        // the preview.
                        viewDataBinding!!.etExpDate.setText(tempText)
                        viewDataBinding!!.etExpDate.setSelection(tempText.length)
                    } else if ((tempText.length == 2) && (start == 1)) {
                        tempText = "$tempText/"
                        viewDataBinding!!.etExpDate.setText(tempText)
                        viewDataBinding!!.etExpDate.setSelection(tempText.length)
                    } else if ((tempText.length == 2) && (before == 1)) {
                        tempText = tempText.substring(0, 1)
                        viewDataBinding!!.etExpDate.setText(tempText)
                        viewDataBinding!!.etExpDate.setSelection(tempText.length)
                    }
                } else {
                    // For a two-digit month above 12, the text before this edit is restored and
                    // the method returns early, so focus and the preview are not touched.
                    if ((charSequence.isNotEmpty() && charSequence.length == 2) && (charSequence.toString()
                            .toInt() > 12)
                    ) {
                        viewDataBinding!!.etExpDate.setText(previousText)
                        viewDataBinding!!.etExpDate.setSelection(viewDataBinding!!.etExpDate.text.toString().length)
                        return
                    }

                    // start == 1 means the second digit was just typed after the first, so the
                    // slash is appended automatically.
                    if ((charSequence.isNotEmpty()) && (charSequence.length == 2) && (start == 1)) {
                        val tempText = "$charSequence/"


                        viewDataBinding!!.etExpDate.setText(tempText)
                        viewDataBinding!!.etExpDate.setSelection(tempText.length)
                    } else if ((charSequence.isNotEmpty()) && (charSequence.length == 2) && (before == 1)) {
                        val tempText = charSequence.toString().substring(0, 1)
                        viewDataBinding!!.etExpDate.setText(tempText)
                        viewDataBinding!!.etExpDate.setSelection(tempText.length)
                    }
                }

                // Five characters is a complete "MM/YY", so focus moves straight to CVV.
                if (viewDataBinding!!.etExpDate.text.toString().length == 5) {

                    viewDataBinding!!.etCvv.requestFocus()

                }

                // Keeps the preview expiry in step with the field after every change, including
                // the rewrites above.
                viewDataBinding!!.tvCardExpiry.text = viewDataBinding!!.etExpDate.text.toString()
            }

            override fun afterTextChanged(editable: Editable) {

            }
        })

        // The watcher gets both the input and the preview number view; the instance is stored in
        // cardNumberWatcher so it can be swapped later.
        viewDataBinding!!.etCardNumber.addTextChangedListener(
            OtherCardTextWatcher(
                viewDataBinding!!.etCardNumber,
                viewDataBinding!!.tvCardNumber
            ).also { cardNumberWatcher = it }
        )

        viewDataBinding!!.etCardNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                // Nineteen characters matches four groups of four digits with spaces, the same
                // length as the preview placeholder, so focus then moves to the holder name.
                if (viewDataBinding!!.etCardNumber.text.toString().length == 19)
                    viewDataBinding!!.etCardHolder.requestFocus()
            }
        })

        viewDataBinding!!.etCardHolder.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Mirrors the holder name onto the preview as it is typed.
                viewDataBinding!!.tvCardHolder.text = viewDataBinding!!.etCardHolder.text.toString()
            }

            override fun afterTextChanged(p0: Editable?) {

            }

        })
    }

    /**
     * Nothing reaches Stripe unless every field check in isValid passes.
     */
    override fun btnsaveCard() {
        if (isValid()) {
            createStripeCall()
        }
    }

    override fun scanCard() {
        // Opens the card scanner; its result comes back in onActivityResult under
        // Constants.CODE_REFRESH.
        val intent = ScanCardIntent.Builder(activity).build()
        startActivityForResult(intent, Constants.CODE_REFRESH)
    }

    override fun selectCountry() {
    }

    /**
     * Plain accessors for the state filled in during createStripeCall.
     */
    fun getPaymentMethodId(): String? {
        return paymentMethodId
    }

    fun setPaymentMethodId(paymentMethodId: String?) {
        this.paymentMethodId = paymentMethodId
    }

    fun getCardBuilder(): Card.Builder? {
        return cardBuilder
    }

    fun setCardBuilder(cardBuilder: Card.Builder?) {
        this.cardBuilder = cardBuilder
    }

    fun getCardToSave(): Card? {
        return cardToSave
    }

    fun setCardToSave(cardToSave: Card?) {
        this.cardToSave = cardToSave
    }

    /**
     * Builds a Card from the form and asks Stripe to create a PaymentMethod asynchronously; the
     * callbacks continue the flow. Only NumberFormatException from the expiry parsing is caught
     * here.
     */
    private fun createStripeCall() {
        try {

            // The progress dialog is shown only while the fragment is attached, on the UI thread.
            if (activity != null) {

                requireActivity().runOnUiThread {
                    progressDialog.show()
                }
            }

            val expiryDate = viewDataBinding!!.etExpDate.text.toString()
            // "05/27" splits into ["05", "27"], giving month 5 and year 27 for the builder.
            val dateChunks = expiryDate.split("/".toRegex()).toTypedArray()

            var brand = viewDataBinding!!.etCardNumber.text.toString()
            // Spaces inserted by the number formatting are stripped, so "4242 4242 4242 4242"
            // reaches Stripe as 16 digits.
            brand = brand.replace(" ", "")

            val cardBuilder = Card.Builder(
                brand.toString(),
                dateChunks[0].toInt(),
                dateChunks[1].toInt(),
                viewDataBinding!!.etCvv.text.toString()
            )

            setCardBuilder(cardBuilder)
            val cardToSave = cardBuilder.build()
            setCardToSave(cardToSave)

            val createPaymentMethodCallback =
                object : ApiResultCallback<PaymentMethod> {
                    // On success the dialog is closed and the PaymentMethod id is stored before
                    // the next step, because both saveCard and the payment intent read
                    // paymentMethodId.
                    override fun onSuccess(result: PaymentMethod) {
                        try {

                            if (activity != null) {

                                requireActivity().runOnUiThread {
                                    progressDialog.dismiss()
                                }
                            }

                            setPaymentMethodId(result.id)

                            if (isDinein) {
                                createPaymentIntent()
                            } else {
                                saveCard()
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }

                    // Shows Stripe's error message and closes the dialog; the sheet stays open so
                    // the user can correct the card.
                    override fun onError(e: Exception) {
                        try {
                            e.printStackTrace()
                            showToast(e.message, requireActivity())

                            if (activity != null) {

                                requireActivity().runOnUiThread {
                                    progressDialog.dismiss()
                                }
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

            // If Stripe returns no params, only the "Invalid Details" toast is shown and no
            // request is made.
            val paymentMethodParams = cardToSave.toPaymentMethodsParams()
            if (paymentMethodParams != null)
                stripe!!.createPaymentMethod(
                    paymentMethodParams,
                    callback = createPaymentMethodCallback
                )
            else {
                showToast("Invalid Details", requireActivity())
            }

        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

    }

    /**
     * Builds the server request for a payment intent. The amount is the cart total formatted by
     * Application.format, and service_type follows the same connect/normal rule as the key choice,
     * though here business is asserted non-null.
     */
    private fun generatePaymentIntentParams(): HashMap<String, String> {
        val data = HashMap<String, String>()

        data["restaurant_id"] = "" + restaurant!!.id
        data["customer_id"] = "" + loggedInUser!!.id
        // A missing first name is sent as an empty string rather than null.
        data["customer_name"] = loggedInUser!!.first_name ?: ""
        data["stripe_token_id"] = paymentMethodId!!

        if (restaurant!!.business!!.connect_service) {
            data["service_type"] = "connect"
        } else {
            data["service_type"] = "normal"
        }

        data["amount"] = Application.format(myPreferences.getCartTotal())

        return data
    }

    private fun createPaymentIntent() {
        cardViewModel.executeCreatePaymentIntent(generatePaymentIntentParams())
    }

    /**
     * Builds the request that stores the card. Holder name and country come from the form; last4,
     * brand and expiry come from the Card built in createStripeCall.
     */
    private fun saveCard() {
        val data = HashMap<String, String>()

        data["customer_id"] = "" + loggedInUser!!.id
        data["customer_name"] = viewDataBinding!!.etCardHolder.text.toString()
        data["stripe_token_id"] = paymentMethodId!!
        // A null Stripe customer id on the card is sent as an empty string.
        data["stripe_customer_id"] = cardToSave!!.customerId ?: ""
        // card_id, card_type and client_ip are always sent empty from here.
        data["card_id"] = ""
        data["card_number"] = cardToSave!!.last4!!
        data["card_brand"] = cardToSave!!.brand.displayName
        data["card_type"] = ""
        data["client_ip"] = ""

        // Unlike generatePaymentIntentParams, a missing business is handled here and counts as
        // "normal".
        if (restaurant!!.business != null) {
            if (restaurant!!.business!!.connect_service) {
                data["service_type"] = "connect"
            } else {
                data["service_type"] = "normal"
            }
        } else {
            data["service_type"] = "normal"
        }

        data["exp_month"] = "" + cardToSave!!.expMonth
        data["exp_year"] = "" + cardToSave!!.expYear
        // Country is whatever text the country label currently shows.
        data["country"] = viewDataBinding!!.tvCountryName.text.toString()

        cardViewModel.executeSaveCards(data)
    }

    override fun setupObserver() {
        // Save result. On success the saved card is serialized with Gson under "saved_card" and
        // published with request key "add_card" before the sheet closes. On error a toast shows
        // and the sheet closes.
        cardViewModel.lvSaveCards.observe(this) { userOutline ->
            when (userOutline.status) {

                Status.LOADING -> {
                    progressDialog.show()
                }

                Status.SUCCESS -> {

                    if (activity != null && progressDialog != null) {

                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()
                        }
                    }

                    val bundle = Bundle()
                    // data is asserted non-null on success.
                    bundle.putString("saved_card", Gson().toJson(userOutline.data!!))
                    requireActivity().supportFragmentManager.setFragmentResult(
                        "add_card",
                        bundle
                    )
                    dismiss()
                }

                Status.ERROR -> {
                    showToast(userOutline.message, requireActivity())

                    if (activity != null && progressDialog != null) {

                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()
                            dismiss()
                        }
                    }
                }

                else -> {

                    if (activity != null && progressDialog != null) {

                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()
                        }
                        dismiss()
                    }
                    showToast(userOutline.message, requireActivity())
                }
            }
        }

        // Payment-intent result. On success the data must be a JSONObject with
        // "payment_intent_id"; getString throws if that key is missing. The id is then confirmed
        // with Stripe.
        cardViewModel.lvCreatePaymentIntent.observe(this) { userOutline ->
            when (userOutline.status) {

                Status.LOADING -> {
                    progressDialog.show()
                }

                Status.SUCCESS -> {

                    if (activity != null && progressDialog != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()
                        }
                    }

                    val responseObject = userOutline.data as JSONObject
                    val paymentIntentId = responseObject.getString("payment_intent_id")

                    performStripePayment(paymentIntentId)
                }

                Status.ERROR -> {
                    showToast(userOutline.message, requireActivity())

                    if (activity != null && progressDialog != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()
                            dismiss()
                        }
                    }

                    // After an error, if there is no connection, NoInternetActivity is opened with
                    // request code CODE_NO_INTERNET.
                    if (!CommonFunctions.isConnected(activity)) {
                        //show no internet connection
                        startActivityForResult(
                            Intent(
                                activity,
                                NoInternetActivity::class.java
                            ), Constants.CODE_NO_INTERNET
                        )
                    }
                }

                else -> {
                    if (activity != null && progressDialog != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()
                        }
                    }
                    showToast(userOutline.message, requireActivity())
                }
            }
        }
    }

    var stripe_token_id: String = ""

    /**
     * Confirms the server-created intent with the stored PaymentMethod id. The Stripe client is
     * rebuilt with the same connect/normal rule as setupUI, and confirmPayment's outcome is
     * delivered back through onActivityResult.
     */
    private fun performStripePayment(paymentIntentId: String) {
        try {

            val params = ConfirmPaymentIntentParams
                .createWithPaymentMethodId(paymentMethodId!!, paymentIntentId)

            if (restaurant!!.business!!.connect_service) {
                stripe = Stripe(
                    requireActivity(),
                    restaurant!!.business!!.connect_stripe_public_key!!
                )
            } else {
                val stripePublicKey = Application.getStripePublishKey()
                stripe = if (stripePublicKey != null) {
                    Stripe(requireActivity(), stripePublicKey)
                } else {
                    null
                }
            }

            stripe!!.confirmPayment(this, params)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Checks run in order: number, holder, expiry present, month, year, CVV, postcode, then
     * Stripe's number, expiry and CVC checks. The first failure shows its toast and returns false.
     */
    private fun isValid(): Boolean {

        if (Validators.isNullOrEmpty(viewDataBinding!!.etCardNumber.text.toString())) {
            showToast("Please enter card number", requireActivity())
            viewDataBinding!!.etCardNumber.requestFocus()
            return false
        }

        if (Validators.isNullOrEmpty(viewDataBinding!!.etCardHolder.text.toString())) {
            showToast("Please enter card holder name", requireActivity())
            viewDataBinding!!.etCardHolder.requestFocus()
            return false
        }

        if (Validators.isNullOrEmpty(viewDataBinding!!.etExpDate.text.toString())) {
            showToast("Please enter card expiry", requireActivity())
            return false
        }

        val expDate = viewDataBinding!!.etExpDate.text.toString()
        val dateChunks = expDate.split("/".toRegex()).toTypedArray()

        // isNumberChar only requires at least one digit, so "1a" passes while "ab" fails.
        if (!isNumberChar(dateChunks[0])) {
            showToast("Invalid expiry month", requireActivity())
            return false
        }

        // An expiry with no slash, such as "05", splits into a single chunk and is reported as a
        // missing year.
        if (dateChunks.size == 1) {
            showToast("Please enter expiry year", requireActivity())
            return false
        } else if (dateChunks.size > 1 && !isNumberChar(dateChunks[1])) {
            showToast("Invalid expiry year", requireActivity())
            return false
        }

        if (Validators.isNullOrEmpty(viewDataBinding!!.etCvv.text.toString())) {
            showToast("Please enter card cvv", requireActivity())
            return false
        }

        if (Validators.isNullOrEmpty(viewDataBinding!!.etPostcode.text.toString())) {
            showToast("Please enter postcode", requireActivity())
            return false
        }


        var brand = viewDataBinding!!.etCardNumber.text.toString()
        brand = brand.replace(" ", "")

        // Builds a throwaway card from the same inputs that createStripeCall will use, so Stripe's
        // own validation runs before any network call.
        val cardBuilder = Card.Builder(
            brand.toString(),
            dateChunks[0].toInt(),
            dateChunks[1].toInt(),
            viewDataBinding!!.etCvv.text.toString()
        )
        val cardToVerify = cardBuilder.build()

        if (cardToVerify != null) {
            if (!cardToVerify.validateNumber()) {
                showToast("Invalid Card Number", requireActivity())
                return false
            }

            if (!cardToVerify.validateExpiryDate()) {
                showToast("Invalid Card Expiry", requireActivity())
                return false
            }

            if (!cardToVerify.validateCVC()) {
                showToast("Invalid Card CVV", requireActivity())
                return false
            }

            return true
        } else {
            showToast("Please enter card details", requireActivity())
            return false
        }
    }

    /**
     * Matches any string that contains at least one digit anywhere.
     */
    private fun isNumberChar(chunk: String): Boolean {

        val pattern = ".*\\d.*".toRegex()
        return chunk.matches(pattern)
    }

    /**
     * Two paths. The CODE_REFRESH request fills the form from the scanner result. Any other
     * request code that carries data is passed to Stripe's onPaymentResult to finish the
     * confirmation started in performStripePayment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {

            if (requestCode == Constants.CODE_REFRESH) {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        val extra = data?.getParcelableExtra<cards.pay.paycardsrecognizer.sdk.Card>("RESULT_PAYCARDS_CARD")

                        if (extra != null) {

                            if (!Validators.isNullOrEmpty(extra.cardNumber)) {
                                // Clears the holder name first so a name from a previous card does
                                // not remain when the scan has none.
                                viewDataBinding!!.etCardHolder.setText(null)

                                viewDataBinding!!.tvCardNumber.text = "**** **** **** ****"

                                // Replaces the number watcher with a fresh instance before setting
                                // the scanned number, so the new number is formatted from a clean
                                // state.
                                cardNumberWatcher?.let { viewDataBinding!!.etCardNumber.removeTextChangedListener(it) }
                                viewDataBinding!!.etCardNumber.addTextChangedListener(
                                    OtherCardTextWatcher(
                                        viewDataBinding!!.etCardNumber,
                                        viewDataBinding!!.tvCardNumber
                                    ).also { cardNumberWatcher = it }
                                )
                                viewDataBinding!!.etCardNumber.setText(extra.cardNumber)
                            }

                            if (!Validators.isNullOrEmpty(extra.cardHolderName)) {
                                viewDataBinding!!.etCardHolder.setText(extra.cardHolderName)
                            }

                            if (!Validators.isNullOrEmpty(extra.expirationDate)) {
                                // Setting the expiry text runs it through the MM/YY watcher above.
                                viewDataBinding!!.etExpDate.setText(extra.expirationDate)
                            }
                        }
                    }

                    Activity.RESULT_CANCELED -> {
                        Log.e("Scan", "canceled")
                    }

                    else -> {
                        Log.e("Scan", " failed")
                    }
                }
            } else {

                if (data != null) {

                    // The dialog stays up until managePaymentResponse or onError closes it.
                    progressDialog.show()
                    stripe!!.onPaymentResult(
                        requestCode,
                        data,
                        object : ApiResultCallback<PaymentIntentResult> {
                            override fun onSuccess(result: PaymentIntentResult) {
                                // The callback can arrive after the fragment has detached; in that
                                // case the result is dropped.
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

                                showToast(
                                    "Payment request failed",
                                    requireActivity()
                                )
                            }
                        }
                    )
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Succeeded reports back to the caller and closes the sheet. RequiresPaymentMethod keeps the
     * sheet open so the card can be retried. All other statuses only clear the progress dialog. A null intent throws
     * on !! and is only logged.
     */
    private fun managePaymentResponse(paymentIntent: PaymentIntent?) {
        try {
            when (paymentIntent!!.status) {

                // Success is published under the same "add_card" request key as a saved card, but
                // in the "payment_status" bundle entry instead of "saved_card".
                StripeIntent.Status.Succeeded -> {
                    showToast("Payment successful", requireActivity())
                    val bundle = Bundle()
                    bundle.putString("payment_status", "Payment successful")
                    requireActivity().supportFragmentManager.setFragmentResult(
                        "add_card",
                        bundle
                    )
                    dismiss()
                }

                StripeIntent.Status.RequiresPaymentMethod -> {

                    // The dialog is dismissed only while the activity is attached and not
                    // finishing.
                    if (activity != null && !requireActivity().isFinishing) {

                        progressDialog.dismiss()
                    }

                    showToast("Card authentication failed, Please retry", requireActivity())
                }

                else -> {
                    if (activity != null && !requireActivity().isFinishing) {
                        progressDialog.dismiss()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
