/*
 * Shows Product entries in one of two sizes, chosen once per adapter through ViewType. The compare
 * flag is passed into each ProductViewHolder when the holder is created. A favourite change is
 * applied by replacing the product with an updated copy and resubmitting the list, and a bind that
 * carries a payload only redraws the favourite state through toggleFav.
 */
package com.bralavia.ecommerce.adapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.ProductDelegate
import com.bralavia.ecommerce.diffutil.ProductDiffCallback
import com.bralavia.ecommerce.model.FavStatus
import com.bralavia.ecommerce.model.Product
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.ProductViewHolder

class ProductAdapter(
    private val delegate: ProductDelegate,
    private val type: ViewType = ViewType.LARGE
) : BaseDiffAdapter(ProductDiffCallback()) {

    /**
     * Fixed for the life of the adapter because type is a constructor val; LARGE is the default.
     */
    enum class ViewType {
        SMALL,
        LARGE
    }

    /**
     * Only read when a holder is created, so call setIsCompare before rows are inflated. Holders
     * that already exist keep the value they were built with.
     */
    private var mIsCompare: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val view = when (type) {
            ViewType.SMALL -> R.layout.item_product_small
            ViewType.LARGE -> R.layout.item_product_large
        }.let {
            LayoutInflater.from(parent.context).inflate(it, parent, false)
        }

        return ProductViewHolder(view, delegate, mIsCompare)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<*>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Any non-empty payload is treated as a favourite update. The first payload must be a
        // Bundle or the cast throws, and the holder must be a ProductViewHolder.
        if (payloads.isNotEmpty()) {
            val bundle = payloads.first() as Bundle
            bundle.getInt("favStatus")
            // A null item at this position skips the redraw and leaves the row as it is.
            val itemData = getItemAt(position) as Product?
            itemData?.let {
                (holder as ProductViewHolder).toggleFav(itemData)
            }

        } else {
            // With no payload, the full bind from the base class runs.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Finds the first product whose id equals fav.id and replaces it with a copy whose favStatus
     * is 1 when liked and 0 otherwise. For example, a liked FavStatus with id 42 turns that
     * entry's favStatus into 1.
     */
    fun notifyFavouriteStatusChanged(fav: FavStatus) {
        dataList?.let {
            val position = it.indexOfFirst { (it as Product).id == fav.id }
            if (position > -1) {
                val item =
                    (it[position] as Product).copy(favStatus = (if (fav.isLiked()) 1 else 0))
                it[position] = item
                // Resubmits the same list object after the in-place replacement; no match or a
                // null dataList skips this.
                setNewData(it)
            }
        }
    }

    fun setIsCompare(mIsCompare: Boolean) {
        this.mIsCompare = mIsCompare
    }
}
