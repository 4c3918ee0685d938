/*
 * Base for list fragments whose layout holds a RecyclerView and an empty-state stub, and switches
 * between the two. The empty view is inflated on the first showEmptyView and then reused. It is
 * dropped in onDestroyView, so a recreated view inflates its own stub.
 */
package com.bytedance.ad.business.sale.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bytedance.ad.business.base.AppBaseFragment
import com.bytedance.ad.crm.binding.FragmentSaleCommonListBinding

abstract class BaseSaleListFragment : AppBaseFragment() {

    protected lateinit var binding:FragmentSaleCommonListBinding
    private var emptyView:View? = null
    fun showEmptyView(){
        if (emptyView == null){
            emptyView = binding.emptyStub.inflate()
        }else{
            emptyView!!.visibility = View.VISIBLE
        }
        // GONE frees the list's space entirely while the empty view is shown.
        binding.recyclerView.visibility = View.GONE
    }
    fun hideEmptyView(){
        emptyView?.run {
            if (visibility == View.VISIBLE){
                visibility = View.GONE
            }
        }
        if(binding.recyclerView.visibility == View.GONE){
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentSaleCommonListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, the next view would toggle the old hierarchy's view instead of inflating
        // the new binding's stub.
        emptyView = null
    }
}
