/*
 * Shows an FAQ answer in a dialog fragment and routes the links inside it. setupUI reads the
 * question and answer arguments and renders the answer as HTML into tvAnswer. It then lets
 * BetterLinkMovementMethod intercept link taps. One fixed URL opens externally and closes the
 * dialog, and every other URL is handed to DeepLink through FAQQuestionAnswerDirections.
 */
package com.alrovik.ui.help

import android.os.Build
import android.text.Html
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alrovik.R
import com.alrovik.databinding.FragmentQuestionAnswerBinding
import com.alrovik.ui.base.BaseDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import me.saket.bettermovementmethod.BetterLinkMovementMethod

@AndroidEntryPoint(BaseDialogFragment::class)
class FAQQuestionAnswer : Hilt_FAQQuestionAnswer<FragmentQuestionAnswerBinding, HelpViewModel>(), HelpNavigator{
    private val faqViewModel: HelpViewModel by viewModels()
    private var question: String?=null
    private var answer: String?=null
    override fun getViewModel(): HelpViewModel {
        faqViewModel.setNavigator(this)
        return faqViewModel
    }

    override fun getBindingVariable(): Int {
        return 20
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_question_answer
    }

    override fun setupUI() {
        // requireArguments throws when no argument Bundle was set, while a missing key only yields
        // null.
        question = requireArguments().getString("question")
        answer = requireArguments().getString("answer")
        // FROM_HTML_MODE_COMPACT exists only from API 24 (N); older devices fall back to the
        // single-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            viewDataBinding!!.tvAnswer.text = Html.fromHtml(answer, Html.FROM_HTML_MODE_COMPACT)
        } else {
            viewDataBinding!!.tvAnswer.text = Html.fromHtml(answer)
        }
        BetterLinkMovementMethod.linkifyHtml(viewDataBinding!!.tvAnswer)
            .setOnLinkClickListener { textView, url ->
                if (url.equals("http://www.google.com",ignoreCase = true)) {
                    val intent = android.content.Intent(
                        android.content.Intent.ACTION_VIEW,
                        android.net.Uri.parse(url)
                    )
                    startActivity(intent)
                    this.dismiss()
                }

                else {
                    try {
                        // The URL reaches DeepLink as its "url" argument. If navigate throws, for
                        // example because the action isn't reachable from the current destination,
                        // the tap is silently dropped.
                        val action = FAQQuestionAnswerDirections.actionFaqQuestionToDeepLink(url)
                        this.findNavController().navigate(action)
                    } catch (e: Exception) {
                    }
                }
                // Returning true marks the tap as handled, so the movement method does not open
                // the URL on its own.
                true
            }
            .setOnLinkLongClickListener { textView, url ->  true
            }
    }

    override fun setupObserver() {

    }


}
