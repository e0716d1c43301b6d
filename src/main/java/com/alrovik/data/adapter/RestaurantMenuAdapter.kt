/*
 * Shows one mixed list of restaurant menu rows in a RecyclerView: main headers, category headers,
 * an allergy icon grid, caution notes, and dish rows built from either a Menu or a DineInMenu
 * model. getItemViewType turns each element's class into a layout resource id, and that id is also
 * the view type. onCreateViewHolder inflates it directly and picks the matching holder, and
 * onBindViewHolder branches on the same id to fill the holder. For dish rows, the cart count is
 * read from the app database on a background thread and posted back to the UI thread, with a view
 * tag check so that a recycled row ignores a stale result. Taps on dish rows share one time stamp,
 * so they are debounced across the whole list.
 */
package com.alrovik.data.adapter

import android.app.Activity
import android.graphics.Paint
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.alrovik.R
import com.alrovik.data.model.Allergy
import com.alrovik.data.model.AllergyCaution
import com.alrovik.data.model.DineInMenu
import com.alrovik.data.model.Header
import com.alrovik.data.model.Menu
import com.alrovik.ui.base.Application
import com.alrovik.utils.Validators

/**
 * The restaurants list is stored by reference, not copied, so later changes the caller makes to it
 * show up in getItemCount and in binding once the adapter is notified; when
 * recyclerViewItemClickListener is null, taps on dish rows do nothing.
 */
