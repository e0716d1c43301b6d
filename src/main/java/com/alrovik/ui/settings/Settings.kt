/*
 * Drives the settings screen. It shows or hides the account rows depending on whether a logged-in
 * user is stored in preferences, and it answers the navigator callbacks by navigating to the
 * login, notification, help, about or feedback destinations. Logout and account deletion share one
 * confirmation dialog. Logout runs at once, while deletion first asks the view model to clear the
 * online cart. The cart observer then requests the account deletion, and that observer finishes by
 * logging the user out. The fragment registers itself as the view model's navigator whenever
 * getViewModel is called.
 */
package com.alrovik.ui.settings

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.alrovik.R
import com.alrovik.data.local.data_source.Status
import com.alrovik.databinding.FragmentSettingBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class Settings : Hilt_Settings<FragmentSettingBinding, SettingsViewModel>(),SettingsNavigator {

    /**
     * Fragment-scoped view model, created lazily. The same instance is returned by getViewModel
     * and observed in setupObserver.
     */
    private val settingsViewModel : SettingsViewModel by viewModels()
    override fun getViewModel(): SettingsViewModel {
        // The navigator is attached on every getViewModel call, so the view model's callbacks
        // always point at this fragment.
        settingsViewModel.setNavigator(this)
        return settingsViewModel
    }

    override fun getBindingVariable(): Int = 42
    override fun getLayoutId(): Int = R.layout.fragment_setting

    override fun setupUI() {
        // Both rows are enabled again here because onHelpClick and onFeedbackClick disable them on
        // the first tap to block a second navigation.
        viewDataBinding!!.llHelp.isEnabled=true
        viewDataBinding!!.llFeedback.isEnabled=true
        viewDataBinding!!.included.tvScreenTitle.visibility = View.VISIBLE
        viewDataBinding!!.included.tvScreenTitle.text = "Settings"
        viewDataBinding!!.tvAppVersion.text = "App Version 2.0"
        // A stored user stands for a logged-in session, and only then are the feedback, logout and
        // delete rows shown. The help row stays visible either way.
        if(myPreferences.getLoggedInUserDetails() != null) {
            viewDataBinding!!.llFeedback.visibility = View.VISIBLE
            viewDataBinding!!.llLogout.visibility = View.VISIBLE
            viewDataBinding!!.llDeleteAccount.visibility = View.VISIBLE


        } else {
            viewDataBinding!!.llFeedback.visibility = View.GONE
            viewDataBinding!!.llLogout.visibility = View.GONE
            viewDataBinding!!.llDeleteAccount.visibility = View.GONE
        }
    }

    override fun setupObserver() {
        // The account is deleted once the online cart is cleared, whether that succeeded or not
        settingsViewModel.lvDeleteCartOnline.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    deleteAccount()
                }
                Status.ERROR -> {
                    deleteAccount()
                    showToast(it.message, activity = requireActivity())
                }
                else -> {

                }
            }

        }

        // This is the last step of deletion. Success logs the user out through Application, while
        // failure keeps the session and only shows the message.
        settingsViewModel.lvDeleteAccount.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    try {
                        Application.logout(activity)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            Status.ERROR->{
                showToast(it.message, activity = requireActivity())
            }
                else-> {}
            }
        }
    }

    /**
     * The toast appears only if logout did not throw, because an exception jumps straight to the
     * catch.
     */
    private fun doLogout() {
        try {
            Application.logout(activity)
            showToast("Logout successfully", activity = requireActivity())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Without a stored user the tap goes to login instead of notifications. Any navigation
     * exception is swallowed without a message.
     */
    override fun onNotificationClicked() {
        try {
            if (myPreferences.getLoggedInUserDetails() == null) {
                findNavController().navigate(
                       SettingsDirections.actionSettingToLogin()
                )
            } else {
                findNavController().navigate(
                        SettingsDirections.actionSettingToNotification()
                )
            }
        } catch (_: Exception) {
        }
    }

    override fun onHelpClick() {
        try {
            // The enabled flag works as a one-shot guard. A second tap before setupUI runs again
            // finds it false and does nothing. A logged-out user is sent to login instead of help.
            if (viewDataBinding!!.llHelp.isEnabled) {
                viewDataBinding!!.llHelp.isEnabled=false
                if (myPreferences.getLoggedInUserDetails() == null) {
                    findNavController().navigate(
                            SettingsDirections.actionSettingToLogin()
                    )
                } else {
                    findNavController().navigate(
                            SettingsDirections.actionSettingToHelp()
                    )
                }
            }

        } catch (_: Exception) {
        }
    }

    override fun onAboutClick() {
        try {
            findNavController().navigate(
                    SettingsDirections.actionSettingToAbout()
            )
        } catch (_: Exception) {
        }
    }

    override fun onFeedbackClick() {
        try {
           // The same one-shot guard as help. There is no login check here because setupUI hides
           // this row when no user is stored.
           if (viewDataBinding!!.llFeedback.isEnabled){
               viewDataBinding!!.llFeedback.isEnabled=false
               findNavController().navigate(
                       SettingsDirections.actionSettingToFeedback()
               )
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onLogoutClick() {
        askForLogout("Logout")
    }
    override fun onDeleteClick() {
        askForLogout("Delete_account")
    }

    /**
     * Builds one dialog for both purposes, and purpose picks the animation, the prompt and the
     * confirm action. Matching ignores case, so the caller's "Delete_account" matches
     * "delete_account". Any other string, including "Logout", takes the logout branch.
     */
    private fun askForLogout(purpose: String) {
        val alertDialog =
                AlertDialog.Builder(requireActivity()).create()
        // Clears the default window background so only the inflated layout is drawn.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val inflater =
                requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView =
                inflater.inflate(R.layout.dialog_logout, null)
        val tvCancle =
                dialogView.findViewById<TextView>(R.id.tvCancel)
        val tvConfirm =
                dialogView.findViewById<TextView>(R.id.tvConfirm)
        val tvInfo =
                dialogView.findViewById<TextView>(R.id.tvInfo)

        val animationView = dialogView.findViewById<LottieAnimationView>(R.id.animation_view)

        if (purpose.equals("delete_account", ignoreCase = true)) {
            animationView.setAnimation(R.raw.delete_account)
            tvInfo.text=("Are you sure you want to delete your account?")

        } else {
            animationView.setAnimation(R.raw.logout_animation)
            tvInfo.text=("Are you sure you want to logout?")
        }
        // The dialog is dismissed before the action starts. For deletion only the cart call is
        // made here, and the account deletion follows from the lvDeleteCartOnline observer.
        tvConfirm.setOnClickListener { onClick ->
            alertDialog.dismiss()
            if (purpose.equals("delete_account",ignoreCase = true) ) {
                deleteCartOnline()
            } else {
                doLogout()
            }

        }
        tvCancle.setOnClickListener { onClick -> alertDialog.dismiss() }
        alertDialog.setView(dialogView)
        // Back presses and outside taps don't close the dialog, so only cancel or confirm can end
        // it.
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    private fun deleteAccount() {
        // The stored user's id is sent as a string. If no user is stored, the safe call yields
        // null, and toString turns it into the text "null".
        settingsViewModel.executeDeleteAccount(myPreferences.getLoggedInUserDetails()?.id.toString())
    }

    private fun deleteCartOnline() {
        settingsViewModel.executeDeleteCartOnline()
    }


}
