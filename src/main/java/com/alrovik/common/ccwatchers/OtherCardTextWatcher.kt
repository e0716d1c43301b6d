package com.alrovik.common.ccwatchers

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

/**
 * Card number watcher for cards printed in four groups of four digits. Keeps the field as
 * "1234 5678 9012 3456" (at most 16 digits) and mirrors it onto [cardPreview], where the digits
 * not typed yet show as the "**** **** **** ****" mask.
 */
class OtherCardTextWatcher(
    private val editText: EditText,
    private val cardPreview: TextView
) : TextWatcher {

    private var isFormatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        if (isFormatting || editable == null) return
        isFormatting = true
        val digits = editable.filter { it.isDigit() }.take(MAX_DIGITS)
        val formatted = digits.chunked(4).joinToString(" ")
        if (formatted != editable.toString()) {
            editable.replace(0, editable.length, formatted)
            editText.setSelection(editText.text.length)
        }
        cardPreview.text = formatted + MASK.substring(formatted.length)
        isFormatting = false
    }

    private companion object {
        const val MAX_DIGITS = 16
        const val MASK = "**** **** **** ****"
    }
}
