/*
 * Filters the activity-scoped view model's staff list by what is typed in the search box, shows
 * the matches in a list, and labels the confirm button with how many matches are selected. Each
 * edit goes from the text watcher to search, which rebuilds the adapter's keyword and data.
 * Ticking a row in the adapter reassigns sort indexes in the view model and relabels the button.
 * The shared view model drives this fragment: searchCleared clears it, showSearch set to true
 * refocuses it, and confirm sets showSearch to false. Views are looked up through requireView on
 * each call, so setup runs in onViewCreated, once the view exists.
 */
package com.bytedance.ad.business.setting.settingcenter.clueassign.add.staff.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.business.base.AppBaseFragment
import com.bytedance.ad.business.setting.entity.ClueAssignStaff
import com.bytedance.ad.business.setting.settingcenter.clueassign.add.staff.StaffAddViewModel
import com.bytedance.ad.business.setting.settingcenter.clueassign.add.staff.adapter.StaffSearchAdapter
import com.bytedance.ad.crm.R
import com.bytedance.ad.utils.SystemUtils
import com.bytedance.ad.utils.hide
import com.bytedance.ad.utils.show

class StaffSearchFragment : AppBaseFragment() {

    /**
     * The adapter reports a selected count. The view model reassigns sort indexes before the
     * button label is refreshed with that count.
     */
    private val listAdapter by lazy {
        StaffSearchAdapter() {
            viewModel.assignSortIndexes()
            onSelectedCountChanged(it)
        }
    }
    private val adapter get() = listAdapter

    /**
     * Taken from the activity's provider, so the same instance is shared across the activity.
     * staffList and both observed values come from it.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(StaffAddViewModel::class.java)
    }

    private fun onSelectedCountChanged(selectedCount: Int) {
        updateConfirmText(selectedCount)
    }

    private fun updateConfirmText(selectedCount: Int) {
        // A count of 0 gives the plain label. A count of 3 gives the label followed by the count
        // in full-width parentheses.
        requireView().findViewById<Button>(R.id.btn_confirm).text = if (selectedCount == 0) "确定" else "确定（$selectedCount）"
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_clue_assign_staff_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupConfirmButton()
        setupSearchInput()
        setupRecyclerView()

        // Bound to viewLifecycleOwner, so these callbacks stop when the fragment's view is
        // destroyed.
        viewModel.searchCleared.observe(viewLifecycleOwner, ::onResetRequested)
        viewModel.showSearch.observe(viewLifecycleOwner, ::onFocusRequested)
    }

    private fun onSearchTextChanged(keyword: String) {
        search(keyword)
    }

    private fun onConfirmClicked(view: View) {
        // This fragment's own showSearch observer ignores false. Other observers of the shared
        // view model react to it.
        viewModel.showSearch.value = false
    }

    private fun onResetRequested(cleared: Boolean?) {
        clearSearch()
    }

    private fun onFocusRequested(shouldFocus: Boolean) {
        if (shouldFocus) {
            requestSearchFocus()
        }
    }

    /**
     * Only the search action hides the keyboard. Returning true consumes every editor action,
     * including ones not handled here.
     */
    private fun onEditorAction(view: TextView?, id: Int, event: KeyEvent?): Boolean {
        when (id) {
            EditorInfo.IME_ACTION_SEARCH -> SystemUtils.hideSoftInput(requireView().findViewById(R.id.et_search))
        }
        return true
    }

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // This runs on every edit, including setText("") in clearSearch, which sends an empty
            // keyword to search.
            onSearchTextChanged(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }

    private fun setupSearchInput() {
        // Focus is also requested again each time showSearch becomes true.
        requestSearchFocus()
        requireView().findViewById<EditText>(R.id.et_search).addTextChangedListener(textWatcher)
        requireView().findViewById<EditText>(R.id.et_search).setOnEditorActionListener(::onEditorAction)
    }

    private fun requestSearchFocus() {
        // Focus and keyboard are requested 200 ms later, not at once. The callback does nothing
        // if the view is destroyed before it runs.
        requireView().findViewById<EditText>(R.id.et_search).postDelayed({
            if (view != null) {
                focusAndShowKeyboard()
            }
        }, 200)
    }

    private fun focusAndShowKeyboard() {
        requireView().findViewById<EditText>(R.id.et_search).requestFocus()
        SystemUtils.showSoftInput(requireView().findViewById<EditText>(R.id.et_search))
    }

    private fun setupConfirmButton() {
        requireView().findViewById<Button>(R.id.btn_confirm).setOnClickListener(::onConfirmClicked)
    }

    private fun clearSearch() {
        // The watcher turns this setText into search(""), which already resets the keyword, data,
        // no-result hint and button. The next two lines repeat that reset.
        requireView().findViewById<EditText>(R.id.et_search).setText("")
        adapter.setSearchKeyword("")
        adapter.setData(listOf())
    }

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.rv_search_result).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_search_result).adapter = adapter
    }

    private fun showNoResult() {
        requireView().findViewById<View>(R.id.tv_noresult).show()
    }

    private fun hideNoResult() {
        requireView().findViewById<View>(R.id.tv_noresult).hide()
    }

    private fun search(keyword: String) {
        // An empty keyword shows no rows and hides the hint, instead of listing all staff.
        if (keyword.isEmpty()) {
            adapter.setSearchKeyword("")
            adapter.setData(listOf())
            hideNoResult()
            updateConfirmText(0)
            return
        }
        val res = mutableListOf<ClueAssignStaff>()
        for (staff in viewModel.staffList) {
            // This is a case-sensitive substring match: "li" matches "Oliver" but not "Li".
            if (staff.name.contains(keyword)) {
                res.add(staff)
            }
        }
        if (res.isEmpty()) {
            showNoResult()
        } else {
            hideNoResult()
        }
        adapter.setSearchKeyword(keyword)
        adapter.setData(res)
        // Only selected staff among the current matches are counted. For example, 5 matches with 2
        // selected gives a count of 2.
        updateConfirmText(res.filter { it.isSelected }.size)
    }
    override fun clearCache() {
    }

}
