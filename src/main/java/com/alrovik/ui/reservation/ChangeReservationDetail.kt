/*
 * A dialog that prefills first name, last name and phone from its arguments, checks them on save
 * and hands them back as a fragment result. The fragment is its own view model's navigator, so the
 * save callback arrives at btnSaveClick. That method puts a joined "name" and a trimmed "phone"
 * under "change_reservation_detail" and then dismisses. When a check fails nothing is sent, and
 * the dialog stays open with the field error shown.
 */
package com.alrovik.ui.reservation

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.alrovik.R
import com.alrovik.databinding.DialogChangeReservationDetailBinding
import com.alrovik.ui.base.BaseDialogFragment
import com.alrovik.utils.Validators
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates Hilt_ChangeReservationDetail on top of BaseDialogFragment, which is why the class
 * extends that generated name.
 */
@AndroidEntryPoint(BaseDialogFragment::class)
class ChangeReservationDetail :
    Hilt_ChangeReservationDetail<DialogChangeReservationDetailBinding, ChangeReservationDetailViewModel>(),
    ChangeReservationDetailNavigator {

    private val changeDetailViewModel: ChangeReservationDetailViewModel by viewModels()

    /**
     * Sets the navigator on each call, before the base class can route a save click through it.
     */
    override fun getViewModel(): ChangeReservationDetailViewModel {
        changeDetailViewModel.setNavigator(this)
        return changeDetailViewModel
    }

    override fun getBindingVariable(): Int = 9

    override fun getLayoutId(): Int = R.layout.dialog_change_reservation_detail

    override fun setupUI() {
        // getString gives null for a missing key, and setText(null) leaves the field empty.
        viewDataBinding!!.etFirstName.setText(requireArguments().getString("first_name"))
        viewDataBinding!!.etLastName.setText(requireArguments().getString("last_name"))
        viewDataBinding!!.etPhone.setText(requireArguments().getString("phone"))
    }

    override fun setupObserver() {}

    override fun btnSaveClick() {
        if (isValid()) {
            val binding = viewDataBinding!!
            // For example, " Ann " and "Lee " give "Ann Lee", and " 0123456789 " is stored as
            // "0123456789".
            val result = Bundle()
            // The name is shown on the booking form as "first last", as MakeReservation shows the
            // logged-in customer's.
            result.putString("name", binding.etFirstName.text.toString().trim() + " " + binding.etLastName.text.toString().trim())
            result.putString("phone", binding.etPhone.text.toString().trim())
            // MakeReservation listens on the activity's fragment manager.
            requireActivity().supportFragmentManager.setFragmentResult("change_reservation_detail", result)
            // Dismissed only after the result is set, so the listener still receives it once the
            // dialog is gone.
            dismiss()
        }
    }

    /** As Signup checks these fields: clears earlier errors, then stops at the first bad one. */
    private fun isValid(): Boolean {
        val binding = viewDataBinding!!
        listOf(binding.etFirstName, binding.etLastName, binding.etPhone).forEach { it.error = null }
        if (Validators.isNullOrEmpty(binding.etFirstName.text.toString().trim())) {
            binding.etFirstName.error = "Please enter first name"
            binding.etFirstName.requestFocus()
            return false
        }
        if (Validators.isNullOrEmpty(binding.etLastName.text.toString().trim())) {
            binding.etLastName.error = "Please enter last name"
            binding.etLastName.requestFocus()
            return false
        }
        if (Validators.isNullOrEmpty(binding.etPhone.text.toString().trim())) {
            binding.etPhone.error = "Please enter phone number"
            binding.etPhone.requestFocus()
            return false
        }
        // 8 to 13 characters, the length MakeReservation's phone dialog accepts.
        if (binding.etPhone.text.toString().trim().length < 8 || binding.etPhone.text.toString().trim().length > 13) {
            binding.etPhone.error = "Please enter valid phone number"
            binding.etPhone.requestFocus()
            return false
        }
        return true
    }
}
