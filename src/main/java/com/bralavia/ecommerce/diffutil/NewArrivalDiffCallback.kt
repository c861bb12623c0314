/*
 * Lets DiffUtil match new-arrival rows across lists by id, and redraw a matched row only when
 * equals reports that its content differs.
 */
package com.bralavia.ecommerce.diffutil

import androidx.recyclerview.widget.DiffUtil
import com.bralavia.ecommerce.model.NewArrivalListVO

class NewArrivalDiffCallback : DiffUtil.ItemCallback<NewArrivalListVO>() {

    override fun areItemsTheSame(oldItem: NewArrivalListVO, newItem: NewArrivalListVO): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: NewArrivalListVO, newItem: NewArrivalListVO): Boolean =
        oldItem == newItem
}
