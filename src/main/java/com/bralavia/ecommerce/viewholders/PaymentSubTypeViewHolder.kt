/*
 * Binds a PaymentSubType to a selectable payment row with its name and image. Taps on either the
 * row container or its radio button are reported to the Delegate, together with the view that was
 * tapped. Binding does not apply selection styling. markSelected and markUnSelected set the radio
 * state, text colour and card stroke as one unit, so the code that tracks the current choice calls
 * one of them after binding.
 */
package com.bralavia.ecommerce.viewholders

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.PaymentSubType
import com.bralavia.ecommerce.utils.loadRemoteImage

class PaymentSubTypeViewHolder(
    private val view: View,
    private val delegate: Delegate
) : BaseViewHolder<Any>(view) {
    override fun populateUi(data: Any) {
        // The cast throws ClassCastException for any item that is not a PaymentSubType.
        populateUi(data as PaymentSubType)
    }

    override fun setListeners(data: Any) {
        setListeners(data as PaymentSubType)
    }

    fun populateUi(data: PaymentSubType) {
        view.findViewById<TextView>(R.id.tvPaymentMethod).text = data.name
        view.findViewById<ImageView>(R.id.ivPaymentMethod)
            .loadRemoteImage(data.image ?: R.drawable.ic_cash_on_delivery)
    }

    fun setListeners(data: PaymentSubType) {
        // The container and the radio button forward the same item, so a tap anywhere on the row
        // reports the same selection; the view argument is whichever of the two was tapped.
        view.findViewById<ConstraintLayout>(R.id.cl_payment_container)
            .setOnClickListener {
                delegate.onItemClicked(data, it)
            }
        view.findViewById<AppCompatRadioButton>(R.id.rbPaymentMethod)
            .setOnClickListener {
                delegate.onItemClicked(data, it)
            }
    }

    /**
     * Selected look: radio checked, name and card stroke in blueText, stroke 4 px wide
     * (MaterialCardView stroke width is in pixels).
     */
    fun markSelected() {
        view.findViewById<AppCompatRadioButton>(R.id.rbPaymentMethod).apply {
            isChecked = true
        }
        view.findViewById<TextView>(R.id.tvPaymentMethod).apply {
            setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.blueText
                )
            )
        }
        view.findViewById<MaterialCardView>(R.id.cv_main_payment_container).apply {
            strokeColor =
                ContextCompat.getColor(context, R.color.blueText)
            strokeWidth = 4
        }
    }

    /**
     * Mirror of markSelected: radio unchecked, gray text and stroke, stroke back to 1 px, so
     * alternating the two calls leaves no leftover highlight on a recycled row.
     */
    fun markUnSelected() {
        view.findViewById<AppCompatRadioButton>(R.id.rbPaymentMethod).apply {
            isChecked = false
        }
        view.findViewById<TextView>(R.id.tvPaymentMethod).apply {
            setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.colorGray
                )
            )
        }
        view.findViewById<MaterialCardView>(R.id.cv_main_payment_container).apply {
            strokeColor =
                ContextCompat.getColor(context, R.color.colorGray)
            strokeWidth = 1
        }
    }

    /**
     * Narrows BaseDelegate to PaymentSubType so onItemClicked receives the typed item.
     */
    interface Delegate : BaseViewHolder.BaseDelegate<PaymentSubType>
}
