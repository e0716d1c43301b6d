/*
 * Hosts the app's navigation graph and manages the shared chrome around it: the toolbar, the
 * screen title, the bottom navigation and badges on its chat and cart tabs. onCreate reads routing
 * extras from the launching intent, builds the graph and may jump straight to an order,
 * reservation or chat screen. initViews then attaches the badges and, for a stored user, sends the
 * FCM token through the view model. toastListener creates receivers that onStart registers and
 * onStop unregisters with LocalBroadcastManager; they refresh badges, show an inline toast, open
 * the no-internet screen or log the user out. navController, the cart badge and a Toast live in
 * the companion, so they are shared beyond this instance.
 */
package com.alrovik.ui.main

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.common.Constants
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.data.model.CartSummary
import com.alrovik.data.model.UserDetails
import com.alrovik.di.AppModule
import com.alrovik.ui.base.Application
import com.alrovik.utils.Validators.isNullOrEmpty
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Hilt injects this activity; the class is open and several views are protected so subclasses can
 * reuse them.
 */
@AndroidEntryPoint(AppCompatActivity::class)
open class MainActivity : Hilt_MainActivity() {
    /**
     * Scoped to this activity by viewModels(); supplies lvUpdateFCMToken and executeUpdateToken.
     */
    private val mainViewModel: MainActivityViewModel by viewModels()
    /**
     * Assigned in initViews, not injected; if that assignment fails, later reads in updateUserName
     * or the session-out receiver throw UninitializedPropertyAccessException.
     */
    lateinit var myPreferences: MyPreferences
    /**
     * Snapshot taken once in initViews; only used to decide whether the FCM token is sent.
     */
    private var loggedInUser: UserDetails? = null
    private var bottomNavigationView: BottomNavigationView? = null
    protected var tvScreenTitle: TextView? = null
    protected var ivBackArrow: ImageView? = null
    protected var ivTiffin: ImageView? = null
    protected var tvUserName: TextView? = null
    protected var llToastLayout: CardView? = null
    protected var tvToastMessage: TextView? = null
    /**
     * Badge view attached to the fourth bottom tab (index 3) and driven by updateChatCount.
     */
    private var tvSettingNotification_Badge: TextView? = null
    /**
     * Routing key read from the launch intent; initNavigationGraph compares it case-insensitively
     * against fixed screen names.
     */
    private var destination: String? = null
    private var order_id: String? = null
    private var restaurant_id: String? = null
    private var booking_id: String? = null
    var totalMessageCount = 0
        private set

    /**
     * True allows one navigation to no_internet; cleared when that happens and set back three
     * seconds after each connectivity broadcast.
     */
    var isSentOnce: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // getStringExtra returns null for absent extras, so all four routing fields may be null.
        destination = intent.getStringExtra("destination")
        order_id = intent.getStringExtra("order_id")
        restaurant_id = intent.getStringExtra("restaurant_id")
        booking_id = intent.getStringExtra("booking_id")

