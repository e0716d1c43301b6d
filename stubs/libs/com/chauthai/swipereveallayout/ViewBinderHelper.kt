// Stand-in for the SwipeRevealLayout library's ViewBinderHelper (no registry serves the library):
// keeps each row's open/closed state by a key, so a recycled row shows the state of its item.
package com.chauthai.swipereveallayout

import android.os.Bundle

class ViewBinderHelper {

    private val layouts = HashMap<String, SwipeRevealLayout>()
    private val openKeys = HashSet<String>()

    /** Gives [layout] the state last seen for [id]. */
    fun bind(layout: SwipeRevealLayout, id: String) {
        val previous = layouts.entries.firstOrNull { it.value === layout }
        if (previous != null) {
            if (layout.isOpened) openKeys.add(previous.key) else openKeys.remove(previous.key)
            layouts.remove(previous.key)
        }
        layouts[id] = layout
        if (id in openKeys) layout.open(false) else layout.close(false)
    }

    fun saveStates(outState: Bundle?) {
        outState ?: return
        for ((id, layout) in layouts) if (layout.isOpened) openKeys.add(id) else openKeys.remove(id)
        outState.putStringArrayList(KEY_OPEN, ArrayList(openKeys))
    }

    fun restoreStates(inState: Bundle?) {
        inState?.getStringArrayList(KEY_OPEN)?.let { openKeys.clear(); openKeys.addAll(it) }
    }

    private companion object {
        const val KEY_OPEN = "swipe_reveal_open_keys"
    }
}
