/*
 * Shows MyAddressVO rows in one of two modes. setIsSelection switches the mode and refreshes. The
 * mode is passed into each MyAddressViewHolder when it is created, and the view type keeps holders
 * of different modes apart.
 */
package com.bralavia.ecommerce.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.MyAddressVO
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.MyAddressViewHolder

/**
 * Address rows; in selection mode each row shows its select button.
 */
class MyAddressAdapter(private val delegate: MyAddressViewHolder.Delegate) :
    BaseAdapter<MyAddressVO>() {

    /**
     * Defaults to the plain list mode.
     */
    private var isSelection = false

    fun setIsSelection(isSelection: Boolean) {
        this.isSelection = isSelection
        notifyDataSetChanged()
    }

    /**
     * All rows share type 1 or 0 depending on the mode. Holders are pooled by view type, so after
     * a switch, holders built for the old mode are not reused.
     */
    override fun getItemViewType(position: Int): Int = if (isSelection) 1 else 0

    /**
     * The mode comes from isSelection at creation time, not from viewType. Each holder keeps the
     * mode it was built with.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_my_address, parent, false)
            .let { MyAddressViewHolder(it, isSelection, delegate) }
}
