/*
 * Shows payment types with one selected row and exposes two LiveData streams. A tap on a type
 * stores it, rebinds to move the mark, and posts to itemClicked. PaymentTypeSubAdapter posts its
 * own taps into subItemClicked.
 */
package com.bralavia.ecommerce.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.PaymentSubType
import com.bralavia.ecommerce.model.PaymentType
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.PaymentTypeViewHolder

/**
 * Payment types with a single selection. A tap selects the row and posts it to itemClicked; the
 * sub-type adapter of the selected type posts its taps to subItemClicked.
 */
class PaymentTypeAdapter(val context: Context) : BaseAdapter<PaymentType>(),
    PaymentTypeViewHolder.Delegate {

    /**
     * Starts as null. Each row is matched to it with ==, so after new data is set the mark stays
     * only on an object equal to this one.
     */
    private var selected: PaymentType? = null
    private val _itemClicked = MutableLiveData<PaymentType>()
    val itemClicked: LiveData<PaymentType> = _itemClicked
    /**
     * Public and mutable so PaymentTypeSubAdapter, built with this adapter as its parent, can post
     * sub-type taps into it.
     */
    val subItemClicked = MutableLiveData<PaymentSubType>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_payment_type, parent, false)
            .let { PaymentTypeViewHolder(it, this, this) }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        super.onBindViewHolder(holder, position)
        // Every bind sets either the selected or the unselected mark, so a recycled holder never
        // keeps a stale mark.
        if (getItemAt(position) == selected) (holder as PaymentTypeViewHolder).markSelected()
        else (holder as PaymentTypeViewHolder).markUnSelected()
    }

    /**
     * A tap always rebinds and posts, even on the row that is already selected.
     */
    override fun onItemClicked(data: PaymentType, view: View) {
        selected = data
        notifyDataSetChanged()
        _itemClicked.value = data
    }
}
