/*
 * Shows a dialog that lists vacant tables, lets the user pick one, and returns the choice to the
 * host activity's fragment manager as a fragment result under "select_table". The tables come from
 * a JSON "tables" argument. When that argument is empty, they come from the view model's network
 * request instead, and its observed success feeds the same filtering step in updateViews.
 * tablesArrayList holds the unfiltered list and the adapter renders tables, which holds only the
 * vacant subset. The current pick lives both in selectedTable and in the adapter-wide
 * selectedTable id, and cancel and confirm both reset that id to null.
 */
package com.alrovik.ui.select_tables

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alrovik.R
import com.alrovik.data.adapter.TableSelectAdapater
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Tables
import com.alrovik.databinding.DialogSelectTablesBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.BaseDialogFragment
import com.alrovik.utils.EventObserver
import com.alrovik.utils.showToast
import com.alrovik.utils.toNonNullString
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseDialogFragment::class)
class SelectTableDialog :
    Hilt_SelectTableDialog<DialogSelectTablesBinding, SelectTableViewModel>(),
    SelectTableNavigator {
    /**
     * getViewModel registers this dialog as the view model's navigator on every call before
     * returning it.
     */
    private val tableViewModel: SelectTableViewModel by viewModels()
    private lateinit var tableAdapter: TableSelectAdapater
    /**
     * The adapter is built on this exact list, so it is only changed in place and each change is
     * followed by notifyDataSetChanged.
     */
    private val tables = ArrayList<Tables>()
    /**
     * Unfiltered tables from the arguments or the network; only entries whose status is "Vacant"
     * are copied into tables.
     */
    val tablesArrayList = ArrayList<Tables>()
    private var selectedTable: Tables? = null
    override fun getViewModel(): SelectTableViewModel {
            tableViewModel.setNavigator(this)
            return tableViewModel
    }
    override fun getBindingVariable(): Int = 47
    override fun getLayoutId(): Int = R.layout.dialog_select_tables

    override fun setupUI() {

        // KeyPath "**" matches every layer, so the whole loading animation is tinted
        // restaurant_primary with SRC_ATOP.
        viewDataBinding!!.loadingAnim.addValueCallback(
            KeyPath("**"), LottieProperty.COLOR_FILTER
        ) {
            PorterDuffColorFilter(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.restaurant_primary
                ), PorterDuff.Mode.SRC_ATOP
            )
        }
        // The adapter must exist before updateViews calls notifyDataSetChanged on it.
        setUpAdapters()
        val type = object : TypeToken<java.util.ArrayList<Tables?>?>() {}.type
        // A missing argument becomes "" through toNonNullString, so Gson only parses a non-empty
        // string. For example, a JSON array of two tables fills tablesArrayList with two entries
        // and the network fetch is skipped.
        if (toNonNullString(requireArguments().getString("tables")) != "") {
            tablesArrayList.clear()
            tablesArrayList.addAll(
                Gson().fromJson(
                    requireArguments().getString("tables"), type
                )
            )
        }
        // A non-empty passed list is shown at once; otherwise the fetch runs and setupObserver's
        // success branch calls updateViews later.
        if (tablesArrayList != null && tablesArrayList!!.size > 0) {
            updateViews()
        } else {
            fetchTables()
        }
    }

    private fun updateViews() {
        // only vacant tables are offered for selection
        if (tablesArrayList!!.size > 0) {
            for (tables in tablesArrayList!!) {
                // The comparison ignores case: of statuses "Vacant", "occupied" and "VACANT", the
                // first and third are added.
                if (tables.status.equals("Vacant", ignoreCase = true) == true) {
                    this.tables.add(tables)
                }
            }
        }
        // UI changes are posted to the main thread and skipped entirely when the dialog is no
        // longer attached to an activity.
        if (activity != null) requireActivity().runOnUiThread {
            if (tables.size == 0) {
                viewDataBinding!!.llNoData.visibility = View.VISIBLE
            } else {
                viewDataBinding!!.llNoData.visibility = View.GONE
            }
            tableAdapter.notifyDataSetChanged()
        }
    }

    private fun fetchTables() {
        // Passes the string "1" as nopaginate and the stored restaurant's business id, which must
        // be non-null here or this throws.
        tableViewModel.executeGetTablesList(
            "1",
            myPreferences.currentRestaurantDetail!!.business!!.id.toString()
        )
    }

    private fun setUpAdapters() {
        tableAdapter = TableSelectAdapater(tables, object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any) {
                try {
                    // The adapter-wide id is set alongside the local reference so the adapter can
                    // mark the chosen row when it redraws.
                    selectedTable = data as Tables
                    TableSelectAdapater.selectedTable = selectedTable!!.id
                    tableAdapter.notifyDataSetChanged()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
        })
        viewDataBinding!!.rvTables.layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        viewDataBinding!!.rvTables.adapter = tableAdapter
    }

    override fun setupObserver() {
        tableViewModel.lvGetDineInTablesList.observe(this, EventObserver<Resource<java.util.ArrayList<Tables>>> {
            when (it.status) {
                Status.SUCCESS -> {
                    requireActivity().runOnUiThread { viewDataBinding!!.llLoading.visibility = View.GONE }
                    try {
                        // tables is cleared first because updateViews appends vacant entries
                        // instead of replacing the list.
                        tables.clear()
                        tablesArrayList.addAll(it.data!!)
                        updateViews()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                Status.LOADING -> {
                    requireActivity().runOnUiThread { viewDataBinding!!.llLoading.visibility = View.VISIBLE }
                }

                else -> try {
                    requireActivity().runOnUiThread {
                        viewDataBinding!!.llLoading.visibility = View.GONE
                        if (tables!!.size == 0) {
                            viewDataBinding!!.llNoData.visibility = View.VISIBLE
                        } else {
                            viewDataBinding!!.llNoData.visibility = View.GONE
                        }
                    }
                    showToast(it.message, requireActivity())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    override fun btnCancelClick() {
        try {
            val result = Bundle()
            // A result with a null selectedTable is still sent under the same key, so the listener
            // is notified of a cancel too.
            result.putString("selectedTable", null)
            requireActivity().supportFragmentManager.setFragmentResult("select_table", result)
            // The id is held at adapter level rather than per instance, so it is cleared here so a
            // later dialog starts with no marked row.
            TableSelectAdapater.selectedTable = null
            tableAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dismiss()
    }

    override fun btnConfirmClick() {
        try {
            // With no vacant tables, confirm just closes without sending a result; otherwise a
            // table must be picked first.
            if (tables!!.size > 0) {
                if (selectedTable != null) {
                    val result = Bundle()
                    // The chosen table travels as a Gson JSON string, which the receiver has to
                    // parse back.
                    result.putString("selectedTable", Gson().toJson(selectedTable))
                    requireActivity().supportFragmentManager.setFragmentResult("select_table", result)
                    TableSelectAdapater.selectedTable = null
                    tableAdapter.notifyDataSetChanged()
                    dismiss()
                } else {
                    showToast("Please select a table", requireActivity())
                }
            } else {
                dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
