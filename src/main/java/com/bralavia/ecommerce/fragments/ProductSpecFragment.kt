/*
 * Shows a product's specification list in a vertical RecyclerView with dividers. The
 * ProductDetailViewModel is taken from the host activity's ViewModelStore, so this fragment shares
 * one product detail state with any other fragment of that activity that does the same. The view
 * is inflated first and the list is wired in onViewCreated. The observer is attached in
 * onActivityCreated, so viewLifecycleOwner already exists, and each non-null product detail it
 * receives replaces the adapter's specification data.
 */
package com.bralavia.ecommerce.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.ProductSpecAdapter
import com.bralavia.ecommerce.viewmodels.ProductDetailViewModel
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import com.bralavia.ecommerce.model.ProductDetail

class ProductSpecFragment : BaseFragment() {

    /**
     * Lazy, so the activity is looked up only on first use, after the fragment is attached.
     */
    val viewModel by lazy { getSharedViewModel<ProductDetailViewModel>(from = { activity as ViewModelStoreOwner }) }
    val specAdapter by inject<ProductSpecAdapter>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_product_spec, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rvSpec).apply {
            adapter = specAdapter
            layoutManager = get<LinearLayoutManager>()
        }
        requireView().findViewById<RecyclerView>(R.id.rvSpec)
            .addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setObservers()
    }

    fun setObservers() {
        // Emissions without data are ignored, so the last shown specification list stays in place.
        viewModel.productDetail.observe(viewLifecycleOwner, Observer {
            (it.data as ProductDetail?)?.let { pd -> specAdapter.setNewData(pd.specification) }
        })
    }

}
