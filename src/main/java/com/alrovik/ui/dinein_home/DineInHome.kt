/*
 * Shows a restaurant's dine-in menu for one table, lets the guest search it and pick items, keeps
 * the chosen items in a local dine-in cart table, and keeps a server-side order for the table in
 * step with that cart. The flow starts in setupUI, which requests restaurant details. A successful
 * response starts the category and all-menus requests. The category response fetches the first
 * category's menu, and each menu response rebuilds feed and filtered, which back the menu adapter.
 * Tapping an item checks the general cart, then opens the addon/ingredient screen. Its fragment
 * result is written to the cart table by addItemToDineInCart. Once createdOrder is set, runnable
 * polls the order every TIME_TO_WAIT ms. After each cart change, a 60-second CountDownTimer sends
 * updateOrderItem. allMenusPending and pendingCategoryId make the two kinds of menu request take
 * turns on one LiveData stream.
 */
package com.alrovik.ui.dinein_home

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.common.Constants
import com.alrovik.data.adapter.DineinChildrenAdapter
import com.alrovik.data.adapter.RestaurantMenuAdapter
import com.alrovik.data.adapter.RestaurantMenuCategoryAdapter
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.CartSummary
import com.alrovik.data.model.Category
import com.alrovik.data.model.Children
import com.alrovik.data.model.CreateOrderParamsItem
import com.alrovik.data.model.CreatedOrder
import com.alrovik.data.model.CustomerParams
import com.alrovik.data.model.DineInCartItem
import com.alrovik.data.model.DineInMenu
import com.alrovik.data.model.DineinCategories
import com.alrovik.data.model.DineinSiteSettings
import com.alrovik.data.model.Menu
import com.alrovik.data.model.OrderItem
import com.alrovik.data.model.OrderItemAddon
import com.alrovik.data.model.OrderItemIngredient
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentDineinHomeBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.ui.main.MainActivity
import com.alrovik.utils.EventObserver
import com.alrovik.utils.Validators
import com.alrovik.utils.calculatedProductPrice
import com.alrovik.utils.findSetting
import com.alrovik.utils.toNonNullString
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Hilt-injected fragment that also acts as DineInNavigator. The view model calls back into it
 * through ivCloseSearchMenu, profileClick and ivBackClick once getViewModel has registered it.
 */
