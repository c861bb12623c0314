/*
 * Shows PromotionItemObj rows from item_promotion_item. List replacement is diffed with
 * PromotionDiffCallback, so only changed rows are notified. When a caller reports a successful
 * add-to-cart, that row is flagged through a payload, and onBindViewHolder then calls
 * setPartialData instead of doing a full bind.
 */
package com.bralavia.ecommerce.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.diffutil.PromotionDiffCallback
import com.bralavia.ecommerce.model.PromotionItemObj
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.PromotionItemViewHolder

class PromotionItemAdapter(private val delegate: PromotionItemViewHolder.Delegate) :
    BaseAdapter<PromotionItemObj>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_promotion_item, parent, false)
            .let {
                PromotionItemViewHolder(it, delegate)
            }

    override fun onBindViewHolder(
        holder: BaseViewHolder<*>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full bind, while any payload routes to the partial update
        // below.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // A null dataList or a null entry at this position skips the partial update.
            dataList?.get(position)?.let {
                (holder as PromotionItemViewHolder).setPartialData(it)
            }
        }
    }

    /**
     * The diff is computed before dataList is changed because the callback reads the old list. The
     * contents are then replaced in place and the exact insert, remove and change events are
     * dispatched.
     */
    override fun setNewData(newData: MutableList<PromotionItemObj>) {
        val diffResult = DiffUtil.calculateDiff(
            PromotionDiffCallback(
                dataList,
                newData
            )
        )
        // Clearing and refilling keeps the same list object instead of adopting newData itself.
        dataList?.clear()
        dataList?.addAll(newData)

        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Looks up the first row whose item id equals itemId. A miss gives -1 and sends no
     * notification.
     */
    fun notifyAddToCartSuccess(itemId: Long) {
        dataList?.indexOfFirst {
            it.item.id.equals(itemId)
        }?.let { position ->
            if (position >= 0) {
                // The true payload makes onBindViewHolder take the partial setPartialData path for
                // this row.
                notifyItemChanged(position, true)
            }
        }
    }
}
