/*
 * Shows favourite products as large cards and removes a card in place when its favourite is
 * removed.
 */
package com.bralavia.ecommerce.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.FavStatus
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.FavouriteProductViewHolder

class FavouriteProductAdapter(val delegate: FavouriteProductViewHolder.Delegate): BaseAdapter<com.bralavia.ecommerce.model.FavouriteProduct>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val layoutView = LayoutInflater.from(parent.context).inflate(R.layout.item_product_large, parent, false)

        return FavouriteProductViewHolder(layoutView, delegate)
    }

    fun notifyFavRemoved(favStatus: FavStatus){
        val dataList = getDataList()
        dataList?.let {
            val findPosition = it.indexOfFirst {
                it.id == favStatus.id
            }
            if (findPosition > -1){
                // The list from getDataList is changed in place, and only that row is announced as
                // removed, so later rows shift up without a full refresh. An id that is not in the
                // list does nothing.
                it.removeAt(findPosition)
                notifyItemRemoved(findPosition)
            }
        }
    }
}
