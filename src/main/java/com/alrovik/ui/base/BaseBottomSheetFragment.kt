package com.alrovik.ui.base

import android.app.Dialog
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog

/** Bottom sheet form of [BaseDialogFragment]: the same binding and set-up, shown in a [BottomSheetDialog]. */
abstract class BaseBottomSheetFragment<T : ViewDataBinding?, V : ViewModel?> : BaseDialogFragment<T, V>() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(requireContext(), theme)
}
