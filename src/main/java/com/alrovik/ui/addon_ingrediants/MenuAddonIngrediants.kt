/*
 * Shows a bottom sheet for editing one dine-in order item: its addons, ingredients, special
 * instruction with price, and quantity. setupUI decodes the product and order item from JSON
 * navigation args, then loads addons; the addon observer always requests ingredients next, and the
 * ingredient observer calls updateViews to fill the fields and pick the starting tab. On confirm,
 * validateItems checks addon selections on the main thread, recomputes prices on orderItem and
 * leaves the result in toBeSavedOrderItems. saveOrderItem then writes that item through
 * orderItemDao on an IO coroutine, posts a fragment result and dismisses.
 */
package com.alrovik.ui.addon_ingrediants

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.google.gson.Gson
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.adapter.DineInIngredientsAdapter
import com.alrovik.data.adapter.DineinAddonsAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.DineInMenu
import com.alrovik.data.model.OrderItem
import com.alrovik.data.model.OrderItemAddon
import com.alrovik.data.model.OrderItemIngredient
import com.alrovik.data.model.ProductAddons
import com.alrovik.data.model.ProductIngredients
import com.alrovik.databinding.FragmentMenuaddonIngrediantBottomfragmentBinding
import com.alrovik.interfaces.MoneyTextWatcher
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseBottomSheetFragment
import com.alrovik.utils.EventObserver
import com.alrovik.utils.calculatedProductPrice
import com.alrovik.utils.showToast
import com.alrovik.utils.toNonNullString
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hilt injects into this fragment through its generated base class. The AddonIngredientsNavigator
 * click methods below are registered with the view model in getViewModel.
 */
