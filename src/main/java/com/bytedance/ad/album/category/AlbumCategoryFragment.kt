/*
 * Shows the album categories handed in through the fragment arguments as a vertical list. Tapping
 * a row makes the activity-scoped AlbumViewModel select that album and sets its loading flag to
 * true. onCreate reads the serialized list into categories. onViewCreated then wires the
 * RecyclerView to CategoryAdapter and hands it that list.
 */
package com.bytedance.ad.album.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ad.album.AlbumViewModel
import com.bytedance.ad.album.model.AlbumModel
import com.bytedance.ad.business.base.AppBaseFragment
import com.bytedance.ad.crm.R

class AlbumCategoryFragment : AppBaseFragment() {

    private var categories: List<AlbumModel>? = null

    /**
     * Scoped to the host activity, so the selection is visible to anything else in that activity
     * that obtains the same AlbumViewModel.
     */
    private val albumViewModel by lazy {
        ViewModelProvider(requireActivity()).get(AlbumViewModel::class.java)
    }

    /**
     * requireContext throws before the fragment is attached; the first access is in onViewCreated,
     * after attachment.
     */
    private val categoryAdapter by lazy {
        CategoryAdapter(requireContext())
    }

    companion object {
        /**
         * Takes an ArrayList rather than a List because Bundle.putSerializable needs a
         * Serializable value.
         */
        fun newInstance(list: ArrayList<AlbumModel>): AlbumCategoryFragment {
            val fragment = AlbumCategoryFragment()
            val bundle = Bundle()
            bundle.putSerializable("album_category_data", list)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The key must match the one written in newInstance; arguments set any other way leave
        // data null, and the cast below requires a list.
        val data = arguments?.getSerializable("album_category_data")
        this.categories = data as ArrayList<AlbumModel>
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_album_category, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rv_album_category).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_album_category).adapter = categoryAdapter
        // The listener is stored and invoked later from a row tap, so it runs once per tap with
        // that row's model.
        categoryAdapter.setClickListener { model ->
            albumViewModel.selectAlbum(model)
            // Set after selectAlbum, so observers of the loading flag see the new selection
            // already in place.
            albumViewModel.loadingLiveData.value = true
        }
        categories?.let { categoryAdapter.setItems(it) }
    }

    override fun clearCache() {

    }
}