        // Order matters: initViews reads bottomNavigationView, which is set here, and
        // toastListener must create the receivers before onStart registers them.
        initNavigationGraph()
        initViews()
        setupObserver()
        toastListener()
        setListeners()
    }

    private fun setListeners() {
        // Delegates to the normal back handling, so the nav host pops its own back stack.
        ivBackArrow?.setOnClickListener { this.onBackPressed() }
    }

    private fun setupObserver() {
        // Observed with this activity as lifecycle owner; only SUCCESS does anything (logs the
        // response), ERROR and LOADING are ignored.
        mainViewModel.lvUpdateFCMToken.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    Log.e("UPDATE TOKEN::", it.data.toString())
                }

                Status.ERROR -> {}

                Status.LOADING -> {}
            }
        }
    }

    private fun initViews() {
        try {
            // If Application.context is null this throws, the catch below swallows it, and every
            // later step in this method is skipped.
            myPreferences = AppModule.providePreferences(Application.context!!)
            loggedInUser = myPreferences.loggedInUserDetails
            // Built here but not shown; subclasses reach it through the protected field.
            progressDialog = CommonFunctions.customProgressDialog(this)
            tvScreenTitle = findViewById(R.id.tvScreenTitle)
            ivBackArrow = findViewById(R.id.ivBackArrow)
            ivTiffin = findViewById(R.id.ivTiffin)
            tvUserName = findViewById(R.id.tvUserName)
            llToastLayout = findViewById(R.id.llToastMessage)
            tvToastMessage = findViewById(R.id.tvToastMessage)
            // The first child of BottomNavigationView is its menu view; the tab views below are
            // its children in menu order.
            val menuView = bottomNavigationView!!.getChildAt(0) as BottomNavigationMenuView

            // Index 3 is the fourth tab; with fewer menu items this throws and the cart badge and
            // FCM update below never run.
            val chatTabItem = menuView.getChildAt(3) as BottomNavigationItemView
           // Inflated with attachToRoot false and then added to the tab view, so the badge sits on
           // top of that tab's icon.
           val v = LayoutInflater.from(this)
                .inflate(R.layout.bottomnavigation_notification_badge, menuView, false)
                tvSettingNotification_Badge =
                    v.findViewById<View>(R.id.tvNotification_Badge) as TextView?
                tvSettingNotification_Badge!!.visibility = View.GONE

                chatTabItem.addView(v)

            // Index 4 is the fifth tab; its badge goes into the companion field so updateCartCount
            // can reach it.
            val orderTabItem = menuView.getChildAt(4) as BottomNavigationItemView
            val itemView = LayoutInflater.from(this)
                .inflate(R.layout.bottomnavigation_notification_badge, menuView, false)
                tvCartItemsCountBadge = itemView.findViewById<View>(R.id.tvNotification_Badge) as TextView?
            tvCartItemsCountBadge!!.visibility = View.GONE

            orderTabItem.addView(itemView)

            // The token is only sent when a user is stored in preferences.
            if (loggedInUser != null) {
                updateFcmToken()
                Log.e("FCM TOKEN device Id::", myPreferences.userFCMToken.toString())
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    private fun updateFcmToken() {
        // A null id or token is sent as the text "null", since toString is called on the nullable
        // value.
        mainViewModel.executeUpdateToken(
            loggedInUser?.id.toString(), myPreferences.userFCMToken.toString()
        )
    }

    private fun initNavigationGraph() {
        // Both views are looked up before the listener and initViews, which dereference them with
        // !!.
        rlToolbar = findViewById(R.id.rlToolbar)
        bottomNavigationView = findViewById(R.id.bottomNavigationView)
        // Stored in the companion, so receivers and other classes use whichever controller was set
        // last.
        navController = findNavController(R.id.nav_host_fragment)
        val graph = navController.navInflater.inflate(R.navigation.navigation_graph)
        // The intent's extras become the arguments of the graph's start destination.
        navController.setGraph(graph, intent.extras)

        // Inside this lambda destination is the NavDestination, shadowing the string field; both
        // bars are reset to GONE and the second when decides which become visible.
        navController.addOnDestinationChangedListener { controller: NavController, destination: NavDestination, _: Bundle? ->
            rlToolbar!!.visibility = View.GONE
            bottomNavigationView!!.visibility = View.GONE
            // Only sets the title; no branch hides it, so for unlisted screens the title keeps its
            // last text and visibility.
            when (destination.id) {
                R.id.about -> {
                    tvScreenTitle?.visibility = View.VISIBLE
                    tvScreenTitle?.text = "About"
                }
                R.id.profile_edit -> {
                    tvScreenTitle?.visibility = View.VISIBLE
                    tvScreenTitle?.text = "My Details"
                }
                R.id.wallet -> {
                    tvScreenTitle?.visibility = View.VISIBLE
                    tvScreenTitle?.text = "Wallet"
                }
                R.id.rewards -> {
                    tvScreenTitle?.visibility = View.VISIBLE
                    tvScreenTitle?.text = "Rewards"
                }
                R.id.credit -> {
                    tvScreenTitle?.visibility = View.VISIBLE
                    tvScreenTitle?.text = "Credit"
                }

                R.id.feedback -> {
                    tvScreenTitle?.visibility = View.VISIBLE
                    tvScreenTitle?.text = "Feedback"
                }
                R.id.main_help -> {
                    tvScreenTitle?.visibility = View.VISIBLE
                    tvScreenTitle?.text = "Help"
                }

                R.id.rewards_history -> {
                    tvScreenTitle?.visibility = View.VISIBLE
                    tvScreenTitle?.text = "Referral History"
                }
                R.id.payment -> {
                    tvScreenTitle?.visibility = View.VISIBLE
                    tvScreenTitle?.text = "Payment"
                }
                R.id.restaurant_chat -> {
                    tvScreenTitle?.visibility = View.VISIBLE
                    tvScreenTitle?.text = "Chat"
                }

            }

            // Example: payment shows the toolbar only, login shows neither, home shows the bottom
            // bar only, and about, not listed here, falls to else and shows both with the title
            // "About".
            when (destination.id) {
                R.id.payment, R.id.about_web_view -> {
                    rlToolbar!!.visibility = View.VISIBLE
                    bottomNavigationView!!.visibility = View.GONE
                }
                R.id.menu_addon_ingredients,R.id.tables_dialog, R.id.welcome, R.id.login, R.id.phone_email_verify, R.id.signup, R.id.splash,
                R.id.update_app, R.id.no_internet, R.id.phone_email_verify_bottomsheet,
                R.id.select_card,R.id.menuitem, R.id.postcode, R.id.dine_in_home, R.id.dine_in_cart,R.id.dine_in_scan,R.id.resclose -> {
                    rlToolbar!!.visibility = View.GONE
                    bottomNavigationView!!.visibility = View.GONE
                }

                R.id.home, R.id.cart_checkout, R.id.info, R.id.profile,
                R.id.order_history, R.id.settings, R.id.notification,
                R.id.track_order, R.id.order_receipt, R.id.address_dialog,
                R.id.address_book,R.id.voucherlist,R.id.reservation,R.id.dine_in_orderview,
                R.id.freeitem,R.id.reservation_history,R.id.timeslot,R.id.push_notification
                -> {
                    rlToolbar!!.visibility = View.GONE
                    bottomNavigationView!!.visibility = View.VISIBLE
                }
                else -> {
                    rlToolbar!!.visibility = View.VISIBLE
                    bottomNavigationView!!.visibility = View.VISIBLE
                }

            }


        }

        // Selecting a bottom menu item navigates to the destination with the same id, and the
        // selected item follows the current destination.
        NavigationUI.setupWithNavController(bottomNavigationView!!, navController)

        // Example: destination "ORDERVIEW" with order_id "42" opens order_receipt with orderId
        // "42"; a destination matching no branch leaves the user on the start screen.
        if (!isNullOrEmpty(destination) && destination?.equals("orderView", true) == true) {
            val bundle = Bundle()
            bundle.putString("orderId", order_id)
            navController.navigate(R.id.order_receipt, bundle)
        } else if (!isNullOrEmpty(destination) && destination?.equals("trackOrder", true) == true) {
            val bundle = Bundle()
            bundle.putString("orderId", order_id)
            navController.navigate(R.id.track_order, bundle)
        } else if (!isNullOrEmpty(destination) && destination?.equals("reservation_history", true) == true) {
            navController.navigate(R.id.reservation_history)
        } else if (!isNullOrEmpty(destination) && destination?.equals("restaurant_chat", true) == true) {
            // The chat screen reads its ids under the keys order_id and restaurant_id, unlike the
            // orderId key used for receipts and tracking.
            val bundle = Bundle()
            bundle.putBoolean("order_place", true)
            bundle.putString("order_id", order_id)
            bundle.putString("restaurant_id", restaurant_id)
            navController.navigate(R.id.restaurant_chat, bundle)

        } else if (!isNullOrEmpty(destination) && destination?.equals("alrovik_chat_window", true) == true) {
            // The chat window gets only the order_place flag, no order or restaurant id.
            val bundle = Bundle()
            bundle.putBoolean("order_place", true)
            navController.navigate(R.id.alrovik_chat, bundle)

        }
    }

    private fun updateViews() {
    }

    /**
     * Greets the stored user by first name; each call with a user re-registers itself as the
     * profile change listener so later edits refresh the text.
     */
    protected open fun updateUserName() {
        if (tvUserName != null) {
            if (myPreferences.loggedInUserDetails != null) {
                tvUserName!!.text = String.format("Hi, %s", myPreferences.loggedInUserDetails!!.first_name)
                Application.setProfileChangeListener { updateUserName() }
            } else {
                tvUserName!!.text = "Hi, User"
            }
        }
    }

    /**
     * Only creates the four receivers; onStart registers them and dereferences them with !!, so
     * this must run first.
     */
    protected open fun toastListener() {
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Broadcasts without update_cart_count set to true are ignored.
                val updateForCart = intent.getBooleanExtra("update_cart_count", false)
                if (updateForCart) {
                    updateCartCount()
                }
            }
        }

        chatCountBroadCastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A missing count reads as 0, which hides the chat badge.
                val count = intent.getIntExtra("count", 0)
                updateChatCount(count)
            }
        }
        toastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Each message schedules its own hide after 2500 ms, so a hide posted for an
                // earlier message can also hide a later one before its full 2.5 seconds.
                runOnUiThread {
                    if (llToastLayout != null && tvToastMessage != null) {
                        if (intent.extras != null) {
                            val message = intent.getStringExtra("message")
                            if (!isNullOrEmpty(message)) {
                                llToastLayout!!.visibility = View.VISIBLE
                                tvToastMessage!!.text = message
                            } else {
                                llToastLayout!!.visibility = View.GONE
                            }
                        } else {
                            llToastLayout!!.visibility = View.GONE
                        }
                        llToastLayout!!.postDelayed({
                            llToastLayout!!.visibility = View.GONE
                        }, 2500)

                    }
                }
            }
        }

        internetBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A missing extra reads as false and so opens no_internet; at most one navigation
                // happens until the three-second reset below runs.
                val noConnection = intent.getBooleanExtra("IS_HAS_THE_INTERNET", false)
                if (!noConnection){
                    if (isSentOnce){
                        isSentOnce = false
                        navController.navigate(R.id.no_internet)
                    }
                }
                // Allow the no-internet screen to be shown again after a short pause
                lifecycleScope.launch {
                    delay(3000)
                    isSentOnce = true
                }

            }
        }
    }

    /**
     * Reads the cart summary on a new thread to keep the database query off the main thread, then
     * updates the badge on the UI thread.
     */
    open fun updateCartCount() {

        Thread {
            // A null database or DAO makes summary null, which takes the hidden branch below.
            val summary: CartSummary? = Application.appDatabase?.cartDao()?.getCartSummary()
            runOnUiThread {
                // Example: a summary with 3 items shows "3"; zero items or no summary hides the
                // badge and stores "0".
                if (summary != null && summary.items > 0) {
                    tvCartItemsCountBadge!!.visibility = View.VISIBLE
                    tvCartItemsCountBadge!!.text = summary.items.toString()
                } else {
                    tvCartItemsCountBadge!!.visibility = View.GONE
                    tvCartItemsCountBadge!!.text = "0"
                }
            }
        }.start()
    }

    /**
     * The text is always updated, even to "0"; only visibility depends on the count being
     * positive.
     */
    open fun updateChatCount(count: Int) {
        runOnUiThread {
            tvSettingNotification_Badge!!.text = count.toString()
            if (count > 0) {
                tvSettingNotification_Badge!!.visibility = View.VISIBLE
            } else {
                tvSettingNotification_Badge!!.visibility = View.GONE
            }

        }
    }

    /**
     * Every receiver registered in onStart is unregistered in onStop. A receiver added to or removed
     * from one of these methods must be mirrored in the other.
     */
    override fun onResume() {
        super.onResume()

        // Runs on every resume so the cart badge catches changes made while this screen was not
        // visible.
        updateCartCount()
    }

    override fun onStart() {
        super.onStart()
        // Each of these registrations needs the receiver fields already set by toastListener.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(broadcastReceiver!!, IntentFilter(Constants.CART_UPDATE))

        LocalBroadcastManager.getInstance(this).registerReceiver(chatCountBroadCastReceiver!!, IntentFilter(
            Constants.CHAT_COUNT_UPDATE))

        LocalBroadcastManager.getInstance(this)
            .registerReceiver(toastReceiver!!, IntentFilter(Constants.TOAST_UPDATE))
        LocalBroadcastManager.getInstance(this).registerReceiver(
            internetBroadcastReceiver!!, IntentFilter(
                "INTERNET_RECEIVER"
            )
        )

        // This receiver is a val created with the instance, so it needs no null check.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(sessionOutBroadcastReceiver, IntentFilter("SESSION_OUT"))
    }

    override fun onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver!!)

        LocalBroadcastManager.getInstance(this).unregisterReceiver(chatCountBroadCastReceiver!!)

        LocalBroadcastManager.getInstance(this).unregisterReceiver(toastReceiver!!)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(internetBroadcastReceiver!!)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(sessionOutBroadcastReceiver)
        // The Toast is shared through the companion; cancelling it here hides anything shown
        // through it when this activity stops.
        if (toast != null) {
           toast.cancel()
        }
        super.onStop()
    }

    override fun onDestroy() {

        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any existing registration of toastReceiver is replaced, so it is registered only once.
        if (requestCode == Constants.CODE_MESSAGE && resultCode==Activity.RESULT_OK) {
            // Unregistering first means a receiver that is already registered is not registered
            // twice.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(toastReceiver!!)
            LocalBroadcastManager.getInstance(this).registerReceiver(
                toastReceiver!!,
                IntentFilter(Constants.TOAST_UPDATE)
            )
            if (data != null) {
                // Hands the same data on as this activity's own result to whoever started it.
                setResult(RESULT_OK,data)
                val message = data.getStringExtra("message")
                if (!isNullOrEmpty(message)) {
                  showToast(message,this)
                }
            }
        }


    }

    companion object{
        /**
         * Set in initNavigationGraph; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var navController: NavController
        /**
         * Static reference assigned in initViews and read by updateCartCount.
         */
        var tvCartItemsCountBadge: TextView? = null

        /**
         * Created when the companion is first initialised, which fails if Application.context is
         * still null at that moment.
         */
        val toast = Toast(Application.context!!)

    }



    /**
     * These receivers stay null until toastListener creates them.
     */
    private var broadcastReceiver: BroadcastReceiver? = null
    protected var toastReceiver: BroadcastReceiver? = null
    private var internetBroadcastReceiver: BroadcastReceiver? = null
    private var chatCountBroadCastReceiver: BroadcastReceiver? = null


    /**
     * Logs out, then opens login while popping the back stack up to and including R.id.navigation,
     * so back cannot return to the signed-in screens.
     */
    private val sessionOutBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            myPreferences.logout()
            val navBuilder = NavOptions.Builder().setPopUpTo(R.id.navigation, true)

            navController.navigate(R.id.login, null, navBuilder.build())
        }
    }

    /**
     * Created in initViews; stays null if that method fails before reaching it.
     */
    protected var progressDialog: AlertDialog? = null
    /**
     * Assigned in initNavigationGraph and switched per destination by the listener there.
     */
    protected var rlToolbar: RelativeLayout? = null
}
