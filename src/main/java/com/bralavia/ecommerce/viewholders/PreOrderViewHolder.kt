/*
 * Binds a PreOrder to an order row and keeps its status presentation in updateStatus, which can
 * also be called on its own to refresh a row that is already bound. The status colour, icon, text
 * and cancel-button visibility all come from the order's flags. The layout's original status
 * colours are captured once at construction, so a row with no matching flag can be reset to them.
 * Cancel taps send the whole PreOrder to the delegate, while row taps send only its id.
 */
package com.bralavia.ecommerce.viewholders

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.PreOrderDelegate
import com.bralavia.ecommerce.model.PreOrder
import com.bralavia.ecommerce.utils.canShow
import com.bralavia.ecommerce.utils.loadRemoteImage

class PreOrderViewHolder(
    private val view: View,
    private val delegate: PreOrderDelegate
) : BaseViewHolder<Any>(view) {
    /**
     * Read at construction, before any binding changes the colour, so it holds the layout's own
     * ColorStateList that updateStatus restores on reused rows.
     */
    private val defaultStatusColors = view.findViewById<TextView>(R.id.tvStatus).textColors

    override fun populateUi(data: Any) {
        populateUi(data as PreOrder)
    }

    override fun setListeners(data: Any) {
        setListeners(data as PreOrder)
    }

    fun populateUi(data: PreOrder) {
        view.findViewById<TextView>(R.id.tvOrderId).text = data.orderNo
        view.findViewById<AppCompatTextView>(R.id.tvTotalAmount).text = data.totalAmountText
        view.findViewById<TextView>(R.id.tvDate).text = data.orderedDate
        // The status-dependent parts go through updateStatus, so first binding and later refreshes
        // share one path.
        updateStatus(data)
    }

    fun setListeners(data: PreOrder) {
        view.findViewById<MaterialButton>(R.id.btnCancel).setOnClickListener {
            delegate.onCancelOrderClicked(data)
        }
        view.setOnClickListener {
            delegate.onViewDetailClicked(data.id)
        }
    }

    fun updateStatus(order: PreOrder?) {
        // A null order leaves the row unchanged.
        if (order == null) return
        // The first matching flag wins; with no match the layout's text colour is restored.
        when {
            order.isOrderCanceled -> R.color.colorRed
            order.isOrderFinish -> R.color.colorGreen
            order.isOrderDeliveryInProgress -> R.color.blueText
            else -> null
        }?.let {
            view.findViewById<TextView>(R.id.tvStatus)
                .setTextColor(ContextCompat.getColor(view.context, it))
        } ?: view.findViewById<TextView>(R.id.tvStatus).setTextColor(defaultStatusColors)
        // isOrderProcessing alone decides the icon: a processing order gets the active icon and
        // every other order the past icon.
        if (order.isOrderProcessing) view.findViewById<AppCompatImageView>(R.id.ivOrder)
            .loadRemoteImage(R.drawable.ic_active_order)
        else view.findViewById<AppCompatImageView>(R.id.ivOrder)
            .loadRemoteImage(R.drawable.ic_past_order)
        view.findViewById<TextView>(R.id.tvStatus).text = order.statusText
        // Cancel button visibility is set from isOrderCancelable on every update, so a reused row
        // never keeps the previous order's button state.
        view.findViewById<MaterialButton>(R.id.btnCancel).canShow(order.isOrderCancelable)
    }
}
