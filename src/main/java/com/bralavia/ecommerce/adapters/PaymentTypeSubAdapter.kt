/*
 * Shows the sub-types with a single selection kept in this adapter. A tap stores the sub-type,
 * rebinds to move the mark, and posts it into the parent adapter's subItemClicked.
 */
package com.bralavia.ecommerce.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.PaymentSubType
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.PaymentSubTypeViewHolder

/**
 * Sub-types of the selected payment type, single selection; taps go to parent.subItemClicked.
 */
class PaymentTypeSubAdapter(private val parent: PaymentTypeAdapter) :
    BaseAdapter<PaymentSubType>(), PaymentSubTypeViewHolder.Delegate {

    /**
     * Belongs to this instance, so a new sub-adapter starts with no sub-type marked.
     */
    private var selected: PaymentSubType? = null

    /**
     * Here parent is the ViewGroup, which shadows the PaymentTypeAdapter property. Rows reuse the
     * item_payment_type layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_payment_type, parent, false)
            .let { PaymentSubTypeViewHolder(it, this) }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        super.onBindViewHolder(holder, position)
        // The selected or unselected mark is reset on every bind so that recycled holders are
        // correct.
        if (getItemAt(position) == selected) (holder as PaymentSubTypeViewHolder).markSelected()
        else (holder as PaymentSubTypeViewHolder).markUnSelected()
    }

    override fun onItemClicked(data: PaymentSubType, view: View) {
        selected = data
        notifyDataSetChanged()
        // setValue must run on the main thread, which holds here because taps are delivered on it.
        parent.subItemClicked.value = data
    }
}
