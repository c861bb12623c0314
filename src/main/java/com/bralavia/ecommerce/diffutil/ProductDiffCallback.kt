package com.bralavia.ecommerce.diffutil

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import com.bralavia.ecommerce.model.Product

/**
 * Products are the same item when their ids match. When only the favourite state changed, the
 * change payload is a Bundle with the new Int "favStatus", so the row only toggles its heart.
 */
class ProductDiffCallback : DiffUtil.ItemCallback<Product>() {

    override fun areItemsTheSame(oldItem: Product, newItem: Product): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Product, newItem: Product): Boolean = oldItem == newItem

    override fun getChangePayload(oldItem: Product, newItem: Product): Any? {
        if (oldItem.copy(favStatus = newItem.favStatus) == newItem) {
            return Bundle().apply { putInt("favStatus", newItem.favStatus) }
        }
        return null
    }
}
