/*
 * Shows the text passed in the "message" argument and, on confirm, reports back through a fragment
 * result before dismissing itself.
 */
package com.alrovik.ui.restaurant_close_dialog

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.alrovik.R
import com.alrovik.databinding.DialogRestaurantClosedBinding
import com.alrovik.ui.base.BaseDialogFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseDialogFragment::class)
class RestaurantClosedDialogFragment : Hilt_RestaurantClosedDialogFragment<DialogRestaurantClosedBinding, RestaurantClosedViewModel>(), RestaurantClosedNavigation {

    private val dialogViewModel: RestaurantClosedViewModel by viewModels()

    override fun getViewModel(): RestaurantClosedViewModel {
        dialogViewModel.setNavigator(this)
        return dialogViewModel
    }

    override fun getBindingVariable(): Int = 12

    override fun getLayoutId(): Int = R.layout.dialog_restaurant_closed

    override fun setupUI() {
        // requireArguments throws if the dialog was created without arguments. A missing "message"
        // key leaves the text empty.
        viewDataBinding!!.tvInfo.text = requireArguments().getString("message")
    }

    override fun setupObserver() {}

    override fun confirmClick() {
        val result = Bundle()
        result.putBoolean("shouldGoBack", false)
        // The result is posted on the activity's fragment manager under "res_close", so only
        // listeners registered there receive shouldGoBack set to false.
        requireActivity().supportFragmentManager.setFragmentResult("res_close", result)
        dismiss()
    }

}
