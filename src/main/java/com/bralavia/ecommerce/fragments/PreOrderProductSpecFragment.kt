/*
 * Shows a pre-order product's specification entries in a vertical, divided list, fed from product
 * detail held in a view model shared with the host activity. The layout is inflated first, then
 * the list is wired to an injected adapter and a Koin-provided layout manager. Only in
 * onActivityCreated is the observer attached, and from then on each detail that carries data
 * replaces the adapter's contents with its specification.
 */
package com.bralavia.ecommerce.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.ProductSpecAdapter
import com.bralavia.ecommerce.viewmodels.PreOrderProductDetailViewModel
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import com.bralavia.ecommerce.model.PreOrderProductDetail

class PreOrderProductSpecFragment : BaseFragment() {
    /**
     * Scoped to the activity's ViewModelStore so this fragment reads the same loaded detail as
     * other fragments of the screen; lazy so the activity is only looked up on first use.
     */
    val viewModel by lazy {
        getSharedViewModel<PreOrderProductDetailViewModel>(from = { activity as ViewModelStoreOwner })
    }

    val specAdapter: ProductSpecAdapter by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_product_spec, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(requireView().findViewById<RecyclerView>(R.id.rvSpec)) {
            adapter = specAdapter
            layoutManager = getKoin().get<LinearLayoutManager>()
        }

        // Each new view inflates a fresh RecyclerView, so this divider is added once per view.
        requireView().findViewById<RecyclerView>(R.id.rvSpec).addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setObservers()
    }

    fun setObservers() {
        viewModel.productDetail.observe(viewLifecycleOwner) {
            (it.data as PreOrderProductDetail?)?.apply {
                specAdapter.setNewData(this.specification)
            }
        }
    }
}
