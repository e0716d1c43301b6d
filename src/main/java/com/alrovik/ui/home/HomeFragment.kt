/*
 * Drives the home screen of a single-restaurant ordering app. It loads the restaurant, its menu
 * and its offers, shows them as a sectioned menu list with a category strip, and lets the user add
 * items, pick a delivery postcode and open the cart, order, dine-in and reservation screens.
 * Loading is a chain of observers in setupObserver: restaurant success calls
 * fetchCategoryAndMenus, menu success builds the lists and calls fetchOffers, and offer success
 * calls setUpOffers. Cart reads and writes run on plain background threads against the DAOs on
 * Application.appDatabase, and UI updates are posted back through runOnUiThread.
 * Application.isDineInOpen, set in onResume from the arguments, chooses between the dine-in and
 * regular carts and turns off several add-to-cart paths.
 */
package com.alrovik.ui.home

import android.Manifest
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Rect
import android.location.Location
import android.net.Uri
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.common.Constants
import com.alrovik.common.MyLocation
import com.alrovik.data.adapter.OffersAdapter
import com.alrovik.data.adapter.RestaurantMenuAdapter
import com.alrovik.data.adapter.RestaurantMenuCategoryAdapter
import com.alrovik.data.adapter.SnippetAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.data.model.AllOffers
import com.alrovik.data.model.Allergy
import com.alrovik.data.model.AllergyCaution
import com.alrovik.data.model.AllergyItem
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.Category
import com.alrovik.data.model.Header
import com.alrovik.data.model.Menu
import com.alrovik.data.model.OfferSimplify
import com.alrovik.data.model.OrderHistory
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.RestaurantMiniSnippet
import com.alrovik.databinding.FragmentHomeBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.ui.main.MainActivity
import com.alrovik.ui.transport.TransportActivity
import com.alrovik.utils.EventObserver
import com.alrovik.utils.Validators
import com.alrovik.utils.showToast
import com.alrovik.utils.toNonNullString

import dagger.hilt.android.AndroidEntryPoint

import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import javax.inject.Inject

/**
 * Hilt injects this fragment's dependencies, including myPreferences. The HomeNavigator overrides
 * further down are the screen's click handlers.
 */
@AndroidEntryPoint(BaseFragment::class)
class HomeFragment : Hilt_HomeFragment<FragmentHomeBinding, HomeViewModel>(), HomeNavigator {

    /**
     * Holds the saved postcode, restaurant, user, referral and order restaurant. Most methods read
     * it through non-null assertions, so it must be injected before setupUI runs.
     */
    @Inject
    override lateinit var myPreferences: MyPreferences
    /**
     * Flat list of every menu item from all categories, rebuilt on each menu load.
     * findMenuItemById searches it when dine-in is off.
     */
    private val restaurant_menu = ArrayList<Menu>()
    /**
     * Dine-in counterpart that findMenuItemById and setUpAdapters read instead of restaurant_menu
     * while Application.isDineInOpen is true.
     */
    private val dinein_restaurant_menu = ArrayList<Menu>()
    private var categoryAdapter: RestaurantMenuCategoryAdapter? = null
    private var menuAdapter: RestaurantMenuAdapter? = null
    private var qr_code: String? = null
    /**
     * Category entries for the horizontal strip, in the same order as the header rows in feed. The
     * scroll listener maps list headers to indexes here.
     */
    private val categories = ArrayList<Category>()
    /**
     * Featured items collected by setUpAdapters for the Recommended section. searchMenu filters
     * them first.
     */
    private val suggested = ArrayList<Menu>()
    /**
     * Full menu list: the allergy row, the caution row, an optional Recommended section, then each
     * category header followed by its items. Its elements have mixed types, so listeners branch on
     * the element class.
     */
    private val feed = ArrayList<Any>()
    /**
     * Categories that carry their item lists in menuNew; searchMenu walks these rather than feed.
     */
    private val menucategoryArrayList = ArrayList<Category>()
    var categoryLayoutManager: LinearLayoutManager? = null
    var menuLayoutManager: LinearLayoutManager? = null
    var offerLayoutManager: LinearLayoutManager? = null
    var categorySmoothScroller: RecyclerView.SmoothScroller? = null
    var menuSmoothScroller: RecyclerView.SmoothScroller? = null
    /**
     * What the menu adapter actually shows: a copy of feed, or the result built by searchMenu. The
     * scroll listener indexes into it by adapter position, so it must change together with a
     * notifyDataSetChanged call.
     */
    private val filtered = ArrayList<Any?>()
    private var restaurant: BusinessRestaurant? = null
    private var table_number: String? = null
    private var table_id: String? = null
    private var date: String? = null
    private var calendar: Calendar? = null
    private var dateFormat: SimpleDateFormat? = null
    /**
     * Allergen row currently shown, either collapsed or expanded. setUpLessAllergies may replace
     * the list object, so setUpAdapters wraps whichever list is current each time.
     */
    private var allergies = ArrayList<AllergyItem>()
    /**
     * Every allergen the restaurant declares, in the fixed order used by initlizeAlergies.
     */
    private val mainAllergyItems = ArrayList<AllergyItem>()
    /**
     * Request code for the fine location request made by checkLocationServicePermission.
     */
    val REQUEST_LOCATION = 1
    private val homeViewModel: HomeViewModel by viewModels()
    private var currentPostcode: Postcode? = null
    private var message: String? = null
    /**
     * Last keyboard state seen by the global layout listener, so the offers row is changed only
     * when the state flips.
     */
    var isKeyboardShowing = false
    private val offers = ArrayList<OfferSimplify>()
    private var snippetAdapter: SnippetAdapter? = null
    /**
     * Rows for the snippet pager: at most one cart summary card first, then the entries of
     * lastOrderList.
     */
    private val snippetArrayList = ArrayList<Any>()
    private var offersAdapter: OffersAdapter? = null
    private var allOffers: AllOffers? = null
    private val lastOrderList = ArrayList<OrderHistory>()
    private var broadcastReceiver: BroadcastReceiver? = null
    /**
     * Kept so onDestroyView can cancel the auto-scroll task.
     */
    private var offersTimer: Timer? = null

    override fun getBindingVariable(): Int = 21

    override fun getLayoutId(): Int = R.layout.fragment_home

    /**
     * Registers this fragment as the view model's navigator before returning the view model.
     */
    override fun getViewModel(): HomeViewModel {
        homeViewModel.setNavigator(this)
        return homeViewModel
    }

