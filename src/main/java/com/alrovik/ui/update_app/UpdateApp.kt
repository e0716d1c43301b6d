/*
 * Fragment for the update-app screen that supplies its layout and ViewModel to the base fragment,
 * and opens a fixed store web address in whichever app handles ACTION_VIEW when the text is
 * clicked.
 */
package com.alrovik.ui.update_app

import android.content.Intent
import android.net.Uri

import androidx.fragment.app.viewModels

import com.alrovik.R
import com.alrovik.databinding.FragmentUpdateAppBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.ui.welcome.WelcomeNavigator

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class UpdateApp : Hilt_UpdateApp<FragmentUpdateAppBinding, UpdateAppViewModel>(),WelcomeNavigator {
    private val updateAppViewModel:UpdateAppViewModel by viewModels()
    override fun getViewModel(): UpdateAppViewModel {
        // Registers this fragment as navigator each time the base class asks for the ViewModel.
        updateAppViewModel.setNavigator(this)
        return updateAppViewModel
    }

    override fun getBindingVariable() = 51
    override fun getLayoutId(): Int {
        return R.layout.fragment_update_app
    }

    override fun setupObserver() {

    }

    override fun setupUI() {

    }

    override fun onTextClicked() {
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.takeaway")
        startActivity(i)
    }
}
