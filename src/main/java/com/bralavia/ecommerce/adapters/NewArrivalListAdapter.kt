/*
 * Builds the rows of the new-arrival list. Each row is inflated from view_holder_new_arrival_list
 * and wrapped in a NewArrivalListViewHolder that reports to the given delegate, and a
 * NewArrivalDiffCallback is passed up to BaseDiffAdapter.
 */
package com.bralavia.ecommerce.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.diffutil.NewArrivalDiffCallback
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.NewArrivalListViewHolder

class NewArrivalListAdapter(val delegate: NewArrivalListViewHolder.Delegate) :
    BaseDiffAdapter(NewArrivalDiffCallback()) {
    /**
     * Every view type gets the same layout, and parent is passed with attachToRoot false so
     * RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context)
            .inflate(R.layout.view_holder_new_arrival_list, parent, false).let {
                NewArrivalListViewHolder(it, delegate)
            }
}