    /**
     * Wires the views and starts loading. The order matters: adapters and layout managers are
     * created before setListeners, whose scroll listener dereferences them, and before
     * fetchRestaurantDetails, whose observer chain fills them. The restaurant and postcode are
     * restored from preferences first, so displayAddress and the click handlers have values to
     * read before the network answers.
     */
    override fun setupUI() {

        // Uses viewLifecycleOwner, so it is only valid once the view exists.
        getFragmentResult()

        calendar = Calendar.getInstance()
        dateFormat = SimpleDateFormat("MM/dd/yyyy")
        date = dateFormat!!.format(calendar!!.time)
        Log.e("device current date:", date.toString())

        if (myPreferences!!.currentPostcode != null) {
            currentPostcode = myPreferences!!.currentPostcode!!
        }

        if (myPreferences!!.currentRestaurantDetail != null) {
            restaurant = myPreferences!!.currentRestaurantDetail!!
        }

        // Greets the saved user by first name, otherwise falls back to a generic greeting.
        if (myPreferences!!.loggedInUserDetails != null) {
            viewDataBinding!!.tvUserName.text = String.format(
                "Hi, %s",
                myPreferences!!.loggedInUserDetails!!.first_name
            )
        } else {
            viewDataBinding!!.tvUserName.text = "Hi, User"
        }

        // Tapping a category scrolls the menu list to that category's header row.
        categoryAdapter = RestaurantMenuCategoryAdapter(false, categories, object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                scrollToCategory(data)
            }
        })
        categoryLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        viewDataBinding!!.rvMenuCategory.layoutManager = categoryLayoutManager
        viewDataBinding!!.rvMenuCategory.adapter = categoryAdapter

        // The third argument turns images on unless the restaurant is known and its image_type is
        // set to something other than yes. A null restaurant or a null image_type gives true;
        // image_type no gives false. The menu observer later overwrites showMenuImage from
        // image_type.
        menuAdapter = RestaurantMenuAdapter(
            requireActivity(),
            filtered,
            !(restaurant != null && restaurant!!.image_type != null && !restaurant!!.image_type.equals("yes", ignoreCase = true)),
            object : RecyclerViewItemClickListener {
                override fun onItemClick(position: Int, data: Any?) {
                    // While online orders are switched off, every tap, on an item or a header,
                    // opens the closed notice instead. restaurant must be loaded by the time the
                    // user taps.
                    if (restaurant!!.online_order.equals("no", ignoreCase = true)) {
                        showRestaurantIsClosed("Unfortunately, ${restaurant!!.restaurant_name} is currently not accepting online orders", false)
                    } else if (data is Header) {
                        // A header with addonId 1 opens menu search in TransportActivity. Other
                        // headers do nothing.
                        if (data.addonId == 1) {
                            startActivityForResult(
                                Intent(requireActivity(), TransportActivity::class.java)
                                    .putExtra("destination", "search_menu")
                                    .putExtra("name", restaurant!!.restaurant_name)
                                    .putExtra("hideToolbar", true),
                                Constants.CODE_REFRESH
                            )
                        }
                    } else {
                        // In dine-in mode, taps on ordinary item rows are ignored here.
                        if (!Application.isDineInOpen) {
                            if (data != null) {
                                menuItemClick(position, data)
                            }
                        }
                    }
                }
            })
        menuLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        viewDataBinding!!.rvMenu.layoutManager = menuLayoutManager
        viewDataBinding!!.rvMenu.adapter = menuAdapter
        // The scrollers are built once and reused; scrollToCategory sets a new target before each
        // run.
        categorySmoothScroller = CategorySmoothScroller(activity)
        menuSmoothScroller = MenuSmoothScroller(activity)

        viewDataBinding!!.rvSnippetItems.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        // Pager snapping settles one snippet card per swipe. The indicator follows the same
        // RecyclerView.
        val helper = PagerSnapHelper()
        helper.attachToRecyclerView(viewDataBinding!!.rvSnippetItems)
        snippetAdapter = SnippetAdapter(snippetArrayList, object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                manageLastOrderClick(data)
            }
        })
        viewDataBinding!!.rvSnippetItems.adapter = snippetAdapter
        viewDataBinding!!.recyclerIndicator.attachToRecyclerView(viewDataBinding!!.rvSnippetItems)

        setListeners()

        fetchRestaurantDetails()

        // Receives the pushNotification broadcast registered in onResume. Only intents whose
        // refresh extra is true trigger a cart and snippet refresh.
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val check_update = intent.getBooleanExtra("refresh", false)
                if (check_update) {
                    checkAndUpdateCheckoutLayout()
                }
            }
        }

        offersAdapter = OffersAdapter(requireActivity(), offers, object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                // Only the referral card navigates; taps on other offer cards are ignored. The
                // cast assumes the adapter passes an OfferSimplify.
                val offerSimplify = data as OfferSimplify
                if (offerSimplify.title.equals("recommend a friend", ignoreCase = true)) {
                    findNavController().navigate(HomeFragmentDirections.actionHomeToRewards())
                }
            }
        })
        offerLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        viewDataBinding!!.rvOffers.layoutManager = offerLayoutManager
        viewDataBinding!!.rvOffers.adapter = offersAdapter
        viewDataBinding!!.offersIndicator.attachToRecyclerView(viewDataBinding!!.rvOffers)
        val linearSnapHelper = LinearSnapHelper()
        linearSnapHelper.attachToRecyclerView(viewDataBinding!!.rvOffers)
        // Advances the offer strip every 3000 ms, starting at once. A TimerTask runs on the
        // timer's own thread, so the work is posted to the UI thread. When activity is null after
        // detach, nothing happens.
        val timer = Timer()
        offersTimer = timer
        timer.schedule(object : TimerTask() {
            override fun run() {
                activity?.runOnUiThread {
                try {
                    // Scrolls one card past the last fully visible card, or wraps to the first.
                    // With 4 offers and card 2 fully visible it goes to 3; with card 3 fully
                    // visible it goes back to 0. If no card is fully visible the position is -1,
                    // so the target becomes 0. With no items the else branch runs, and any
                    // exception is caught below.
                    if (offerLayoutManager!!.findLastCompletelyVisibleItemPosition() < offersAdapter!!.itemCount - 1) {
                        offerLayoutManager!!.smoothScrollToPosition(
                            viewDataBinding!!.rvOffers,
                            RecyclerView.State(),
                            offerLayoutManager!!.findLastCompletelyVisibleItemPosition() + 1
                        )
                    } else {
                        offerLayoutManager!!.smoothScrollToPosition(
                            viewDataBinding!!.rvOffers,
                            RecyclerView.State(),
                            0
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                }
            }
        }, 0, 3000)

        // Shows the saved address row if the restaurant is already known from preferences.
        displayAddress()

    }

    /**
     * Routes snippet taps by item type. An OrderHistory opens its order screen, the String removed
     * reloads the last order, and anything else, the cart card, opens the cart unless dine-in is
     * active.
     */
    private fun manageLastOrderClick(data: Any?) {
        if (data is OrderHistory) {
            val orderDetail = data
            val intent = Intent(activity, TransportActivity::class.java)
            // Orders with no order_type go to the receipt screen and the others go to order
            // tracking. In both cases the boolean argument is true only when the status is
            // delivered.
            if (Validators.isNullOrEmpty(orderDetail.order_type)) {
                intent.putExtra("is_dinein", true)
                if (orderDetail.status.equals("delivered", ignoreCase = true)) {
                    findNavController().navigate(
                        HomeFragmentDirections.actionHomeToOrderOrderreceipt(
                            orderDetail.id.toString(),
                            true
                        )
                    )
                } else {
                    findNavController().navigate(
                        HomeFragmentDirections.actionHomeToOrderOrderreceipt(
                            orderDetail.id.toString(),
                            false
                        )
                    )
                }
            } else {
                if (orderDetail.status.equals("delivered", ignoreCase = true)) {
                    findNavController().navigate(
                        HomeFragmentDirections.actionHomeToOrderTrackorder(
                            orderDetail.id.toString(),
                            true
                        )
                    )
                } else {
                    findNavController().navigate(
                        HomeFragmentDirections.actionHomeToOrderTrackorder(
                            orderDetail.id.toString(),
                            false
                        )
                    )
                }
            }
        } else if (data is String) {
            if (data.equals("removed", ignoreCase = true)) {
                // Reloads the last order. The lvGetLastOrder observer then rebuilds the snippets
                // without the removed card.
                Thread { fetchLastOrderDetails() }.start()
            }
        } else {
            if (!Application.isDineInOpen) {
                findNavController().navigate(HomeFragmentDirections.actionHomeToCart())
            }
        }
    }

    /**
     * Registers two result listeners on the activity's fragment manager. They are scoped to the
     * view lifecycle, so they are dropped when the view is destroyed.
     */
    private fun getFragmentResult() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "res_close", viewLifecycleOwner
        ) { requestKey, result ->
            if (result.getBoolean("shouldGoBack")) {
                requireActivity().onBackPressed()
            }
        }

        // menu_item_add refreshes the cart-dependent UI after an item has been added on another
        // screen.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "menu_item_add", viewLifecycleOwner
        ) { requestKey, result ->
            addItemCartDialogListener()
        }
    }

    /**
     * Keeps the saved order restaurant in step with the cart: it is saved when the cart belongs to
     * the shown restaurant and cleared otherwise. This is skipped in dine-in mode. The DAO call
     * blocks, so it runs on its own thread.
     */
    private fun addItemCartDialogListener() {
        Thread {
            val resId = Application.appDatabase!!.cartDao()!!.restaurantId
            if (!Application.isDineInOpen) {
                if (resId == restaurant!!.id) {
                    myPreferences!!.saveOrderRestaurantDetail(restaurant)
                } else {
                    myPreferences!!.deleteOrderRestaurant()
                }
            }
        }.start()

        // This is posted right away and does not wait for the thread above, so the refresh can run
        // before the preference update finishes.
        requireActivity().runOnUiThread {
            menuAdapter!!.notifyDataSetChanged()
            checkAndUpdateCheckoutLayout()
        }
    }

    /**
     * Opens the resclose destination with the message. The res_close listener in getFragmentResult
     * handles the shouldGoBack result.
     */
    fun showRestaurantIsClosed(message: String, shouldGoBack: Boolean) {
        findNavController().navigate(
            HomeFragmentDirections.actionHomeToResclose(
                message,
                shouldGoBack
            )
        )
    }

    /**
     * Handles taps from the menu list. Items with several price options or with add-ons need the
     * detail screen; simple items go straight into the cart. A String row switches the allergen
     * row between collapsed and expanded and rebuilds the feed. A Header row with addonId 1 opens
     * menu search.
     */
    fun menuItemClick(position: Int, data: Any) {
        if (data is Menu) {
            if (data.price_option.equals(
                    "multiple",
                    ignoreCase = true
                ) || data.menu_addon.equals("yes", ignoreCase = true)
            ) {
                // The cart lookup blocks, so it runs off the main thread and navigation is posted
                // back to the UI thread. The activity check guards against the fragment being
                // detached while the query ran.
                Thread {
                    var variantName: String? = null
                    // Builds the lookup key from the first variant's name, left blank when it
                    // repeats the menu name: menu Pizza with variant pizza looks up a blank size.
                    // With no variants the key stays null.
                    if (data.variants != null && data.variants!!.size > 0) {
                        variantName = data.variants!![0].sub_name
                        variantName =
                            if (data.menu_name.equals(variantName, ignoreCase = true)) "" else variantName
                    }

                    val dbCartItem = Application.appDatabase!!.cartDao()!!
                        .getCartMenuItem(data.id, variantName)
                    if (dbCartItem != null) {
                        // Caps a cart line at 25. A line with 25 or more only shows the toast.
                        // Below that, or when there is no line yet, the item's JSON and the
                        // dine-in flag go to the menu screen.
                        if (dbCartItem.quantity < 25) {
                            if (activity != null) {
                                requireActivity().runOnUiThread {
                                    findNavController().navigate(
                                        HomeFragmentDirections.actionHomeToMenu(
                                            Gson().toJson(data),
                                            Application.isDineInOpen
                                        )
                                    )
                                }
                            }
                        } else {
                            if (activity != null) {
                                requireActivity().runOnUiThread {
                                    showToast(
                                        "You can't add more then 25 item!",
                                        requireActivity()
                                    )
                                }
                            }
                        }
                    } else {
                        try {
                            if (activity != null) {
                                requireActivity().runOnUiThread {
                                    findNavController().navigate(
                                        HomeFragmentDirections.actionHomeToMenu(
                                            Gson().toJson(data),
                                            Application.isDineInOpen
                                        )
                                    )
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
                }.start()
            } else {
                if (!Application.isDineInOpen) {
                    addItemToCart(data, position)
                }
            }
        } else if (data is String) {
            if (data.equals("more", ignoreCase = true)) {
                setUpAllAllergies()
            } else {
                setUpLessAllergies()
            }
            setUpAdapters()
        } else if (data is Header) {
            if (data.addonId == 1) {
                startActivityForResult(
                    Intent(activity, TransportActivity::class.java)
                        .putExtra("destination", "search_menu")
                        .putExtra("name", restaurant!!.restaurant_name)
                        .putExtra("hideToolbar", true),
                    Constants.CODE_REFRESH
                )
            }
        }
    }

    /**
     * Adds one unit of a simple item on a background thread, always using the first variant. The
     * unit price is orginal_price less productPercentage percent. With orginal_price 10.0 and
     * productPercentage 20, the discount is 2.0, menu_price is 8.0 and a new line totals 8.0; a
     * line already at 3 becomes 4 with a total of 32.0.
     */
    fun addItemToCart(menuItem: Menu, position: Int) {
        Thread {
            var variantName: String? = null
            var discount = 0f

            // The discount stays 0 when the item has no variant.
            if (menuItem.variants != null && menuItem.variants!!.size > 0) {
                variantName = menuItem.variants!![0].sub_name
                variantName =
                    if (menuItem.menu_name.equals(variantName, ignoreCase = true)) "" else variantName
                discount = menuItem.variants!![0].orginal_price * menuItem.productPercentage / 100
            }

            val dbCartItem = Application.appDatabase!!.cartDao()!!.getCartMenuItem(
                menuItem.id,
                variantName
            )
            // A new line is created only when a variant exists, with quantity 1 and no add-on.
            if (dbCartItem == null) {
                val cartItem = CartItem()
                if (menuItem.variants != null && menuItem.variants!!.size > 0) {
                    val selectedVariant = menuItem.variants!![0]
                    cartItem.quantity = 1
                    cartItem.menu_price = selectedVariant.orginal_price - discount
                    cartItem.menu_id = selectedVariant.menu_id
                    cartItem.id = selectedVariant.id
                    cartItem.menu_name = menuItem.menu_name
                    cartItem.menu_size =
                        if (menuItem.menu_name.equals(
                                selectedVariant.sub_name,
                                ignoreCase = true
                            )
                        ) "" else selectedVariant.sub_name
                    cartItem.res_id = menuItem.restaurant_id
                    cartItem.menu_type = menuItem.menu_type
                    cartItem.addon_name = ""
                    cartItem.addon_price = 0f

                    // total = quantity × (unit price + add-on price). With quantity 1 and
                    // addon_price 0 it equals menu_price.
                    cartItem.total = cartItem.quantity * (cartItem.menu_price + cartItem.addon_price)
                    Application.appDatabase!!.cartDao()!!.insertAll(cartItem)
                }
            } else {
                // An existing line is incremented while it is under 25, and its unit price is
                // refreshed from the current variant, so a price change applies to the whole line.
                // In every other case, including an item with no variants, the 25-item toast is
                // shown.
                if (menuItem.variants != null && menuItem.variants!!.size > 0 && dbCartItem.quantity < 25) {
                    val selectedVariant = menuItem.variants!![0]
                    dbCartItem.quantity = dbCartItem.quantity + 1
                    dbCartItem.menu_price = selectedVariant.orginal_price - discount
                    dbCartItem.total =
                        dbCartItem.quantity * (dbCartItem.menu_price + dbCartItem.addon_price)
                    Application.appDatabase!!.cartDao()!!.update(dbCartItem)
                } else {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            showToast(
                                "You can't add more then 25 item!",
                                requireActivity()
                            )
                        }
                    }
                }
            }

            // Same order-restaurant bookkeeping as addItemCartDialogListener, but without the
            // dine-in check.
            val resId = Application.appDatabase!!.cartDao()!!.restaurantId

            if (resId == restaurant!!.id) {
                myPreferences!!.saveOrderRestaurantDetail(restaurant)
            } else {
                myPreferences!!.deleteOrderRestaurant()
            }

            // Only the tapped row is rebound; then the checkout bar or the snippets refresh.
            if (activity != null) {
                requireActivity().runOnUiThread {
                    menuAdapter!!.notifyItemChanged(position)
                    checkAndUpdateCheckoutLayout()
                }
            }

        }.start()
    }

    /**
     * Refreshes the cart badge through CommonFunctions, then either the guest checkout bar or, for
     * a logged-in user, the last-order request. That request's observer calls updateMiniView on
     * both success and error.
     */
    private fun checkAndUpdateCheckoutLayout() {
        CommonFunctions.notifyCartCount(context)

        if (myPreferences!!.loggedInUserDetails == null) {
            updateCheckoutLayout()
        } else {
            fetchLastOrderDetails()
        }
    }

    /**
     * Reads the dine-in or regular cart summary off the main thread. The checkout bar is shown
     * only when the cart has items, with the total formatted through Application.format.
     */
    fun updateCheckoutLayout() {
        Thread {
            val cartSummary = if (Application.isDineInOpen) {
                Application.appDatabase!!.dineinCartItemDao()!!.cartSummary!!
            } else {
                Application.appDatabase!!.cartDao()!!.cartSummary!!
            }

            activity?.runOnUiThread {
                if (cartSummary.items > 0) {
                    viewDataBinding!!.llCheckout.visibility = View.VISIBLE
                    viewDataBinding!!.tvTotal.text =
                        "Total: ${Application.currencySymbol}${Application.format(cartSummary.total)}"
                } else {
                    viewDataBinding!!.llCheckout.visibility = View.GONE
                }
            }
        }.start()
    }

    /**
     * Rebuilds the snippet pager for a logged-in user: a cart card when the cart total is above
     * zero, followed by lastOrderList. It also updates the cart badge held by MainActivity. Guests
     * get an empty, hidden pager.
     */
    fun updateMiniView() {
        if (myPreferences!!.loggedInUserDetails != null) {
            Thread {
                val snippetItems = ArrayList<Any>()
                val cartSummary = if (Application.isDineInOpen) {
                    Application.appDatabase!!.dineinCartItemDao()!!.cartSummary!!
                } else {
                    Application.appDatabase!!.cartDao()!!.cartSummary!!
                }

                Log.e("Cart Summary::", Gson().toJson(cartSummary))
                val miniSnippet = RestaurantMiniSnippet()
                // Example: a cart of 3 items totalling 12.5 gives one card with items 3. An empty
                // cart adds no card, and the badge is hidden.
                if (cartSummary != null && cartSummary.total > 0) {
                    miniSnippet.items = cartSummary.items.toString()
                    miniSnippet.total = cartSummary.total
                    snippetItems.add(miniSnippet)
                }
                // The lists are changed only on the UI thread, because the adapter reads
                // snippetArrayList there.
                if (activity != null) {
                    activity?.runOnUiThread {
                        snippetArrayList.clear()
                        snippetArrayList.addAll(snippetItems)
                        if (lastOrderList.size > 0) {
                            snippetArrayList.addAll(lastOrderList)
                        }
                        if (!Validators.isNullOrEmpty(miniSnippet.items)) {
                            // The badge is a static view in MainActivity and must already exist
                            // when this runs.
                            MainActivity.tvCartItemsCountBadge!!.visibility = View.VISIBLE
                            MainActivity.tvCartItemsCountBadge!!.text = miniSnippet.items
                        } else {
                            MainActivity.tvCartItemsCountBadge!!.visibility = View.GONE
                        }

                        if (snippetArrayList.size > 0) {
                            viewDataBinding!!.llMiniSnippet.visibility = View.VISIBLE
                        } else {
                            viewDataBinding!!.llMiniSnippet.visibility = View.GONE
                        }

                        snippetAdapter!!.notifyDataSetChanged()
                    }
                }
            }.start()
        } else {
            snippetArrayList.clear()
            viewDataBinding!!.llMiniSnippet.visibility = View.GONE
        }
    }

    /**
     * Requests the last order, passing the restaurant and user ids as strings, or blanks when they
     * are not saved.
     */
    private fun fetchLastOrderDetails() {

        homeViewModel.executeLastOrderDetail(
            "1",
            if (myPreferences!!.currentRestaurantDetail != null) myPreferences!!.currentRestaurantDetail?.id.toString() else "",
            if (myPreferences!!.loggedInUserDetails != null) myPreferences!!.loggedInUserDetails?.id.toString() else ""
        )
    }

    /**
     * Installs the menu scroll sync, the postcode and search field listeners and the keyboard
     * watcher. It is called once from setupUI, after the adapters and layout managers exist.
     */
    private fun setListeners() {
        viewDataBinding!!.rvMenu.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Highlights the category of the first fully visible row. A value of -1 means no
                // row is fully visible, and the sync is skipped.
                val completePosition = menuLayoutManager!!.findFirstCompletelyVisibleItemPosition()
                val position = menuLayoutManager!!.findFirstVisibleItemPosition()
                if (completePosition != -1) {
                    if (filtered[completePosition] is Category) {
                        val catIndex = categories.indexOf(filtered[completePosition] as Category)
                        if (catIndex != -1) {
                            categoryAdapter!!.setCategory(categories[catIndex].category_id)
                            viewDataBinding!!.rvMenuCategory.smoothScrollToPosition(catIndex)
                        }
                    } else if (filtered[completePosition] is Menu) {
                        // An item row is mapped to its category through a probe Category that
                        // carries only the category_id, so the lookup depends on how Category
                        // defines equality. Featured items carry category_id 0 after
                        // setUpAdapters, which is the id of the Recommended entry.
                        val m = filtered[completePosition] as Menu
                        val catIndex = categories.indexOf(
                            Category(
                                "",
                                m.category_id
                            )
                        )
                        if (catIndex != -1) {
                            categoryAdapter!!.setCategory(categories[catIndex].category_id)
                            viewDataBinding!!.rvMenuCategory.smoothScrollToPosition(catIndex)
                        }
                    }
                }

                // Past the second row the header switches to the compact title; at rows 0 and 1
                // the full greeting returns.
                if (position > 1) {
                    hideDefaultUI()
                } else {
                    showDefaultUI()
                }
                categoryAdapter!!.setDineInCategory(0)
            }
        })

        // Enter with text runs the postcode search and closes the keyboard; Enter with empty text
        // shows a toast. Every key except Back returns false, so the EditText still handles its
        // normal input.
        viewDataBinding!!.etPostcode.setOnKeyListener { textview, i, keyEvent ->
            if (keyEvent.keyCode == KeyEvent.KEYCODE_BACK) {
                // Back is consumed here, so the activity does not press it again on key up.
                if (keyEvent.action == KeyEvent.ACTION_DOWN) requireActivity().onBackPressed()
                return@setOnKeyListener true
            } else if (keyEvent.action == KeyEvent.ACTION_DOWN && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER) {
                if (!Validators.isNullOrEmpty(viewDataBinding!!.etPostcode.text.toString())) {
                    val postCode = viewDataBinding!!.etPostcode.text.toString()
                    postcodeSearch(postCode)
                    CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etPostcode)
                } else {
                    showToast("Please enter postcode", requireActivity())
                }
            }
            false
        }

        viewDataBinding!!.etPostcode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            // The clear button appears only when the postcode field holds non-blank text.
            override fun afterTextChanged(editable: Editable) {
                if (editable.toString().trim().isEmpty()) {
                    viewDataBinding!!.ivClosePostcode.visibility = View.GONE
                } else {
                    viewDataBinding!!.ivClosePostcode.visibility = View.VISIBLE
                }
            }
        })

        viewDataBinding!!.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            // searchMenu runs on every change. For a blank query its result is then replaced by
            // the full feed, which also brings back the allergy rows that search never includes.
            override fun afterTextChanged(editable: Editable) {

                searchMenu()
                if (editable.toString().trim().isEmpty()) {
                    filtered.clear()
                    filtered.addAll(feed)
                    viewDataBinding!!.ivCloseMenu.visibility = View.GONE
                    viewDataBinding!!.ivSearchMenu.visibility = View.VISIBLE
                    menuAdapter!!.notifyDataSetChanged()
                } else {
                    viewDataBinding!!.ivCloseMenu.visibility = View.VISIBLE
                    viewDataBinding!!.ivSearchMenu.visibility = View.GONE
                }
            }
        })

        // Hides the offers row while the soft keyboard is open and shows it again once it closes
        viewDataBinding!!.rootView.viewTreeObserver.addOnGlobalLayoutListener {
            // Keyboard height is the root height minus the bottom of the visible frame. A 2000 px
            // root with a visible bottom of 1200 gives 800, above the 15% threshold of 300 px, so
            // the keyboard counts as open.
            val r = Rect()
            viewDataBinding!!.rootView.getWindowVisibleDisplayFrame(r)
            val screenHeight = viewDataBinding!!.rootView.rootView.height
            val keypadHeight = screenHeight - r.bottom
            if (keypadHeight > screenHeight * 0.15) {
                if (!isKeyboardShowing) {
                    isKeyboardShowing = true
                    viewDataBinding!!.llOffers.visibility = View.GONE
                }
            } else {
                if (isKeyboardShowing) {
                    isKeyboardShowing = false
                    viewDataBinding!!.llOffers.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Compact header for a scrolled list: the restaurant title and share icon replace the image,
     * the greeting and the dine-in entry.
     */
    fun hideDefaultUI() {
        viewDataBinding!!.ivRestaurant.visibility = View.GONE
        viewDataBinding!!.tvUserName.visibility = View.GONE
        viewDataBinding!!.tvRestaurant.visibility = View.VISIBLE
        viewDataBinding!!.ivSearchTop.visibility = View.GONE
        viewDataBinding!!.ivShare.visibility = View.VISIBLE
        viewDataBinding!!.llDineIn.visibility = View.GONE
    }

    /**
     * Full header. The dine-in entry shows only outside dine-in mode and only when the restaurant
     * offers dine_in. It needs restaurant to be loaded.
     */
    fun showDefaultUI() {
        viewDataBinding!!.ivRestaurant.visibility = View.VISIBLE
        viewDataBinding!!.tvRestaurant.visibility = View.GONE
        viewDataBinding!!.tvUserName.visibility = View.VISIBLE
        viewDataBinding!!.ivSearchTop.visibility = View.GONE
        viewDataBinding!!.ivShare.visibility = View.GONE
        if (!Application.isDineInOpen && restaurant!!.dine_in) {
            viewDataBinding!!.llDineIn.visibility = View.VISIBLE
        } else {
            viewDataBinding!!.llDineIn.visibility = View.GONE
        }
    }

    //Home Navigation
    override fun profileClick() {
        // Guests are sent to login instead of profile editing.
        if (myPreferences!!.loggedInUserDetails != null) {
            findNavController().navigate(HomeFragmentDirections.actionHomeToProfileEdit())
        } else {
            findNavController().navigate(HomeFragmentDirections.actionHomeToLogin())
        }
    }

    /**
     * Switches to postcode entry mode, hiding the filters, location, snippets and menu data.
     */
    override fun locationChange() {
        viewDataBinding!!.llFilter.visibility = View.GONE
        viewDataBinding!!.llLocation.visibility = View.GONE
        viewDataBinding!!.llPostcode.visibility = View.VISIBLE
        viewDataBinding!!.animationPostcode.visibility = View.VISIBLE
        viewDataBinding!!.llMiniSnippet.visibility = View.GONE
        viewDataBinding!!.llData.visibility = View.GONE
        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etSearch)
    }

    /**
     * Leaves postcode mode. The snippet row comes back only when it has content.
     */
    override fun ivBackArrowClick() {
        viewDataBinding!!.llFilter.visibility = View.VISIBLE
        viewDataBinding!!.llLocation.visibility = View.VISIBLE
        viewDataBinding!!.llPostcode.visibility = View.GONE
        viewDataBinding!!.llData.visibility = View.VISIBLE
        viewDataBinding!!.animationPostcode.visibility = View.GONE
        if (snippetArrayList.size > 0) {
            viewDataBinding!!.llMiniSnippet.visibility = View.VISIBLE
        }
        if (activity != null) {
            CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etPostcode)
        }
    }

    /**
     * Starts the location lookup only when fine location is already granted. Otherwise the
     * permission flow starts, and the user must tap again after granting.
     */
    override fun ivCurrentLocationClick() {
        if (checkLocationServicePermission()) {
            startLocationService()
        }
    }

    /**
     * Shows the progress dialog and gets a location through MyLocation, then reverse-geocodes it
     * with CommonFunctions.getAddressByLocation. When a postal code comes back, it fills the field
     * and searches for it. The dialog is dismissed on the UI thread whether or not an address was
     * found, provided the activity is still attached.
     */
    fun startLocationService() {
        val myLocation = MyLocation()
        progressDialog!!.show()
        myLocation.getLocation(
            activity,
            object : MyLocation.LocationResult() {
                override fun gotLocation(location: Location) {
                    val address = location?.latitude?.let {
                        CommonFunctions.getAddressByLocation(
                            activity, it,
                            location.longitude
                        )
                    }
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            progressDialog!!.dismiss()
                            if (address != null) {
                                val zipcode = address.postalCode
                                if (!Validators.isNullOrEmpty(zipcode)) {
                                    viewDataBinding!!.etPostcode.setText(zipcode)
                                    searchPostcode(zipcode!!)
                                }
                            }
                        }
                    }
                }
            })
    }

    /**
     * Sends the same request as postcodeSearch; used for postcodes found from the location.
     */
    private fun searchPostcode(zipcode: String) {
        homeViewModel.executePostcodeSearch(zipcode)
    }

    /**
     * Strips every run of whitespace before checking, so AB1 2CD becomes AB12CD. Blank input gives
     * the please-enter toast. Fewer than 3 remaining characters, such as A 1 read as A1, gives the
     * invalid-postcode toast.
     */
    override fun ivSearchPostcode() {
        if (!Validators.isNullOrEmpty(
                viewDataBinding!!.etPostcode.text.toString()
                    .replace("\\s+".toRegex(), "").trim { it <= ' ' }
            )
        ) {
            if (viewDataBinding!!.etPostcode.text.toString()
                    .replace("\\s+".toRegex(), "").trim { it <= ' ' }.length < 3
            ) {
                showToast("Please valid postcode", requireActivity())
                return
            }
            val postCode =
                viewDataBinding!!.etPostcode.text.toString().replace("\\s+".toRegex(), "")
                    .trim { it <= ' ' }
            postcodeSearch(postCode)
        } else {
            showToast("Please enter postcode", requireActivity())
        }
    }

    /**
     * Clearing the text also fires the search watcher, which restores the full feed.
     */
    override fun ivCloseSearchMenu() {
        viewDataBinding!!.etSearch.setText(null)
        viewDataBinding!!.ivCloseMenu.visibility = View.GONE
        viewDataBinding!!.ivSearchMenu.visibility = View.VISIBLE
    }

    private fun postcodeSearch(postCode: String) {
        homeViewModel.executePostcodeSearch(postCode)
    }

    override fun reservationClick() {

    }

    /**
     * Dine-in starts with QR scanning, so camera permission is needed. checkLocationPermission
     * navigates only when permission is already granted; after a fresh grant,
     * onRequestPermissionsResult does the navigation.
     */
    override fun llDineinClick() {
        try {
            if (checkLocationPermission()) {
                findNavController().navigate(HomeFragmentDirections.actionHomeToDineinScan())
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Guests go to login. Outside dine-in, the closed notice appears only when delivery is no,
     * pickup is no and the status is close, all at once. If any one of them differs, the user
     * reaches the cart.
     */
    override fun checkoutClick() {
        if (myPreferences!!.loggedInUserDetails != null) {
            if (!Application.isDineInOpen && restaurant!!.restaurant_delivery.equals(
                    "no",
                    ignoreCase = true
                ) && restaurant!!.restaurant_pickup.equals("no", ignoreCase = true) && restaurant!!.restaurant_status.equals(
                    "close",
                    ignoreCase = true
                )
            ) {
                showRestaurantIsClosed(
                    "Unfortunately, ${restaurant!!.restaurant_name} is currently closed",
                    false
                )
            } else {
                findNavController().navigate(HomeFragmentDirections.actionHomeToCart())
            }
        } else {
            findNavController().navigate(HomeFragmentDirections.actionHomeToLogin())
        }
    }

    override fun ivCloseSearchPostcode() {
        viewDataBinding!!.etPostcode.setText(null)
        viewDataBinding!!.ivClosePostcode.visibility = View.GONE
    }

    /**
     * Shares a plain-text message through the system chooser.
     */
    override fun shareApp() {
        message =
            "Checkout ${getString(R.string.app_name)} App.Android - https://play.google.com/store/apps/details?id=com.example.orderapp\niOS - https://apps.apple.com/in/app/id0000000000"
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_TEXT, message)
        startActivity(Intent.createChooser(share, "Share using"))
    }

    override fun miniSnippetClick() {

    }

    /**
     * Reads the login state from Application.myPreferences rather than the injected field.
     * Exceptions, such as one from a null restaurant, are only logged.
     */
    override fun ivReservationClick() {
        try {
            if (Application.myPreferences!!.loggedInUserDetails == null) {
                findNavController().navigate(HomeFragmentDirections.actionHomeToLogin())
            } else {
                findNavController().navigate(
                    HomeFragmentDirections.actionHomeToReservation(
                        restaurant!!.id.toString()
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns true only when fine location is already granted. Otherwise it requests the
     * permission with REQUEST_LOCATION, first showing an explanation dialog when a rationale is
     * due. It returns false at once, without waiting for the answer.
     */
    fun checkLocationServicePermission(): Boolean {
        return if (ActivityCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                AlertDialog.Builder(activity)
                    .setTitle("Location permission required")
                    .setMessage("To access your current postcode we require your location permission, Please allow to continue.")
                    .setPositiveButton(
                        "ALLOW"
                    ) { di, i ->
                        requestPermissions(
                            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                            REQUEST_LOCATION
                        )
                    }
                    .setNegativeButton(
                        "DENY"
                    ) { dialogInterface, i -> dialogInterface.dismiss() }
                    .create().show()
            } else {
                // No explanation needed; request the permission
                requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    REQUEST_LOCATION
                )
            }
            false
        } else {
            true
        }
    }

    /**
     * Binds the view-model LiveData to the screen, with this fragment as the lifecycle owner. The
     * menu and last-order results go through EventObserver wrappers; the others are observed
     * directly.
     */
    override fun setupObserver() {
        homeViewModel.lvGetRestaurantDetail.observe(this) {
            when (it.status) {
                // Saves the restaurant to preferences and to Application.openedRestaurantDetails
                // before asking for menus, so the menu branch has a restaurant to fill.
                Status.SUCCESS -> {
                    viewDataBinding!!.llLoading.visibility = View.GONE
                    Log.e("Restaurant Responce:::", Gson().toJson(it.data))
                    myPreferences!!.saveCurrentRestaurant(it.data!!)
                    restaurant = it.data
                    Application.openedRestaurantDetails = restaurant
                    fetchCategoryAndMenus()
                }
                Status.ERROR -> {
                    viewDataBinding!!.llLoading.visibility = View.GONE
                }
                Status.LOADING -> {
                    viewDataBinding!!.llLoading.visibility = View.VISIBLE
                }
            }
        }

        homeViewModel.lvGetRestaurantMenu.observe(this, EventObserver {
            when (it.status) {
                Status.LOADING -> {
                }
                Status.SUCCESS -> {
                    if (restaurant != null) {
                        // Appends the response to the restaurant's restaurant_menus, which
                        // setUpAdapters turns into header rows and item rows.
                        restaurant!!.restaurant_menus.addAll(it.data!!)
                        startScroll()
                        try {
                            // Allergens are rebuilt and collapsed before setUpAdapters, which
                            // places them first in the feed.
                            initlizeAlergies()
                            setUpLessAllergies()
                            menuAdapter!!.showMenuImage = restaurant!!.image_type.equals("yes", ignoreCase = true)
                            restaurant_menu.clear()

                            // Flattens every category's items into restaurant_menu, so offer texts
                            // can name items by id.
                            for (menuItemNew in restaurant!!.restaurant_menus) {
                                for (menu in menuItemNew.menu!!) {
                                    restaurant_menu.add(menu)
                                }
                            }

                            // Offers are requested before the lists are built; their result is
                            // handled later in the lvGetAllOffer branch.
                            fetchOffers(restaurant!!.id)
                            updateViews()
                            setUpAdapters()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    Log.e("Menu Responce::", Gson().toJson(it.data))
                }
                // On failure, shows the no-data view, hides the main data and pins the app bar.
                Status.ERROR -> {
                    Log.e("Menu Error:::", it.message.toString())
                    viewDataBinding!!.llNoData.visibility = View.VISIBLE
                    stopScroll()
                    viewDataBinding!!.llMainData.visibility = View.GONE
                }
            }
        })

        homeViewModel.lvGetAllOffer.observe(this) {
            when (it.status) {
                Status.LOADING -> {
                }
                Status.SUCCESS -> {
                    // Stored before setUpOffers, which reads every offer list from it.
                    allOffers = it.data!!
                    setUpOffers()
                }
                else -> {
                }
            }
        }

        homeViewModel.lvGetLastOrder.observe(this, EventObserver {
            when (it.status) {
                Status.SUCCESS -> {
                    try {
                        // Keeps at most the first order, and only when its status is set, is not
                        // failed and it has no review. An empty list throws on index 0; the
                        // exception is caught and lastOrderList stays empty.
                        lastOrderList.clear()
                        if (it.data != null) {
                            if (it.data!![0].status != null && !it.data!![0].status.equals("failed", ignoreCase = true) && it.data!![0].reviews == null) {
                                lastOrderList.add(it.data!![0])
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Success and error both rebuild the snippets, so the cart card still appears
                    // when the order request fails.
                    updateMiniView()
                }
                Status.ERROR -> {
                    updateMiniView()
                }
                else -> {
                }
            }
        })

        homeViewModel.lvGetPostcode.observe(this) {
            when (it.status) {
                Status.LOADING -> requireActivity().runOnUiThread {
                }
                Status.SUCCESS -> {
                    viewDataBinding?.let { binding ->
                        CommonFunctions.hideKeyboard(
                            requireActivity(),
                            binding.etPostcode
                        )
                    }
                    requireActivity().runOnUiThread {
                    }

                    // The postcode from the response becomes current and is saved. The field is
                    // cleared, and displayAddress shows the new address.
                    currentPostcode = it.data as Postcode?
                    viewDataBinding!!.etPostcode.setText("")
                    myPreferences!!.saveCurrentPostcode(it.data as Postcode?)
                    displayAddress()
                }
                Status.ERROR -> {
                    requireActivity().runOnUiThread {
                        showToast(it.message, requireActivity())
                    }
                }
            }
        }
    }

    /**
     * Shows the address row only when the restaurant is loaded, restaurant_delivery is yes and a
     * postcode is saved. If a postcode is saved but none is current, it forces postcode entry with
     * back disabled. The text is street, town and postcode, with a comma after each non-empty
     * part: Main Road, Townville and AB1 give Main Road,Townville,AB1.
     */
    private fun displayAddress() {
        if (restaurant != null) {
            if (restaurant!!.restaurant_delivery.equals(
                    "yes",
                    ignoreCase = true
                ) && myPreferences!!.currentPostcode != null
            ) {
                if (currentPostcode == null) {
                    viewDataBinding!!.llFilter.visibility = View.GONE
                    viewDataBinding!!.llLocation.visibility = View.GONE
                    viewDataBinding!!.llPostcode.visibility = View.VISIBLE
                    viewDataBinding!!.etPostcode.requestFocus()
                    viewDataBinding!!.ivBackArrow.isEnabled = false
                } else {
                    viewDataBinding!!.ivBackArrow.isEnabled = true
                    viewDataBinding!!.llLocation.visibility = View.VISIBLE
                    viewDataBinding!!.llPostcode.visibility = View.GONE
                    viewDataBinding!!.llFilter.visibility = View.VISIBLE
                    viewDataBinding!!.animationPostcode.visibility = View.GONE
                    viewDataBinding!!.llLoading.visibility = View.GONE
                    viewDataBinding!!.llData.visibility = View.VISIBLE
                    val addressString = StringBuilder()
                    if (!Validators.isNullOrEmpty(currentPostcode!!.street)) {
                        addressString.append(currentPostcode!!.street).append(",")
                    }

                    if (!Validators.isNullOrEmpty(currentPostcode!!.post_town)) {
                        addressString.append(currentPostcode!!.post_town).append(",")
                    }
                    viewDataBinding!!.tvLocation.text =
                        addressString.toString() + currentPostcode!!.post_code
                    viewDataBinding!!.tvLocation.isSelected = true
                }
            } else {
                viewDataBinding!!.llLocation.visibility = View.GONE
            }
        }
    }

    private fun fetchOffers(id: Int) {
        homeViewModel.executeGetAllOffer(id.toString())
    }

    /**
     * Builds the expanded allergen row with every declared allergen. The toggle item passes -1 in
     * the slot where the other items pass an icon resource.
     */
    private fun setUpAllAllergies() {
        allergies.clear()
        allergies.addAll(mainAllergyItems)
        // The expanded list gets a "Less" toggle only when it holds more than 7 allergens.
        if (allergies.size > 7) {
            allergies.add(AllergyItem("Less", -1))
        }
    }

    /**
     * Builds the collapsed allergen row. With more than 7 allergens, only the first 6 are kept,
     * plus a More toggle, so 9 allergens show 6 and More. With 7 or fewer, all are shown and there
     * is no toggle. In the first case the list object is replaced.
     */
    private fun setUpLessAllergies() {
        allergies.clear()
        if (mainAllergyItems.size > 7) {
            allergies = ArrayList(mainAllergyItems.subList(0, 6))
            allergies.add(AllergyItem("More", -1))
        } else {
            allergies.addAll(mainAllergyItems)
        }
    }

    /**
     * Maps the restaurant's allergy names to icon items by contains checks, in a fixed order of 12
     * that sets the display order. Names not in this set are skipped. The Sulphites entry is shown
     * as Sulphite.
     */
    private fun initlizeAlergies() {
        allergies.clear()
        mainAllergyItems.clear()
        if (restaurant != null) {
            if (restaurant!!.allergies != null) {
                if (restaurant!!.allergies!!.contains("Halal")) {
                    mainAllergyItems.add(AllergyItem("Halal", R.drawable.allergy_halal))
                }

                if (restaurant!!.allergies!!.contains("Vegan")) {
                    mainAllergyItems.add(AllergyItem("Vegan", R.drawable.allergy_vegan))
                }

                if (restaurant!!.allergies!!.contains("Vegetarian")) {
                    mainAllergyItems.add(AllergyItem("Vegetarian", R.drawable.allergy_vegetarian))
                }

                if (restaurant!!.allergies!!.contains("Nuts")) {
                    mainAllergyItems.add(AllergyItem("Nuts", R.drawable.allergy_nuts))
                }

                if (restaurant!!.allergies!!.contains("Gluten")) {
                    mainAllergyItems.add(AllergyItem("Gluten", R.drawable.allergy_gluten))
                }

                if (restaurant!!.allergies!!.contains("Dairy")) {
                    mainAllergyItems.add(AllergyItem("Dairy", R.drawable.allergy_milk))
                }

                if (restaurant!!.allergies!!.contains("Crustaceans")) {
                    mainAllergyItems.add(AllergyItem("Crustaceans", R.drawable.allergy_crab))
                }

                if (restaurant!!.allergies!!.contains("Molluscs")) {
                    mainAllergyItems.add(AllergyItem("Molluscs", R.drawable.allergy_shell))
                }

                if (restaurant!!.allergies!!.contains("Fish")) {
                    mainAllergyItems.add(AllergyItem("Fish", R.drawable.allergy_fish))
                }

                if (restaurant!!.allergies!!.contains("Sulphur dioxide")) {
                    mainAllergyItems.add(AllergyItem("Sulphur dioxide", R.drawable.allergy_so2))
                }

                if (restaurant!!.allergies!!.contains("Eggs")) {
                    mainAllergyItems.add(AllergyItem("Eggs", R.drawable.allergy_eggs))
                }

                if (restaurant!!.allergies!!.contains("Sulphites")) {
                    mainAllergyItems.add(AllergyItem("Sulphite", R.drawable.allergy_sulphite))
                }
            }
        }
    }

    /**
     * Shows the dine-in entry when it is offered and dine-in is not already active, and the
     * reservation icon when restaurant_booktable is yes. Both are hidden when there is no
     * restaurant.
     */
    private fun updateViews() {
        viewDataBinding!!.ivReservation.visibility = View.VISIBLE
        if (restaurant != null) {
            if (restaurant!!.dine_in && !Application.isDineInOpen) {
                viewDataBinding!!.llDineIn.visibility = View.VISIBLE
            } else {
                viewDataBinding!!.llDineIn.visibility = View.GONE
            }

            if (restaurant!!.restaurant_booktable.equals("yes", ignoreCase = true)) {
                viewDataBinding!!.ivReservation.visibility = View.VISIBLE
            } else {
                viewDataBinding!!.ivReservation.visibility = View.GONE
            }
        } else {
            viewDataBinding!!.llDineIn.visibility = View.GONE
            viewDataBinding!!.ivReservation.visibility = View.GONE
        }
    }

    /**
     * Rebuilds feed, categories, suggested and menucategoryArrayList from scratch, then copies
     * feed into filtered. With 2 featured items and categories A of 3 items and B of 2, the feed
     * has 2 allergy rows, Recommended with 2 items, A with 3 and B with 2: 12 rows in all, and 3
     * strip entries.
     */
    private fun setUpAdapters() {
        feed.clear()
        categories.clear()
        suggested.clear()
        menucategoryArrayList.clear()

        val allergy =
            Allergy(allergies)
        feed.add(allergy)
        feed.add(
            AllergyCaution(
                "Please contact the restaurant directly if you require further information about allergens",
                R.drawable.ic_outline_info_24
            )
        )

        // Featured items get category_id 0 to tie them to the Recommended header. This sets the
        // field on the shared Menu objects, which also sit in their own categories' lists.
        if (Application.isDineInOpen) {
            for (menu in dinein_restaurant_menu) {
                if (menu.featured.equals("yes", ignoreCase = true)) {
                    menu.category_id = 0
                    suggested.add(menu)
                }
            }
        } else {
            for (menu in restaurant_menu) {
                if (menu.featured.equals("yes", ignoreCase = true)) {
                    menu.category_id = 0
                    suggested.add(menu)
                }
            }
        }

        // The Recommended section and strip entry use category id 0 and exist only when at least
        // one item is featured.
        if (suggested.size > 0) {
            //Recommended
            feed.add(Category("Recommended", 0))
            feed.addAll(suggested)
            val c = Category()
            c.category_name = "Recommended"
            c.category_id = 0
            categories.add(c)
        }

        try {
            if (restaurant!!.restaurant_menus.size > 0) {
                // Each category becomes one strip entry and one header row followed by its items.
                // The same Category object goes into categories, feed and menucategoryArrayList,
                // so lookups between those lists find it.
                for (i in 0 until restaurant!!.restaurant_menus.size) {

                    val c = Category()
                    c.category_name = restaurant!!.restaurant_menus[i].category_name
                    c.category_id = restaurant!!.restaurant_menus[i].id
                    categories.add(c)

                    feed.add(c)

                    val it = restaurant!!.restaurant_menus[i].menu
                    if (it != null) {
                        feed.addAll(it)
                    }

                    c.menuNew = restaurant!!.restaurant_menus[i].menu
                    menucategoryArrayList.add(c)
                }
                categoryAdapter!!.notifyDataSetChanged()
                menuAdapter!!.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Runs even if the category loop failed, so the list still shows the allergy and
        // Recommended rows.
        try {
            filtered.clear()
            filtered.addAll(feed)
            menuAdapter!!.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Turns allOffers into display cards in this order: loyalty, referral, today's day offers, day
     * product offers, day price offers, dated offers, dated product offers and dated price offers.
     * The row appears only when at least one card exists. An exception, such as a null allOffers,
     * leaves the cards built so far without refreshing the adapter or showing the row.
     */
    fun setUpOffers() {
        try {
            offers.clear()
            // The weekday name uses the default locale and is compared case-insensitively with
            // each day field, so those fields must be in the same language.
            val sdf = SimpleDateFormat("EEEE")
            val offerDayFormat = SimpleDateFormat("yyyy-MM-dd")
            val d = Date()
            val dayOfTheWeek = sdf.format(d)
            var timeFormat: Date? = null
            try {
                // Formatting and then parsing gives today at midnight, so dated offers are
                // compared by day only.
                timeFormat = offerDayFormat.parse(offerDayFormat.format(Date()))
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            // Adds the loyalty card when rewards are on, and the referral card when the saved
            // referral option is yes, using its invite_amount.
            if (restaurant!!.reward_option.equals("yes", true)) {
                offers.add(OfferSimplify("Earn loyalty points","Earn loyalty points on your order"))
            }

            if (myPreferences!!.referral != null && myPreferences!!.referral?.referral_option.equals("yes",true)) {
                offers.add(OfferSimplify("Recommend a friend", String.format("Receive %s reward points when you recommend a friend and they place an order with us",myPreferences!!.referral?.invite_amount)))
            }

            // Without rewards, only the referral card can appear. The adapter is refreshed, and
            // the row's visibility is left as it was.
            if(restaurant!!.reward_option.equals("no",true)){
                offersAdapter!!.notifyDataSetChanged()
                return
            }

            if (allOffers!!.day_offers == null) {
            } else {
                // Only entries for today's weekday count. The first of them whose status is true
                // ends the scan of this list.
                for (dayOffer in allOffers!!.day_offers!!) {
                    if (!dayOfTheWeek.equals(dayOffer.day, true)) {
                        continue
                    }
                    if (dayOffer.status) {
                        break
                    }

                    val offerTitle = StringBuilder()
                    val offerSubTitle = StringBuilder();
                    offerTitle.append("Earn ")
                    // day_offer_type 1 is a percentage and anything else is a flat amount. An
                    // amount of 10 gives Earn 10% OFF on your next purchase, or Earn Flat with the
                    // currency symbol and 10.
                    if (dayOffer.day_offer_type.equals("1", true)) {
                        offerTitle.append(dayOffer.offer_amount).append("%")
                    } else {
                        offerTitle.append("Flat ").append(Application.currencySymbol)
                            .append(dayOffer.offer_amount)
                    }
                    offerTitle.append(" OFF on your next purchase")

                    // Each applicable order type adds its own phrase after the minimum purchase.
                    offerSubTitle.append("Offer applicable on minimum purchase of ")
                        .append(Application.currencySymbol)
                        .append(Application.format(dayOffer.purchase_price))
                    if (dayOffer.delivery_type) {
                        offerSubTitle.append(" and delivery orders")
                    }
                    if (dayOffer.pickup_type) {
                        offerSubTitle.append(" and pickup orders")
                    }
                    if (dayOffer.dinein_type) {
                        offerSubTitle.append(" and dine-in orders")
                    }

                    val offerSimplify =
                        OfferSimplify(offerTitle.toString(), offerSubTitle.toString())
                    offers.add(offerSimplify)
                }
            }

            // Day product offers use the same weekday rule and name the free item and the item to
            // buy, each with its quantity.
            if (allOffers!!.day_product_offers != null) {
                for (offer in allOffers!!.day_product_offers!!) {
                    if (!dayOfTheWeek.equals(offer.day_product, true)) {
                        continue
                    }
                    if (offer.status) {
                        break
                    }

                    val offerTitle = StringBuilder()
                    val offerSubTitle = StringBuilder();

                    // Item names come from findMenuItemById. An unknown id appends the text null,
                    // because StringBuilder appends null that way.
                    offerTitle.append("Get ").append(offer.offer_qty).append(" FREE ")
                        .append(findMenuItemById(offer.offer_id)?.menu_name)
                    offerSubTitle.append("Offer applicable on minimum purchase of ")
                        .append(offer.product_qty).append(" ")
                        .append(findMenuItemById(offer.menu_id)?.menu_name)
                    if (offer.delivery_type) {
                        offerSubTitle.append(" and delivery orders")
                    }
                    if (offer.pickup_type) {
                        offerSubTitle.append(" and pickup orders")
                    }
                    if (offer.dinein_type) {
                        offerSubTitle.append(" and dine-in orders")
                    }


                    val offerSimplify =
                        OfferSimplify(offerTitle.toString(), offerSubTitle.toString())
                    offers.add(offerSimplify)
                }
            }

            // Day price offers pair a free item with a minimum spend.
            if (allOffers!!.day_price_offers != null) {
                for (offer in allOffers!!.day_price_offers!!) {
                    if (!dayOfTheWeek.equals(offer.day, true)) {
                        continue
                    }
                    if (offer.status) {
                        break
                    }

                    val offerTitle = StringBuilder()
                    val offerSubTitle = StringBuilder();

                    offerTitle.append("Get ").append(offer.offer_qty).append(" FREE ")
                        .append(findMenuItemById(offer.offer_id)?.menu_name)
                    offerSubTitle.append("Offer applicable on minimum purchase of ")
                        .append(Application.currencySymbol)
                        .append(Application.format(offer.purchase_price))
                    if (offer.delivery_type) {
                        offerSubTitle.append(" and delivery orders")
                    }
                    if (offer.pickup_type) {
                        offerSubTitle.append(" and pickup orders")
                    }
                    if (offer.dinein_type) {
                        offerSubTitle.append(" and dine-in orders")
                    }

                    val offerSimplify =
                        OfferSimplify(offerTitle.toString(), offerSubTitle.toString())
                    offers.add(offerSimplify)
                }
            }

            // A dated offer counts when today lies within offer_from to offer_to, both ends
            // included. If either date fails to parse, the offer is still shown.
            if (allOffers!!.offers == null) {
            } else {
                for (offer in allOffers!!.offers!!) {
                    var startDate: Date? = null
                    var endDate: Date? = null
                    try {
                        startDate = offerDayFormat.parse(offer.offer_from)
                        endDate = offerDayFormat.parse(offer.offer_to)
                        if (timeFormat!!.after(endDate)) {
                            continue
                        }
                        if (timeFormat!!.before(startDate)) {
                            continue
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }

                    val offerTitle = StringBuilder()
                    val offerSubTitle = StringBuilder();
                    // First-user offers need a logged-in user whose first_user is yes. The
                    // percentage is printed with at most two decimals, so 12.50 shows as 12.5.
                    if (offer.first_user.equals("y", true)) {
                        if (myPreferences!!.loggedInUserDetails != null && myPreferences!!.loggedInUserDetails?.first_user != null && myPreferences!!.loggedInUserDetails?.first_user.equals("yes",true)) {
                            //Display First User Offer
                            offerTitle.append("Get ")
                                .append(DecimalFormat("#.##").format(offer.free_percentage.toFloat()))
                                .append("%")
                                .append(" OFF ").append(" on your next purchase")

                            offerSubTitle.append("Offer applicable on minimum purchase of ")
                                .append(Application.currencySymbol)
                                .append(Application.format(offer.free_price))
                            if (offer.delivery_type) {
                                offerSubTitle.append(" and delivery orders")
                            }
                            if (offer.pickup_type) {
                                offerSubTitle.append(" and pickup orders")
                            }
                            if (offer.dinein_type) {
                                offerSubTitle.append(" and dine-in orders")
                            }
                            offerSubTitle.append(" and for first user only")
                            offerSubTitle.append(" and Valid till ").append(
                                CommonFunctions.formatDate(
                                    offer.offer_to,
                                    "dd-MM-yyyy"
                                )
                            )

                            val offerSimplify =
                                OfferSimplify(offerTitle.toString(), offerSubTitle.toString())
                            offers.add(offerSimplify)
                        }
                    }
                    // The normal offer is a separate card. The builders are reset so it carries no
                    // first-user text.
                    if (offer.normal.equals("y", true)) {
                        offerTitle.setLength(0)
                        offerSubTitle.setLength(0)
                        offerTitle.append("Get ")
                            .append(DecimalFormat("#.##").format(offer.normal_percentage.toFloat()))
                            .append("%")
                            .append(" OFF ").append(" on your next purchase")

                        offerSubTitle.append("Offer applicable on minimum purchase of ")
                            .append(Application.currencySymbol)
                            .append(Application.format(offer.normal_price))
                        if (offer.delivery_type) {
                            offerSubTitle.append(" and delivery orders")
                        }
                        if (offer.pickup_type) {
                            offerSubTitle.append(" and pickup orders")
                        }
                        if (offer.dinein_type) {
                            offerSubTitle.append(" and dine-in orders")
                        }
                        offerSubTitle.append(" and Valid till ").append(
                            CommonFunctions.formatDate(
                                offer.offer_to,
                                "dd-MM-yyyy"
                            )
                        )

                        val offerSimplify =
                            OfferSimplify(offerTitle.toString(), offerSubTitle.toString())
                        offers.add(offerSimplify)
                    }
                }
            }

            // Dated product offers use the same date window and must also have status true to be
            // shown.
            if (allOffers!!.product_offers != null) {
                for (offer in allOffers!!.product_offers!!) {
                    var startDate: Date? = null
                    var endDate: Date? = null
                    try {
                        startDate = offerDayFormat.parse(offer.offer_from)
                        endDate = offerDayFormat.parse(offer.offer_to)
                        if (timeFormat!!.after(endDate)) {
                            continue
                        }
                        if (timeFormat!!.before(startDate)) {
                            continue
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }

                    if (!offer.status) {
                        continue
                    }

                    val offerTitle = StringBuilder()
                    val offerSubTitle = StringBuilder();
                    offerTitle.append("Get ").append(offer.offer_qty).append(" FREE ")
                        .append(findMenuItemById(offer.offer_id)?.menu_name)
                    offerSubTitle.append("Offer applicable on minimum purchase of ")
                        .append(offer.product_qty).append(" ")
                        .append(findMenuItemById(offer.menu_id)?.menu_name)
                    if (offer.delivery_type) {
                        offerSubTitle.append(" and delivery orders")
                    }
                    if (offer.pickup_type) {
                        offerSubTitle.append(" and pickup orders")
                    }
                    if (offer.dinein_type) {
                        offerSubTitle.append(" and dine-in orders")
                    }


                    val offerSimplify =
                        OfferSimplify(offerTitle.toString(), offerSubTitle.toString())
                    offers.add(offerSimplify)
                }
            }

            // Dated price offers use the same date window and status rule, with a minimum spend
            // instead of a quantity.
            if (allOffers!!.price_offers != null) {
                for (offer in allOffers!!.price_offers!!) {
                    var startDate: Date? = null
                    var endDate: Date? = null
                    try {
                        startDate = offerDayFormat.parse(offer.offer_from)
                        endDate = offerDayFormat.parse(offer.offer_to)
                        if (timeFormat!!.after(endDate)) {
                            continue
                        }
                        if (timeFormat!!.before(startDate)) {
                            continue
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }

                    if (!offer.status) {
                        continue
                    }

                    val offerTitle = StringBuilder()
                    val offerSubTitle = StringBuilder();

                    offerTitle.append("Get ").append(offer.offer_qty).append(" FREE ")
                        .append(findMenuItemById(offer.offer_id)?.menu_name)
                    offerSubTitle.append("Offer applicable on minimum purchase of ")
                        .append(Application.currencySymbol)
                        .append(Application.format(offer.purchase_price))
                    if (offer.delivery_type) {
                        offerSubTitle.append(" and delivery orders")
                    }
                    if (offer.pickup_type) {
                        offerSubTitle.append(" and pickup orders")
                    }
                    if (offer.dinein_type) {
                        offerSubTitle.append(" and dine-in orders")
                    }

                    val offerSimplify =
                        OfferSimplify(offerTitle.toString(), offerSubTitle.toString())
                    offers.add(offerSimplify)
                }
            }

            if (offers.size > 0) {
                viewDataBinding!!.llOffers.visibility = View.VISIBLE
                offersAdapter!!.notifyDataSetChanged();
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Finds a menu item by id in the dine-in or regular flat list, using a probe Menu with only
     * its id set, so the match depends on how Menu defines equality. An id of -1, an empty list or
     * no match gives null.
     */
    fun findMenuItemById(id: Int): Menu? {
        try {
            if (Application.isDineInOpen) {
                if (id != -1) {
                    val toBeFineMenu = Menu()
                    toBeFineMenu.id = id
                    Log.e("menu_size find menu",dinein_restaurant_menu.size.toString())
                    if(dinein_restaurant_menu.size>0) {
                        val menuIndex = dinein_restaurant_menu.indexOf(
                            toBeFineMenu
                        )
                        try {
                            return if (menuIndex != -1) dinein_restaurant_menu[menuIndex] else null
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                    }
                }
            } else {
                if (id != -1) {
                    val toBeFineMenu = Menu()
                    toBeFineMenu.id = id
                    Log.e("menu_size find menu",restaurant_menu.size.toString())
                    if (restaurant_menu.size>0){
                        val menuIndex = restaurant_menu.indexOf(
                            toBeFineMenu
                        )
                        if (menuIndex != -1) return restaurant_menu[menuIndex]
                    }
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return null
    }

    /**
     * Requests the restaurant using the configured RESTAURANT_ID and the current postcode, or a
     * blank postcode when none is known.
     */
    private fun fetchRestaurantDetails() {
        if (currentPostcode != null) {
            homeViewModel.executeRestaurantDetail(
                toNonNullString(Application.RESTAURANT_ID),
                if (!Validators.isNullOrEmpty(currentPostcode!!.post_code)) currentPostcode!!.post_code!! else ""
            )
        } else {
            homeViewModel.executeRestaurantDetail(
                toNonNullString(Application.RESTAURANT_ID),
                ""
            )
        }
    }

    /**
     * Called only from the restaurant-detail success branch, so menus are requested after
     * restaurant holds the response.
     */
    private fun fetchCategoryAndMenus() {
        homeViewModel.executeRestaurantMenu(
            "1",
            toNonNullString(Application.RESTAURANT_ID),
            "1"
        )
    }

    /**
     * Rebuilds filtered for the search text: matching Recommended items first, then each category
     * with its matching items. Matching is a case-insensitive substring test, with names
     * lowercased in the default locale and the query in the root locale. A blank query matches
     * every item, and allergy rows are never included.
     */
    private fun searchMenu() {
        filtered.clear()
        val searchedSuggested = ArrayList<Menu>()
        val matchedMenu = ArrayList<Menu>()
        for (menu in suggested) {
            if (menu.menu_name!!.lowercase(Locale.getDefault()).contains(
                    viewDataBinding!!.etSearch.text.toString().trim().lowercase(
                        Locale.ROOT
                    )
                )
            ) {
                searchedSuggested.add(menu)
            }
        }

        if (searchedSuggested.size > 0) {
            filtered.add(Category("Recommended", 0))
            filtered.addAll(searchedSuggested)
        }

        try {
            if (menucategoryArrayList.size > 0) {
                for (category in menucategoryArrayList) {
                    val menuItems: ArrayList<Menu> = ArrayList()
                    for (menuItem in category.menuNew!!) {
                        if (menuItem.menu_name!!.lowercase(Locale.getDefault()).contains(
                                viewDataBinding!!.etSearch.text.toString().trim()
                                    .lowercase(
                                        Locale.ROOT
                                    )
                            )
                        ) {
                            menuItems.add(menuItem)
                        }
                    }

                    // matchedMenu keeps the last non-empty set of matches. As a result, the
                    // no-data view ends up shown exactly when no category matched; matches only in
                    // Recommended still count as none.
                    if (menuItems.size > 0) {
                        filtered.add(category)
                        filtered.addAll(menuItems)
                        matchedMenu.clear()
                        matchedMenu.addAll(menuItems)
                        viewDataBinding!!.llNoData.visibility = View.GONE
                        viewDataBinding!!.llMainData.visibility = View.VISIBLE
                        startScroll()
                    }
                    if (matchedMenu.size == 0) {
                        viewDataBinding!!.llNoData.visibility = View.VISIBLE
                        viewDataBinding!!.llMainData.visibility = View.GONE
                        stopScroll()
                    }
                }
            }

            // The adapter refresh is posted to the UI thread. The text watcher that calls
            // searchMenu already runs on it.
            requireActivity().runOnUiThread { menuAdapter!!.notifyDataSetChanged() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Scrolls the category strip so the target item lands at its start
    private inner class CategorySmoothScroller(activity: FragmentActivity?) : LinearSmoothScroller(activity) {
        override fun getHorizontalSnapPreference(): Int = LinearSmoothScroller.SNAP_TO_START
    }

    // Scrolls the menu list so the target item lands at its top
    private inner class MenuSmoothScroller(activity: FragmentActivity?) : LinearSmoothScroller(activity) {
        override fun getVerticalSnapPreference(): Int = LinearSmoothScroller.SNAP_TO_START
    }

    /**
     * Finds the tapped category header in filtered by equality and scrolls it to the top, or
     * scrolls to the first row when search has removed it. The app bar is collapsed with animation
     * before the scroll starts.
     */
    private fun scrollToCategory(data: Any?) {
        val selectedCatIndex = filtered.indexOf(data)
        if (selectedCatIndex != -1) {
            menuSmoothScroller!!.setTargetPosition(selectedCatIndex)
        } else {
            menuSmoothScroller!!.setTargetPosition(0)
        }
        viewDataBinding!!.filterAppbar.setExpanded(false, true)
        menuLayoutManager!!.startSmoothScroll(menuSmoothScroller)
    }

    /**
     * Returns true only when camera permission is granted. Otherwise it requests the camera with
     * Constants.PERMISSION_CODE_LOCATION, first showing an explanation dialog when a rationale is
     * due, and returns false. After a grant, onRequestPermissionsResult continues to the scan
     * screen.
     */
    fun checkLocationPermission(): Boolean {
        return if (ActivityCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(), Manifest.permission.CAMERA
                )
            ) {
                AlertDialog.Builder(activity)
                    .setTitle("Camera permission required")
                    .setMessage("To scan qr code we require your camera permission, Please allow to continue.")
                        .setPositiveButton(
                        "ALLOW"
                    ) { dialogInterface, i ->
                        requestPermissions(
                            arrayOf(Manifest.permission.CAMERA),
                            Constants.PERMISSION_CODE_LOCATION
                        )
                    }
                    .setNegativeButton(
                        "DENY"
                    ) { dialogInterface, i -> dialogInterface.dismiss() }
                    .create().show()
            } else {
                requestPermissions(
                    arrayOf(Manifest.permission.CAMERA),
                    Constants.PERMISSION_CODE_LOCATION
                )
            }
            false
        } else {
            true
        }
    }

    /**
     * Pins the header by clearing the collapsing layout's scroll flags and the app bar's behavior;
     * it is used when the no-data view replaces the list. The layout params are reassigned so the
     * change takes effect.
     */
    fun stopScroll() {
        var p = viewDataBinding!!.collapsingLayout.layoutParams as AppBarLayout.LayoutParams
        p.scrollFlags = 0
        viewDataBinding!!.collapsingLayout.layoutParams = p
        val appBarLayoutParams =
            viewDataBinding!!.filterAppbar.layoutParams as CoordinatorLayout.LayoutParams
        appBarLayoutParams.behavior = null
        viewDataBinding!!.filterAppbar.layoutParams = appBarLayoutParams
    }

    /**
     * Restores collapsing with scroll plus exit-until-collapsed and a fresh AppBarLayout.Behavior,
     * so the header folds away again as the menu scrolls.
     */
    fun startScroll() {

        val p = viewDataBinding!!.collapsingLayout.layoutParams as AppBarLayout.LayoutParams
        p.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        viewDataBinding!!.collapsingLayout.layoutParams = p
        val appBarLayoutParams =
            viewDataBinding!!.filterAppbar.layoutParams as CoordinatorLayout.LayoutParams
        appBarLayoutParams.behavior = AppBarLayout.Behavior()
        viewDataBinding!!.filterAppbar.layoutParams = appBarLayoutParams
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constants.CODE_REFRESH) {

        }
    }

    /**
     * Handles only the camera request code. A grant navigates to the dine-in scan. A denial with
     * no rationale due, as after a permanent refusal, offers a dialog that opens this app's system
     * settings page. Any other denial shows a toast.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        try {
            if (requestCode == Constants.PERMISSION_CODE_LOCATION) {
                if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.checkSelfPermission(
                            requireActivity(),
                            Manifest.permission.CAMERA
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        findNavController().navigate(HomeFragmentDirections.actionHomeToDineinScan())
                    } else {
                        showToast(
                            "Permission denied.",
                            requireActivity()
                        )
                    }
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            requireActivity(),
                            Manifest.permission.CAMERA
                        )
                    ) {
                        AlertDialog.Builder(activity)
                            .setTitle(
                                "Camera permission required"
                            )
                            .setMessage(
                                "To scan we require camera permission, Please allow to continue."
                            )
                                .setPositiveButton(
                                "ALLOW"
                            ) { dialogInterface, i ->
                                val intent = Intent()
                                intent.action =
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                val uri =
                                    Uri.fromParts(
                                        "package",
                                        requireActivity().packageName,
                                        null
                                    )
                                intent.data = uri
                                startActivity(intent)
                            }
                            .setNegativeButton(
                                "DENY"
                            ) { dialogInterface, i -> dialogInterface.dismiss() }
                            .create().show()
                    } else {
                        showToast(
                            "Permission denied.",
                            requireActivity()
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("Storage Error:::::", Unit.toString())
        }
    }

    /**
     * Runs before super.onResume. It saves the restaurant, sets Application.isDineInOpen from the
     * is_dinein argument, refreshes the menu rows and re-registers the pushNotification receiver.
     * Unregistering first keeps a single registration when onResume runs again without an onStop
     * in between.
     */
    override fun onResume() {
        if (restaurant != null) {
            myPreferences!!.saveCurrentRestaurant(restaurant!!)
        }

        if (arguments != null) {
            // getBoolean returns false when the key is missing, so dine-in mode needs an explicit
            // true argument.
            Application.isDineInOpen = requireArguments().getBoolean("is_dinein")
        } else {
            Application.isDineInOpen = false
            qr_code = null
        }

        if (requireActivity() != null) {
            requireActivity().runOnUiThread {
                if (menuAdapter != null) {
                    menuAdapter!!.notifyDataSetChanged()
                }
            }
        }

        if (requireActivity() != null && broadcastReceiver != null) LocalBroadcastManager.getInstance(
            requireActivity()
        ).unregisterReceiver(broadcastReceiver!!)
        if (requireActivity() != null && broadcastReceiver != null) LocalBroadcastManager.getInstance(
            requireActivity()
        ).registerReceiver(
            broadcastReceiver!!, IntentFilter("pushNotification")
        )

        super.onResume()

        // Refreshes the badge and either the checkout bar or the snippets after the user returns
        // from other screens.
        checkAndUpdateCheckoutLayout()

    }

    /**
     * Pairs with the registration in onResume, so broadcasts are not handled while the fragment is
     * stopped.
     */
    override fun onStop() {
        if (requireActivity() != null && broadcastReceiver != null)
            LocalBroadcastManager.getInstance(requireActivity())
                .unregisterReceiver(broadcastReceiver!!)
        super.onStop()
    }

    /**
     * Cancelling here ends the 3-second auto-scroll together with the view, before the binding it
     * reads goes away.
     */
    override fun onDestroyView() {
        offersTimer?.cancel()
        offersTimer = null
        super.onDestroyView()
    }
}
