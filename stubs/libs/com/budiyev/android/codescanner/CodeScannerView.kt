// Stand-in for the QR code scanner's camera view (com.budiyev.android:code-scanner), which no registry
// here serves: a plain frame with no camera; decode(text) hands it a code as if the camera had read it.
package com.budiyev.android.codescanner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class CodeScannerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    internal var scanner: CodeScanner? = null

    /** Delivers [text] to the scanner bound to this view, as a scan of a code holding it. */
    fun decode(text: String) {
        scanner?.decoded(text)
    }
}
