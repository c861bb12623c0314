/*
 * Binds an Order to a list row: order number, amount, date, payment method, status text and
 * colour, an icon, and a cancel button whose visibility follows the order's cancelable flag. The
 * generic BaseViewHolder entry points cast the item to Order and call the typed overloads.
 * setListeners sends row taps to OrderDelegate.onTapOrderDetail and cancel taps to
 * onTapOrderCancel.
 */
package com.bralavia.ecommerce.viewholders

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.OrderDelegate
import com.bralavia.ecommerce.model.Order
import com.bralavia.ecommerce.utils.canShow
import com.bralavia.ecommerce.utils.loadRemoteImage

class OrderViewHolder(private val view: View, private val delegate: OrderDelegate) :
    BaseViewHolder<Any>(view) {

    override fun populateUi(data: Any) {
        // The cast throws ClassCastException if the adapter binds an item of another type to this
        // holder.
        populateUi(data as Order)
    }

    override fun setListeners(data: Any) {
        setListeners(data as Order)
    }

    fun populateUi(data: Order) {
        view.findViewById<TextView>(R.id.tvOrderId).text = data.orderNo
        view.findViewById<AppCompatTextView>(R.id.tvTotalAmount).text = data.totalAmountText
        view.findViewById<TextView>(R.id.tvDate).text = data.orderTime
        // A null payment description falls back to the fixed label Cash on Delivery.
        view.findViewById<AppCompatTextView>(R.id.tvPaymentMethod).text = data.paymentMethodDesc
            ?: "Cash on Delivery"
        view.findViewById<TextView>(R.id.tvStatus).text = data.statusText
        // The first true flag picks the colour, so an order flagged both canceled and finished
        // shows red; with no match the text colour is not touched here.
        when {
            data.isOrderCanceled -> R.color.colorRed
            data.isOrderFinish -> R.color.colorGreen
            data.isOrderDeliveryInProgress -> R.color.blueText
            else -> null
        }?.let {
            view.findViewById<TextView>(R.id.tvStatus)
                .setTextColor(ContextCompat.getColor(view.context, it))
        }

        // Only a status equal to 1 gets the active-order icon; every other status value gets the
        // past-order icon.
        if (data.status == 1) view.findViewById<AppCompatImageView>(R.id.ivOrder)
            .loadRemoteImage(R.drawable.ic_active_order)
        else view.findViewById<AppCompatImageView>(R.id.ivOrder)
            .loadRemoteImage(R.drawable.ic_past_order)

        view.findViewById<MaterialButton>(R.id.btnCancel).canShow(data.isOrderCancelable)
    }

    fun setListeners(data: Order) {
        view.setOnClickListener {
            delegate.onTapOrderDetail(data)
        }
        view.findViewById<MaterialButton>(R.id.btnCancel).setOnClickListener {
            // Cancel passes just the id and order number, not the whole Order.
            delegate.onTapOrderCancel(data.id, data.orderNo)
        }
    }

}
