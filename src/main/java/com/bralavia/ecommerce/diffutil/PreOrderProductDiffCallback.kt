/*
 * Lets DiffUtil match pre-order product rows across lists by id, and redraw a matched row only
 * when equals reports that its content differs.
 */
package com.bralavia.ecommerce.diffutil

import androidx.recyclerview.widget.DiffUtil
import com.bralavia.ecommerce.model.PreOrderProductVo

class PreOrderProductDiffCallback : DiffUtil.ItemCallback<PreOrderProductVo>() {

    override fun areItemsTheSame(oldItem: PreOrderProductVo, newItem: PreOrderProductVo): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: PreOrderProductVo, newItem: PreOrderProductVo): Boolean =
        oldItem == newItem
}
