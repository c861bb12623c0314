/*
 * Builds pre-order product rows from item_preorder_product, each a PreOrderProductViewHolder wired
 * to a PreOrderProductDelegate. A PreOrderProductDiffCallback is handed to BaseDiffAdapter to
 * compare lists.
 */
package com.bralavia.ecommerce.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.PreOrderProductDelegate
import com.bralavia.ecommerce.diffutil.PreOrderProductDiffCallback
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.PreOrderProductViewHolder

class PreOrderProductAdapter(val delegate: PreOrderProductDelegate) :
    BaseDiffAdapter(PreOrderProductDiffCallback()) {
    /**
     * Ignores viewType, so every row uses the same layout and holder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_preorder_product, parent, false)
            .let {
                PreOrderProductViewHolder(it, delegate)
            }
}