@AndroidEntryPoint(BaseBottomSheetFragment::class)
class MenuAddonIngrediants : Hilt_MenuAddonIngrediants<FragmentMenuaddonIngrediantBottomfragmentBinding, AddonIngrediantsViewModel>(),
    AddonIngredientsNavigator {
  /**
   * The addons adapter holds this same list object, so it is only refilled in place (clear then
   * addAll). validateItems reads the selection state back from these entries.
   */
  private val productAddons = ArrayList<ProductAddons>()
  /**
   * Shared with the ingredients adapter in the same way, and it only ever holds entries whose
   * disabled flag is false.
   */
  private val productIngredients = ArrayList<ProductIngredients>()
  private val args: MenuAddonIngrediantsArgs by navArgs()
  /**
   * Passes work from validateItems, which fills it on the main thread, to saveOrderItem, which
   * reads it on an IO thread.
   */
  private val toBeSavedOrderItems = ArrayList<OrderItem>()
  override fun getLayoutId(): Int = R.layout.fragment_menuaddon_ingrediant_bottomfragment
  override fun getViewModel(): AddonIngrediantsViewModel {
    // The navigator is set every time the base asks for the view model, so the view model's
    // callbacks reach this fragment.
    addonViewModel.setNavigator(this)
    return addonViewModel
  }

  private val addonViewModel: AddonIngrediantsViewModel by viewModels()
  override fun getBindingVariable(): Int = 4
  private var ingredientsAdapter: DineInIngredientsAdapter? = null
  private var addonsAdapter: DineinAddonsAdapter? = null
  private var product: DineInMenu? = null

  /**
   * Passed to the addons adapter and to calculatedProductPrice. Nothing in this class assigns it,
   * so it keeps whatever value was set before setupUI ran.
   */
  var orderTypeId: String? = null
  private var orderItem: OrderItem? = null
  private var instructionAmount: String? = null
  /**
   * Starts at the order item's quantity. The plus and minus handlers change it, and validateItems
   * copies it back to orderItem.
   */
  private var modifiedQuantity = 1
  /**
   * Only read in setupUI, where it picks whether the product image is shown.
   */
  private var showMenuImage = false

  override fun setupUI() {
    // Both args are JSON strings. orderItem must decode to non-null, because the next line and
    // most handlers use it with !!.
    product = Gson().fromJson(args.product, DineInMenu::class.java)
    orderItem = Gson().fromJson(args.orderItem, OrderItem::class.java)
    modifiedQuantity = orderItem!!.quantity
    viewDataBinding!!.tvModifiedQuantity.text = "" + modifiedQuantity

    // The KeyPath "**" matches every layer of the loading animation. Each layer is tinted with the
    // restaurant primary color using SRC_ATOP.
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

    // The adapter works on the shared productAddons list. Both click listeners are empty, so
    // selections are read later from the ProductAddons objects themselves (selectedQuantity and
    // selectedOrderItemAddon).
    addonsAdapter =
      DineinAddonsAdapter(
        requireActivity(),
        productAddons,
        orderTypeId,
        object : RecyclerViewItemClickListener {
          override fun onItemClick(position: Int, data: Any?) {
          }
        },
        object : RecyclerViewItemClickListener {
          override fun onItemClick(position: Int, data: Any?) {
          }
        }
      )
    viewDataBinding!!.rvProductAddons.layoutManager = LinearLayoutManager(activity)
    viewDataBinding!!.rvProductAddons.adapter = addonsAdapter

    // Same pattern as the addons adapter. The ingredient list is shown as a three-column grid.
    ingredientsAdapter =
      DineInIngredientsAdapter(
        productIngredients,
        object : RecyclerViewItemClickListener {
          override fun onItemClick(position: Int, data: Any?) {
          }
        },
        object : RecyclerViewItemClickListener {
          override fun onItemClick(position: Int, data: Any?) {
          }
        }
      )
    viewDataBinding!!.rvProductIngredients.layoutManager = GridLayoutManager(activity, 3)
    viewDataBinding!!.rvProductIngredients.adapter = ingredientsAdapter

    if (showMenuImage){
      viewDataBinding!!.ivProduct.visibility = View.VISIBLE
    }else{
      viewDataBinding!!.ivProduct.visibility = View.GONE
    }

    // Only addons are requested here. Ingredients follow from the addon observer, so the two loads
    // always run one after the other.
    fetchAddons()
    setListeners()


  }

  private fun setListeners() {
    // Formats the price field as money input. Every later parse strips commas before converting.
    viewDataBinding!!.etSpecialInstructionPrice.addTextChangedListener(
      MoneyTextWatcher(
        viewDataBinding!!.etSpecialInstructionPrice
      )
    )

    // On Enter, hides the keyboard and clicks the confirm button programmatically. Returning false
    // lets the key event keep going to the text field.
    viewDataBinding!!.etSpecialInstruction.setOnKeyListener { _, _, event ->
      try {
        if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
          CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etSpecialInstruction)
          viewDataBinding!!.btnConfirmInstruction.performClick()
        }
      } catch (e: Exception) {
      }
      false
    }

    viewDataBinding!!.etSpecialInstruction.setOnKeyListener { _, _, event ->
      try {
        if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
          CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etSpecialInstruction)
          viewDataBinding!!.btnConfirmInstruction.performClick()
        }
      } catch (e: Exception) {
      }
      false
    }

  }

  /**
   * The product id and businessId are both force-unwrapped, so a missing value throws before any
   * request is made.
   */
  private fun fetchAddons() {
    addonViewModel.executeGetDineinAddons(
      product!!.id.toString(), "0", "1",
      args.businessId!!
    )

  }

  /**
   * Only called from the addon observer, on success and on failure alike.
   */
  private fun fetchIngredients() {
    addonViewModel.executeGetDineinIngredients(
      product!!.id.toString(), "0", "1",
      args.businessId!!
    )
  }

  /**
   * Each status switches between the loading layout and the data layout. SUCCESS and every other
   * non-LOADING status both end with data visible.
   */
  override fun setupObserver() {
    addonViewModel.lvGetDineinAddons.observe(this, EventObserver {
      when (it.status) {

        Status.LOADING -> {
          // UI changes are posted to the main thread so they are safe whichever thread delivers
          // the event.
          requireActivity().runOnUiThread {
            viewDataBinding!!.llLoadingView.visibility = View.VISIBLE
            viewDataBinding!!.llData.visibility = View.GONE
          }
        }

        Status.SUCCESS -> {
          requireActivity().runOnUiThread {
            viewDataBinding!!.llLoadingView.visibility = View.GONE
            viewDataBinding!!.llData.visibility = View.VISIBLE
          }

          // Refilled in place so the adapter's reference stays valid. On success, data is assumed
          // non-null.
          productAddons.clear()
          productAddons.addAll(it.data!!)
          // Ingredients are requested before the addon adapter is refreshed, but both happen on
          // this event.
          fetchIngredients()
          addonsAdapter!!.notifyDataSetChanged()
        }
        else -> {
          requireActivity().runOnUiThread {
            viewDataBinding!!.llLoadingView.visibility = View.GONE
            viewDataBinding!!.llData.visibility = View.VISIBLE
          }
          fetchIngredients()
        }
      }

    })
    addonViewModel.lvGetDineinIngredients.observe(this, EventObserver {
      when (it.status) {
        Status.LOADING -> {

          requireActivity().runOnUiThread {
            viewDataBinding!!.llLoadingView.visibility = View.VISIBLE
            viewDataBinding!!.llData.visibility = View.GONE
          }
        }
        Status.SUCCESS -> {
          requireActivity().runOnUiThread {
            viewDataBinding!!.llLoadingView.visibility = View.GONE
            viewDataBinding!!.llData.visibility = View.VISIBLE
          }

          // Disabled ingredients are dropped. For example, if three are returned and one is
          // disabled, only two are listed.
          val ingredients = ArrayList<ProductIngredients>()
          ingredients.addAll(it.data!!)
          productIngredients.clear()
          for (ingredient in ingredients) {
            if (!ingredient.disabled) {
              productIngredients.add(ingredient)
            }
          }
          ingredientsAdapter!!.notifyDataSetChanged()
          // Runs only once ingredients have resolved, so updateViews sees both lists in their
          // final state.
          updateViews()
        }
        else -> {
          requireActivity().runOnUiThread {
            viewDataBinding!!.llLoadingView.visibility = View.GONE
            viewDataBinding!!.llData.visibility = View.VISIBLE
          }
          updateViews()
        }
      }
    })
  }

  /**
   * Copies name, price, instruction and instruction price from orderItem into the views. It then
   * picks a tab by calling performClick on a tab header, which runs that header's click handler.
   */
  private fun updateViews() {
    if (orderItem != null) {
      viewDataBinding!!.tvProductName.text = orderItem!!.product_name
      viewDataBinding!!.tvPrice.text =
        Application.currencySymbol + Application.format(orderItem!!.price)
      viewDataBinding!!.etSpecialInstruction.setText(orderItem!!.special_instruction)
      // Moves the cursor to the end of the restored instruction text.
      viewDataBinding!!.etSpecialInstruction.setSelection(viewDataBinding!!.etSpecialInstruction.text.toString().length)
      viewDataBinding!!.etSpecialInstructionPrice.setText(Application.format(orderItem!!.instruction_price))
      // A stored instruction shows the instruction block with its remove button. An empty one
      // shows only the add card.
      if (viewDataBinding!!.etSpecialInstruction.text.toString().toNonNullString() != "") {
        viewDataBinding!!.llInstructions.visibility = View.VISIBLE
        viewDataBinding!!.btnRemoveInstruction.visibility = View.VISIBLE
        viewDataBinding!!.cvAddSpecialInstruction.visibility = View.GONE
      } else {
        viewDataBinding!!.btnRemoveInstruction.visibility = View.GONE
        viewDataBinding!!.cvAddSpecialInstruction.visibility = View.VISIBLE
        viewDataBinding!!.llInstructions.visibility = View.GONE
      }
      // The confirm button is hidden after every refresh, including the one that follows a
      // confirm.
      viewDataBinding!!.btnConfirmInstruction.visibility = View.GONE
    }
    // Tab choice by list sizes: both non-empty opens Addons; both empty opens Ingredients with its
    // empty message. Only addons opens Addons with the Ingredients tab hidden; only ingredients
    // opens Ingredients with the Addons tab hidden.
    if (productAddons.size > 0 && productIngredients.size > 0) {
      viewDataBinding!!.llAddonsSelect.performClick()
      viewDataBinding!!.llAddonsSelect.visibility = View.VISIBLE
      viewDataBinding!!.llIngredientsSelect.visibility = View.VISIBLE
    } else if (productAddons.size == 0 && productIngredients.size == 0) {
      viewDataBinding!!.llIngredientsSelect.visibility = View.VISIBLE
      viewDataBinding!!.llAddonsSelect.visibility = View.GONE
      viewDataBinding!!.llIngredientsSelect.performClick()
    } else if (productAddons.size > 0) {
      viewDataBinding!!.llAddonsSelect.visibility = View.VISIBLE
      viewDataBinding!!.llAddonsSelect.performClick()
      if (productIngredients.size > 0) {
        viewDataBinding!!.llIngredientsSelect.visibility = View.VISIBLE
      } else {
        viewDataBinding!!.llIngredientsSelect.visibility = View.GONE
      }
    } else if (productIngredients.size > 0) {
      viewDataBinding!!.llIngredientsSelect.visibility = View.VISIBLE
      viewDataBinding!!.llIngredientsSelect.performClick()
      viewDataBinding!!.llAddonsSelect.visibility = View.GONE

    }

  }

  /**
   * Highlights the Ingredients tab and hides the addons view. An empty ingredient list shows a
   * message instead of the grid.
   */
  override fun llIngredientClick() {
    try {
      changeColors(viewDataBinding!!.llIngredientsSelect)
      viewDataBinding!!.llAddonsView.visibility = View.GONE
      if (productIngredients.size == 0) {

        // The message uses the shared llLoading area. It stays visible until a tab with data hides
        // llLoading again.
        showError("There are no ingredients available for\n selected product to modify")
        viewDataBinding!!.llIngredientsView.visibility = View.GONE
      } else {
        viewDataBinding!!.llIngredientsView.visibility = View.VISIBLE
        viewDataBinding!!.llLoading.visibility = View.GONE
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }

  }

  /**
   * Both tabs are first dimmed to grey at 0.5 alpha. Only the tab whose header is the same view as
   * v is then highlighted, so any other view leaves both dimmed.
   */
  private fun changeColors(v: View) {
    viewDataBinding!!.vIngredientsSelect.setBackgroundResource(R.color.light_grey)
    viewDataBinding!!.tvIngredientsSelect.alpha = 0.5f
    viewDataBinding!!.vAddonsSelect.setBackgroundResource(R.color.light_grey)
    viewDataBinding!!.tvAddonsSelect.alpha = 0.5f
    if (v == viewDataBinding!!.llIngredientsSelect) {
      viewDataBinding!!.vIngredientsSelect.setBackgroundResource(R.color.restaurant_primary)
      viewDataBinding!!.tvIngredientsSelect.alpha = 1f
    }
    if (v == viewDataBinding!!.llAddonsSelect) {
      viewDataBinding!!.vAddonsSelect.setBackgroundResource(R.color.restaurant_primary)
      viewDataBinding!!.tvAddonsSelect.alpha = 1f
    }


  }

  /**
   * Reuses the loading area as a message panel.
   */
  private fun showError(error: String) {
    viewDataBinding!!.llLoading.visibility = View.VISIBLE
    viewDataBinding!!.tvMessage.visibility = View.VISIBLE
    viewDataBinding!!.tvMessage.text = error
  }

  /**
   * Mirrors llIngredientClick for the Addons tab, with its own empty-list message.
   */
  override fun llAddonClick() {
    try {
      changeColors(viewDataBinding!!.llAddonsSelect)
      viewDataBinding!!.llIngredientsView.visibility = View.GONE
      if (productAddons.size == 0) {
        viewDataBinding!!.llAddonsView.visibility = View.GONE
        showError("There are no options available for\n selected product to apply")
      } else {
        viewDataBinding!!.llLoading.visibility = View.GONE
        viewDataBinding!!.llAddonsView.visibility = View.VISIBLE
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }

  }

  /**
   * The confirmed instruction is stored on product and copied to orderItem. Commas are stripped before
   * parsing, so "1,234.50" becomes 1234.5, and unparseable text becomes 0. Empty instruction text
   * leaves product unchanged.
   */
  override fun btnConfirmInstructionsClick() {
    try {
      if (viewDataBinding!!.etSpecialInstruction.text.toString().toNonNullString() != "") {
        product!!.special_instruction =
          viewDataBinding!!.etSpecialInstruction.text.toString()
        if (viewDataBinding!!.etSpecialInstructionPrice.text.toString()
            .toNonNullString() != ""
        ) {
          product!!.instruction_price =
            viewDataBinding!!.etSpecialInstructionPrice.text.toString().replace(",", "")
              .toFloatOrNull() ?: 0.00f
        } else {
          product!!.instruction_price = 0.00f
        }
        orderItem?.special_instruction = viewDataBinding!!.etSpecialInstruction.text.toString()
        orderItem?.instruction_price =
          viewDataBinding!!.etSpecialInstructionPrice.text.toString().replace(",", "")
            .toFloatOrNull() ?: 0.00f
      }
      updateViews()
    } catch (e: Exception) {
    }

  }

  /**
   * Clears the instruction on the screen, on product and on orderItem. The price field is reset to
   * "0.00" rather than left empty, and the views are switched here directly without calling
   * updateViews.
   */
  override fun btnRemoveInstructionsClick() {
    try {
      CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etSpecialInstruction)
      viewDataBinding!!.etSpecialInstruction.setText(null)
      viewDataBinding!!.etSpecialInstructionPrice.setText("0.00")
      viewDataBinding!!.llInstructions.visibility = View.GONE
      viewDataBinding!!.cvAddSpecialInstruction.visibility = View.VISIBLE
      product!!.special_instruction = null
      product!!.instruction_price = 0.00f
      orderItem?.special_instruction = null
      orderItem?.instruction_price = 0.00f
    } catch (e: Exception) {
    }

  }

  /**
   * Opens the instruction editor with the cursor at the end of the text. If product already has an
   * instruction, both buttons are hidden; otherwise only the remove button is shown.
   */
  override fun cvAddSpecialInstructionClick() {
    try {
      viewDataBinding!!.llInstructions.visibility = View.VISIBLE
      viewDataBinding!!.cvAddSpecialInstruction.visibility = View.GONE
      viewDataBinding!!.etSpecialInstruction.requestFocus()
      viewDataBinding!!.etSpecialInstruction.setSelection(viewDataBinding!!.etSpecialInstruction.text.toString().length)
      if (product!!.special_instruction.toNonNullString() != "") {
        viewDataBinding!!.btnConfirmInstruction.visibility = View.GONE
        viewDataBinding!!.btnRemoveInstruction.visibility = View.GONE
      } else {
        viewDataBinding!!.btnRemoveInstruction.visibility = View.VISIBLE
        viewDataBinding!!.btnConfirmInstruction.visibility = View.GONE
      }

    } catch (e: Exception) {

    }

  }

  /**
   * No upper bound is applied to the quantity.
   */
  override fun ivPlusModifyClick() {
    try {
      modifiedQuantity++
      viewDataBinding!!.tvModifiedQuantity.text = "" + modifiedQuantity
    } catch (e: Exception) {
    }
  }

  /**
   * Quantity never drops below 1; pressing minus at 1 leaves it at 1.
   */
  override fun ivMinusModifyClick() {
    try {
      if (modifiedQuantity > 1) {
        modifiedQuantity--
      }
      viewDataBinding!!.tvModifiedQuantity.text = "" + modifiedQuantity
    } catch (e: Exception) {
    }
  }


  /**
   * validateItems runs on the main thread, since it reads views and may show a toast. Only when it
   * returns true is the database work launched on Dispatchers.IO.
   */
  override fun btnConfirmClick() {
    try {
      if (validateItems()) {
        CoroutineScope(Dispatchers.IO).launch {
          saveOrderItem()
        }

      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * Every stored row for the item's order_id is loaded. With no rows, or when the item has no
   * addons and no ingredients, it is inserted. Otherwise, addon and ingredient merges are each
   * tried against the first stored row.
   */
  private fun saveOrderItem() {
    var selectedItem: ArrayList<OrderItem>? = null
    try { // Add Order Item.
      val orderItemDao = ArrayList<OrderItem>()
      for (oit in toBeSavedOrderItems) {
        Application.appDatabase!!.run {
          this.orderItemDao()?.let {
            // The DAO list result is force-unwrapped, and rows accumulate in orderItemDao across
            // loop iterations.
            orderItemDao.addAll(it.list(oit.order_id)!!)
          }
        }
        // The order has no stored items yet, so a plain insert is enough.
        if (orderItemDao.size == 0) {
          Application.appDatabase!!.orderItemDao()!!.insert(oit)
        } else {

          // A plain item with no addons and no ingredients is inserted as its own row, at the
          // quantity chosen here. Its total was built in validateItems as (price + addons +
          // instruction + ingredients) * quantity. Example: 5 + 1 + 0.5 + 0.5 = 7, and at quantity 3 the total
          // is 21.
          if (oit.order_item_addons!!.size == 0 && oit.order_item_ingredients!!.size == 0) {
            Application.appDatabase!!.orderItemDao()!!.insert(oit)
          } else {
            try {
              // Addon merging only looks at orderItemDao[0], never at later stored rows.
              if (oit.order_item_addons!!.size > 0) {
                if (orderItemDao[0].order_item_addons!!.size > 0) {
                  val selectedAddon = ArrayList<OrderItemAddon>()
                  // Each stored addon is kept only when the stored addon list equals the new list
                  // as a whole. For example, if both lists hold the same two addons, selectedAddon
                  // gets two; otherwise it gets none and a new row is inserted.
                  orderItemDao[0].order_item_addons!!.forEach { oitAddonDao ->
                    orderItemDao[0].order_item_addons?.let {
                      if (it == oit.order_item_addons) {
                        selectedAddon.add(oitAddonDao)
                      }
                    }
                  }

                  selectedItem = arrayListOf(orderItemDao[0])
                  var canModifyQuantity = false
                  if (selectedAddon.size > 0) {
                    val toBeSavedOrderItemAddon = ArrayList<OrderItemAddon>()
                    var toBeSavedOit = OrderItem()
                    for (dao in selectedItem) {
                      for (oita in selectedAddon) {
                        // Addons with a non-empty category have their quantity bumped. The flag
                        // left by the last addon decides between update and insert.
                        if (oita.category.toNonNullString() != "") {
                          oita.quantity++
                          canModifyQuantity = true
                        } else {
                          canModifyQuantity = false
                        }
                        // Each addon total becomes quantity times the item's addons_price. For
                        // example, quantity 1 becomes 2, and with addons_price 1.5 the total is
                        // 3.0.
                        oita.total = oita.quantity * oit.addons_price
                        toBeSavedOrderItemAddon.add(oita)
                      }
                      dao.order_item_addons!!.clear()
                      dao.order_item_addons!!.addAll(toBeSavedOrderItemAddon)
                      toBeSavedOit = dao
                      // Either the stored row is updated with its merged addons, or the new item
                      // is inserted as a separate row.
                      if (canModifyQuantity) {
                        Application.appDatabase!!.orderItemDao()!!.update(toBeSavedOit)
                      } else {
                        Application.appDatabase!!.orderItemDao()!!.insert(oit)
                      }

                    }
                  } else {
                    Application.appDatabase!!.orderItemDao()!!.insert(oit)
                  }

                } else {
                  Application.appDatabase!!.orderItemDao()!!.insert(oit)
                }
              }
            } catch (e: Exception) {
              e.printStackTrace()
            }

            // Runs after the addon part for the same item, again against orderItemDao[0] only.
            try {
              val selectedIngredient = ArrayList<OrderItemIngredient>()
              if (oit.order_item_ingredients!!.size > 0) {

                if (orderItemDao[0].order_item_ingredients!!.size > 0) {
                  // Stored ingredients are reused only when the whole stored list equals the new
                  // one under List equality.
                  if (orderItemDao[0].order_item_ingredients == oit.order_item_ingredients) {
                    orderItemDao[0].order_item_ingredients?.let {
                      selectedIngredient.addAll(it)
                    }
                  }
                  selectedItem = arrayListOf(orderItemDao[0])
                  if (selectedIngredient.size > 0) {
                    val toBeSavedOIngredient = ArrayList<OrderItemIngredient>()
                    var toBeSavedOit = OrderItem()
                    for (dao in selectedItem) {
                      for (oita in selectedIngredient) {
                        // Each ingredient total becomes quantity times the item's
                        // ingredients_price. For example, 2 × 0.75 gives 1.5.
                        oita.total = oita.quantity * oit.ingredients_price
                        toBeSavedOIngredient.add(oita)
                      }
                      dao.order_item_ingredients!!.clear()
                      dao.order_item_ingredients!!.addAll(toBeSavedOIngredient)
                      toBeSavedOit = dao
                      Application.appDatabase!!.orderItemDao()!!.update(toBeSavedOit)
                    }
                  } else {
                    // An item with addons was stored or merged by the addon part above.
                    if (oit.order_item_addons!!.size == 0) Application.appDatabase!!.orderItemDao()!!.insert(oit)
                  }
                } else {
                  // The stored row has no ingredients. The item is inserted here only when it has
                  // no addons, because items with addons were handled above.
                  if (oit.order_item_addons!!.size == 0) Application.appDatabase!!.orderItemDao()!!.insert(oit)
                }
              }
            } catch (e: Exception) {
              e.printStackTrace()
            }
          }
        }
      }

      // Returns the saved items, the original orderItem JSON and the list position. The result is
      // posted on the activity's fragment manager under "menu_addon_ingredients" before the sheet
      // closes.
      var bundle = Bundle()
      bundle.putSerializable("savedOrderItem", toBeSavedOrderItems)
      bundle.putString("orderItem", args.orderItem)
      bundle.putInt("position", args.position)
      requireActivity().supportFragmentManager.setFragmentResult(
        "menu_addon_ingredients",
        bundle
      );
      dismiss()
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * Builds addon and ingredient rows from the current selections and recomputes every price field
   * on orderItem. It stores the item for saveOrderItem and returns false at the first addon group
   * outside its allowed range.
   */
  private fun validateItems(): Boolean {
    val savingOrderItems = ArrayList<OrderItem>()
    var selectedPosition = -1
    val toBeSavedOrderItemAddon = ArrayList<OrderItemAddon>()
    for (productAddon in productAddons) {
      selectedPosition++
      if (productAddon.selectedQuantity == 0 && productAddon.min_quantity == 0f) continue
      // A group is accepted when min ≤ selected ≤ max. For example, with min 1 and max 3,
      // selecting 2 passes and selecting 0 fails. Each accepted group adds its own row at quantity
      // 1 plus the adapter's chosen addon rows.
      if (productAddon.selectedQuantity >= productAddon.min_quantity
        && productAddon.selectedQuantity <= productAddon.max_quantity
      ) {
        var addonDetail = OrderItemAddon()
        addonDetail.addon_id = productAddon.addon!!.id
        addonDetail.addon_name = productAddon.addon!!.name
        addonDetail.price = productAddon.addon!!.selected_price
        addonDetail.updater_id = myPreferences.getDineinUser()!!.id
        addonDetail.quantity = 1
        addonDetail.total = addonDetail.price * addonDetail.quantity
        addonDetail.category = productAddon.category
        toBeSavedOrderItemAddon.add(addonDetail)
        toBeSavedOrderItemAddon.addAll(productAddon.selectedOrderItemAddon)
      } else {
        // Expands the failing group in the list, shows a toast naming the addon, and returns false
        // so nothing is saved.
        addonsAdapter!!.expandedPosition = selectedPosition
        val errorMessage =
          if (productAddon.addon != null) "Please select ${productAddon.addon!!.name}" else "Please select addon"
        addonsAdapter!!.notifyDataSetChanged()
        Log.e("Confirmation:::", "pending:")
        errorMessage.showToast(requireActivity())
        return false
      }
    }

    val toBeSavedIngredient = ArrayList<OrderItemIngredient>()
    for (productIngredient in productIngredients) {
      // Only ingredients with quantity above 0 become rows. Those flagged isAlreadyRemoved are
      // marked without; the rest are marked with.
      if (productIngredient.quantity > 0) {
        val toBeAddedIngredient = OrderItemIngredient()
        toBeAddedIngredient.product_ingredient_id = productIngredient.id.toString()
        toBeAddedIngredient.order_id = orderItem!!.id.toString()
        toBeAddedIngredient.updater_id = myPreferences.getDineinUser()!!.id
        toBeAddedIngredient.ingredient_id = productIngredient.ingredient_id.toString()
        toBeAddedIngredient.ingredient_name = productIngredient.ingredient_name
        if (productIngredient.isAlreadyRemoved) {
          toBeAddedIngredient.without = true
          toBeAddedIngredient.with = false
        } else {
          toBeAddedIngredient.without = false
          toBeAddedIngredient.with = true
        }
        toBeAddedIngredient.quantity = productIngredient.quantity
        toBeAddedIngredient.price = productIngredient.price
        // Per-ingredient total is price times quantity, for example 0.25 × 2 = 0.5.
        toBeAddedIngredient.total = toBeAddedIngredient.price * toBeAddedIngredient.quantity
        toBeSavedIngredient.add(toBeAddedIngredient)
      }
    }
    if (product != null) {
      orderItem!!.product_name = product!!.name
      orderItem!!.product_id = product!!.id.toString()
      // Misc items keep their current price; all others are repriced for the order type.
      if (!orderItem!!.misc) {
        orderItem!!.price =
          calculatedProductPrice(
            orderTypeId,
            product!!
          )
      }
    }
    orderItem!!.quantity = modifiedQuantity
    if (viewDataBinding!!.etSpecialInstructionPrice.text.toString()
        .toNonNullString() != ""
    ) {
      // There is no fallback here. Text that fails to parse throws, btnConfirmClick catches it,
      // and nothing is saved.
      orderItem!!.instruction_price =
        viewDataBinding!!.etSpecialInstructionPrice.text.toString().replace(",", "")
          .toFloat()
    } else {
      orderItem!!.instruction_price = 0.0f

    }
    orderItem!!.special_instruction =
      viewDataBinding!!.etSpecialInstruction.text.toString()
    // The base price is counted once per unit.
    orderItem!!.sub_total = orderItem!!.quantity * orderItem!!.price
    orderItem!!.order_item_addons = toBeSavedOrderItemAddon
    // getAddonPrice sums the addon rows' totals to give a per-unit addon price.
    orderItem!!.addons_price = getAddonPrice(orderItem!!)
    orderItem!!.order_item_ingredients = toBeSavedIngredient
    orderItem!!.ingredients_price = getIngredientPrice(orderItem!!)
    // Example: price 4 at quantity 2 gives sub_total 8. Addons 1.5 add 3, ingredients 0.5 add 1,
    // and instruction 0 adds 0, for a total of 12.
    orderItem!!.total =
      orderItem!!.sub_total + (orderItem!!.addons_price * orderItem!!.quantity) + (orderItem!!.ingredients_price * orderItem!!.quantity) + (orderItem!!.instruction_price * orderItem!!.quantity)
    orderItem!!.updater_id = myPreferences.getDineinUser()!!.id.toString()


    savingOrderItems.add(orderItem!!)

    // The list is replaced rather than appended to, so confirming twice never queues the same item
    // twice.
    toBeSavedOrderItems.clear()
    toBeSavedOrderItems.addAll(savingOrderItems)

    return true
  }

  /**
   * Adds up the addon row totals. An empty list gives 0.
   */
  private fun getAddonPrice(orderItem: OrderItem): Float {
    var price = 0.0f
    for (orderItemAdd in orderItem.order_item_addons!!) {
      price += orderItemAdd.total
    }
    return price
  }

  /**
   * Adds up the ingredient row totals. An empty list gives 0.
   */
  private fun getIngredientPrice(orderItem: OrderItem): Float {
    var price = 0.0f
    for (orderItemAdd in orderItem.order_item_ingredients!!) {
      price += orderItemAdd.total
    }
    return price
  }

  /**
   * Closes the sheet without posting a fragment result.
   */
  override fun btnCancelClick() {
    dismiss()
  }

}
