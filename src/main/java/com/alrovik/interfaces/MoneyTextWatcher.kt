/*
 * Reformats an EditText as a two-decimal amount on every edit, treating the typed digits as
 * hundredths. onTextChanged detaches the watcher so setText does not re-enter it, rewrites the
 * text, moves the cursor to the end and reattaches. The view is held weakly, so the watcher does
 * not keep it alive.
 */
package com.alrovik.interfaces

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.lang.ref.WeakReference
import java.text.DecimalFormat

class MoneyTextWatcher(mEditText: EditText) : TextWatcher {
    var doubleFormat: DecimalFormat = DecimalFormat("###,###,##0.00")
    private val editTextWeakReference: WeakReference<EditText>

    init {
        doubleFormat.minimumFractionDigits = 2
        editTextWeakReference =
            WeakReference(mEditText)
    }

    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
        val editTex = editTextWeakReference.get()
        try {
            editTex!!.removeTextChangedListener(this)
            val cleanString =
                s.toString().replace("[£,.]".toRegex(), "")
            val parsed =
                cleanString.replace("[^\\d]".toRegex(), "").toDouble()
            val new_string =
                doubleFormat.format(parsed / 100)
            editTex.setText(new_string)
            editTex.setSelection(new_string.length)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // re-attach even when parsing fails (e.g. the field was cleared)
            editTex?.addTextChangedListener(this)
        }
    }

    override fun afterTextChanged(s: Editable) {}
}
