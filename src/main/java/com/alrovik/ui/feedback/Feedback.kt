/*
 * Collects a feedback subject and message and submits them through the view model, showing
 * progress and the outcome. setupUI wires a character counter, the subject-picker row and the send
 * button. The picker returns its choice as a fragment result under "feedback_subject", which is
 * stored in subjectData; both the picker's navigation argument and isValid read that value.
 * Choosing "other" reveals an editable subject field, and any other choice is copied into that
 * field, so sendFeedback reads the subject from etFeedbackSubject in both cases. setupObserver
 * then reacts to each status of the send result.
 */
package com.alrovik.ui.feedback

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.local.data_source.Status
import com.alrovik.databinding.FragmentFeedbackBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.Validators
import com.alrovik.utils.noInternet
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseFragment::class)
class Feedback : Hilt_Feedback<FragmentFeedbackBinding, FeedbackViewModel>(), FeedbackNavigator {
    /**
     * Created lazily by viewModels(); getViewModel attaches this fragment as the navigator each
     * time it is called.
     */
    private val feedbackViewModel: FeedbackViewModel by viewModels()
    override fun getViewModel(): FeedbackViewModel {
        feedbackViewModel.setNavigator(this)
        return feedbackViewModel
    }
    override fun getBindingVariable(): Int = 18
    override fun getLayoutId(): Int = R.layout.fragment_feedback
    /**
     * Holds the last subject returned by the picker and stays null until a result arrives; it is
     * passed back to the picker as its subjectData argument.
     */
    private var subjectData: String? = null

    private val binding: FragmentFeedbackBinding
        get() = viewDataBinding!!

    override fun setupUI() {
        // The listener is bound to viewLifecycleOwner, so it is removed with the view and must be
        // registered again on each setup.
        getDialogResult()
        binding.etFeedback.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int,
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int,
            ) {
            }

            // This counts characters rather than words: 301 characters shows "301/300" in red,
            // while 300 stays black. The limit matches the 300 check in isValid.
            override fun afterTextChanged(editable: Editable) {
                val len = binding.etFeedback.length()
                binding.tvWordcounter.text = "$len/300"
                if (len > 300) {
                    binding.tvWordcounter.setTextColor(resources.getColor(R.color.red))
                } else {
                    binding.tvWordcounter.setTextColor(resources.getColor(R.color.black))
                }
            }
        })


        binding.rlTextSubject.setOnClickListener { view: View? ->
            try {
                // Disabling the row stops a double tap from starting two navigations. It is
                // re-enabled 2000 ms later by a coroutine in lifecycleScope, and an empty string
                // is sent when no subject has been chosen yet.
                if (binding.rlTextSubject.isEnabled) {
                    binding.rlTextSubject.isEnabled = false
                    findNavController().navigate(
                        FeedbackDirections.actionFeedbackToFeedbackSubject(
                            if (!Validators.isNullOrEmpty(subjectData)) subjectData.toString() else ""
                        )
                    )
                    lifecycleScope.launch {
                        delay(2000)
                        binding.rlTextSubject.isEnabled = true
                    }
                }
            } catch (e: Exception) {
            }

        }

        binding.btnSend.setOnClickListener { view: View? ->
            if (isValid()) sendFeedback()
        }


        binding.rlTextSubject.isEnabled = true

    }


    private fun getDialogResult() {


        // The listener is on the activity's fragment manager, so the picker must publish there. An
        // empty or missing "subject" is ignored and keeps the previous choice.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "feedback_subject", viewLifecycleOwner
        ) { requestKey, bundle ->
            if (!Validators.isNullOrEmpty(bundle.getString("subject"))) {
                subjectData = bundle.getString("subject")
                // "other", in any case, shows an empty subject field for typing. Any other choice
                // is copied into the hidden field, so the send path has a single source for the
                // subject.
                if (subjectData.equals(
                        "other",
                        ignoreCase = true
                    )
                ) {
                    binding.tvSubject.text = subjectData
                    binding.rlEditextSubject.visibility = View.VISIBLE
                    binding.etFeedbackSubject.setText("")
                    binding.etFeedbackSubject.requestFocus()
                } else {
                    binding.rlEditextSubject.visibility = View.GONE
                    binding.etFeedbackSubject.setText(subjectData)
                    binding.tvSubject.text = subjectData
                }
            }
        }

    }

    private fun sendFeedback() {
        // When no logged-in user details exist, toString on the nullable id yields the text
        // "null".
        feedbackViewModel.executeSendFeedback(
            myPreferences.loggedInUserDetails?.id.toString(),
            binding.etFeedbackSubject.text.toString(),
            binding.etFeedback.text.toString()
        )
    }


    /**
     * The checks run in order and stop at the first failure: a subject must be chosen, "other"
     * needs typed text, and the message must be non-empty and at most 300 characters. Errors from
     * the previous attempt are cleared first.
     */
    private fun isValid(): Boolean {
        binding.etFeedbackSubject.error = null
        binding.etFeedback.error = null
        if (Validators.isNullOrEmpty(binding.tvSubject.text.toString())) {
            showToast("Please select feedback subject", requireActivity())
            return false
        }
        if (!Validators.isNullOrEmpty(subjectData) && subjectData.equals("other", ignoreCase = true)) {
            if (Validators.isNullOrEmpty(binding.etFeedbackSubject.text.toString())) {
                binding.etFeedbackSubject.error = "Please enter Feedback Subject"
                binding.etFeedbackSubject.requestFocus()
                return false
            }
        }

        if (Validators.isNullOrEmpty(binding.etFeedback.text.toString())) {
            binding.etFeedback.error = "Please enter your Feedback"
            binding.etFeedback.requestFocus()
            return false
        }
        if (binding.etFeedback.text.toString().length > 300) {
            binding.etFeedback.error = "Character  should be less then " + 300 + "."
            return false
        }
        return true
    }


    override fun setupObserver() {

        // LOADING shows the progress dialog. SUCCESS dismisses it, shows a toast and goes back.
        // ERROR dismisses it, shows the returned message and adds the no-internet prompt when
        // there is no connection.
        feedbackViewModel.lvSendFeedback.observe(this@Feedback) { profileResponseApiResponse ->
            when (profileResponseApiResponse.status) {
                Status.LOADING -> if (activity != null) {
                    requireActivity().runOnUiThread { progressDialog.show() }
                }
                Status.SUCCESS -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread { progressDialog.dismiss() }
                    }
                    showToast("Feedback posted successfully", requireActivity())
                    requireActivity().onBackPressed()
                }
                Status.ERROR -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread { progressDialog.dismiss() }
                    }

                    if (activity != null) progressDialog.hide()
                    showToast(profileResponseApiResponse.message, requireActivity())
                    if (!CommonFunctions.isConnected(activity))
                        noInternet(activity)
                }
            }
        }
    }
}
