/*
 * Shows a pre-order product's description as HTML, taken from a PreOrderProductDetailViewModel
 * shared with the host activity. setObservers runs in onActivityCreated, after onCreateView, so
 * requireView finds the inflated layout. Each productDetail emission with non-null data rewrites
 * the description text.
 */
package com.bralavia.ecommerce.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.utils.setHtml
import com.bralavia.ecommerce.viewmodels.PreOrderProductDetailViewModel

import kotlinx.android.synthetic.main.fragment_product_description.view.*

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import com.bralavia.ecommerce.model.PreOrderProductDetail

class PreOrderProductDescriptionFragment : BaseFragment() {
    /**
     * Scoped to the activity, so sibling fragments share the same productDetail.
     */
    private val viewmodel: PreOrderProductDetailViewModel by sharedViewModel()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_product_description, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setObservers()
    }

    private fun setObservers() {
        viewmodel.productDetail.observe(viewLifecycleOwner) {
            (it.data as PreOrderProductDetail?)?.let { data ->
                requireView().tvDescription.setHtml(data.description)
            }
        }
    }
}
