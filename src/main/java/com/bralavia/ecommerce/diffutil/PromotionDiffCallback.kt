package com.bralavia.ecommerce.diffutil

import androidx.recyclerview.widget.DiffUtil
import com.bralavia.ecommerce.model.PromotionItemObj

/**
 * Compares the shown promotion items (none when oldList is null) with the new ones by item id.
 */
class PromotionDiffCallback(
    private val oldList: MutableList<PromotionItemObj>?,
    private val newList: MutableList<PromotionItemObj>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList?.size ?: 0

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList!![oldItemPosition].item.id == newList[newItemPosition].item.id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList!![oldItemPosition] == newList[newItemPosition]
}
