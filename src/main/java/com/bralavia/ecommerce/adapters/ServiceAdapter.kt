/*
 * Supplies ServiceVO rows from item_service to ServiceViewHolder, which takes no delegate.
 */
package com.bralavia.ecommerce.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.ServiceVO
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.ServiceViewHolder

class ServiceAdapter() : BaseAdapter<ServiceVO>() {
    /**
     * No delegate is given, so rows report nothing back here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_service, parent, false)
            .let { ServiceViewHolder(it) }
}
