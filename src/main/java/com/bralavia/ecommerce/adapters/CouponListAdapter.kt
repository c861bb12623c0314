/*
 * Binds CouponVO items into item_coupon_list rows, giving each holder the delegate for its
 * callbacks.
 */
package com.bralavia.ecommerce.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.CouponListDelegate
import com.bralavia.ecommerce.model.CouponVO
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.CouponListViewHolder

class CouponListAdapter(private val delegate: CouponListDelegate, private val showStatus: Boolean) : BaseAdapter<CouponVO>() {
    /**
     * showStatus is fixed at construction and passed to every holder, so all rows of one adapter
     * share it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_coupon_list, parent, false)
            .let { CouponListViewHolder(it, delegate, showStatus) }
}
