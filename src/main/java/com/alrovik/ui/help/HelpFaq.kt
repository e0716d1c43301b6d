/*
 * Lists the questions of one help category. setupUI parses the JSON argument into FAQ items, fills
 * objects with them and gives the list to FaqAdapter. A tapped item is cast to FAQ and its
 * question and answer are passed on through HelpFaqDirections. Nothing is observed, and the
 * loading view is hidden at once.
 */
package com.alrovik.ui.help

import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alrovik.R
import com.alrovik.data.adapter.FaqAdapter
import com.alrovik.data.model.FAQ
import com.alrovik.databinding.FragmentHelpMainBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * The questions of one help category, passed as the JSON list "account_answer". A tapped question
 * opens its answer.
 */
@AndroidEntryPoint(BaseFragment::class)
class HelpFaq : Hilt_HelpFaq<FragmentHelpMainBinding, HelpViewModel>(), HelpNavigator {

    private val faqViewModel: HelpViewModel by viewModels()
    /**
     * Typed Any to match what FaqAdapter takes. It is cleared before each parse, so a recreated
     * view does not duplicate entries.
     */
    private val objects = ArrayList<Any>()

    override fun getViewModel(): HelpViewModel {
        faqViewModel.setNavigator(this)
        return faqViewModel
    }

    /**
     * Returned to BaseFragment as the binding variable that receives the view model.
     */
    override fun getBindingVariable(): Int = 20

    override fun getLayoutId(): Int = R.layout.fragment_help_main

    override fun setupUI() {
        viewDataBinding!!.lodingView.visibility = View.GONE
        objects.clear()
        // Gson returns null for a missing or null argument, so let is skipped and the list stays
        // empty.
        Gson().fromJson<ArrayList<FAQ>>(
            requireArguments().getString("account_answer"),
            object : TypeToken<ArrayList<FAQ>>() {}.type
        )?.let { objects.addAll(it) }
        viewDataBinding!!.rvHelp.layoutManager = LinearLayoutManager(activity)
        viewDataBinding!!.rvHelp.adapter = FaqAdapter(requireActivity(), objects,
            object : RecyclerViewItemClickListener {
                override fun onItemClick(position: Int, data: Any?) {
                    // The adapter's item data must be an FAQ, or this cast throws.
                    val faq = data as FAQ
                    // navigate throws when the action is not valid from the current destination,
                    // for example on a second quick tap. The exception is printed and the tap
                    // ignored.
                    try {
                        findNavController().navigate(
                            HelpFaqDirections.actionHelpFaqToFaqQuestion(
                                faq.question.orEmpty(), faq.answer.orEmpty()
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Left empty, because this screen takes everything it shows from its arguments.
     */
    override fun setupObserver() {
    }
}
