// Stand-in for the QR code scanner (com.budiyev.android:code-scanner), which no registry here serves.
// There is no camera here: a CodeScannerView is handed decoded text (CodeScannerView.decode) and,
// while the scanner's preview runs, the CodeScanner delivers it to its DecodeCallback as a scan result.
package com.budiyev.android.codescanner

import android.content.Context
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result

class CodeScanner(context: Context, private val scannerView: CodeScannerView) {

    /** Gets each decoded text while the preview runs. */
    var decodeCallback: DecodeCallback? = null

    private var previewActive = false

    init {
        scannerView.scanner = this
    }

    fun startPreview() {
        previewActive = true
    }

    /** Stops the preview: no text is delivered until startPreview runs again. */
    fun releaseResources() {
        previewActive = false
    }

    internal fun decoded(text: String) {
        if (previewActive) decodeCallback?.onDecoded(Result(text, null, null, BarcodeFormat.QR_CODE))
    }

    companion object {
        @JvmField
        val ALL_FORMATS: List<BarcodeFormat> = BarcodeFormat.values().toList()
    }
}

/** Called with each code the scanner decodes. */
fun interface DecodeCallback {
    fun onDecoded(result: Result)
}