@AndroidEntryPoint(BaseFragment::class)
class DineInHome : Hilt_DineInHome<FragmentDineinHomeBinding, DineInViewModel>(),
    DineInNavigator {
    /**
     * The server order for this table. It is set from the "createdOrder" fragment result, from the
     * created-order and update-order responses, and from onActivityResult. While it is non-null,
     * cart edits schedule updateOrderItem and onResume restarts polling.
     */
    var createdOrder: CreatedOrder? = null
    /**
     * Assigned only in setupUI. Any code that touches it before then throws, which is why
     * onDestroy checks isInitialized.
     */
    lateinit var handler: Handler
    /**
     * Read from preferences in setupUI. When it is null, a checkout tap goes to the login
     * destination and profileClick does nothing.
     */
    private var loggedInUser: UserDetails? = null
    /**
     * Set only by a successful restaurant-details response. Most methods below dereference it with
     * !!, so they depend on that response having arrived first.
     */
    private var restaurant: BusinessRestaurant? = null

    /**
     * Holds only top-level, enabled categories (empty parent_id, not disabled), in server order,
     * as filtered by the category observer.
     */
    private val dineinCategories = ArrayList<DineinCategories>()
    /**
     * Rebuilt in step with categories on every setUpAdapters call.
     */
    private val menucategoryArrayList = ArrayList<Category>()

    /**
     * Backing list of the horizontal category strip. setUpAdapters adds one Category per
     * dineinCategories entry, carrying its children when it has any.
     */
    private val categories = ArrayList<Category>()
    private var categoryAdapter: RestaurantMenuCategoryAdapter? = null
    var categoryLayoutManager: LinearLayoutManager? = null
    var categorySmoothScroller: RecyclerView.SmoothScroller? = null

    /**
     * Unfiltered rows for the menu list. These are Category header rows followed by DineInMenu
     * items, so the element type is Any. scrollToCategory may also append the childrens list as a
     * single element.
     */
    private val feed = ArrayList<Any>()
    /**
     * Built once in setupUI around filtered. Any change to filtered shows up only after a notify
     * call on this adapter.
     */
    private var menuAdapter: RestaurantMenuAdapter? = null
    var menuLayoutManager: LinearLayoutManager? = null
    var menuSmoothScroller: RecyclerView.SmoothScroller? = null

    /**
     * Items shown under a "Recommended" header. searchMenu matches them by menu_name.
     */
    private val suggested = ArrayList<Menu>()
    /**
     * Menus of the currently selected category only. The menu observer fills it when
     * allMenusPending is false.
     */
    private val dineinMenus = ArrayList<DineInMenu>()
    /**
     * Menus across all categories, filled while allMenusPending is true. Only searchMenu reads it.
     */
    private val dineinAllMenus = ArrayList<DineInMenu>()
    /**
     * The list the menu adapter actually displays. It is either a copy of feed or the current
     * search result.
     */
    private val filtered = ArrayList<Any?>()
    /**
     * True only when the "product_image_visible" setting equals "yes", ignoring case. It is
     * recomputed in setUpAdapters and passed on to the addon screen.
     */
    private var showMenuImage = false
    private var productImageSettings: DineinSiteSettings? = null

    /**
     * Enabled subcategories of the tapped category, shown as chips in rvMenuSubCategory.
     */
    private val childrens = ArrayList<Children>()
    private var childrenAdapter: DineinChildrenAdapter? = null
    var childrenLayoutManager: LinearLayoutManager? = null
    var childrenSmoothScroller: RecyclerView.SmoothScroller? = null

    private var table_number: String? = null
    private var qr_code: String? = null
    private var table_Id: String? = null
    /**
     * Set from the restaurant's business id when restaurant details load.
     */
    var business_id: String? = null

    /**
     * Working copy of the addons from the last addon-screen result. It is cleared and refilled on
     * each result before being handed to addItemToDineInCart.
     */
    var orderItemAddons: ArrayList<OrderItemAddon> = ArrayList()
    var orderItemIngredients: ArrayList<OrderItemIngredient> = ArrayList()
    /**
     * generateOrderCreateParams builds order_items from this list. When it is empty, that method
     * returns an empty map.
     */
    val dineinCartItems = ArrayList<DineInCartItem>()
    /**
     * Navigation arguments used here include qrCode, tableNumber, tableId, guests, createdOrderId
     * and fromHistory.
     */
    private val args by navArgs<DineInHomeArgs>()
    private val dineInViewModel: DineInViewModel by viewModels()
    /**
     * Written on a background thread by updateCheckoutLayout, which is the only place that sets
     * it. generateOrderCreateParams reads it with !!, so at least one checkout refresh must have
     * finished before an order update.
     */
    private var cartSummary: CartSummary? = null
    /**
     * A one-shot 60-second timer. addItemToDineInCart cancels it and starts a new one after each
     * cart write, so only the last edit in a burst reaches onFinish.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * Polling interval in milliseconds; 60000 is one minute. Each place that schedules runnable
     * from outside sets it to 60000 first, and runnable reuses it for its own repost.
     */
    private var TIME_TO_WAIT = 60000
    /**
     * True from fetchAllMenu until onAllMenusDone. It decides whether a lvGetDineinMenus response
     * fills dineinAllMenus or dineinMenus.
     */
    private var allMenusPending = false
    /**
     * Category id requested while the all-menus request was outstanding. Only the latest request
     * is kept, so an earlier deferred id is overwritten and never fetched.
     */
    private var pendingCategoryId: String? = null

    /**
     * Registers this fragment as navigator on every call, so view-model callbacks always reach the
     * current fragment instance.
     */
    override fun getViewModel(): DineInViewModel {
        dineInViewModel.setNavigator(this)
        return dineInViewModel
    }

    override fun getBindingVariable(): Int {
        return 14
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dinein_home
    }

    /**
     * Order matters here. The restaurant-details request is fired first, and its result arrives
     * through the observer in setupObserver. getDialogResult registers listeners scoped to
     * viewLifecycleOwner, so it needs the view to exist. The adapters are built at the end of this
     * block.
     */
    override fun setupUI() {
        viewDataBinding!!.let {
            loggedInUser = myPreferences.loggedInUserDetails
            // The no-argument Handler binds to the Looper of the thread running setupUI, so
            // runnable and its reposts execute on that thread.
            handler = Handler()
            fetchRestaurantDetails()
            getDialogResult()
            setListeners()

            //check for banquet days
            val banquetDays = findSetting("banquet_day")
            val banquetOrderType = findSetting("banquet_type")
            // Banquet mode is on only when the current day, lowercased, appears as a substring of
            // the banquet_day setting. For example, a value of "friday,saturday" with current_day
            // "Friday" turns it on. In both off branches, banquetDays and showBanquetPorducts are
            // cleared, while banquetOrderTypes keeps whatever it held before.
            if (banquetDays != null && !Validators.isNullOrEmpty(banquetDays.value)) {
                // Application.current_day must already be set, or the !! throws here during setup.
                if (banquetDays.value!!.contains(Application.current_day!!.lowercase(Locale.getDefault()))) {
                    Application.banquetDays = Application.current_day
                    if (banquetOrderType != null && !Validators.isNullOrEmpty(banquetOrderType.value)) {
                        Application.banquetOrderTypes = banquetOrderType.value
                    }
                    Application.showBanquetPorducts = true
                } else {
                    Application.banquetDays = null
                    Application.showBanquetPorducts = false
                }
            } else {
                Application.banquetDays = null
                Application.showBanquetPorducts = false
            }

            // Recolours the Lottie loading animation. The "**" key path matches every layer, and
            // each one receives a SRC_ATOP filter in restaurant_primary, so the whole animation
            // takes that colour.
            it.lodingView.addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER) {
                return@addValueCallback PorterDuffColorFilter(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.restaurant_primary
                    ), PorterDuff.Mode.SRC_ATOP
                )
            }
            it.rvMenuSubCategory.visibility = View.VISIBLE
            it.llCheckout.isEnabled = true
            // Greets by first name when a user is stored, and uses the generic "Hi, User"
            // otherwise.
            loggedInUser?.let { user ->
                it.tvUserName.text = String.format("Hi, %s", user.first_name)
            } ?: kotlin.run {
                it.tvUserName.text = "Hi, User"
            }

            // The adapter receives the filtered list itself and the value showMenuImage has at
            // this moment, which is before setUpAdapters recomputes it.
            menuAdapter = RestaurantMenuAdapter(requireActivity(), filtered, showMenuImage,
                object : RecyclerViewItemClickListener {
                    override fun onItemClick(position: Int, data: Any?) {
                        // When online_order is "no" (any case), a tap opens the closed-restaurant
                        // screen with shouldGoBack false, so the guest stays on the menu. Any
                        // other value, including null, goes on to the cart check.
                        if (restaurant!!.online_order.equals("no", true)) {
                            showRestaurantIsClosed(
                                "Unfortunately, " + restaurant!!.restaurant_name + " is currently not accepting online orders",
                                false
                            )
                        } else {
                            checkForItemsInCart(position, data)
                        }
                    }
                })
            menuLayoutManager = LinearLayoutManager(
                activity,
                LinearLayoutManager.VERTICAL,
                false
            )
            it.rvMenu.layoutManager = menuLayoutManager
            it.rvMenu.adapter = menuAdapter
            // Tapping a category in the strip is handled by scrollToCategory, which refetches the
            // menu for that category or its first subcategory.
            categoryAdapter = RestaurantMenuCategoryAdapter(true, categories,
                object : RecyclerViewItemClickListener {
                    override fun onItemClick(position: Int, data: Any?) {
                        scrollToCategory(position, data)
                    }
                })
            categoryLayoutManager = LinearLayoutManager(
                activity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            it.rvMenuCategory.layoutManager = categoryLayoutManager
            it.rvMenuCategory.adapter = categoryAdapter

            // Tapping a subcategory chip fetches that child's menu directly. If the all-menus
            // request is still outstanding, the fetch is deferred.
            childrenAdapter = DineinChildrenAdapter(childrens, object : RecyclerViewItemClickListener {
                override fun onItemClick(position: Int, data: Any?) {
                    val children = data as Children
                    fetchDineinMenuByCategory(children.id.toString())
                }
            })
            childrenLayoutManager = LinearLayoutManager(
                activity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            it.rvMenuSubCategory.layoutManager = childrenLayoutManager
            it.rvMenuSubCategory.adapter = childrenAdapter

            categorySmoothScroller = object : LinearSmoothScroller(activity) {
                override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
            }
            childrenSmoothScroller = object : LinearSmoothScroller(activity) {
                override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
            }
            menuSmoothScroller = object : LinearSmoothScroller(activity) {
                override fun getVerticalSnapPreference(): Int = SNAP_TO_START
            }
        }
    }

    /**
     * Checks the general cart (cartDao, not the dine-in cart) on a new thread, because Room
     * rejects main-thread queries by default. If that cart is tied to a restaurant id above 0, the
     * clear-basket warning is shown. Otherwise the item opens directly. Both paths hop back with
     * runOnUiThread and are skipped once the fragment has no activity.
     */
    private fun checkForItemsInCart(position: Int, data: Any?) {
        try {
            Thread {
                if (Application.appDatabase!!.cartDao()
                        .getRestaurantId() > 0
                ) {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            showOtherRestaurantCartWarning(position, data)
                        }
                    }
                } else {
                    activity?.runOnUiThread {
                        menuItemClick(position, data)
                    }
                }
            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks before mixing carts. The window background is made transparent so the custom layout's
     * own shape shows through, and the dialog is not cancelable, so the guest must press Cancel or
     * Confirm.
     */
    private fun showOtherRestaurantCartWarning(position: Int, data: Any?) {
        try {
            val alertDialog = AlertDialog.Builder(requireActivity()).create()
            alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialogView = inflater.inflate(R.layout.dialog_remove_card, null)
            val tvMessage = dialogView.findViewById<TextView>(R.id.tvMessage)
            val tvCancel = dialogView.findViewById<TextView>(R.id.tvCancel)
            val tvConfirm = dialogView.findViewById<TextView>(R.id.tvConfirm)
            tvMessage.text = "Your basket already contains some items. Do you wish to clear the basket?"
            // On Confirm, the stored order restaurant and the general cart table are cleared off
            // the main thread. Back on the UI thread, the online cart is deleted and the tapped
            // item opens. The badge reset and dismissal below run immediately on the click, before
            // the background thread has finished.
            tvConfirm.setOnClickListener {
                try {
                    Thread {
                        myPreferences.deleteOrderRestaurant()
                        Application.appDatabase!!.cartDao().nukeTable()
                        activity?.runOnUiThread {
                            dineInViewModel.executeDeleteCartOnline()
                            clearCartBasket(position, data)
                        }
                    }.start()
                    // The badge is a static view on MainActivity, so this assumes that activity
                    // has already created it.
                    MainActivity.tvCartItemsCountBadge!!.text = "0"
                    MainActivity.tvCartItemsCountBadge!!.visibility = View.GONE
                    alertDialog.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            tvCancel.setOnClickListener { alertDialog.dismiss() }
            alertDialog.setView(dialogView)
            alertDialog.setCancelable(false)
            alertDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only forwards to menuItemClick with the same adapter position and row data.
     */
    private fun clearCartBasket(position: Int, data: Any?) {
        menuItemClick(position, data)
    }

    private fun setListeners() {
        viewDataBinding!!.let {
            // Returning false leaves every key event to the EditText's default handling.
            it.etSearch.setOnKeyListener { _, _, _ -> false }
            it.etSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
                override fun afterTextChanged(editable: Editable) {
                    // Clearing the text restores feed. Otherwise searchMenu rebuilds filtered from
                    // the query.
                    if (editable.toString().trim().isEmpty()) {
                        filtered.clear()
                        filtered.addAll(feed)
                        it.ivCloseMenu.visibility = View.GONE
                        it.ivSearchMenu.visibility = View.VISIBLE
                        // feed can itself be empty before any menu has loaded, in which case the
                        // no-data view replaces the list.
                        it.llNoData.visibility = if (filtered.isEmpty()) View.VISIBLE else View.GONE
                        it.rvMenu.visibility = if (filtered.isEmpty()) View.GONE else View.VISIBLE
                        menuAdapter!!.notifyDataSetChanged()
                    } else {
                        it.ivCloseMenu.visibility = View.VISIBLE
                        it.ivSearchMenu.visibility = View.GONE
                        searchMenu()
                    }
                }
            })
            // isEnabled works as a tap debounce. After a tap the button is disabled, and a
            // lifecycleScope coroutine re-enables it 1000 ms later. If the fragment is destroyed
            // first, that coroutine is cancelled. A guest who is not logged in is sent to the
            // login destination instead of checkout.
            it.llCheckout.setOnClickListener {
                if (viewDataBinding!!.llCheckout.isEnabled) {
                    if (loggedInUser == null) {
                        MainActivity.navController.navigate(R.id.login)
                    } else {
                        openCheckoutScreen()
                    }
                    viewDataBinding!!.llCheckout.isEnabled = false
                    lifecycleScope.launch {
                        delay(1000)
                        viewDataBinding!!.llCheckout.isEnabled = true
                    }
                }
            }
        }
    }

    /**
     * Setting null text fires afterTextChanged with an empty string, which restores filtered from
     * feed. The icon swaps here repeat what that branch does.
     */
    override fun ivCloseSearchMenu() {
        viewDataBinding!!.let {
            it.etSearch.setText(null)
            it.ivCloseMenu.visibility = View.GONE
            it.ivSearchMenu.visibility = View.VISIBLE
        }
    }

    /**
     * Passes the table arguments, the business id, and createdOrder and restaurant as JSON to the
     * cart screen. A null createdOrder is serialised by Gson as the string "null". If business or
     * its id is null, the !! throws, the catch swallows it, and no navigation happens.
     */
    private fun openCheckoutScreen() {
        try {
            findNavController().navigate(DineInHomeDirections.actionDineinToDineinCart(args.qrCode,
                args.tableNumber, args.tableId, args.guests, restaurant!!.business!!.id!!,
                Gson().toJson(createdOrder), Gson().toJson(restaurant)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Case-insensitive substring search using the trimmed query. For example, " Chi " matches an
     * item named "Chicken Wrap". Matching suggested items come first under a "Recommended" header,
     * followed by matching dineinAllMenus items without any header. Category menus in dineinMenus
     * are not searched.
     */
    private fun searchMenu() {
        try {
            filtered.clear()
            val searchedSuggested = ArrayList<Menu>()
            val matchedMenu = ArrayList<DineInMenu>()
            run {
                for (menuItem in suggested) {
                    if (menuItem.menu_name!!.lowercase(Locale.getDefault()).contains(
                            viewDataBinding!!.etSearch.text.toString().trim().lowercase()
                        )
                    ) {
                        searchedSuggested.add(menuItem)
                    }
                }
            }

            if (searchedSuggested.size > 0) {
                filtered.add(Category("Recommended", 0))
                filtered.addAll(searchedSuggested)
            }

            try {
                // When dineinAllMenus is empty, the list and no-data visibility are left as they
                // were, and only the adapter is notified.
                if (dineinAllMenus.size > 0) {
                    val menuItems = ArrayList<DineInMenu>()
                    for (menuItem in dineinAllMenus) {
                        if (menuItem.name!!.lowercase(Locale.getDefault()).contains(
                                viewDataBinding!!.etSearch.text.toString().trim().lowercase()
                            )
                        ) {
                            menuItems.add(menuItem)
                        }
                    }
                    if (menuItems.size > 0) {
                        filtered.addAll(menuItems)
                        matchedMenu.clear()
                        matchedMenu.addAll(menuItems)
                        viewDataBinding!!.llNoData.visibility = View.GONE
                        viewDataBinding!!.rvMenu.visibility = View.VISIBLE
                    }
                    // The no-data view depends only on all-menu matches, so it shows even when
                    // some Recommended items matched.
                    if (matchedMenu.size == 0) {
                        viewDataBinding!!.llNoData.visibility = View.VISIBLE
                        viewDataBinding!!.rvMenu.visibility = View.GONE
                    }
                }
                // The text watcher already runs on the UI thread. The post only defers the notify
                // and drops it if the fragment has lost its activity.
                if (activity != null) {
                    requireActivity().runOnUiThread { menuAdapter!!.notifyDataSetChanged() }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only DineInMenu rows open the editor. Header rows, the childrens list and any other row type
     * are ignored.
     */
    private fun menuItemClick(position: Int, data: Any?) {
        if (data is DineInMenu) {
            getOrderItemFromProduct(data, position)
        }
    }

    /**
     * Seeds an OrderItem at quantity 1, so a price of 4.5 gives sub_total 4.5. total then adds
     * whatever addons_price and ingredients_price a fresh OrderItem holds. Both id and order_id
     * take the product id, and addItemToDineInCart later uses order_id as the cart row id and
     * lookup key. dineinUser must be stored, or the !! throws and the catch skips opening the
     * editor.
     */
    private fun getOrderItemFromProduct(product: DineInMenu, position: Int) {
        try {
            val orderItem = OrderItem().apply {
                id = product.id.toString()
                order_id = product.id.toString()
                product_name = product.name
                product_id = product.id.toString()
                product_short_name = product.short_name
                quantity = 1
                banquet = product.is_banquet
                price = product.price
                sub_total = quantity * price
                total = sub_total + addons_price + ingredients_price
                updater_id = myPreferences.dineinUser!!.id.toString()
            }
            openProductEdit(product, orderItem, position)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hands the product, the seed item, the adapter position and showMenuImage to the
     * addon/ingredient screen. Its answer returns through the "menu_addon_ingredients" result
     * registered in getDialogResult.
     */
    private fun openProductEdit(product: DineInMenu, orderItem: OrderItem, position: Int) {
        try {
            findNavController().navigate(
                DineInHomeDirections.actionDineinToAddonIngredients(
                    Gson().toJson(product), Gson().toJson(orderItem), position,
                    restaurant!!.business!!.id.toString(), showMenuImage
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Registers three listeners on the activity's fragment manager, tied to viewLifecycleOwner so
     * they are removed with the view. "res_close" may pop back, "menu_addon_ingredients" saves the
     * edited item, and "createdOrder" stores the new order and starts polling.
     */
    private fun getDialogResult() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "res_close", viewLifecycleOwner
        ) { requestKey, result ->
            val shouldGoBack = result.getBoolean("shouldGoBack")
            // The closed-restaurant screen sets shouldGoBack. When a value is missing from the
            // bundle, getBoolean returns false, so the guest stays on this screen.
            if (shouldGoBack) {
                requireActivity().onBackPressed()
            }
        }
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "menu_addon_ingredients", viewLifecycleOwner
        ) { _, result ->
            if (result.getSerializable("savedOrderItem") != null) {
                val orderItem = Gson().fromJson(
                    result.getString("orderItem"),
                    OrderItem::class.java
                )
                val position = result.getInt("position")
                // Unchecked cast of the serialised list. Only its first element is read
                // afterwards.
                val orderItems = result.getSerializable("savedOrderItem") as ArrayList<OrderItem>
                setUpAddonIngredientInText(orderItems, orderItem, position)
            }
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "createdOrder", viewLifecycleOwner
        ) { requestKey, result ->
            if (result.getBoolean("order_created")) {
                createdOrder = Gson().fromJson(
                    result.getString("created_order"),
                    CreatedOrder::class.java
                )
                if (createdOrder != null) {
                    // Removing pending callbacks before posting keeps exactly one polling chain.
                    // The first poll happens 60 s after the order arrives, not straight away.
                    handler.removeCallbacks(runnable)
                    TIME_TO_WAIT = 60000
                    handler.postDelayed(runnable, TIME_TO_WAIT.toLong())
                }
            }
        }
    }

    /**
     * Merges the first returned item's addons and ingredients into the orderItemAddons and
     * orderItemIngredients fields, and builds a text label for them. It also sums addon totals and
     * ingredient totals into total_amount. For example, an addon with total 1.0 and an ingredient
     * with total 0.5 give 1.5, which becomes the cart row's addon_price. An empty orderItems list
     * throws IndexOutOfBounds here, the catch swallows it, and nothing is saved.
     */
    private fun setUpAddonIngredientInText(orderItems: ArrayList<OrderItem>, item: OrderItem, position: Int) {
        try {
            var total_amount = 0f
            val productAddons = StringBuilder()
            orderItemAddons.clear()
            orderItemIngredients.clear()

            if (orderItems[0].order_item_addons.size > 0) {
                orderItemAddons.addAll(orderItems[0].order_item_addons)
                // Addons are also copied onto the seed item. Ingredients are only kept in
                // orderItemIngredients.
                item.order_item_addons.addAll(orderItems[0].order_item_addons)
            }
            if (orderItems[0].order_item_ingredients.size > 0) {
                orderItemIngredients.addAll(orderItems[0].order_item_ingredients)
            }

            // Each addon entry in the label shows the addon's price, while total_amount adds its
            // total field.
            if (orderItemAddons.size > 0) {
                productAddons.append("(")
                for (i in orderItemAddons) {
                    if (productAddons.isNotEmpty()) {
                        productAddons.append("(")
                    }
                    productAddons.append(i.addon_name)
                    productAddons.append(": ")
                    productAddons.append(Application.currencySymbol)
                    productAddons.append(Application.format(i.price))
                    if (productAddons.isNotEmpty()) {
                        productAddons.append(")")
                    }
                    total_amount += i.total
                }
                productAddons.append(")")
            }
            // A comma separates the addon group from the ingredient group. Ingredient entries are
            // prefixed "Extra <quantity> " when marked with, "No " when marked without, and show
            // their total.
            if (orderItemIngredients.size > 0) {
                if (orderItemAddons.size > 0) {
                    productAddons.append(",")
                }
                productAddons.append("(")
                for (i in orderItemIngredients) {
                    if (productAddons.isNotEmpty()) {
                        productAddons.append("(")
                    }
                    if (i.with) {
                        productAddons.append("Extra ")
                        productAddons.append(i.quantity)
                        productAddons.append(" ")
                    }
                    if (i.without) {
                        productAddons.append("No ")
                    }
                    productAddons.append(i.ingredient_name)
                    productAddons.append(": ")
                    productAddons.append(Application.currencySymbol)
                    productAddons.append(Application.format(i.total))
                    if (productAddons.isNotEmpty()) {
                        productAddons.append(")")
                    }
                    total_amount += i.total
                }
                productAddons.append(")")
            }

            // The instruction is kept only when its text is non-empty and its price is above 0. A
            // free note such as "no onions" priced 0 is therefore stored as "" with price 0.
            var special_instruction: String? = ""
            var instruction_price = 0f
            if (toNonNullString(orderItems[0].special_instruction) != "" && orderItems[0].instruction_price > 0f) {
                special_instruction = orderItems[0].special_instruction
                instruction_price = orderItems[0].instruction_price
            }

            Log.e("total_amount::::::::", total_amount.toString())
            // An empty label (no addons and no ingredients) sends addItemToDineInCart down its
            // plain-product branch. Any other label selects the addon-variation branch.
            item.addon_name = productAddons.toString()
            addItemToDineInCart(orderItems, total_amount, item, position, orderItemAddons,
                orderItemIngredients, special_instruction!!, instruction_price)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Posts its own next run before fetching, so polling continues even if fetchCreatedOrder
     * throws into the catch. The chain stops only when something calls
     * handler.removeCallbacks(runnable).
     */
    var runnable: Runnable = object : Runnable {
        override fun run() {
            try {
                val delayMillis = TIME_TO_WAIT.toLong()
                handler.postDelayed(this, delayMillis) // next execution time
                fetchCreatedOrder()
            } catch (ae: Exception) {
                ae.printStackTrace()
            }
        }
    }

    /**
     * Builds the timer on the main looper so its callbacks run there. Ticks every second are
     * ignored. After 60000 ms, onFinish sends the order update. Callers cancel any earlier timer
     * before calling this.
     */
    private fun startTimer() {
        try {
            Handler(Looper.getMainLooper()).post {
                countDownTimer = object : CountDownTimer(60000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {}

                    override fun onFinish() {
                        updateOrderItem()
                    }
                }.start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the whole cart as an update to "epos/orders/<order id>". It needs createdOrder and
     * restaurant with its business to be non-null, and the parameter map is passed on with an
     * unchecked cast.
     */
    internal fun updateOrderItem() {
        val url = "epos/orders/" + createdOrder!!.id
        val params = generateOrderCreateParams()
        dineInViewModel.executeUpdateOrder(url, params as HashMap<String, String>, restaurant!!.business!!.id.toString())
    }

    /**
     * Returns an empty map when dineinCartItems is empty. Otherwise it adds one order_items entry
     * per cart row, plus order-level fields. Header values are copied from createdOrder, and
     * sub_total and total come from cartSummary.
     */
    private fun generateOrderCreateParams(): HashMap<String, String?> {
        val params = HashMap<String, String?>()
        if (dineinCartItems.size > 0) {
            val orderItems = java.util.ArrayList<CreateOrderParamsItem>()
            if (dineinCartItems.size > 0) {
                for (oi in dineinCartItems) {
                    val orderItem = CreateOrderParamsItem()
                    orderItem.addons_price = oi.addon_price
                    orderItem.instruction_price = oi.instruction_price
                    orderItem.ingredients_price = oi.ingredients_price
                    orderItem.price = oi.menu_price
                    orderItem.product_id = oi.menu_id.toString()
                    orderItem.product_name = oi.menu_name
                    orderItem.preparation_location_id = ""
                    orderItem.quantity = oi.quantity
                    orderItem.sent_to_kitchen = oi.sent_to_kitchen
                    orderItem.updater_id = myPreferences.dineinUser!!.id.toString()
                    orderItem.order_spilt_id = ""
                    orderItem.total = oi.total // total including variation price * qty
                    orderItem.special_instruction = oi.instruction
                    orderItem.sub_total = oi.total
                    orderItem.order_id = createdOrder!!.id.toString()
                    for (item in createdOrder!!.order_items!!) {
                        // Links a cart row to the server's order item with the same product. For
                        // example, a row with menu_id 42 takes id 7 from a server item whose
                        // product_id is "42". With several matches the last one wins. With none,
                        // id keeps its default.
                        if (item.product_id!!.toInt() == oi.menu_id) {
                            orderItem.id = item.id
                        }
                    }
                    orderItems.add(orderItem)
                }
            }
            params["order_items"] = Gson().toJson(orderItems)
            params["device_id"] = myPreferences.deviceId()
            params["delivery_charge"] = "0"
            // sub_total comes from cartSummary, which updateCheckoutLayout must already have
            // loaded; total adds the order's service charge and gratuity less its discount.
            params["total"] = (cartSummary!!.total + createdOrder!!.service_charge + createdOrder!!.gratuity - createdOrder!!.discount).toString()
            // With a cart total of 20.0, service charge 2.0, gratuity 1.0 and discount 3.0, total
            // above becomes 20.0 and sub_total is the cart total of 20.0.
            params["sub_total"] = cartSummary!!.total.toString()
            params["tax"] = "0"
            params["service_charge"] = createdOrder!!.service_charge.toString()
            params["order_action_id"] = "1"
            params["no_guest"] = createdOrder!!.no_guest.toString()
            params["updater_id"] = myPreferences.dineinUser!!.id.toString()
            params["discount"] = createdOrder!!.discount.toString()
            params["distance"] = "0"
            params["delivery_date"] = createdOrder!!.delivery_date
            params["table_id"] = createdOrder!!.table_id.toString()
            params["order_type_id"] = "1"
            params["order_status_id"] = "12"
            params["customer_id"] = createdOrder!!.customer_id
            params["order_type"] = "Dine in"
            params["gratuity"] = createdOrder!!.gratuity.toString()
            params["comment"] = createdOrder!!.comment
            params["is_archived"] = "0"
            params["print"] = "1"
            // When the order has no customer, an empty CustomerParams is still serialised. When it
            // has one, blank address fields are sent as "".
            val epos_Customer = CustomerParams()
            if (createdOrder!!.customer != null) {
                epos_Customer.id = createdOrder!!.customer!!.id
                epos_Customer.mobile = createdOrder!!.customer!!.mobile
                epos_Customer.name = createdOrder!!.customer!!.name
                epos_Customer.email = createdOrder!!.customer!!.email
                epos_Customer.street =
                    if (toNonNullString(createdOrder!!.customer!!.street) != "") createdOrder!!.customer!!.street else ""
                epos_Customer.postcode =
                    if (toNonNullString(createdOrder!!.customer!!.postcode) != "") createdOrder!!.customer!!.postcode else ""
                epos_Customer.house_no =
                    if (toNonNullString(createdOrder!!.customer!!.house_no) != "") createdOrder!!.customer!!.house_no else ""
                epos_Customer.city =
                    if (toNonNullString(createdOrder!!.customer!!.city) != "") createdOrder!!.customer!!.city else ""
                epos_Customer.distance =
                    if (toNonNullString(createdOrder!!.customer!!.distance) != "") restaurant!!.epos_customer!!.distance else ""
                epos_Customer.news_letter =
                    if (toNonNullString(createdOrder!!.customer!!.news_letter) != "") createdOrder!!.customer!!.news_letter else ""
            }
            params["customer"] = Gson().toJson(epos_Customer)
            Log.e("orderitems UPDATE::", Gson().toJson(params))
        }
        return params
    }

    /**
     * Writes one cart row on a background thread. Rows without an addon label are looked up by
     * getCartMenuItem. Rows with a label are looked up by getCartAddonMenuItem with that label, so
     * the same product with different addons gets separate rows. A missing row is inserted with
     * total = quantity × (menu_price + addon_price + instruction_price); for example, 2 × (5.0 +
     * 1.5 + 0.5) = 14.0. An existing row only takes the new quantity and is recomputed from its
     * stored prices.
     */
    private fun addItemToDineInCart(orderItems: ArrayList<OrderItem>, subItemTotal: Float,
                                    menuItem: OrderItem, position: Int, orderAddons: ArrayList<OrderItemAddon>,
                                    orderIngredients: ArrayList<OrderItemIngredient>,
                                    special_instruction: String, instruction_price: Float) {
        try {
            Thread {
                var variationName = menuItem.product_name
                //Save Products without Addon variation
                if (toNonNullString(menuItem.addon_name) == "") {
                    variationName = if (orderItems.size > 0) {
                        if (menuItem.product_name.equals(variationName, ignoreCase = true))
                            ""
                        else
                            variationName
                    } else {
                        variationName //There is no variation. Hence only product name will be Stored
                    }
                    val dbCartItem = Application.appDatabase!!.dineinCartItemDao()
                        .getCartMenuItem(menuItem.order_id!!.toInt(), variationName)
                    if (dbCartItem == null) { //Cart Item does not Exists, Proceed to insert
                        val cartItem = DineInCartItem().apply {
                            // menu_size starts as the short name and becomes "" when it equals the
                            // product name ignoring case. For example, name "Latte" with short
                            // name "latte" stores "".
                            menu_id = menuItem.product_id!!.toInt()
                            menu_size = menuItem.product_short_name
                            id = menuItem.order_id!!.toInt()
                            menu_name = menuItem.product_name
                            menu_size = if (menuItem.product_name.equals(menu_size, ignoreCase = true))
                                ""
                            else
                                menu_size
                            // The quantity comes from the addon screen's result, not from the seed
                            // item's 1.
                            quantity = orderItems[0].quantity
                            menu_price = menuItem.price // menu price excluding addon price
                            res_id = restaurant!!.id
                            instruction = special_instruction
                            this.instruction_price = instruction_price
                            addon_name = menuItem.addon_name
                            // addon_price here holds the summed addon and ingredient totals from
                            // setUpAddonIngredientInText, not addon prices alone.
                            addon_price = subItemTotal // addon price only
                            total = quantity * (menu_price + addon_price + instruction_price)
                            order_item_addons.addAll(orderAddons)
                            order_item_ingredients.addAll(orderIngredients)
                        }
                        Application.appDatabase!!.dineinCartItemDao()
                            .insertAll(cartItem)
                    } else { //Card Item Exists, hence update
                        // Only quantity changes on an existing row. Its total is recomputed with
                        // its instruction_price, so the same row at quantity 3 gives 3 × 7 = 21.
                        dbCartItem.quantity = orderItems[0].quantity //Only Quantity will be updated
                        dbCartItem.total = dbCartItem.quantity * (dbCartItem.menu_price + dbCartItem.addon_price + dbCartItem.instruction_price)
                        Application.appDatabase!!.dineinCartItemDao()
                            .update(dbCartItem)
                    }
                } else { //Save Products with Addon Variarion
                    // The full label text is the variation key, so two edits with identical addons
                    // and ingredients share one row.
                    variationName = menuItem.addon_name
                    val dbCartItem = Application.appDatabase!!.dineinCartItemDao()
                        .getCartAddonMenuItem(menuItem.order_id!!.toInt(), variationName)
                    if (dbCartItem == null) { //Cart Item does not Exists, Proceed to insert
                        val cartItem = DineInCartItem().apply {
                            menu_id = menuItem.product_id!!.toInt()
                            menu_size = menuItem.product_short_name
                            id = menuItem.order_id!!.toInt()
                            menu_name = menuItem.product_name
                            menu_size = if (menuItem.product_name.equals(menu_size, ignoreCase = true))
                                ""
                            else
                                menu_size
                            quantity = orderItems[0].quantity
                            menu_price = menuItem.price // menu price excluding addon price
                            res_id = restaurant!!.id
                            instruction = special_instruction
                            this.instruction_price = instruction_price
                            addon_name = menuItem.addon_name
                            addon_price = subItemTotal // addon price only
                            total = quantity * (menu_price + addon_price + instruction_price)
                            order_item_addons.addAll(orderAddons)
                            order_item_ingredients.addAll(orderIngredients)
                        }
                        Application.appDatabase!!.dineinCartItemDao()
                            .insertAll(cartItem)
                    } else { //Card Item Exists, hence update
                        dbCartItem.quantity = orderItems[0].quantity //Only Quantity will be updated
                        dbCartItem.total = dbCartItem.quantity * (dbCartItem.menu_price + dbCartItem.addon_price + dbCartItem.instruction_price)
                        Application.appDatabase!!.dineinCartItemDao()
                            .update(dbCartItem)
                    }
                }
                // Back on the UI thread, the tapped row is redrawn and the checkout bar refreshed.
                // With an order present, polling is stopped and the 60-second timer restarted.
                // Several edits in a row therefore produce a single update 60 s after the last
                // one, and polling resumes when that update succeeds.
                if (activity != null) {
                    requireActivity().runOnUiThread {
                        menuAdapter!!.notifyItemChanged(position)
                        checkAndUpdateCheckoutLayout()
                        if (createdOrder != null) {
                            handler.removeCallbacks(runnable)
                            countDownTimer?.cancel()
                            startTimer()
                        }
                    }
                }
            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Refreshes the shared cart badge through CommonFunctions and then this screen's checkout bar.
     */
    private fun checkAndUpdateCheckoutLayout() {
        CommonFunctions.notifyCartCount(context)
        updateCheckoutLayout()
    }

    /**
     * Reads the cart summary off the main thread and stores it in cartSummary for
     * generateOrderCreateParams. The checkout bar is shown only when the summary exists and has at
     * least one item, with the total formatted in the app currency.
     */
    private fun updateCheckoutLayout() {
        try {
            Thread(Runnable {
                cartSummary = Application.appDatabase!!.dineinCartItemDao().getCartSummary()
                if (activity != null) {
                    requireActivity().runOnUiThread {
                        if (cartSummary != null && cartSummary!!.items > 0) {
                            viewDataBinding!!.llCheckout.visibility = View.VISIBLE
                            viewDataBinding!!.tvTotal.text = "Total: " + Application.currencySymbol + Application.format(cartSummary!!.total)
                        } else {
                            viewDataBinding!!.llCheckout.visibility = View.GONE
                        }
                    }
                }
            }).start()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The closed screen reports back through "res_close". With shouldGoBack true, getDialogResult
     * then leaves this screen.
     */
    fun showRestaurantIsClosed(message: String, shouldGoBack: Boolean) {
        try {
            findNavController().navigate(DineInHomeDirections.actionDineinToResclose(message, shouldGoBack))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does not scroll. It hides the menu list, rebuilds childrens from the category's enabled
     * children, and fetches a menu. The list reappears when that fetch reports LOADING. For
     * example, children [B, C], both enabled, give chips B and C, select B, and fetch B's menu. A
     * category without children fetches its own id.
     */
    private fun scrollToCategory(position: Int, data: Any?) {
        try {
            val category = data as Category
            viewDataBinding!!.let {
                it.rvMenu.visibility = View.GONE
                childrens.clear()
                if (category.children != null && category.children!!.size > 0) {
                    val children = category.children
                    it.rvMenuSubCategory.visibility = View.VISIBLE
                    for (i in children!!.indices) {
                        if (!children.get(i).disabled) {
                            val dineine_Category_child = Children()
                            dineine_Category_child.name = children.get(i).title
                            dineine_Category_child.id = children.get(i).id
                            childrens.add(dineine_Category_child)
                            // The first child is preselected only when it is enabled. Otherwise
                            // selection is settled by the check below.
                            if (i == 0) {
                                childrenAdapter!!.setCategory(children.get(0).id)
                            }
                        }
                    }
                } else {
                    it.rvMenuSubCategory.visibility = View.GONE
                }
                if (childrens.size > 0) {
                    // Appends the whole childrens list to feed as a single element. filtered only
                    // picks this up on its next copy from feed.
                    feed.add(childrens)
                    val children2 = category.children
                    if (children2 != null && children2.size > 0) {
                        // The first child's menu is fetched only when nothing is selected yet (0)
                        // or the first child is already selected. If another chip is selected, no
                        // menu is fetched from this tap.
                        if (childrenAdapter!!.selectedCategory() == 0 || childrenAdapter!!.selectedCategory() == children2.get(0).id) {
                            childrenAdapter!!.setCategory(children2.get(0).id)
                            fetchDineinMenuByCategory(children2.get(0).id.toString())
                        }
                    }
                } else {
                    fetchDineinMenuByCategory(category.category_id.toString())
                }
                childrenAdapter!!.notifyDataSetChanged()
                menuAdapter!!.notifyDataSetChanged()
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Needs loggedInUserDetails and currentRestaurantDetail in preferences, or the !! throws
     * during setup. A blank or null table number is sent as "". This is also called again after a
     * CODE_NO_INTERNET result.
     */
    private fun fetchRestaurantDetails() {
        dineInViewModel.executeGetRestaurantsDetails(
            myPreferences.loggedInUserDetails!!.id.toString(),
            args.qrCode, if (toNonNullString(args.tableNumber) != "") args.tableNumber else "",
            myPreferences.currentRestaurantDetail!!.business!!.id.toString()
        )
    }

    /**
     * Prefers the id of the order already held and falls back to the navigation argument
     * createdOrderId. restaurant must have loaded.
     */
    private fun fetchCreatedOrder() {
        val id = if (createdOrder != null) createdOrder!!.id else args.createdOrderId
        dineInViewModel.executeDineInCreatedOrder(id.toString(), restaurant!!.business!!.id.toString())
    }

    /**
     * Wires every view-model stream to this fragment's lifecycle. Most are wrapped in
     * EventObserver, while the delete-cart and update-order streams use plain lambdas.
     */
    override fun setupObserver() {
        dineInViewModel.lvGetDineinRestaurantsDetails.observe(this, EventObserver { resource: Resource<out Any?> ->
            when (resource.status) {
                Status.LOADING -> {
                    requireActivity().runOnUiThread { viewDataBinding!!.llLoading.visibility = View.VISIBLE }
                }
                Status.SUCCESS -> {
                    requireActivity().runOnUiThread { viewDataBinding!!.llLoading.visibility = View.GONE }
                    // Categories are requested before all menus, and fetchAllMenu sets
                    // allMenusPending. If the category response arrives while all menus are still
                    // loading, its menu fetch is deferred until onAllMenusDone.
                    restaurant = resource.data as BusinessRestaurant?
                    this.business_id = restaurant!!.business!!.id
                    fetchDineInCategory()
                    fetchAllMenu()
                }
                else -> {
                    requireActivity().runOnUiThread { viewDataBinding!!.llLoading.visibility = View.GONE }
                }
            }
        })
        // Keeps top-level enabled categories. If none remain, nothing else happens: no selection,
        // no history polling and no adapter rebuild.
        dineInViewModel.lvGetDineinCategory.observe(this, EventObserver { resource: Resource<out Any?> ->
            when (resource.status) {
                Status.SUCCESS -> {
                    val accounts: MutableList<DineinCategories> = ArrayList()
                    accounts.addAll(resource.data as Collection<DineinCategories>)
                    dineinCategories.clear()
                    for (account in accounts) {
                        if (toNonNullString(account.parent_id) == "" && !account.disabled) {
                            dineinCategories.add(account)
                        }
                    }
                    if (dineinCategories.size > 0) {
                        // Before any selection, selectedDineInCategory is 0, so the first category
                        // (say id 5) is selected and "5" is fetched. A later response keeps a
                        // user's different choice.
                        if (categoryAdapter!!.selectedDineInCategory() == 0 || categoryAdapter!!.selectedDineInCategory() == dineinCategories[0].id) {
                            categoryAdapter!!.setDineInCategory(dineinCategories[0].id)
                            fetchDineinMenuByCategory(dineinCategories[0].id.toString())
                            if (activity != null) {
                                requireActivity().runOnUiThread {
                                    categoryAdapter!!.notifyDataSetChanged()
                                }
                            }
                        }
                        // When opened from order history, the order is fetched at once and the
                        // polling chain is then started 60 s later.
                        if (args.fromHistory) {
                            handler.removeCallbacks(runnable)
                            fetchCreatedOrder()
                            TIME_TO_WAIT = 60000
                            handler.postDelayed(runnable, TIME_TO_WAIT.toLong())
                        }
                        // feed is rebuilt from whatever dineinMenus holds at this moment. The
                        // category's own menu arrives later and triggers another rebuild.
                        setUpAdapters()
                    }
                }
                else -> {}
            }
        })
        dineInViewModel.lvGetDineinMenus.observe(this, EventObserver { resource: Resource<out Any?> ->
            // While the all-menus request is pending, the response fills dineinAllMenus, which
            // searchMenu filters. Otherwise it fills dineinMenus for the category list.
            if (allMenusPending) {
                when (resource.status) {
                    Status.LOADING -> {}
                    Status.SUCCESS -> {
                        val accounts: MutableList<DineInMenu> = ArrayList()
                        accounts.addAll(resource.data as Collection<DineInMenu>)
                        dineinAllMenus.clear()
                        for (account in accounts) {
                            if(account.is_dinein) {
                                if (!account.disabled) {
                                    // calculatedProductPrice for quantity "1" replaces the price,
                                    // so searched items show the same computed price as category
                                    // items.
                                    account.price = calculatedProductPrice("1", account)
                                    dineinAllMenus.add(account)
                                }
                            }
                        }
                        // Error responses also call onAllMenusDone, so a failed all-menus request
                        // still releases the deferred category fetch.
                        onAllMenusDone()
                    }
                    else -> {
                        Log.e("menu_error:", Gson().toJson(resource.message))
                        onAllMenusDone()
                    }
                }
            } else when (resource.status) {
                // Shows the spinner and makes the list visible again after scrollToCategory hid
                // it.
                Status.LOADING -> {
                    requireActivity().runOnUiThread {
                        viewDataBinding!!.llNoData.visibility = View.GONE
                        viewDataBinding!!.llLoadingView.visibility = View.VISIBLE
                        viewDataBinding!!.rvMenu.visibility = View.VISIBLE
                    }
                }
                Status.SUCCESS -> {
                    val accounts: MutableList<DineInMenu> = ArrayList()
                    accounts.addAll(resource.data as Collection<DineInMenu>)
                    dineinMenus.clear()
                    run {
                        for (account in accounts) {
                            // Only dine-in items that are not disabled are listed. Their price is
                            // replaced with calculatedProductPrice for quantity "1".
                            if(account.is_dinein) {
                                if (!account.disabled) {
                                    account.price = calculatedProductPrice("1", account)
                                    dineinMenus.add(account)
                                }
                            }
                        }
                    }
                    // An empty category shows the no-data view and leaves feed untouched.
                    // Otherwise setUpAdapters rebuilds feed with this category's header and items.
                    requireActivity().runOnUiThread {
                        viewDataBinding!!.llLoadingView.visibility = View.GONE
                        if (dineinMenus.size == 0) {
                            viewDataBinding!!.llNoData.visibility = View.VISIBLE
                            viewDataBinding!!.rvMenu.visibility = View.GONE
                        } else {
                            viewDataBinding!!.llNoData.visibility = View.GONE
                            viewDataBinding!!.rvMenu.visibility = View.VISIBLE
                            setUpAdapters()
                        }
                    }
                }
                else -> {
                    // On failure, the spinner is hidden and the no-data view replaces the list.
                    requireActivity().runOnUiThread {
                        viewDataBinding!!.llLoadingView.visibility = View.GONE
                        viewDataBinding!!.llNoData.visibility = View.VISIBLE
                        viewDataBinding!!.rvMenu.visibility = View.GONE
                    }
                }
            }
        })
        // Every delete-cart outcome is ignored, so the local clearing in the warning dialog does
        // not wait for the server.
        dineInViewModel.lvDeleteCartOnline.observe(this) { apiResponseModelResource: Resource<out Any?> ->
            when (apiResponseModelResource.status) {
                Status.EXCEPTION_TIMEOUT -> {}
                Status.LOADING -> {}
                Status.SUCCESS -> {}
                else -> {}
            }
        }
        // Replaces the local dine-in cart with the server order's items. If the response carries
        // no data, the !! throws, the catch swallows it, and createdOrder is left null.
        dineInViewModel.lvDineInCreatedOrder.observe(this, EventObserver { resource: Resource<out Any?> ->
            when (resource.status) {
                Status.SUCCESS -> {
                    try {
                        createdOrder = resource.data as CreatedOrder?
                        addOrupdateItemToDineInCart(createdOrder!!)
                    } catch (ae: Exception) {
                        ae.printStackTrace()
                    }
                }
                else -> {}
            }
        })
        // A successful update replaces createdOrder with the server's copy and restarts polling 60
        // s later. This closes the cycle begun by the countdown timer.
        dineInViewModel.lvDineInUpdateOrder.observe(this
        ) { resource: Resource<out Any?> ->
            when (resource.status) {
                Status.SUCCESS -> {
                    try {
                        createdOrder = resource.data as CreatedOrder?
                        TIME_TO_WAIT = 60000
                        handler.removeCallbacks(runnable)
                        handler.postDelayed(runnable, TIME_TO_WAIT.toLong())
                    } catch (ae: Exception) {
                        ae.printStackTrace()
                    }
                }
                else -> {}
            }
        }
        dineInViewModel.lvDineInUpdateOrder.observe(this
        ) { resource: Resource<out Any?> ->
            when (resource.status) {
                Status.SUCCESS -> {
                    try {
                        createdOrder = resource.data as CreatedOrder?
                        TIME_TO_WAIT = 60000
                        handler.removeCallbacks(runnable)
                        handler.postDelayed(runnable, TIME_TO_WAIT.toLong())
                    } catch (ae: Exception) {
                        ae.printStackTrace()
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Opens profile editing only for a logged-in user. Navigation errors are swallowed.
     */
    override fun profileClick() {
        try {
            if (loggedInUser != null) findNavController().navigate(DineInHomeDirections.actionDineInHomeToProfileEdit())
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun ivBackClick() {
        requireActivity().onBackPressed()
    }

    /**
     * On a background thread, empties the dine-in cart table and rebuilds one row per server order
     * item. Each row uses the server order-item id as its id, and its label and addon_price are
     * built the same way as in setUpAddonIngredientInText. Because the table was emptied first,
     * the lookup below finds a row only if an earlier item in this same loop used the same id.
     * order_items must be non-null, or the thread ends with an uncaught exception.
     */
    private fun addOrupdateItemToDineInCart(createdOrder: CreatedOrder) {
        try {
            val cartItems = java.util.ArrayList<DineInCartItem>()
            Thread(Runnable {
                Application.appDatabase!!.dineinCartItemDao().nukeTable()
                for (orderitem in createdOrder.order_items!!) {
                    val order_item_id = orderitem.id
                    val menu_id = orderitem.product_id
                    val menu_name = orderitem.product_name
                    val menu_size = orderitem.product_short_name
                    val special_instruction = orderitem.special_instruction
                    val menu_price = orderitem.price
                    val instruction_price = orderitem.instruction_price
                    val quantity = orderitem.quantity
                    val order_item_addons = orderitem.order_item_addons
                    val order_item_ingredients = orderitem.order_item_ingredients
                    val orderAddon: ArrayList<OrderItemAddon> = java.util.ArrayList()
                    val orderIngredinet: ArrayList<OrderItemIngredient> = java.util.ArrayList()
                    val cartItem = DineInCartItem().apply {
                        // product_id and the order item id are parsed as Int. A non-numeric value
                        // ends the thread before the remaining items are written.
                        this.menu_id = menu_id!!.toInt()
                        this.id = order_item_id!!.toInt()
                        this.menu_name = menu_name
                        this.menu_size = if (menu_name.equals(menu_size, ignoreCase = true))
                            ""
                        else
                            menu_size
                        this.quantity = quantity
                        this.menu_price = menu_price // menu price excluding addon price
                        // The restaurant id comes from the stored current restaurant in
                        // preferences.
                        res_id = myPreferences.currentRestaurantDetail!!.id
                    }
                    var total_amount = 0f
                    val productAddons = StringBuilder()
                    if (order_item_addons != null && order_item_addons.size > 0) {
                        orderAddon.addAll(order_item_addons)
                    }
                    if (order_item_ingredients != null && order_item_ingredients.size > 0) {
                        orderIngredinet.addAll(order_item_ingredients)
                    }
                    if (orderAddon.size > 0) {
                        productAddons.append("(")
                        for (i in orderAddon) {
                            val addon_Name = i.addon_name
                            val price = i.price
                            val total = i.total
                            if (productAddons.isNotEmpty()) {
                                productAddons.append("(")
                            }
                            productAddons.append(addon_Name)
                            productAddons.append(": ")
                            productAddons.append(Application.currencySymbol)
                            productAddons.append(Application.format(price))
                            if (productAddons.isNotEmpty()) {
                                productAddons.append(")")
                            }
                            total_amount += total
                        }
                        productAddons.append(")")
                    }
                    if (orderIngredinet.size > 0) {
                        if (orderAddon.size > 0) {
                            productAddons.append(",")
                        }
                        productAddons.append("(")
                        for (i in orderIngredinet) {
                            val ingredient_Name = i.ingredient_name
                            val total = i.total
                            val quantty = i.quantity
                            val with = i.with
                            val without = i.without
                            if (productAddons.isNotEmpty()) {
                                productAddons.append("(")
                            }
                            if (with) {
                                productAddons.append("Extra ")
                                productAddons.append(quantty)
                                productAddons.append(" ")
                            }
                            if (without) {
                                productAddons.append("No ")
                            }
                            productAddons.append(ingredient_Name)
                            productAddons.append(": ")
                            productAddons.append(Application.currencySymbol)
                            productAddons.append(Application.format(total))
                            if (productAddons.isNotEmpty()) {
                                productAddons.append(")")
                            }
                            total_amount += total
                        }
                        productAddons.append(")")
                    }
                    var special_Instruction: String? = null
                    var instruction_Price = 0f
                    // Same rule as for new edits: an instruction counts only when it has text and
                    // a price above 0.
                    if (toNonNullString(special_instruction) != "" && instruction_price > 0f) {
                        special_Instruction = special_instruction
                        instruction_Price = instruction_price
                    }
                    cartItem.addon_name = productAddons.toString()
                    cartItem.addon_price = total_amount
                    cartItem.instruction = special_Instruction
                    cartItem.instruction_price = instruction_Price
                    // For example, quantity 2, menu price 5.0, addon sum 1.5 and no paid
                    // instruction give 2 × 6.5 = 13.0.
                    cartItem.total = cartItem.quantity * (cartItem.menu_price + cartItem.addon_price + instruction_Price)
                    // The copied lists are empty when the order item has no addons or
                    // ingredients.
                    cartItem.order_item_addons.addAll(orderAddon)
                    cartItem.order_item_ingredients.addAll(orderIngredinet)
                    productAddons.delete(0, productAddons.length)
                    cartItems.add(cartItem)
                    val dbCartItem: DineInCartItem? = Application.appDatabase!!.dineinCartItemDao().getDineinCartItemFromOrderItemId(cartItem.id)
                    if (dbCartItem != null) {
                        Application.appDatabase!!.dineinCartItemDao().updateAndReplace(cartItem)
                    } else {
                        Application.appDatabase!!.dineinCartItemDao().insertAll(cartItem)
                    }

                    // The menu list and checkout bar are refreshed after every item, not once at
                    // the end.
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            menuAdapter!!.notifyDataSetChanged()
                            checkAndUpdateCheckoutLayout()
                        }
                    }
                }
                // Logs the whole rebuilt cart table as JSON once the loop has finished.
                Log.e("ALL DATA:::::::::::::::",
                    Gson().toJson(Application.appDatabase!!.dineinCartItemDao().getAll())
                )
            }).start()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds categories from dineinCategories, and rebuilds feed as one header plus the items of
     * the loaded category. The header's id and name come from the first menu item. For example,
     * three "Starters" items give feed [Category(Starters), m1, m2, m3]. filtered is then reset to
     * a copy of feed. It runs after the category response and again after each non-empty menu
     * response.
     */
    private fun setUpAdapters() {
        if (activity != null) {
            requireActivity().runOnUiThread { viewDataBinding!!.llLoading.visibility = View.GONE }
        }
        feed.clear()
        categories.clear()
        suggested.clear()
        menucategoryArrayList.clear()
        if (suggested.size > 0) {
            feed.add(Category("Recommended", 0))
            feed.addAll(suggested)
            val category = Category()
            category.category_name = "Recommended"
            category.category_id = 0
            categories.add(category)
        }
        try {
            if (dineinCategories.size > 0) {
                for (i in dineinCategories.indices) {
                    val category = Category()
                    category.category_name = dineinCategories.get(i).title
                    category.category_id = dineinCategories.get(i).id
                    if (dineinCategories.get(i).children != null && dineinCategories.get(i).children!!.size > 0) {
                        category.children = dineinCategories.get(i).children
                    }
                    categories.add(category)
                    menucategoryArrayList.add(category)
                }
            }
            if (dineinMenus.size > 0) {
                val category = Category()
                category.category_id = dineinMenus[0].category_id
                category.category_name = dineinMenus[0].category_name
                feed.add(category)
                feed.addAll(dineinMenus)
            }
            if (activity != null) {
                requireActivity().runOnUiThread {
                    categoryAdapter!!.notifyDataSetChanged()
                    menuAdapter!!.notifyDataSetChanged()
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        try {
            // showMenuImage is recomputed here. The adapter keeps the value it was built with,
            // while openProductEdit uses this newer one.
            productImageSettings = findSetting("product_image_visible")
            showMenuImage = productImageSettings != null && productImageSettings!!.value.equals("yes", ignoreCase = true)
            // Resetting filtered to feed discards any search result on screen, even if the search
            // box still holds text.
            filtered.clear()
            filtered.addAll(feed)
            if (activity != null) {
                requireActivity().runOnUiThread { menuAdapter!!.notifyDataSetChanged() }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun fetchDineinMenuByCategory(categoryid: String) {
        // Both menu fetches share one stream, so a category fetch waits for the all-menus
        // response.
        if (allMenusPending) {
            // Overwrites any earlier deferred id, so only the most recent category request runs
            // once all menus arrive.
            pendingCategoryId = categoryid
            return
        }
        dineInViewModel.executeGetDineinMenu(categoryid, "0",
            "1", restaurant!!.business!!.id!!)
    }

    /**
     * The flag is set before the request, so the matching response is routed into dineinAllMenus
     * rather than the category list.
     */
    private fun fetchAllMenu() {
        allMenusPending = true
        dineInViewModel.executeGetDineinMenu("", "0",
            "1", restaurant!!.business!!.id!!)
    }

    /**
     * The flag is cleared before the deferred fetch is replayed. Otherwise
     * fetchDineinMenuByCategory would defer that fetch again.
     */
    private fun onAllMenusDone() {
        allMenusPending = false
        pendingCategoryId?.let {
            pendingCategoryId = null
            fetchDineinMenuByCategory(it)
        }
    }

    /**
     * Its response lands in the lvGetDineinCategory observer, which selects a category and builds
     * the adapters.
     */
    private fun fetchDineInCategory() {
        dineInViewModel.executeGetCategory("1", "0",
            "1", restaurant!!.business!!.id!!)
    }

    /**
     * A CODE_REFRESH result carrying order JSON replaces createdOrder, rebuilds the local cart
     * from it and restarts polling. Malformed JSON is logged and ignored. CODE_NO_INTERNET reloads
     * restaurant details whatever the resultCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            if (requestCode == Constants.CODE_REFRESH && data != null) {
                try {
                    createdOrder = Gson().fromJson(
                        data.getStringExtra("created_order"), CreatedOrder::class.java)
                    if (createdOrder != null) {
                        addOrupdateItemToDineInCart(createdOrder!!)
                        handler.removeCallbacks(runnable)
                        TIME_TO_WAIT = 60000
                        handler.postDelayed(runnable, TIME_TO_WAIT.toLong())
                    }
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                }
            }
            if (requestCode == Constants.CODE_NO_INTERNET) {
                fetchRestaurantDetails()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so cartSummary and the checkout bar reflect cart changes made on
        // other screens.
        checkAndUpdateCheckoutLayout()
        Log.e("On onResume", "DineIn menu")
        // Polling resumes on return when an order exists or is being fetched from history.
        // removeCallbacks first avoids a second chain after repeated resumes.
        if (createdOrder != null || args.fromHistory) {
            TIME_TO_WAIT = 60000
            handler.removeCallbacks(runnable)
            handler.postDelayed(runnable, TIME_TO_WAIT.toLong())
        }
    }

    override fun onPause() {
        super.onPause()
        // Polling stops while the screen is hidden. onResume starts it again.
        handler.removeCallbacks(runnable)
    }

    /**
     * Cancelling the countdown keeps updateOrderItem from firing after the fragment is gone. The
     * isInitialized check covers a fragment destroyed before setupUI assigned handler.
     */
    override fun onDestroy() {
        countDownTimer?.cancel()
        if (::handler.isInitialized) handler.removeCallbacks(runnable)
        super.onDestroy()
    }
}
