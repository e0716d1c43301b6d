/*
 * Welcome screen that fetches site settings once the user taps its text. The tap records in
 * preferences that the user was welcomed and triggers the view model's request. The observer
 * follows the request's status: it shows a progress dialog while loading, saves the settings and
 * moves to the login screen on success, and logs or toasts other outcomes.
 */
package com.alrovik.ui.welcome

import android.util.Log
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.alrovik.R
import com.alrovik.data.local.data_source.Status
import com.alrovik.databinding.FragmentWelcomeBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class Welcome : Hilt_Welcome<FragmentWelcomeBinding, WelcomeViewModel>(), WelcomeNavigator {
    private val welcomeViewModel: WelcomeViewModel by viewModels()

    override fun getViewModel(): WelcomeViewModel {
        welcomeViewModel.setNavigator(this)
        return welcomeViewModel
    }

    override fun getBindingVariable(): Int = 56

    override fun getLayoutId(): Int = R.layout.fragment_welcome

    override fun setupUI() {

    }

    private fun fetchSiteSettings() {
        welcomeViewModel.executeGetSiteSettings()
    }

    override fun setupObserver() {
        // Observed with the fragment itself as lifecycle owner, so updates arrive only while the
        // fragment is started.
        welcomeViewModel.lvGetSiteSettings.observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    progressDialog.show()
                }

                Status.SUCCESS -> {
                    progressDialog.dismiss()

                    Log.e("Saved Responcee:::::", Gson().toJson(it.data))
                    // Settings are stored before navigating, so the login screen can read them
                    // from preferences.
                    myPreferences.saveSiteSettings(it.data)

                    handleNavigation()
                }

                Status.ERROR -> {
                    progressDialog.dismiss()
                    Log.e("Referrals Errors:::", it.message.toString())
                }

                else -> {
                    progressDialog.dismiss()
                    showToast(it.message, requireActivity())
                }
            }
        }
    }

    private fun handleNavigation() {
        try {
            // Any exception thrown while navigating is swallowed, leaving the user on this screen.
            findNavController().navigate(
                WelcomeDirections.actionWelcomeToLogin()
            )
        } catch (ignored: Exception) {
        }
    }

    override fun onTextClicked() {
        myPreferences.welcomed(true)
        fetchSiteSettings()
    }
}
