/*
 * Shows the user's saved payment cards and lets them choose a default payment method, which is
 * kept in myPreferences and can be cash on delivery, PayPal or a saved card; it also lets them
 * delete cards. setupUI reads the user, the restaurant and the stored default, then builds a
 * vertical list and a horizontal pager that share one savedCards list. It then requests the cards
 * from WalletViewModel and registers the click handlers and the "add_card" result listener.
 * Results come back through the LiveData observers in setupObserver, which refill or clear
 * savedCards and switch layouts. Every change to the default ends in updateDefaultPaymentMethods,
 * which redraws the selection ticks and "default" labels from preferences.
 */
package com.alrovik.ui.wallet

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.google.gson.Gson
import com.ocnyang.pagetransformerhelp.cardtransformer.AlphaAndScalePageTransformer
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.adapter.SaveCardsUIViewPagerAdapter
import com.alrovik.data.adapter.SavedCardsAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.PaymentMethod
import com.alrovik.data.model.SavedCard
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentWalletBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.utils.noInternet
import com.alrovik.utils.showToast
import com.alrovik.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class Wallet : Hilt_Wallet<FragmentWalletBinding, WalletViewModel>(), WalletNavigator {

    private val walletViewModel by viewModels<WalletViewModel>()
    private var defaultPaymentMethod: PaymentMethod? = null
    /**
     * Id of the card last confirmed for deletion. deleteConfirmation sets it before the request,
     * and the delete observer reads it so checkDefaultMethod knows which card was removed.
     */
    private var cardId: Int = 0

    /**
     * Filled in setupUI. fetchCards dereferences it with !!, so cards can only be fetched after
     * setupUI has run with a logged-in user stored.
     */
    private var loggedInUser: UserDetails? = null
    private var restaurant: BusinessRestaurant? = null

    private lateinit var savedCardsAdapter: SavedCardsAdapter
    private lateinit var saveCardsUIViewPagerAdapter: SaveCardsUIViewPagerAdapter

    /**
     * The same list instance is handed to both adapters, so clearing or refilling it and then
     * notifying updates the list and the pager together.
     */
    private val savedCards: ArrayList<SavedCard>  = ArrayList()

    /**
     * Sets the navigator before returning, so the view model has this fragment as its callback
     * target whenever the base class obtains it.
     */
    override fun getViewModel(): WalletViewModel {
        walletViewModel.navigator = this
        return walletViewModel
    }

    override fun getBindingVariable(): Int {
        return 54
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_wallet
    }

    /**
     * setViews must create both lateinit adapters before fetchCards. The cards observer and the
     * click listeners call notifyDataSetChanged on them, and an uninitialised lateinit property
     * throws.
     */
    override fun setupUI() {
        loggedInUser = myPreferences.loggedInUserDetails
        restaurant = myPreferences.currentRestaurantDetail
        defaultPaymentMethod = myPreferences.defaultPaymentMethod
        updateDefaultPaymentMethods()
        setViews()
        fetchCards()
        setListener()
        getDialogResult()
    }

    /**
     * Listens on the activity's fragment manager under the key "add_card" and is bound to
     * viewLifecycleOwner, so it stops when this view is destroyed. A result carrying "saved_card"
     * JSON makes that card the default. The card list is refetched whether or not a card came
     * back.
     */
    private fun getDialogResult() {
        requireActivity().supportFragmentManager.setFragmentResultListener("add_card", viewLifecycleOwner) { _, result ->
            if (result.getString("saved_card")!=null) {
                val savedCard = Gson().fromJson<SavedCard>(
                    result.getString("saved_card").toString(),
                    SavedCard::class.java
                )
                // Builds the same Stripe PaymentMethod as the list's select listener. For example,
                // card_number "4242" gives the title "**** 4242". method_logo is always icon_visa,
                // whatever card_brand says.
                val paymentMethod = PaymentMethod()
                paymentMethod.type = "Stripe"
                paymentMethod.title = "**** ${savedCard.card_number}"
                paymentMethod.card_number = savedCard.card_number
                paymentMethod.card_id = savedCard.id
                paymentMethod.stripe_customer_id = savedCard.stripe_customer_id
                paymentMethod.stripe_token_id = savedCard.stripe_token_id
                paymentMethod.card_brand = savedCard.card_brand
                paymentMethod.exp_month = savedCard.exp_month
                paymentMethod.exp_year = savedCard.exp_year
                paymentMethod.method_logo = R.drawable.icon_visa
                myPreferences.saveDefaultPaymentMethod(paymentMethod)
            }
            fetchCards()
        }
    }

    /**
     * Throws if loggedInUser is null. The result arrives later through lvGetCards, not as a return
     * value.
     */
    private fun fetchCards() {
        walletViewModel.executeGetCards(
            loggedInUser!!.id.toString(),
            "1"
        )
    }

    private fun setViews() {

        // KeyPath("**") matches every layer of the Lottie animation. Each layer is recoloured to
        // restaurant_primary with SRC_ATOP, which keeps the layer's alpha and replaces its colour.
        viewDataBinding!!.lodingView.addValueCallback(
            KeyPath("**"),
            LottieProperty.COLOR_FILTER
        ) {
            val color: Int =
                ContextCompat.getColor(requireActivity(), R.color.restaurant_primary)
            PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }

        viewDataBinding!!.rvCards.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        val selectListener = object : RecyclerViewItemClickListener {
            // Tapping a card stores it as the Stripe default and refreshes the list. The
            // indicators are redrawn even when the tapped item is not a SavedCard.
            override fun onItemClick(position: Int, data: Any?) {
                if (data is SavedCard) {
                    val paymentMethod = PaymentMethod()
                    paymentMethod.type = "Stripe"
                    paymentMethod.title = "**** ${data.card_number}"
                    paymentMethod.card_number = data.card_number
                    paymentMethod.card_id = data.id
                    paymentMethod.stripe_customer_id = data.stripe_customer_id
                    paymentMethod.stripe_token_id = data.stripe_token_id
                    paymentMethod.card_brand = data.card_brand
                    paymentMethod.exp_month = data.exp_month
                    paymentMethod.exp_year = data.exp_year
                    paymentMethod.method_logo = R.drawable.icon_visa
                    myPreferences.saveDefaultPaymentMethod(paymentMethod)
                    savedCardsAdapter.notifyDataSetChanged()
                }
                updateDefaultPaymentMethods()
            }
        }

        val deleteListener = object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                if (data is SavedCard) {
                    deleteConfirmation(data.id)
                }
            }
        }

        savedCardsAdapter = SavedCardsAdapter(savedCards, 0, selectListener,deleteListener)
        viewDataBinding!!.rvCards.adapter = savedCardsAdapter

        val pagerDeleteListener = object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                if (data is SavedCard) {
                    deleteConfirmation(data.id)
                }
            }
        }
        saveCardsUIViewPagerAdapter =
            SaveCardsUIViewPagerAdapter(requireActivity(), savedCards, 0, pagerDeleteListener)
        // Keeps three pages on each side of the current one alive. The ViewPager page margin is
        // given in pixels, not dp.
        viewDataBinding!!.vpHorizontalCards.offscreenPageLimit = 3
        viewDataBinding!!.vpHorizontalCards.pageMargin = 8
        viewDataBinding!!.vpHorizontalCards.adapter = saveCardsUIViewPagerAdapter
        viewDataBinding!!.vpHorizontalCards.setPageTransformer(true, AlphaAndScalePageTransformer())
        viewDataBinding!!.dotsIndicator.attachToPager(viewDataBinding!!.vpHorizontalCards)

        // Only the entry named "paypal" (ignoring case) matters; if several match, the last one
        // decides. If the restaurant or its method list is null, llPaypal keeps the visibility set
        // in the layout.
        if (restaurant?.payment_methods != null) {
            for (paymentMethod in restaurant?.payment_methods!!) {
                if (paymentMethod.payment_method_name.equals("paypal", true)) {
                    if (paymentMethod.android_status.equals("y", true)) {
                        viewDataBinding!!.llPaypal.visibility = View.VISIBLE
                    } else {
                        viewDataBinding!!.llPaypal.visibility = View.GONE

                    }
                }
            }
        }
    }

    /**
     * Reads the default from preferences on every call rather than using the field set in setupUI,
     * so it always reflects the latest save. The three type checks are independent and
     * case-insensitive. A type matching none of them leaves the ticks as they were. A null default
     * shows cash as selected, using a different tick drawable.
     */
    private fun updateDefaultPaymentMethods() {
            val defaultPaymentMethod = myPreferences.getDefaultPaymentMethod()
            if (defaultPaymentMethod != null) {
                if (defaultPaymentMethod.type.equals("cod", true)) {
                    viewDataBinding!!.ivSelectCod.setImageResource(R.drawable.ic_baseline_done_24_contrast_color)
                    viewDataBinding!!.ivSelectPaypal.setImageResource(R.drawable.dot_contrast_circle)
                    viewDataBinding!!.ivSelectCard.setImageResource(R.drawable.dot_contrast_circle)
                    viewDataBinding!!.tvCashDefault.visibility = View.VISIBLE
                    viewDataBinding!!.tvCardDefault.visibility = View.GONE
                    viewDataBinding!!.tvPaypalDefault.visibility = View.GONE
                }
                if (defaultPaymentMethod.type.equals("stripe", true)) {
                    viewDataBinding!!.ivSelectCard.setImageResource(R.drawable.ic_baseline_done_24_contrast_color)
                    viewDataBinding!!.ivSelectPaypal.setImageResource(R.drawable.dot_contrast_circle)
                    viewDataBinding!!.ivSelectCod.setImageResource(R.drawable.dot_contrast_circle)
                    viewDataBinding!!.tvCardDefault.visibility = View.VISIBLE
                    viewDataBinding!!.tvCashDefault.visibility = View.GONE
                    viewDataBinding!!.tvPaypalDefault.visibility = View.GONE
                }
                if (defaultPaymentMethod.type.equals("paypal", true)) {
                    viewDataBinding!!.ivSelectPaypal.setImageResource(R.drawable.ic_baseline_done_24_contrast_color)
                    viewDataBinding!!.ivSelectCard.setImageResource(R.drawable.dot_contrast_circle)
                    viewDataBinding!!.ivSelectCod.setImageResource(R.drawable.dot_contrast_circle)
                    viewDataBinding!!.tvPaypalDefault.visibility = View.VISIBLE
                    viewDataBinding!!.tvCashDefault.visibility = View.GONE
                    viewDataBinding!!.tvCardDefault.visibility = View.GONE
                }
            } else {
                viewDataBinding!!.ivSelectCod.setImageResource(R.drawable.ic_baseline_done_24)
                viewDataBinding!!.ivSelectPaypal.setImageResource(R.drawable.dot_contrast_circle)
                viewDataBinding!!.ivSelectCard.setImageResource(R.drawable.dot_contrast_circle)
                viewDataBinding!!.tvCardDefault.visibility = View.GONE
                viewDataBinding!!.tvPaypalDefault.visibility = View.GONE
                viewDataBinding!!.tvCashDefault.visibility = View.VISIBLE
            }
        // With no cards loaded, the card tick is cleared even when the stored default is a card.
        // On the first call from setupUI the list is still empty, so the card stays unticked until
        // the cards arrive.
        if(savedCards.size==0)viewDataBinding!!.ivSelectCard.setImageResource(R.drawable.dot_contrast_circle)
    }

    /**
     * navigate throws if the current destination has no such action, for example after a quick
     * double tap. The catch only logs it.
     */
    private fun setListener() {
        viewDataBinding!!.ivAddCard.setOnClickListener {
            try {
                findNavController()
                    .navigate(WalletDirections.actionWalletToAddcard(false))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Cash on delivery is stored with no card fields. The list adapter is notified so rows
        // that showed a card as default can redraw.
        viewDataBinding!!.llCod.setOnClickListener {
            val paymentMethod = PaymentMethod()
            paymentMethod.type = "cod"
            paymentMethod.title = "Cash on delivery"
            paymentMethod.method_logo = R.drawable.icon_cod
            myPreferences.saveDefaultPaymentMethod(paymentMethod)
            updateDefaultPaymentMethods()
            savedCardsAdapter.notifyDataSetChanged()
        }
        viewDataBinding!!.llPaypal.setOnClickListener {
            val paymentMethod = PaymentMethod()
            paymentMethod.type = "paypal"
            paymentMethod.title = "PayPal"
            paymentMethod.method_logo = R.drawable.icon_cod
            myPreferences.saveDefaultPaymentMethod(paymentMethod)
            updateDefaultPaymentMethods()
            savedCardsAdapter.notifyDataSetChanged()
        }
        // The empty-state button reuses the add-card handler.
        viewDataBinding!!.ivAddFirstCard.setOnClickListener {
            viewDataBinding!!.ivAddCard.performClick()
        }
        // A card cannot become the default from this row; only a tap on a specific card in the
        // list sets it.
        viewDataBinding!!.llCard.setOnClickListener {
            showToast("Please select card from below list",requireActivity())
        }
    }

    /**
     * Builds a custom confirmation dialog. The window background is made transparent so only the
     * inflated layout's own background shows. Because the dialog is not cancelable, back presses
     * and outside taps do nothing, and only the two buttons close it.
     */
    private fun deleteConfirmation(id: Int) {
        val alertDialog = AlertDialog.Builder(requireActivity()).create()
        val window: Window = alertDialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val alertdialogbox = inflater.inflate(R.layout.dialog_remove_card, null)
        val tvCancel = alertdialogbox.findViewById<TextView>(R.id.tvCancel)
        val tvConfirm = alertdialogbox.findViewById<TextView>(R.id.tvConfirm)
        tvConfirm.setOnClickListener {
            cardId = id
            deleteCard(id)
            alertDialog.dismiss()
        }
        tvCancel.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.setView(alertdialogbox)
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    private fun deleteCard(cardId: Int) {
        walletViewModel.executeDeleteCards(cardId.toString())
    }

    /**
     * Both observers use the fragment as lifecycle owner, so they stay registered across view
     * recreation while the fragment lives.
     */
    override fun setupObserver() {
        walletViewModel.lvGetCards.observe(
            this
        ) {
            when (it.status) {
                // A success replaces savedCards wholesale. it.data!! throws on a null payload, and
                // the cast to Collection<SavedCard> is unchecked. updateDefaultPaymentMethods runs
                // after the list is filled, so the card tick survives the size check at its end.
                Status.SUCCESS -> {
                    viewDataBinding!!.tvCardsLabel.text = "Cards"

                    savedCards.clear()
                    savedCards.addAll(it.data!! as Collection<SavedCard>)
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            viewDataBinding!!.rvCards.visibility = View.VISIBLE
                            saveCardsUIViewPagerAdapter.notifyDataSetChanged()
                            viewDataBinding!!.rlCardLayout.visibility = View.VISIBLE
                            viewDataBinding!!.rlFirstCardLayout.visibility = View.GONE
                            viewDataBinding!!.tvSwipeRemove.visibility = View.VISIBLE
                            updateDefaultPaymentMethods()
                            savedCardsAdapter.notifyDataSetChanged()
                        }
                    }
                }
                // An error is shown as the empty state. The list is cleared and the stored default
                // is set to null, so the screen falls back to cash as selected. The preference
                // reset happens even if the fragment is no longer attached to an activity.
                Status.ERROR -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            viewDataBinding!!.tvCardsLabel.text = "No cards added"

                            savedCards.clear()
                            viewDataBinding!!.rvCards.visibility = View.GONE
                            saveCardsUIViewPagerAdapter.notifyDataSetChanged()
                            viewDataBinding!!.rlCardLayout.visibility = View.GONE
                            viewDataBinding!!.rlFirstCardLayout.visibility = View.VISIBLE
                            viewDataBinding!!.tvSwipeRemove.visibility = View.GONE
                        }
                    }
                    myPreferences.saveDefaultPaymentMethod(null)
                    updateDefaultPaymentMethods()


                    // The offline message is shown only when the device has no connection; other
                    // errors just leave the empty state.
                    if (!CommonFunctions.isConnected(activity)) {
                        noInternet(activity)
                    }
                }
                else -> {}
            }

        }

        walletViewModel.lvDeleteCards.observe(
            this
        ) {
            when (it.status) {
                // checkDefaultMethod must run before the refetch, so a default pointing at the
                // removed card is cleared before the new list is drawn.
                Status.SUCCESS -> {
                    showToast(
                        "Card removed successfully",
                        requireActivity()
                    )
                    checkDefaultMethod(cardId)
                    fetchCards()
                }
                Status.ERROR -> {
                    // A failed delete leaves the card list and the stored default as they are.
                    if (!CommonFunctions.isConnected(activity)) {
                        noInternet(activity)
                    }
                }
                else -> {}
            }

        }
    }

    /**
     * Clears the stored default only when it is a Stripe card whose card_id equals the removed id.
     * For example, with a default card_id of 7, deleting card 7 resets the default to null and
     * shows cash as ticked, while deleting card 9 leaves the default unchanged.
     */
    private fun checkDefaultMethod(cardId: Int) {
        if(myPreferences.getDefaultPaymentMethod() != null){
            val defaultPaymentMethod = myPreferences.getDefaultPaymentMethod()!!
            if(defaultPaymentMethod!=null && defaultPaymentMethod.type.equals("stripe", true)){
                if(defaultPaymentMethod.card_id == cardId){
                    myPreferences.saveDefaultPaymentMethod(null)
                    updateDefaultPaymentMethods()
                }
            }
        }
    }


}
