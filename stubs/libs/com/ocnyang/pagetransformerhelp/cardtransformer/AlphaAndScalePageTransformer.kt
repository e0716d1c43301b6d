// Stand-in for the PageTransformerHelp library's card transformer (com.ocnyang.pagetransformerhelp),
// which no registry serves: a ViewPager page transformer that shrinks and fades the pages beside the
// current one. Only the member the app uses.
package com.ocnyang.pagetransformerhelp.cardtransformer

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/** The current page is full size and opaque; a page one width away is at 85% size and half alpha. */
class AlphaAndScalePageTransformer : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val away = abs(position).coerceAtMost(1f)
        val scale = 1f - 0.15f * away
        page.scaleX = scale
        page.scaleY = scale
        page.alpha = 1f - 0.5f * away
    }
}
