/*
 * Renders a product's description as HTML, taken from product detail held in a view model shared
 * with the host activity. The layout is inflated first, and the observer is attached in
 * onActivityCreated, after which each loaded detail rewrites the description text.
 */
package com.bralavia.ecommerce.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelStoreOwner
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.utils.setHtml
import com.bralavia.ecommerce.viewmodels.ProductDetailViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import com.bralavia.ecommerce.model.ProductDetail

class ProductDescriptionFragment : BaseFragment() {

    /**
     * Activity-scoped so it shares the loaded product with other fragments of the same screen.
     */
    val viewmodel by lazy {
        getSharedViewModel<ProductDetailViewModel>(
            from = { activity as ViewModelStoreOwner }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_product_description, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setObservers()
    }

    fun setObservers() {
        viewmodel.productDetail.observe(viewLifecycleOwner) {
            (it.data as ProductDetail?)?.apply {
                requireView().findViewById<TextView>(R.id.tvDescription).setHtml(description)
            }
        }
    }
}
