/*
 * Binds a pre-order banner row: it loads the banner image into ivHomeBanner and routes taps on the
 * whole row to the delegate with the banner's id.
 */
package com.bralavia.ecommerce.viewmodels

import android.view.View
import android.widget.ImageView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.PreOrderProductDelegate
import com.bralavia.ecommerce.model.PreOrderBanner
import com.bralavia.ecommerce.utils.loadRemoteImage
import com.bralavia.ecommerce.viewholders.BaseViewHolder

class HomePreOrderViewHolder(itemView: View, private val delegate: PreOrderProductDelegate) : BaseViewHolder<PreOrderBanner>(
    itemView
) {

    override fun populateUi(data: PreOrderBanner) {
        itemView.findViewById<ImageView>(R.id.ivHomeBanner).loadRemoteImage(data.image)
    }

    /**
     * setOnClickListener replaces any earlier listener, so a reused view reports only the id of
     * the banner last bound.
     */
    override fun setListeners(data: PreOrderBanner) {
        itemView.setOnClickListener { delegate.onViewDetail(data.id) }
    }

}
