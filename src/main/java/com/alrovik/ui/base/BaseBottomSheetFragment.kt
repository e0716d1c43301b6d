package com.alrovik.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.alrovik.common.CommonFunctions
import com.alrovik.data.local.my_preferences.MyPreferences
import javax.inject.Inject

/**
 * Bottom sheet counterpart of [BaseFragment], the twin of [BaseDialogFragment]. Inflates
 * [getLayoutId] with data binding, binds [getViewModel] to
 * [getBindingVariable], then calls [setupUI] from every onViewCreated and [setupObserver] from the
 * first one only.
 */
abstract class BaseBottomSheetFragment<T : ViewDataBinding?, V : ViewModel?> : BottomSheetDialogFragment() {

    @Inject
    open lateinit var myPreferences: MyPreferences

    /** The shared loading dialog, built in onCreate. */
    lateinit var progressDialog: AlertDialog

    var viewDataBinding: T? = null
        private set

    private var observersRegistered = false

    abstract fun getViewModel(): V

    /** The BR id of the layout's view model variable. */
    abstract fun getBindingVariable(): Int

    abstract fun getLayoutId(): Int

    abstract fun setupUI()

    abstract fun setupObserver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        progressDialog = CommonFunctions.customProgressDialog(requireActivity())
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewDataBinding =
            DataBindingUtil.inflate<ViewDataBinding>(inflater, getLayoutId(), container, false) as T
        return viewDataBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewDataBinding?.let { binding ->
            binding.setVariable(getBindingVariable(), getViewModel())
            binding.lifecycleOwner = viewLifecycleOwner
            binding.executePendingBindings()
        }
        setupUI()
        // Callers observe with the fragment itself as owner, so observers outlive the view; they
        // are registered once per instance, not again each time the view is recreated.
        if (!observersRegistered) {
            observersRegistered = true
            setupObserver()
        }
    }
}