class RestaurantMenuAdapter(
    private val activity: Activity,
    restaurants: ArrayList<Any?>,
    var showMenuImage: Boolean,
    private val recyclerViewItemClickListener: com.alrovik.interfaces.RecyclerViewItemClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts as an empty list and is replaced right away in init by the caller's list.
     */
    private var menuItems = ArrayList<Any?>()

    init {
        this.menuItems = restaurants
    }

    /**
     * The checks run in order and return a layout id; any element that matches none of the four
     * classes, including Menu, DineInMenu and null, gets the dish row layout.
     */
    override fun getItemViewType(position: Int): Int {
        if (menuItems[position] is Header) {
            return R.layout.restaurant_menu_header_main
        } else if (menuItems[position] is com.alrovik.data.model.Category) {
            return R.layout.restaurant_menu_header_category
        } else if (menuItems[position] is Allergy) {
            return R.layout.restaurant_allergy_recyclerview
        } else if (menuItems[position] is AllergyCaution) {
            return R.layout.allergy_caution_item
        } else {
            return R.layout.restaurant_menu_item
        }
    }

    /**
     * Because viewType is already a layout id it can be inflated as is; both header layouts use
     * one holder class, since each only needs a tvTitle view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        when (viewType) {
            R.layout.allergy_caution_item -> return AllergyCautionViewHolder(view)
            R.layout.restaurant_allergy_recyclerview -> return AllergiesViewHolder(view)
            R.layout.restaurant_menu_header_category -> return RestaurantMenuHeaderViewHolder(view)
            R.layout.restaurant_menu_header_main -> return RestaurantMenuHeaderViewHolder(view)
            else -> return RestaurantMenuViewHolder(view)
        }
    }

    /**
     * One time stamp shared by every row: after an accepted tap at 5000 ms, a tap on any row at
     * 5800 ms gives 800, which is not over 1000, so it is ignored; a tap at 6001 ms gives 1001 and
     * is accepted, and exactly 1000 is still ignored.
     */
    var lastClickTime: Long = 0
    val MIN_CLICK_INTERVAL: Long = 1000
    /**
     * Each section below calls getItemViewType again and fills the holder for that type; on the
     * dish layout only Menu and DineInMenu elements are bound, so any other element there keeps
     * whatever the recycled holder last showed.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == R.layout.restaurant_menu_item) {
            val viewHolder = holder as RestaurantMenuViewHolder
            if (menuItems[position] is Menu) {
                val menuItem = menuItems[position] as Menu
                viewHolder.tvMenuItemTitle.setText(menuItem.menu_name)

                val description = menuItem.menu_description

                viewHolder.tvMenuItemDescription.setText(description)

                // The check reads getMenu_image, but the URL handed to Glide comes from
                // getImage_url; the image is hidden in every other case, so a recycled row does
                // not keep an old picture visible.
                if (showMenuImage && !Validators.isNullOrEmpty(menuItem.getMenu_image())) {
                    viewHolder.ivMenuItem.setVisibility(View.VISIBLE)
                    Glide.with(activity)
                        .load(menuItem.getImage_url())
                        .placeholder(R.drawable.menu_item_placeholder)
                        .error(R.drawable.menu_item_placeholder)
                        .into(viewHolder.ivMenuItem)
                } else {
                    viewHolder.ivMenuItem.setVisibility(View.GONE)
                }

                // The add-to-cart icon is hidden only when online_order equals "no" in any letter
                // case; both branches set visibility because holders are reused.
                if (Application.Companion.getOpenedRestaurantDetails()!!.online_order.equals("no", ignoreCase = true)) {
                    viewHolder.ivAddToCart.setVisibility(View.GONE)
                } else {
                    viewHolder.ivAddToCart.setVisibility(View.VISIBLE)
                }

                // The count is hidden and the holder is tagged with this exact item before the
                // query starts, so the callback below can tell whether the holder still shows it.
                viewHolder.tvMenuItemCartCount.setVisibility(View.GONE)
                viewHolder.tvMenuItemCartCount.tag = menuItem
                // A new thread is started on every bind so the database query stays off the main
                // thread; the dine-in cart table is used while isDineInOpen is set, and the
                // regular cart table otherwise.
                Thread(Runnable {
                    val i: Int
                    if (Application.Companion.isDineInOpen) {
                        i = Application.Companion.getAppDatabase()!!.dineinCartItemDao()!!.getMenuItemCartCounts(menuItem.id)
                    } else {
                        i = Application.Companion.getAppDatabase()!!.cartDao()!!.getMenuItemCartCounts(menuItem.id)
                    }
                    val finalI = i
                    activity.runOnUiThread(Runnable {
                        // This is an identity check: if the holder was rebound to another item
                        // before the query returned, the result is dropped so one dish never shows
                        // another dish's count.
                        if (viewHolder.tvMenuItemCartCount.tag !== menuItem) return@Runnable
                        if (finalI > 0) {
                            viewHolder.tvMenuItemCartCount.setVisibility(View.VISIBLE)
                            viewHolder.tvMenuItemCartCount.setText(finalI.toString())
                        } else {
                            viewHolder.tvMenuItemCartCount.setVisibility(View.GONE)
                        }
                    })
                }).start()

                // Only the first variant sets the price. For example, orginal_price 10.00 with a
                // percentage of 20 gives 10 − 10×20/100 = 8.00, shown with 10.00 struck through;
                // with no variants the price text is blank.
                if (menuItem.getVariants() != null && menuItem.getVariants()!!.size > 0) {
                    val variant_pos = menuItem.getVariants()!!.get(0)
                    if (menuItem.getProductPercentage() > 0.0) {
                        val discountPrice = (variant_pos.orginal_price
                                - (variant_pos.orginal_price * menuItem.getProductPercentage() / 100))
                        viewHolder.tvMenuItemPrice.setText(
                            (Application.Companion.getCurrencySymbol() + Application.Companion.format(discountPrice))
                        )
                        viewHolder.tvStrikedPrice.setText(
                            Application.Companion.getCurrencySymbol() + Application.Companion.format(variant_pos.orginal_price)
                        )
                        viewHolder.tvStrikedPrice.setVisibility(View.VISIBLE)
                    } else {
                        viewHolder.tvStrikedPrice.setVisibility(View.GONE)
                        viewHolder.tvMenuItemPrice.setText(
                            Application.Companion.getCurrencySymbol() + Application.Companion.format(variant_pos.orginal_price)
                        )
                    }
                } else {
                    viewHolder.tvMenuItemPrice.setText("")
                    viewHolder.tvStrikedPrice.setVisibility(View.GONE)
                }

                // The listener keeps the position from bind time and writes showMenuImage into the
                // model before passing it on, so the receiver knows whether images were shown.
                viewHolder.rlMenuItem.setOnClickListener(View.OnClickListener {
                    val currentTime = SystemClock.elapsedRealtime()

                    if ((currentTime - lastClickTime) > MIN_CLICK_INTERVAL) {
                        lastClickTime = currentTime
                        if (recyclerViewItemClickListener != null) {
                            menuItem.showImage = showMenuImage
                            recyclerViewItemClickListener.onItemClick(position, menuItem)
                        }
                    }
                })



                // Every dietary icon is hidden for Menu rows on each bind, which resets icons a
                // recycled holder may have shown.
                viewHolder.ivVegan.setVisibility(View.GONE)
                viewHolder.ivVegetarian.setVisibility(View.GONE)
                viewHolder.ivDairy.setVisibility(View.GONE)
                viewHolder.ivFish.setVisibility(View.GONE)
                viewHolder.ivHalal.setVisibility(View.GONE)
                viewHolder.ivNuts.setVisibility(View.GONE)
                viewHolder.ivGluten.setVisibility(View.GONE)
                viewHolder.ivEggs.setVisibility(View.GONE)
                viewHolder.ivCrab.setVisibility(View.GONE)
                viewHolder.ivShell.setVisibility(View.GONE)
                viewHolder.ivSulphites.setVisibility(View.GONE)
                viewHolder.ivSo2.setVisibility(View.GONE)
                viewHolder.ivMustard.setVisibility(View.GONE)
                viewHolder.ivKoshar.setVisibility(View.GONE)
            } else if (menuItems[position] is DineInMenu) {
                val menuItem = menuItems[position] as DineInMenu
                viewHolder.tvMenuItemTitle.setText(menuItem.getName())

                val description = menuItem.getDescription()

                viewHolder.tvMenuItemDescription.setText(description)
                viewHolder.tvMenuItemPrice.setText(
                    (Application.Companion.getCurrencySymbol() + Application.Companion.format(menuItem.getPrice()))
                )


                // Here both the check and the loaded URL use getImage_url.
                if (showMenuImage && !Validators.isNullOrEmpty(menuItem.getImage_url())) {
                    viewHolder.ivMenuItem.setVisibility(View.VISIBLE)
                    Glide.with(activity)
                        .load(menuItem.getImage_url())
                        .placeholder(R.drawable.menu_item_placeholder)
                        .error(R.drawable.menu_item_placeholder)
                        .into(viewHolder.ivMenuItem)
                } else {
                    viewHolder.ivMenuItem.setVisibility(View.GONE)
                }

                if (Application.Companion.getOpenedRestaurantDetails()!!.online_order.equals("no", ignoreCase = true)) {
                    viewHolder.ivAddToCart.setVisibility(View.GONE)
                } else {
                    viewHolder.ivAddToCart.setVisibility(View.VISIBLE)
                }

                viewHolder.tvMenuItemCartCount.setVisibility(View.GONE)
                viewHolder.tvMenuItemCartCount.tag = menuItem
                // For this model the dine-in cart table is always queried, whatever isDineInOpen
                // says.
                Thread(Runnable {
                    val i =
                        Application.Companion.getAppDatabase()!!.dineinCartItemDao()!!.getMenuItemCartCounts(menuItem.id)
                    activity.runOnUiThread(Runnable {
                        if (viewHolder.tvMenuItemCartCount.tag !== menuItem) return@Runnable
                        if (i > 0) {
                            viewHolder.tvMenuItemCartCount.setVisibility(View.VISIBLE)
                            viewHolder.tvMenuItemCartCount.setText(i.toString())
                        } else viewHolder.tvMenuItemCartCount.setVisibility(View.GONE)
                    })
                }).start()

                viewHolder.rlMenuItem.setOnClickListener(View.OnClickListener {
                    val currentTime = SystemClock.elapsedRealtime()

                    if ((currentTime - lastClickTime) > MIN_CLICK_INTERVAL) {
                        lastClickTime = currentTime
                        if (recyclerViewItemClickListener != null) {
                            menuItem.showImage = showMenuImage
                            recyclerViewItemClickListener.onItemClick(position, menuItem)
                        }
                    }
                })
            }
        }

        if (getItemViewType(position) == R.layout.restaurant_menu_header_main) {
            val item = menuItems[position] as Header
            val vh = holder as RestaurantMenuHeaderViewHolder
            vh.tvTitle.setText(item.title)
        }
        if (getItemViewType(position) == R.layout.restaurant_menu_header_category) {
            val item = menuItems[position] as com.alrovik.data.model.Category
            val vh = holder as RestaurantMenuHeaderViewHolder
            vh.tvTitle.setText(item.category_name)
        }
        if (getItemViewType(position) == R.layout.restaurant_allergy_recyclerview) {
            val item = menuItems[position] as Allergy
            val vh = holder as AllergiesViewHolder

            // Caps the allergy count at 7 for a non-empty list: 3 allergies give 3 and 12 give 7.
            val newSize = if (item.allergies.size == 0) 0 else item.allergies.size.coerceAtMost(7)


            // A grid of 7 columns; the layout manager and a new inner adapter are set again on
            // every bind.
            vh.rvAllergies.layoutManager = GridLayoutManager(vh.itemView.context, 7)
            // The two listeners send the outer listener the strings "more" and "less" as data,
            // which is how the receiver tells expand from collapse; the allergy data itself is not
            // passed on.
            vh.rvAllergies.adapter = AllergiesAdapter(
                item.allergies,
                object : com.alrovik.interfaces.RecyclerViewItemClickListener {
                    override fun onItemClick(pos: Int, data: Any?) {
                        recyclerViewItemClickListener!!.onItemClick(pos, "more")
                    }
                },
                object : com.alrovik.interfaces.RecyclerViewItemClickListener {
                    override fun onItemClick(pos: Int, data: Any?) {
                        recyclerViewItemClickListener!!.onItemClick(pos, "less")
                    }
                })
        }
        if (getItemViewType(position) == R.layout.allergy_caution_item) {
            val item = menuItems[position] as AllergyCaution
            val vh = holder as AllergyCautionViewHolder
            vh.tvText.setText(item.text)

            // A nonzero icon shows the info image with dark grey text; zero hides the image and
            // uses black text, and both branches set the colour for reused holders.
            if (item.icon != 0) {
                vh.ivInfo.setVisibility(View.VISIBLE)
                vh.tvText.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.dark_grey_color
                    )
                )
            } else {
                vh.ivInfo.setVisibility(View.GONE)
                vh.tvText.setTextColor(ContextCompat.getColor(activity, R.color.black))
            }
        }
    }

    /**
     * Counts every element, so headers, allergy grids and caution rows count as rows too.
     */
    override fun getItemCount(): Int {
        return menuItems.size
    }


    /**
     * Looks up all dish row views once when the holder is created, so binding does no findViewById
     * calls.
     */
    class RestaurantMenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvMenuItemTitle: TextView = itemView.findViewById(R.id.tvMenuTitle)
        val tvMenuItemDescription: TextView = itemView.findViewById(R.id.tvMenuItemDescription)
        val tvMenuItemPrice: TextView = itemView.findViewById(R.id.tvMenuPrice)
        val ivMenuItem: RoundedImageView = itemView.findViewById(R.id.ivMenuItem)
        val tvMenuItemCartCount: TextView = itemView.findViewById(R.id.tvMenuItemCartCount)
        val rlMenuItem: RelativeLayout = itemView.findViewById(R.id.cvMenuItem)
        val ivAddToCart: ImageView = itemView.findViewById(R.id.ivAddToCart)

        val tvStrikedPrice: TextView = itemView.findViewById(R.id.tvStrikedPrice)

        val ivVegan: ImageView = itemView.findViewById(R.id.ivVegan)
        val ivVegetarian: ImageView = itemView.findViewById(R.id.ivVegetarian)
        val ivDairy: ImageView = itemView.findViewById(R.id.ivDairy)
        val ivFish: ImageView = itemView.findViewById(R.id.ivFish)
        val ivHalal: ImageView = itemView.findViewById(R.id.ivHalal)
        val ivNuts: ImageView = itemView.findViewById(R.id.ivNuts)
        val ivGluten: ImageView = itemView.findViewById(R.id.ivGluten)
        val ivEggs: ImageView = itemView.findViewById(R.id.ivEggs)
        val ivCrab: ImageView = itemView.findViewById(R.id.ivCrab)
        val ivShell: ImageView = itemView.findViewById(R.id.ivShell)
        val ivSulphites: ImageView = itemView.findViewById(R.id.ivSulphites)
        val ivSo2: ImageView = itemView.findViewById(R.id.ivSo2)
        val ivMustard: ImageView = itemView.findViewById(R.id.ivMustard)
        val ivKoshar: ImageView = itemView.findViewById(R.id.ivKoshar)


        init {
            // The strike-through flag is set here once per holder rather than on each bind, since
            // tvStrikedPrice is only ever used as the original price.
            tvStrikedPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
        }
    }


    /**
     * Used for both the main header and the category header layouts.
     */
    protected class RestaurantMenuHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
    }


    protected class AllergiesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rvAllergies: RecyclerView = itemView.findViewById(R.id.rvAllergies)

        init {
            // Nested scrolling is turned off so scroll gestures on the allergy grid are handled by
            // the outer menu list.
            rvAllergies.setNestedScrollingEnabled(false)
        }
    }

    /**
     * Holds the caution text and the info icon, whose visibility follows the item's icon value.
     */
    protected class AllergyCautionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvText: TextView = itemView.findViewById(R.id.tvText)
        val ivInfo: ImageView = itemView.findViewById(R.id.ivInfo)
    }
}
