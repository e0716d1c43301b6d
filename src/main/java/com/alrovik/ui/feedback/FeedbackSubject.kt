/*
 * Shows a dialog with seven radio buttons for choosing a feedback subject. It preselects the
 * button whose label matches the "subjectData" argument. It returns the chosen label through the
 * activity's fragment manager under the "feedback_subject" result key, then dismisses itself.
 * setupUI reads the argument and then calls updateView, which both preselects a button and wires
 * the confirm button.
 */
package com.alrovik.ui.feedback

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.alrovik.R
import com.alrovik.databinding.FragmentFeedbackSubjectBinding
import com.alrovik.ui.base.BaseDialogFragment
import com.alrovik.utils.showToast
import com.alrovik.utils.Validators
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseDialogFragment::class)
class FeedbackSubject : Hilt_FeedbackSubject<FragmentFeedbackSubjectBinding, FeedbackViewModel>(),
    FeedbackNavigator {
    private val subjectViewModel: FeedbackViewModel by viewModels()
    private var subject : String? = null
    private var selectedSubject : String? = null
    override fun getViewModel(): FeedbackViewModel {
        // Registers this dialog as the view model's navigator each time the view model is
        // requested, so the view model can call back into it.
        subjectViewModel.navigator = this
        return subjectViewModel
    }

    override fun getBindingVariable(): Int {
        return 46
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_feedback_subject
    }

    override fun setupUI() {
        // requireArguments throws if the dialog was created without arguments; a missing key gives
        // null, which skips preselection.
        selectedSubject = requireArguments().getString("subjectData")
        updateView()
    }

    override fun setupObserver() {

    }


    private fun updateView(){
        // With a null or empty subject no button is checked, so confirm shows a toast until the
        // user picks one.
        if (!Validators.isNullOrEmpty(selectedSubject)) {

            // Matching uses the visible label and ignores case, so "slow" checks a button labeled
            // "Slow". Any non-empty text that matches none of the six labels checks the Other
            // button instead.
            when {
                selectedSubject.equals(viewDataBinding!!.rbCrashed.text.toString(), ignoreCase = true) -> viewDataBinding!!.rbCrashed.isChecked = true
                selectedSubject.equals(viewDataBinding!!.rbNotWorking.text.toString(), ignoreCase = true) -> viewDataBinding!!.rbNotWorking.isChecked = true
                selectedSubject.equals(viewDataBinding!!.rbDataInaccurate.text.toString(), ignoreCase = true) -> viewDataBinding!!.rbDataInaccurate.isChecked = true
                selectedSubject.equals(viewDataBinding!!.rbSlow.text.toString(), ignoreCase = true) -> viewDataBinding!!.rbSlow.isChecked = true
                selectedSubject.equals(viewDataBinding!!.rbPayment.text.toString(), ignoreCase = true) -> viewDataBinding!!.rbPayment.isChecked = true
                selectedSubject.equals(viewDataBinding!!.rbSuggestions.text.toString(), ignoreCase = true) -> viewDataBinding!!.rbSuggestions.isChecked = true
                else -> {
                    viewDataBinding!!.rbOther.isChecked = true
                }

            }
        }

        viewDataBinding!!.btnConfirm.setOnClickListener {
            // Blocks confirmation while all seven buttons are unchecked.
            if (!viewDataBinding!!.rbCrashed.isChecked && !viewDataBinding!!.rbNotWorking.isChecked && !viewDataBinding!!.rbDataInaccurate.isChecked
                && !viewDataBinding!!.rbSlow.isChecked && !viewDataBinding!!.rbPayment.isChecked && !viewDataBinding!!.rbSuggestions.isChecked && !viewDataBinding!!.rbOther.isChecked
            ) {
                showToast("Please Select one option", requireActivity())
                return@setOnClickListener
            }


            // The first checked button in this order wins, and its displayed label becomes the
            // result, so the returned subject follows the layout's strings.
            this.subject = when {
                viewDataBinding!!.rbCrashed.isChecked -> viewDataBinding!!.rbCrashed.text.toString()
                viewDataBinding!!.rbNotWorking.isChecked -> viewDataBinding!!.rbNotWorking.text.toString()
                viewDataBinding!!.rbDataInaccurate.isChecked -> viewDataBinding!!.rbDataInaccurate.text.toString()
                viewDataBinding!!.rbSlow.isChecked -> viewDataBinding!!.rbSlow.text.toString()
                viewDataBinding!!.rbPayment.isChecked -> viewDataBinding!!.rbPayment.text.toString()
                viewDataBinding!!.rbSuggestions.isChecked -> viewDataBinding!!.rbSuggestions.text.toString()
                else -> viewDataBinding!!.rbOther.text.toString()
            }

            val bundle = Bundle()
            bundle.putString("subject", subject)
            // The result goes to the activity's fragment manager, so a listener must be registered
            // there for "feedback_subject" and read the "subject" key.
            requireActivity().supportFragmentManager.setFragmentResult("feedback_subject", bundle)
            dismiss()
        }
    }
}
