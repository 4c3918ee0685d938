/*
 * Runs the add-staff screen, which holds two fragments in one container: a staff list and a staff
 * search. On start it gives StaffAddViewModel the preselected staff ids from the intent and uses
 * page as the sort index. It then adds the list fragment and observes the view model's showSearch
 * flag. Changes to that flag swap the visible fragment and the title. The searching field records
 * which fragment is showing, so back first closes the search and only then leaves the screen.
 */
package com.bytedance.ad.business.setting.settingcenter.clueassign.add.staff

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.ad.business.base.AppBaseActivity
import com.bytedance.ad.business.base.AppBaseFragment
import com.bytedance.ad.business.setting.settingcenter.clueassign.add.staff.fragments.ClueAssignAddStaffFragment
import com.bytedance.ad.business.setting.settingcenter.clueassign.add.staff.fragments.StaffSearchFragment
import com.bytedance.ad.crm.R
import com.bytedance.ad.utils.reportEvent

class ClueAssignAddStaffActivity : AppBaseActivity() {

    companion object {
        const val EXTRA_SELECTED_STAFF_IDS = "selected_staff_ids"
    }

    // Filled from the intent extra "page" by the ARouter injector.
    @JvmField
    public var page: Int = 0

    /**
     * Set true by showSearchFragment and false by showAddStaffFragment, so it always follows the
     * visible fragment.
     */
    private var searching = false

    /**
     * Scoped to this activity, so it keeps one instance across configuration changes.
     */
    private val staffAddViewModel by lazy { ViewModelProvider(this).get(StaffAddViewModel::class.java) }

    /**
     * Index 0 is the staff list and index 1 the search, and every show or hide call depends on
     * this order.
     */
    private val fragmentList by lazy {
        listOf<AppBaseFragment>(ClueAssignAddStaffFragment(), StaffSearchFragment())
    }

    override fun createContentView(inflater: LayoutInflater, rootView: LinearLayout): View {
        return inflater.inflate(R.layout.activity_clue_assign_add_staff, rootView, false)
    }

    public override fun initContent(savedInstanceState: Bundle?) {
        setNavigationTitle("添加员工")
        setLeftButton(
            -1,
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onBackClick(v)
                }
            }
        )
        // A missing extra becomes an empty list, so no staff start out selected.
        staffAddViewModel.selectedStaffIds = intent.getStringArrayListExtra(EXTRA_SELECTED_STAFF_IDS) ?: emptyList()
        staffAddViewModel.sortIndex = page
        showInitialFragment()
        observeSearchToggle()
        reportEvent("flyfish_app_setting_staff_page_show")
    }

    private fun observeSearchToggle() {
        staffAddViewModel.showSearch.observe(this, Observer {
            onSearchToggled(it)
        })
    }

    private fun onSearchToggled(toggled: Boolean) {
        if (toggled) {
            showSearchFragment()
        } else {
            showAddStaffFragment()
        }
    }

    override fun onBackPressed() {
        if (searching) {
            // This does not leave the screen directly: the showSearch observer receives false and
            // calls showAddStaffFragment, which clears searching.
            staffAddViewModel.showSearch.value = false
        } else {
            super.onBackPressed()
        }
    }

    private fun showInitialFragment() {
        supportFragmentManager.beginTransaction()
            .add(com.bytedance.upc.R.id.container, fragmentList[0], "add_staff")
            .commit()
    }

    private fun showSearchFragment() {
        // The search fragment is added under its tag only the first time. After that it is shown
        // again, so it is never added twice.
        if (supportFragmentManager.findFragmentByTag("search_staff") == null) {
            supportFragmentManager.beginTransaction()
                .add(com.bytedance.upc.R.id.container, fragmentList[1], "search_staff")
                .hide(fragmentList[0])
                .commit()
        } else {
            supportFragmentManager.beginTransaction()
                .hide(fragmentList[0])
                .show(fragmentList[1])
                .commit()
        }
        setNavigationTitle("搜索员工")
        searching = true

    }

    private fun showAddStaffFragment() {
        supportFragmentManager.beginTransaction()
            .hide(fragmentList[1])
            .show(fragmentList[0])
            .commit()

        setNavigationTitle("添加员工")
        searching = false
        // Tells listeners that search has been closed, so they can reset any search state.
        staffAddViewModel.searchCleared.value = true
    }

    private fun onBackClick(@Suppress("UNUSED_PARAMETER") view: View?) {
        onBackPressed()
    }
}
