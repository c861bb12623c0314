/*
 * Supplies RedeemProductVo rows from item_redeem_product. Each RedeemProductViewHolder reports to
 * the single CouponDelegate.
 */
package com.bralavia.ecommerce.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.CouponDelegate
import com.bralavia.ecommerce.model.RedeemProductVo
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.RedeemProductViewHolder

class RedeemProductAdapter(private val delegate: CouponDelegate) : BaseAdapter<RedeemProductVo>() {
    /**
     * viewType is ignored, and attachToRoot is false because the list adds the row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_redeem_product, parent, false)
            .let { RedeemProductViewHolder(it, delegate) }
}
