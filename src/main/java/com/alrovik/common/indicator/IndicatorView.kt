/*
 * A composite view that inflates a RecyclerView of step indicators and drives an
 * IndicatorRecyclerAdapter through a list of names it shares with that adapter. Setup reads the
 * active item, the show-text flag and the item count from XML attributes, then fills the list with
 * numbered placeholder names. Each public setter stores a value and then calls the overridden
 * invalidate(). That call rebuilds the one-row grid layout and pushes the active position and
 * showText into the adapter before a full rebind.
 */
package com.alrovik.common.indicator

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R

class IndicatorView : LinearLayout {
    private var adapter: IndicatorRecyclerAdapter? = null
    private var layout: LinearLayout? = null
    private var rvIndicator: RecyclerView? = null
    private var showText = false
    private var activeItem = 2
    private var totalItems = 3
    private val texts = ArrayList<String>()

    /**
     * Every constructor builds the child views, and invalidate() and the
     * setters reach them through !!.
     */
    constructor(context: Context?) : super(context) {
        initViews(this.context, null)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context, attrs)
    }

    fun getLayout(): LinearLayout? {
        return layout
    }

    fun setLayout(layout: LinearLayout?) {
        this.layout = layout
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(
            attrs, R.styleable.IndicatorView, 0, 0
        )
        // Attribute indices: active item, show text, total items
        activeItem = array.getInt(0, 2)
        // Defaults to true here, but the adapter receives showText only when invalidate() runs.
        showText = array.getBoolean(1, true)
        totalItems = array.getInt(2, 3)
        // For example, active 5 with total 3 becomes 3, which highlights all three items.
        if (activeItem > totalItems) {

            // Active item can't be greater than total items. Make the total item and active item equal.
            activeItem = totalItems
        }
        val li = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot true, inflate returns the root, which is this view itself. So layout
        // refers to the IndicatorView, and findViewById then searches its newly added children.
        layout = li.inflate(R.layout.indicator_view, this, true) as LinearLayout
        rvIndicator = layout!!.findViewById(R.id.rvIndicators)
        adapter = IndicatorRecyclerAdapter(texts)
        rvIndicator!!.adapter = adapter
        // Adds the placeholders Name 1 through Name N. Each addItem call also sets the span count
        // to the new size, which keeps every item in one row.
        for (i in 1..totalItems) {
            addItem()
        }
        adapter!!.setActivePosition(activeItem)
        adapter!!.notifyDataSetChanged()
        array.recycle()
    }

    override fun invalidate() {
        super.invalidate()
        // GridLayoutManager rejects a span count below 1, so an empty text list still gets one
        // column.
        rvIndicator!!.layoutManager = GridLayoutManager(context, maxOf(totalItems, 1))
        adapter!!.setActivePosition(activeItem)
        adapter!!.setShowText(showText)
        adapter!!.notifyDataSetChanged()
    }

    fun setTexts(texts: ArrayList<String>?) {
        this.texts.clear()
        // Mutated in place because the adapter holds this same list. activeItem is left as it was,
        // so with activeItem 2 the first two new texts are highlighted.
        this.texts.addAll(texts!!)
        totalItems = this.texts.size
        invalidate()
    }

    /**
     * Taken as given: a value at or above the item count highlights every item, and 0 highlights
     * none.
     */
    fun setCurrentItem(currentItem: Int) {
        activeItem = currentItem
        invalidate()
    }

    /** Property form of [setCurrentItem], for callers that assign it. */
    var currentItem: Int
        /**
         * The JvmNames are needed because the default accessors would compile to getCurrentItem
         * and setCurrentItem(int), which would clash on the JVM with the setCurrentItem function
         * above.
         */
        @JvmName("currentItemValue") get() = activeItem
        @JvmName("currentItemAssign") set(value) = setCurrentItem(value)

    fun setShowText(showText: Boolean) {
        this.showText = showText
        invalidate()
    }

    private fun addItem() {
        texts.add("Name " + (texts.size + 1))
        rvIndicator!!.layoutManager = GridLayoutManager(context, texts.size)
        adapter!!.notifyDataSetChanged()
    }

    private fun removeItem() {
        if (adapter!!.getActivePosition() == texts.size) {
            adapter!!.setActivePosition(adapter!!.getActivePosition() - 1)
        }
        texts.removeAt(texts.size - 1)
        rvIndicator!!.layoutManager = GridLayoutManager(context, texts.size)
        adapter!!.notifyDataSetChanged()
    }

    private fun selectNext() {
        if (adapter!!.getActivePosition() < texts.size) {
            adapter!!.setActivePosition(adapter!!.getActivePosition() + 1)
            adapter!!.notifyDataSetChanged()
        }
    }

    private fun selectPrev() {
        if (adapter!!.getActivePosition() > 0) {
            adapter!!.setActivePosition(adapter!!.getActivePosition() - 1)
            adapter!!.notifyDataSetChanged()
        }
    }
}
