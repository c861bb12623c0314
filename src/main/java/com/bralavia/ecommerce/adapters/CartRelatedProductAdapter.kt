/*
 * Lays out related-product cards for the cart and can fix each card's width to a fraction of the
 * screen. It also updates one item's liked flag when a favourite status change arrives.
 */
package com.bralavia.ecommerce.adapters

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.FavStatus
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.CartRelatedProductViewHolder

class CartRelatedProductAdapter(mContext: Context, val delegate: CartRelatedProductViewHolder.Delegate, val isUseCustomRatio:Boolean = true): BaseAdapter<com.bralavia.ecommerce.model.FavouriteProduct>() {

    var metrics = DisplayMetrics()

    /**
     * mContext must be an Activity, and the metrics are read only once, here.
     */
    init {
        (mContext as Activity).windowManager.defaultDisplay.getMetrics(metrics)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val layoutView = LayoutInflater.from(parent.context).inflate(R.layout.item_related_product_cart, parent, false)
        if (isUseCustomRatio){
            // A 1080-pixel screen gives 1080 / 2.6 = 415.38, which truncates to 415 pixels.
            layoutView.layoutParams.width = (metrics.widthPixels/2.6).toInt()
            layoutView.requestLayout()
        }
        return CartRelatedProductViewHolder(layoutView, delegate)
    }

    fun notifyFavouriteStatusChanged(fav: FavStatus){
        val dataList = getDataList()
        dataList?.let {
            val findPosition = it.indexOfFirst {
                it.id == fav.id
            }
            if (findPosition > -1){
                // The matching item is replaced by a copy with isLiked set to 1 or 0, and the
                // changed list is passed back through setNewData. An id that is not in the list
                // leaves everything untouched.
                it[findPosition] = it[findPosition].copy(isLiked = if (fav.isLiked) 1 else 0)
                setNewData(it)
            }
        }
    }

}
