/*
 * Shows one menu item in a fully expanded bottom sheet. The user picks a size variant, chooses
 * add-on groups and their sub add-ons, sets a quantity and saves the result as a cart row, either
 * in the regular cart or in the dine-in cart, chosen by the "isDineIn" argument. setupUI parses
 * the item from its arguments, starts a background read of the cart summary and asks the view
 * model for full details. When those details arrive, the observer fills the variant list, selects
 * the first variant and builds the add-on feed. Each tap on a variant, an add-on, plus or minus
 * reprices the in-memory row held in cartItem or dineinCartItem and refreshes the totals. The
 * basket button checks the add-on counts, then on a worker thread inserts or merges the row and
 * posts the "menu_item_add" fragment result before dismissing. The row, selectedVariant,
 * addOnTotal and addonsFeed are shared between the UI thread and several short-lived worker
 * threads.
 */
package com.alrovik.ui.menu_detail_bottomsheet

import android.animation.Animator
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alrovik.R
import com.alrovik.data.adapter.AddonsAdapter
import com.alrovik.data.adapter.MenuVariantAdapter
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.CartSummary
import com.alrovik.data.model.DineInCartItem
import com.alrovik.data.model.Header
import com.alrovik.data.model.MainAddOn
import com.alrovik.data.model.Menu
import com.alrovik.data.model.SubAddOn
import com.alrovik.data.model.Variant
import com.alrovik.databinding.FragmentMenuitemViewBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseBottomSheetFragment
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import java.lang.reflect.Type
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Hilt generates Hilt_MenuItemDetailBottomsheetFragment as the superclass, and that generated
 * class extends the base class named in the annotation.
 */
@AndroidEntryPoint(BaseBottomSheetFragment::class)
class MenuItemDetailBottomsheetFragment : Hilt_MenuItemDetailBottomsheetFragment<FragmentMenuitemViewBinding, MenuItemDetailViewModel>(), MenuItemDetailNavigator{

    /**
     * The viewModels() delegate scopes the view model to this fragment and creates it on first
     * access.
     */
    private val menuitemViewModel: MenuItemDetailViewModel by viewModels()
    private var addonAdapter: AddonsAdapter? = null
    /**
     * Starts as the item parsed from the "menu_data" argument and is replaced by the fetched
     * details in setupObserver.
     */
    private var menuItem: Menu? = null
    /**
     * The pending regular-cart row, created on demand by createFirstItem with quantity 1; it holds
     * the quantity and price on screen until insertUpdateDataBase stores or merges it.
     */
    private var cartItem: CartItem? = null
    /**
     * The dine-in counterpart of cartItem, created by createDineInFirstItem and written to the
     * dine-in DAO.
     */
    private var dineinCartItem: DineInCartItem? = null
    /**
     * Stays null until details load or a variant is tapped; the pricing methods return early or
     * skip their work while it is null.
     */
    private var selectedVariant: Variant? = null
    /**
     * Backing list handed to the variant adapter; it is cleared and refilled in place so the
     * adapter keeps seeing the same instance.
     */
    private val variants: ArrayList<Variant> = ArrayList()
    private val mainAddOns: ArrayList<MainAddOn> = ArrayList()
    /**
     * Besides MainAddOn groups, onAddonSelect appends Header rows and SubAddOn rows to this list
     * while a group is selected.
     */
    private val addonsFeed: ArrayList<Any> = ArrayList() // Main Addons and Sub Addons
    /**
     * The fetched details; manageAdapter does nothing while this is null.
     */
    private var productDetails: Menu? = null
    private var variantAdapter: MenuVariantAdapter? = null
    /**
     * Running sum of the prices of the selected sub add-ons, added once per unit on top of the
     * discounted variant price.
     */
    private var addOnTotal = 0F
    /**
     * Set after the basket button has written the row; once true, pressing minus at quantity 1
     * deletes the row instead of only hiding the button.
     */
    private var alreadyInDb = false
    private var addonUrl: String? = null
    /**
     * Filled on a background thread by fetchCartSummary, so it can still be null when the first
     * total is drawn.
     */
    private var cartSummary: CartSummary? = null

    /**
     * Chooses which row object and which DAO every path below uses.
     */
    private var isDineIn: Boolean = false

    /**
     * Registers this fragment as the navigator on each call, before handing the view model to the
     * base class.
     */
    override fun getViewModel(): MenuItemDetailViewModel {
        menuitemViewModel.setNavigator(this)
        return menuitemViewModel
    }

    override fun getBindingVariable(): Int = 26

    override fun getTheme(): Int {
        // VERSION_CODES.LOLLIPOP is API 21, so the bottom sheet theme applies from API 22 up;
        // older devices keep the base theme.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            R.style.BottomSheetDialogTheme
        } else {
            super.getTheme()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_menuitem_view

    /**
     * The arguments must be read first because fetchItemDetails needs menuItem.id. setAdapters
     * must run before any details arrive, because the observer calls notifyDataSetChanged on both
     * adapters.
     */
    override fun setupUI() {
        menuItem = Gson().fromJson(requireArguments().getString("menu_data"), Menu::class.java)
        isDineIn = requireArguments().getBoolean("isDineIn", false)

        // The flag is copied here from the argument item because menuItem is later replaced by the
        // fetched object, while updateViews still reads this copy.
        menuItem?.let {
            showImages = it.showImage
        }
        viewDataBinding!!.rvMenuVariants.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        viewDataBinding!!.rvAddons.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        fetchCartSummary()
        setAdapters()
        fetchItemDetails()
        setListeners()
    }

    private fun setListeners() {
        viewDataBinding!!.ivMinus.setOnClickListener {
            // Runs off the UI thread because decrementCounter may delete from the database; the
            // method is synchronized, so quick repeated taps are handled one at a time.
            Thread { decrementCounter() }.start()
        }
        viewDataBinding!!.ivPlus.setOnClickListener {
            // The existing row is looked up by menu id and a variant key. With variants, the key
            // is the selected variant's sub_name, blanked when it equals the menu name ignoring
            // case, so menu "Pizza" with variant "pizza" gives "". Without variants the key stays
            // null.
            Thread {
                var variant: String? = null
                if (menuItem?.variants != null) {
                    if (menuItem!!.variants!!.isNotEmpty()) {
                        variant = selectedVariant!!.sub_name
                        if (menuItem!!.menu_name.equals(variant,true)) {
                            variant = ""
                        }
                    }
                }
                val roomDbDao = Application.appDatabase!!.cartDao()!!
                // A stored row for the same item and size counts toward the 25 limit together with
                // the pending quantity.
                val cartItem = roomDbDao.getCartMenuItem(menuItem!!.id, variant)
                if (cartItem != null) {
                    // The cart limit is 25 per row. The stored quantity plus the pending quantity
                    // (1 if nothing is pending yet) must stay below 25, so a tap brings the total
                    // to at most 25. For example, 20 stored plus 4 pending is 24 and the tap makes
                    // it 25. With 5 pending the tap is refused with a toast.
                    if ((cartItem.quantity + (this.cartItem?.quantity?:1)) < 25) {
                        Thread { incrementCounter() }.start()
                    } else {
                        requireActivity().runOnUiThread {
                            showToast(
                                "You can't add more then 25 item!",
                                requireActivity()
                            )
                        }
                    }
                } else if (this.cartItem != null) {
                    if (this.cartItem!!.quantity < 25) {
                        Thread { incrementCounter() }.start()
                    } else {
                        requireActivity().runOnUiThread {
                            showToast(
                                "You can't add more then 25 item!",
                                requireActivity()
                            )
                        }
                    }
                } else {
                    Thread { incrementCounter() }.start()
                }
            }.start()
        }
        // The row is created and priced before addToBasket runs, so that its quantity and price
        // already exist when the checks and the save read them.
        viewDataBinding!!.llAddToBasket.setOnClickListener {
            if (isDineIn){
                createDineInFirstItem()
                updateDineInCartItem()
            } else {
                createFirstItem()
                updateCartItem()
            }
            addToBasket()
        }
    }

    /**
     * The checks run in order (add-on group counts, then size, then quantity). The first failure
     * shows a toast and returns without saving.
     */
    private fun addToBasket() {
        try {
            var errorMessage = ""
            // Only the first failing group is reported. For a group with minimum 1 and maximum 2,
            // zero selections give "Please select at least 1 …" and three give "You can only
            // select up to 2 …".
            for (ob in addonsFeed) {
                if (ob is MainAddOn) {
                    if (ob.mainaddons_mini_count > ob.selectedSubAddons) {
                        errorMessage = "Please select at least ${ob.mainaddons_mini_count} ${ob.mainaddons_name}"
                        break
                    }
                    if (ob.mainaddons_count < ob.selectedSubAddons) {
                        errorMessage = "You can only select up to ${ob.mainaddons_count} ${ob.mainaddons_name}"
                        break
                    }
                }
            }

            if (errorMessage.isNotEmpty()) {
                showToast(errorMessage, requireActivity())
                return
            }

            if (selectedVariant == null) {
                showToast("Please select size first", requireActivity())
                return
            }

            // Check if quantity is valid for either isDineIn or non-isDineIn
            val quantity = if (isDineIn) dineinCartItem!!.quantity else cartItem!!.quantity
            if (quantity == 0) {
                showToast("Please enter quantity", requireActivity())
                return
            }

            // The database work happens on a worker thread. fetchCartSummary starts its own thread
            // and does not wait, so the total drawn here uses whatever summary is loaded at that
            // moment.
            Thread {
                insertUpdateDataBase()
                fetchCartSummary()
                requireActivity().runOnUiThread {
                    alreadyInDb = true
                    viewDataBinding!!.tvCartTotal.text = "Total: ${Application.currencySymbol}${
                        Application.format(cartSummary!!.total)
                    }"
                }
                // Posts an empty result under "menu_item_add" on the activity's fragment manager
                // for whichever listener is registered there, then closes the sheet.
                requireActivity().supportFragmentManager.setFragmentResult("menu_item_add", Bundle())
                dismiss()
            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Dine-in rows are always handed to insertAll. Regular rows are first looked up: by size name
     * when the item has no add-on groups, and by add-on name otherwise. A match is merged into,
     * and no match leads to an insert.
     */
    private fun insertUpdateDataBase() {
        try {
            // This must run first, because it writes the serialized add-ons and the addon_name
            // label into the row, and the add-on branch below uses that label as its lookup key.
            saveSelectedAddons()
            if (isDineIn) {
                val roomDb = Application.appDatabase!!.dineinCartItemDao()!!
                roomDb.insertAll(dineinCartItem)
            } else {
                // Without a chosen variant nothing is written and no message is shown.
                if (selectedVariant == null) return
                var variant: String? = null
                // The discount is a percentage of the original price. For example, 12.0 at 25
                // percent gives 3.0, so the stored menu_price is 9.0.
                var discountValue = ((selectedVariant!!.orginal_price * menuItem!!.productPercentage) / 100)
                if (mainAddOns.size == 0) {
                    if (menuItem?.variants != null) {
                        if (menuItem!!.variants!!.isNotEmpty()) {
                            variant = selectedVariant!!.sub_name
                            if (menuItem!!.menu_name.equals(variant,true)) {
                                variant = ""
                            }
                            discountValue = ((selectedVariant!!.orginal_price * menuItem!!.productPercentage) / 100)
                        }
                    }
                    val roomDb = Application.appDatabase!!.cartDao()!!
                    val cartItem = roomDb.getCartMenuItem(menuItem!!.id, variant)
                    // No stored row exists, so the pending row is filled in and inserted. For
                    // example, quantity 2, menu price 9.0 and add-ons 1.5 give a total of 2 × 10.5
                    // = 21.0.
                    if (cartItem == null) {
                        val tempPrice = selectedVariant!!.orginal_price - discountValue
                        this.cartItem!!.menu_price = tempPrice
                        this.cartItem!!.menu_id = selectedVariant!!.menu_id
                        this.cartItem!!.id = selectedVariant!!.id
                        this.cartItem!!.menu_name = menuItem!!.menu_name
                        this.cartItem!!.menu_size = if(menuItem!!.menu_name.equals(selectedVariant!!.sub_name,true)){""}else{selectedVariant!!.sub_name}
                        this.cartItem!!.res_id = menuItem!!.restaurant_id
                        this.cartItem!!.menu_type = menuItem!!.menu_type
                        this.cartItem!!.addon_name = ""
                        this.cartItem!!.addon_price = (0).toFloat()
                        // addOnTotal replaces the zero written on the line above.
                        this.cartItem!!.addon_price = addOnTotal
                        this.cartItem!!.total = (this.cartItem!!.quantity) * (this.cartItem!!.menu_price + this.cartItem!!.addon_price)

                        roomDb.insertAll(this.cartItem)
                    } else {
                        if (menuItem?.variants != null) {
                            if (menuItem!!.variants!!.isNotEmpty()) {
                                // An existing row is merged into only while the combined quantity
                                // stays at or below 25. Otherwise the row is left untouched and a
                                // toast is shown.
                                if (cartItem.quantity + (this.cartItem?.quantity ?: 1) <= 25) {
                                    // The stored row is repriced from the variant whose name
                                    // matches the selection ignoring case, using the discount
                                    // worked out from selectedVariant. For example, 3 stored plus
                                    // 2 pending at 9.0 with no add-ons gives 5 × 9.0 = 45.0.
                                    for (i in menuItem!!.variants!!) {
                                        if (i.sub_name.equals(selectedVariant!!.sub_name,true)) {
                                            cartItem.quantity += this.cartItem!!.quantity
                                            cartItem.menu_price = i.orginal_price - discountValue
                                            cartItem.total = (cartItem.quantity) * (cartItem.menu_price + cartItem.addon_price)

                                            roomDb.update(cartItem)
                                        }
                                    }
                                } else {
                                    requireActivity().runOnUiThread {
                                        showToast(
                                            "You can't add more then 25 item!",
                                            requireActivity()
                                        )
                                    }
                                }
                            } else {
                                // When the item has no variants, a stored row is never merged
                                // into; only the limit toast is shown.
                                requireActivity().runOnUiThread { showToast("You can't add more then 25 item!", requireActivity()) }
                            }
                        } else {
                            requireActivity().runOnUiThread { showToast("You can't add more then 25 item!", requireActivity()) }
                        }
                    }
                } else {
                    // With add-on groups, the lookup key is the add-on name this row is saved
                    // with, built from the selected add-ons. If no group is selected, the key is
                    // the variant's size name.
                    val selectedAddons = ArrayList<MainAddOn>()
                    // Selected groups are gathered from every variant's main_addons, not only from
                    // the selected variant.
                    discountValue = ((selectedVariant!!.orginal_price * menuItem!!.productPercentage) / 100)
                    if (menuItem?.variants != null) {
                        if (menuItem?.variants?.isNotEmpty() == true) {
                            for (requiredVariant in menuItem?.variants!!) {
                                for (addOn in requiredVariant.main_addons.orEmpty()) {
                                    if (addOn.selected) {
                                        selectedAddons.add(addOn)
                                    }
                                }
                            }

                            if (selectedAddons.size > 0) {
                                for (_selectedAddon in selectedAddons) {
                                    // When any selected group has a selected sub add-on, the key
                                    // becomes the label that saveSelectedAddons just wrote. When
                                    // the selected groups have no selected sub add-on, the key
                                    // stays null. When no group is selected, the size name is used
                                    // instead.
                                    for (subaddon in _selectedAddon.sub_addons!!)
                                        if (subaddon.selected)
                                            variant = this.cartItem!!.addon_name

                                }
                            } else {
                                variant = selectedVariant!!.sub_name
                            }
                        }
                    }

                    val roomDb = Application.appDatabase!!.cartDao()!!
                    val cartItem = roomDb.getCartAddonMenuItem(menuItem!!.id, variant)
                    // The pending row is inserted with the prices that updateCartItem gave it
                    // during the button click.
                    if (cartItem == null) roomDb.insertAll(this.cartItem)
                    else {
                        if (menuItem?.variants != null) {
                            if (menuItem?.variants?.isNotEmpty() == true) {
                                if ((cartItem.quantity) + (this.cartItem?.quantity?:1) <= 25) {
                                    if (selectedAddons.size > 0) {
                                        // The flag makes the stored row take the pending quantity
                                        // once, however many sub add-ons are selected. With two
                                        // selected sub add-ons, 2 stored plus 1 pending gives 3,
                                        // not 4.
                                        var merged = false
                                        for (_selectedAddon in selectedAddons) {
                                            for (subaddon in _selectedAddon.sub_addons!!) {
                                                if (subaddon.selected && !merged) {
                                                    merged = true
                                                    cartItem.quantity += this.cartItem!!.quantity
                                                    cartItem.menu_price = selectedVariant!!.orginal_price - discountValue
                                                    cartItem.total = (cartItem.quantity) * (cartItem.menu_price + cartItem.addon_price)
                                                    roomDb.update(cartItem)
                                                }
                                            }
                                        }
                                    } else {
                                        cartItem.quantity += this.cartItem!!.quantity
                                        cartItem.menu_price = selectedVariant!!.orginal_price - discountValue
                                        cartItem.total = (cartItem.quantity) * (cartItem.menu_price + cartItem.addon_price)

                                        roomDb.update(cartItem)
                                    }
                                } else {
                                    // This runs on a worker thread, so the sheet may already be
                                    // detached; the toast is posted only while an activity is
                                    // still attached.
                                    if(activity != null) {
                                        requireActivity().runOnUiThread {
                                            showToast("You can't add more then 25 item!", requireActivity())
                                        }
                                    }
                                }
                            } else {
                                if(activity != null) {
                                    requireActivity().runOnUiThread { showToast("You can't add more then 25 item!", requireActivity()) }

                                }
                            }
                        } else {
                            if(activity != null) {
                                requireActivity().runOnUiThread { showToast("You can't add more then 25 item!", requireActivity()) }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds a readable add-on label from the stored JSON. For example, with currency symbol "$",
     * group "Sauce" holding "Mayo" at 0 and "Chili" at 0.5 yields "Sauce(Mayo($0.00)),
     * (Chili($0.5))", and further groups are joined with ", ". When no JSON is stored, addon_name
     * is left as it was.
     */
    private fun setAddOnSimpleName() {
        val mainAddOnsName = StringBuilder()
        var mainaddonsArray: ArrayList<MainAddOn>? = null
        if (isDineIn) {
            if (dineinCartItem!!.mainAddons != null) {
                val gson = Gson()
                mainaddonsArray = gson.fromJson(dineinCartItem!!.mainAddons, addonsType)
            }
        }else{
            if (cartItem!!.mainAddons != null) {
                val gson = Gson()
                mainaddonsArray = gson.fromJson(cartItem!!.mainAddons, addonsType)
            }
        }
        if (mainaddonsArray != null) {
            var i = 0
            val z: Int = mainaddonsArray.size
            while (i < z) {
                val mainaddons = mainaddonsArray[i]
                mainAddOnsName.append(mainaddons.mainaddons_name)
                var j = 0
                val x = mainaddons.sub_addons!!.size
                while (j < x) {
                    mainAddOnsName.append("(")
                    mainAddOnsName.append(mainaddons.sub_addons!![j].subaddons_name)
                    // A zero price is written as a fixed "0.00"; any other price is appended with
                    // Kotlin's default Float formatting, so 0.5 becomes "0.5".
                    if (mainaddons.sub_addons!![j].subaddons_price == 0f) mainAddOnsName.append("(" + Application.currencySymbol + "0.00))") else mainAddOnsName.append("(").append(Application.currencySymbol).append(mainaddons.sub_addons!![j].subaddons_price).append("))")
                    if (j != mainaddons.sub_addons!!.size - 1) mainAddOnsName.append(", ")
                    j++
                }
                if (i != mainaddonsArray.size - 1) mainAddOnsName.append(", ")
                ++i
            }

            if (isDineIn) {
                dineinCartItem!!.addon_name = "$mainAddOnsName"
            }else{
                cartItem!!.addon_name = mainAddOnsName.toString()
            }
        }

    }

    /**
     * Each selected group's sub_addons list is cut down in place to its selected entries. These
     * are the same objects held by the variant and the add-on feed, so the unselected sub add-ons
     * disappear from those lists too.
     */
    private fun saveSelectedAddons() {
        val mainAddons: ArrayList<MainAddOn> = ArrayList()
        for (ob in addonsFeed) {
            if (ob is MainAddOn) {
                val subAddons: ArrayList<SubAddOn> = ArrayList()
                if (ob.selected) {
                    for (sub in ob.sub_addons!!) {
                        if (sub.selected) {
                            subAddons.add(sub)
                        }
                    }
                    ob.sub_addons!!.clear()
                    ob.sub_addons!!.addAll(subAddons)
                    mainAddons.add(ob)
                }
            }
        }

        // The JSON is written only when at least one group is selected; otherwise any earlier
        // value stays on the row.
        if (mainAddons.size > 0) {
            if (isDineIn) {
                dineinCartItem!!.mainAddons = Gson().toJson(mainAddons)
            }else{
                cartItem!!.mainAddons = Gson().toJson(mainAddons)
            }
        }

        //Custom Adon Simple Name generation
        setAddOnSimpleName()
    }

    /**
     * This method, incrementCounter and both create methods share the fragment's monitor, so
     * quantity changes from tap threads do not interleave.
     */
    @Synchronized
    private fun decrementCounter() {
        try {
            var quantity = 0
            if (isDineIn) {
                createDineInFirstItem()
                quantity = dineinCartItem!!.quantity
            } else {
                createFirstItem()
                quantity = cartItem!!.quantity
            }
            // At quantity 1 a saved row is deleted and the sheet dismissed. A row that has not
            // been saved keeps 1 and the minus button is hidden.
            if (quantity <= 1) {
                if (alreadyInDb) {
                    showToast("Item removed from basket", requireActivity())
                    if (isDineIn) {
                        val roomDb = Application.appDatabase!!.dineinCartItemDao()!!
                        roomDb.delete(dineinCartItem)
                    }else{
                        val roomDb = Application.appDatabase!!.cartDao()!!
                        roomDb.delete(cartItem)
                    }


                    requireActivity().supportFragmentManager.setFragmentResult("menu_item_add", Bundle())
                    dismiss()
                } else {
                    requireActivity().runOnUiThread { viewDataBinding!!.ivMinus.visibility = View.INVISIBLE }
                }
            } else {
                // The lower quantity is repriced on a separate thread before the label is redrawn.
                if (isDineIn) {
                    dineinCartItem!!.quantity = dineinCartItem!!.quantity - 1
                    Thread { updateDineInCartItem() }.start()
                }else{
                    cartItem!!.quantity = cartItem!!.quantity - 1
                    Thread { updateCartItem() }.start()
                }


                requireActivity().runOnUiThread {
                    if (isDineIn) {
                        viewDataBinding!!.tvQuantity.text = dineinCartItem!!.quantity.toString()
                    }else{
                        viewDataBinding!!.tvQuantity.text = cartItem!!.quantity.toString()
                    }


                    // After a save, minus stays visible so that a press at 1 can delete the row;
                    // before a save it is hidden at 1.
                    if (alreadyInDb) {
                        viewDataBinding!!.ivMinus.visibility = View.VISIBLE
                    } else {
                        if (isDineIn) {
                            if (dineinCartItem!!.quantity == 1)
                                viewDataBinding!!.ivMinus.visibility = View.INVISIBLE
                            else
                                viewDataBinding!!.ivMinus.visibility = View.VISIBLE
                        }else{
                            if (cartItem!!.quantity == 1)
                                viewDataBinding!!.ivMinus.visibility = View.INVISIBLE
                            else
                                viewDataBinding!!.ivMinus.visibility = View.VISIBLE
                        }

                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Because creation starts at 1 and this adds 1, the first plus on a new row shows 2.
     */
    @Synchronized
    private fun incrementCounter() {
        try {
            if (isDineIn) {
                createDineInFirstItem().quantity += 1
                Thread { updateDineInCartItem() }.start()
            } else {
                createFirstItem().quantity += 1
                Thread { updateCartItem() }.start()
            }

            requireActivity().runOnUiThread {
                if (isDineIn) {
                    viewDataBinding!!.tvQuantity.text = dineinCartItem!!.quantity.toString()
                    // Minus reappears once the quantity reaches 2.
                    if (dineinCartItem!!.quantity >= 2) viewDataBinding!!.ivMinus.visibility = View.VISIBLE
                } else {
                    viewDataBinding!!.tvQuantity.text = cartItem!!.quantity.toString()
                    if (cartItem!!.quantity >= 2) viewDataBinding!!.ivMinus.visibility = View.VISIBLE
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Creates the row on first use with quantity 1; being synchronized keeps two tap threads from
     * each creating a separate row.
     */
    @Synchronized
    private fun createFirstItem(): CartItem {
        if (cartItem == null) {
            cartItem = CartItem()
            cartItem?.quantity = 1
        }
        return cartItem!!
    }

    @Synchronized
    private fun createDineInFirstItem(): DineInCartItem {
        if (dineinCartItem == null) {
            dineinCartItem = DineInCartItem()
            dineinCartItem?.quantity = 1
        }
        return dineinCartItem!!
    }

    /**
     * Prices the dine-in row the same way as the regular row. It returns when no variant is chosen
     * and swallows any exception. For example, quantity 2, price 9.0 and add-ons 1.0 give 20.0,
     * and with a summary total of 30.0 the label shows "Total: 50.0" after formatting.
     */
    private fun updateDineInCartItem() {
        try {
            val variant = selectedVariant?:return
            val discountValue = ((variant.orginal_price * (menuItem!!.productPercentage))/100)
            val tempPrice = variant.orginal_price - discountValue
            dineinCartItem!!.menu_price = tempPrice
            dineinCartItem!!.menu_id = variant.menu_id
            dineinCartItem!!.id = variant.id
            dineinCartItem!!.menu_name = menuItem!!.menu_name
            dineinCartItem!!.menu_size = if(menuItem!!.menu_name.equals(variant.sub_name,true)){""}else{variant.sub_name}
            dineinCartItem!!.res_id = menuItem!!.restaurant_id
            dineinCartItem!!.menu_type = menuItem!!.menu_type
            // The label is cleared here; saveSelectedAddons rebuilds it when the row is saved.
            dineinCartItem!!.addon_name = ""
            dineinCartItem!!.addon_price = (0).toFloat()
            dineinCartItem!!.addon_price = addOnTotal
            dineinCartItem!!.total = (dineinCartItem!!.quantity) * (dineinCartItem!!.menu_price + dineinCartItem!!.addon_price)

            requireActivity().runOnUiThread {
                viewDataBinding!!.tvAddOnTotal.text = "${Application.currencySymbol}${Application.format(dineinCartItem!!.total)}"
                viewDataBinding!!.tvCartTotal.text = "Total: ${Application.currencySymbol}${
                    Application.format(dineinCartItem!!.total + cartSummary!!.total)
                }"
            }
        } catch (e: Exception) {}
    }

    /**
     * This is called from the UI thread (variant and add-on taps) and from worker threads (plus,
     * minus). When selected groups exist but none has a selected sub add-on, no field is
     * reassigned and the previous prices stay, though the labels below are still redrawn.
     */
    private fun updateCartItem() {
        val variant = selectedVariant
        if (variant != null) {
            val discountValue = ((variant.orginal_price * (menuItem!!.productPercentage))/100)
            if (mainAddOns.size == 0) {
                val tempPrice = variant.orginal_price - discountValue
                cartItem!!.menu_price = tempPrice
                cartItem!!.menu_id = variant.menu_id
                cartItem!!.id = variant.id
                cartItem!!.menu_name = menuItem!!.menu_name
                cartItem!!.menu_size = if(menuItem!!.menu_name.equals(variant.sub_name,true)){""}else{variant.sub_name}
                cartItem!!.res_id = menuItem!!.restaurant_id
                cartItem!!.menu_type = menuItem!!.menu_type
                cartItem!!.addon_name = ""
                cartItem!!.addon_price = (0).toFloat()
                cartItem!!.addon_price = addOnTotal
                cartItem!!.total = (cartItem!!.quantity) * (cartItem!!.menu_price + cartItem!!.addon_price)
            } else {
                val selectedAddons = ArrayList<MainAddOn>()
                if (menuItem!!.variants!!.isNotEmpty()) {
                    for (requiredVariant in menuItem!!.variants!!) {
                        if (requiredVariant.main_addons != null) {
                            for (addOn in requiredVariant.main_addons!!) {
                                if (addOn.selected) {
                                    selectedAddons.add(addOn)
                                }
                            }

                        }
                    }
                }

                if (selectedAddons.size > 0) {
                    for (_selectedAddon in selectedAddons) {
                        for (_selectedAddOn in _selectedAddon.sub_addons!!) {
                            // Each selected sub add-on writes the same values, so repeating the
                            // block only overwrites them with identical results.
                            if (_selectedAddOn.selected) {

                                val tempPrice = variant.orginal_price - discountValue
                                cartItem!!.menu_price = tempPrice
                                cartItem!!.menu_id = variant.menu_id
                                cartItem!!.id = variant.id
                                cartItem!!.menu_name = menuItem!!.menu_name
                                cartItem!!.menu_size = if(menuItem!!.menu_name.equals(variant.sub_name,true)){""}else{variant.sub_name}
                                cartItem!!.res_id = menuItem!!.restaurant_id
                                cartItem!!.menu_type = menuItem!!.menu_type
                                cartItem!!.addon_name = ""
                                cartItem!!.addon_price = (0).toFloat()
                                cartItem!!.addon_price = addOnTotal
                                cartItem!!.total = (cartItem!!.quantity) * (cartItem!!.menu_price + cartItem!!.addon_price)
                            }
                        }
                    }
                } else {
                    val tempPrice = variant.orginal_price - discountValue

                    cartItem!!.menu_price = tempPrice
                    cartItem!!.menu_id = variant.menu_id
                    cartItem!!.id = variant.id
                    cartItem!!.menu_name = menuItem!!.menu_name
                    cartItem!!.menu_size = if(menuItem!!.menu_name.equals(variant.sub_name,true)){""}else{variant.sub_name}
                    cartItem!!.res_id = menuItem!!.restaurant_id
                    cartItem!!.menu_type = menuItem!!.menu_type
                    cartItem!!.addon_name = ""
                    cartItem!!.addon_price = (0).toFloat()
                    cartItem!!.addon_price = addOnTotal
                    cartItem!!.total = (cartItem!!.quantity) * (cartItem!!.menu_price + cartItem!!.addon_price)
                }
            }
            requireActivity().runOnUiThread {
                // The first label shows this row's total; the second adds the total of what is
                // already in the cart.
                viewDataBinding!!.tvAddOnTotal.text = "${Application.currencySymbol}${Application.format(cartItem!!.total)}"
                viewDataBinding!!.tvCartTotal.text = "Total: ${Application.currencySymbol}${
                    Application.format(cartItem!!.total + cartSummary!!.total)
                }"
            }
        }
    }

    /**
     * Runs the query on a new thread with no callback; later readers of cartSummary see the result
     * once it has been written.
     */
    private fun fetchCartSummary() {
        Thread {
            if (isDineIn) {
                cartSummary = Application.appDatabase!!.dineinCartItemDao()!!.getCartSummary()
            }else{
                cartSummary = Application.appDatabase!!.cartDao()!!.getCartSummary()
            }
        }.start()
    }

    /**
     * The id is passed as a string; the result arrives through lvGetMenuItemDetail, which
     * setupObserver observes.
     */
    private fun fetchItemDetails() {
        menuitemViewModel.executeMenuItemDetail("${menuItem!!.id}")
    }

    private fun setAdapters() {
        variantAdapter = MenuVariantAdapter(variants, object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                // indexOf uses Variant equality to swap the tapped object for the instance held in
                // variants, so the add-on reset below changes the objects shown in the list.
                selectedVariant = data as Variant
                val index = variants.indexOf(selectedVariant!!)
                if (index != -1) {
                    selectedVariant = variants[index]
                }
                // Switching size clears every group and sub add-on selection on the new variant
                // and zeroes addOnTotal, so no price carries over from the previous size.
                if (selectedVariant!!.main_addons != null) {
                    for (addon in selectedVariant!!.main_addons!!) {
                        addon.selected = false
                        addon.selectedSubAddons = 0
                        addon.selectedSubAddonsPrice = 0f
                        for (sub_addon in addon.sub_addons!!) {
                            sub_addon.selected = false
                        }
                    }
                }
                addOnTotal = 0f
                manageAdapter()
                // The chosen id is stored on MenuVariantAdapter's shared field.
                MenuVariantAdapter.selectedVariant = selectedVariant!!.id

                if (isDineIn) {
                    createDineInFirstItem()
                    updateDineInCartItem()
                } else {
                    createFirstItem()
                    updateCartItem()
                }

            }
        })
        viewDataBinding!!.rvMenuVariants.adapter = variantAdapter

        addonAdapter = AddonsAdapter(addonsFeed, object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                if (data != null) {
                    onAddonSelect(position, data)
                }
            }
        })
        viewDataBinding!!.rvAddons.adapter = addonAdapter

        viewDataBinding!!.rvMenuVariants.isNestedScrollingEnabled = false
        viewDataBinding!!.rvAddons.isNestedScrollingEnabled = false
        // The basket stays disabled until manageAdapter has checked the add-on groups.
        viewDataBinding!!.llAddToBasket.isEnabled = false


    }

    /**
     * The selected flag is read as it stands when the click arrives. After any change the row is
     * repriced at the end of this method.
     */
    private fun onAddonSelect(position: Int, data: Any) {
        if (data is MainAddOn) {
            if (data.selected) {
                val header = Header()
                header.addonId = data.id
                // For example, minimum 1 gives "Sauce Choose at least 1 add on(s)", minimum 0 with
                // maximum 3 gives "Sauce Choose up to 3 add on(s)", and both 0 give just "Sauce".
                header.title = if (data.mainaddons_mini_count > 0) {
                    data.mainaddons_name + " Choose at least " + data.mainaddons_mini_count + " add on(s)"
                } else {
                    if (data.mainaddons_mini_count == 0 && data.mainaddons_count > 0) {
                        data.mainaddons_name + " Choose up to " + data.mainaddons_count + " add on(s)"
                    } else {
                        data.mainaddons_name
                    }
                }
                // The header and the group's sub add-ons are appended at the end of the feed,
                // after all the groups.
                addonsFeed.add(header)
                if (data.sub_addons != null) {
                    for (subAddon in data.sub_addons!!) {
                        subAddon.selected = false
                        subAddon.selectedForView = false
                    }
                }
                addonsFeed.addAll(data.sub_addons!!)
                addonAdapter!!.notifyDataSetChanged()
                validateButton()
            } else {
                val header = Header()
                header.addonId = data.id
                // A new Header carrying only addonId is used as the search key, so this finds the
                // shown header only if Header equality treats headers with the same addonId as
                // equal.
                val index = addonsFeed.indexOf(header)
                if (index != -1) addonsFeed.removeAt(index) // for header
                for (subAddon in data.sub_addons!!) {
                    subAddon.selected = false
                    val i = addonsFeed.indexOf(subAddon)
                    if (i != -1) addonsFeed.removeAt(i)
                    Log.e(subAddon.subaddons_name, " is removed")
                }
                // The group's accumulated price is taken back out of the total. For example, two
                // sub add-ons at 0.5 lower addOnTotal by 1.0 before the counters reset.
                addOnTotal -= data.selectedSubAddonsPrice
                data.selectedSubAddons = 0
                data.selectedSubAddonsPrice = 0f
                addonsFeed[position] = data
                addonAdapter!!.notifyDataSetChanged()
                validateButton()
            }
        } else if (data is SubAddOn) {
            // The parent group is found with a new MainAddOn carrying only the id, which relies on
            // MainAddOn equality.
            val mainAddon = MainAddOn()
            mainAddon.id = data.mainaddons_id
            val mainIndex = mainAddOns.indexOf(mainAddon)
            val requiredMain: MainAddOn? = if (mainIndex != -1) {
                mainAddOns[mainIndex]
            } else {
                null
            }
            if (requiredMain != null) {
                val selected = requiredMain.selectedSubAddons
                if (data.selected) {
                    // The maximum is enforced here. With maximum 2 and two already chosen, a third
                    // choice is flipped back and a toast is shown.
                    if (selected >= requiredMain.mainaddons_count) {
                        showToast(
                            "You can select only " +
                                    requiredMain.mainaddons_count + " " + requiredMain.mainaddons_name, requireActivity()
                        )
                        data.selected = !data.selected
                        addonsFeed[position] = data
                    } else {
                        requiredMain.selectedSubAddons = requiredMain.selectedSubAddons + 1
                        addOnTotal += data.subaddons_price
                        requiredMain.selectedSubAddonsPrice =
                            requiredMain.selectedSubAddonsPrice + data.subaddons_price
                        // manageAdapter puts the groups at the start of the feed in the same order
                        // as mainAddOns, so the group's index in mainAddOns is also its index in
                        // the feed.
                        addonsFeed[mainIndex] = requiredMain
                    }
                } else {
                    requiredMain.selectedSubAddons = requiredMain.selectedSubAddons - 1
                    addOnTotal -= data.subaddons_price
                    requiredMain.selectedSubAddonsPrice =
                        requiredMain.selectedSubAddonsPrice - data.subaddons_price
                    addonsFeed[mainIndex] = requiredMain
                }

                // After any sub add-on change, all of the group's sub add-ons are marked
                // selectedForView, which is what validateButton counts.
                if (requiredMain.sub_addons != null) {
                    for (subAddon in requiredMain.sub_addons!!) {
                        subAddon.selectedForView = true
                    }
                }

                val header = Header()
                header.addonId = requiredMain.id
                val index = addonsFeed.indexOf(header)

                // The group's header is removed after the first interaction with one of its sub
                // add-ons.
                if (index != -1) addonsFeed.removeAt(index)
                validateButton()
            } else {
                // Without a known parent group, the choice is flipped back and a toast is shown.
                data.selected = !data.selected
                addonsFeed[position] = data
                showToast("Invalid addon", requireActivity())
            }
            addonAdapter!!.notifyDataSetChanged()
            Log.e("Sub Addon Total: ", addOnTotal.toString())
        }
        if (isDineIn) {
            createDineInFirstItem()
            updateDineInCartItem()
        }else{
            createFirstItem()
            updateCartItem()
        }

    }

    /**
     * Disables the basket when any group of the selected variant is outside its minimum and
     * maximum, or when a selected group is reached while no sub add-on has been counted yet; the
     * count accumulates across groups. An exception leaves the button as it was.
     */
    private fun validateButton() {
        var buttonEnable = true
        try {
            val selectedAddons = ArrayList<SubAddOn>()
            if (selectedVariant != null) {
                for (addon in selectedVariant!!.main_addons!!) {
                    if (addon.mainaddons_mini_count > addon.selectedSubAddons || addon.selectedSubAddons > addon.mainaddons_count) buttonEnable =
                        false
                    for (subaddon in addon.sub_addons!!) {
                        if (subaddon.selectedForView) selectedAddons.add(subaddon)
                    }
                    if (addon.selected) {
                        if (selectedAddons.size == 0) buttonEnable = false
                    }
                }
            }
            viewDataBinding!!.llAddToBasket.isEnabled = buttonEnable
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setupObserver() {
        // On SUCCESS the loading panel fades out after a 10 ms delay and the data panel is shown.
        // On LOADING the reverse happens. Other statuses are ignored.
        menuitemViewModel.lvGetMenuItemDetail.observe(this) { booleanResource: Resource<*> ->
            when (booleanResource.status) {
                Status.SUCCESS -> {

                    viewDataBinding!!.llLoading.postDelayed({
                        viewDataBinding!!.llLoading.animate().alpha(0.0f)
                            .setListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {}

                                override fun onAnimationEnd(animation: Animator) {
                                    viewDataBinding!!.llLoading.visibility = View.GONE
                                    viewDataBinding!!.llData.visibility = View.VISIBLE
                                }

                                override fun onAnimationCancel(animation: Animator) {}

                                override fun onAnimationRepeat(animation: Animator) {}
                            })
                    }, 10)

                    productDetails = booleanResource.data as Menu?
                    menuItem = productDetails
                    // The fetched variants are copied into both detail lists, so updateViews reads
                    // the same list in either mode.
                    menuItem!!.menu_details = productDetails!!.variants
                    menuItem!!.dinein_menu_details = productDetails!!.variants
                    updateViews()
                    // updateViews selects the first variant before manageAdapter reads it to build
                    // the add-on feed, so the two calls must stay in this order.
                    manageAdapter()
                }
                Status.LOADING -> {
                    viewDataBinding!!.llLoading.visibility = View.VISIBLE
                    viewDataBinding!!.llData.visibility = View.GONE
                }
                else -> {}
            }
        }
    }

    /**
     * Set from the argument item in setupUI and read in updateViews.
     */
    private var showImages = false


    /**
     * The image card shows only when showImages is set and menu_image is non-null, while Glide
     * loads image_url with a placeholder. The first variant is preselected and the quantity label
     * reset to "1". For example, price 12.0 at 25 percent shows 9.0, and with a summary total of
     * 30.0 the cart total shows 39.0.
     */
    private fun updateViews() {
        if (menuItem == null) return
        if (showImages) {
            viewDataBinding!!.cvMenuImage.visibility = View.VISIBLE
        } else {
            viewDataBinding!!.cvMenuImage.visibility = View.GONE
        }

        viewDataBinding!!.tvMenuTitle.text = menuItem?.menu_name
        viewDataBinding!!.tvMenuItemDescription.text = menuItem?.menu_description
        if (menuItem!!.menu_image != null) {
            Glide.with(requireActivity()).load(menuItem!!.image_url)
                .placeholder(R.drawable.menu_item_placeholder)
                .error(R.drawable.menu_item_placeholder)
                .into(viewDataBinding!!.ivItem)
        } else {
            viewDataBinding!!.cvMenuImage.visibility = View.GONE
        }
        variants.clear()
        if (isDineIn){
            variants.addAll(menuItem!!.dinein_menu_details!!)
        }else{
            variants.addAll(menuItem!!.menu_details!!)
        }

        if(variants.size>0) {
            selectedVariant = variants[0]
            MenuVariantAdapter.selectedVariant = selectedVariant!!.id
        }
        variantAdapter!!.notifyDataSetChanged()

        viewDataBinding!!.tvQuantity.text = "1"
        try {

            if (selectedVariant != null) {
                // Price labels are drawn only for a positive original price; otherwise they keep
                // their layout values.
                if (selectedVariant!!.orginal_price > 0) {
                    val discountValue =
                        ((selectedVariant!!.orginal_price * (menuItem!!.productPercentage)) / 100)
                    viewDataBinding!!.tvAddOnTotal.text = "${Application.currencySymbol}${
                        Application.format(selectedVariant!!.orginal_price - discountValue)
                    }"
                    viewDataBinding!!.ivMinus.visibility = View.INVISIBLE
                    if (cartSummary == null) {
                        viewDataBinding!!.tvCartTotal.text = "Total: ${Application.currencySymbol}${Application.format(selectedVariant!!.orginal_price - discountValue)}"
                    } else {
                        viewDataBinding!!.tvCartTotal.text = "Total: ${Application.currencySymbol}${Application.format(selectedVariant!!.orginal_price - discountValue + cartSummary!!.total)}"
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Refills variants from the fetched details and rebuilds the feed from the selected variant's
     * groups. The basket is enabled when every group is within its limits, or when there are no
     * groups. With no selected variant the feed and the button are left as they were.
     */
    private fun manageAdapter() {
        try {
            if (productDetails == null) return
            variants.clear()
            if (productDetails?.variants != null) {
                variants.addAll(productDetails?.variants!!)
            }
            variantAdapter!!.notifyDataSetChanged()

            mainAddOns.clear()
            if(selectedVariant != null) {
                if(selectedVariant?.main_addons != null) {
                    selectedVariant?.main_addons?.let {
                        mainAddOns.addAll(it)
                    }
                }
                addonsFeed.clear()
                if (mainAddOns.size > 0) {
                    val mainAddOnsName = StringBuilder()
                    var addonsComplete = true
                    val selectedAddons = ArrayList<SubAddOn>()
                    for (addon in selectedVariant!!.main_addons!!) {
                        val index = selectedVariant!!.main_addons!!.indexOf(addon)
                        mainAddOnsName.append(addon.mainaddons_name)
                        if (index != selectedVariant!!.main_addons!!.size - 1) mainAddOnsName.append(
                            ", "
                        )
                        // For example, a group with minimum 1 and maximum 2 and nothing chosen
                        // keeps the basket disabled until one sub add-on is selected.
                        if (addon.mainaddons_mini_count > addon.selectedSubAddons || addon.selectedSubAddons > addon.mainaddons_count) addonsComplete =
                            false
                        for (subaddon in addon.sub_addons!!) {
                            if (subaddon.selected) selectedAddons.add(subaddon)
                        }
                        if (addon.selected) {
                            if (selectedAddons.size == 0) addonsComplete = false
                        }
                    }
                    viewDataBinding!!.llAddToBasket.isEnabled = addonsComplete
                } else viewDataBinding!!.llAddToBasket.isEnabled = true

                addonsFeed.addAll(mainAddOns)
                addonAdapter!!.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * On show, the sheet opens fully expanded, skips the collapsed state, sizes to its content and
     * uses a peek height of 1000 pixels.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).state =
                    BottomSheetBehavior.STATE_EXPANDED

                BottomSheetBehavior.from(bottomSheet).skipCollapsed = true
                BottomSheetBehavior.from(bottomSheet).isFitToContents = true
                BottomSheetBehavior.from(bottomSheet).peekHeight = 1000
            }
        }
        return dialog
    }

    /**
     * The TypeToken keeps the generic list type at runtime, so Gson can turn the stored JSON back
     * into a list of MainAddOn.
     */
    private val addonsType: Type = object : TypeToken<ArrayList<MainAddOn?>?>() {}.type

    private val varaintsType: Type = object : TypeToken<ArrayList<Variant?>?>() {}.type
}
