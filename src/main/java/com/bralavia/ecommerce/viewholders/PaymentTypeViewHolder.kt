/*
 * Binds a PaymentType to a selectable payment row: its name, an image chosen from the remote value
 * or from bundled drawables, and click forwarding from both the container and the radio button to
 * the Delegate. Highlight state is applied separately through markSelected and markUnSelected.
 * Each of them sets the radio, the text colour and the card stroke together, and binding does not
 * touch these. The caller decides which of the two to call for each bound row.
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
import com.bralavia.ecommerce.adapters.PaymentTypeAdapter
import com.bralavia.ecommerce.model.PaymentType
import com.bralavia.ecommerce.utils.loadRemoteImage

class PaymentTypeViewHolder(
    private val view: View,
    private val delegate: Delegate,
    private val paymentTypeAdapter: PaymentTypeAdapter
) : BaseViewHolder<Any>(view) {

    override fun populateUi(data: Any) {
        // The cast throws ClassCastException for any item that is not a PaymentType.
        populateUi(data as PaymentType)
    }

    override fun setListeners(data: Any) {
        setListeners(data as PaymentType)
    }

    fun populateUi(data: PaymentType) {
        view.findViewById<TextView>(R.id.tvPaymentMethod).text = data.name
        // With a null image, code KBZPAY gets the bundled kbz_pay drawable and any other code gets
        // the cash-on-delivery drawable, because toInt on a null image yields null and the elvis
        // fallback applies; with a non-null image that value is loaded.
        if (data.image == null) {
            if (data.code == "KBZPAY") {
                view.findViewById<ImageView>(R.id.ivPaymentMethod)
                    .loadRemoteImage(R.drawable.kbz_pay)
            } else view.findViewById<ImageView>(R.id.ivPaymentMethod)
                .loadRemoteImage(
                    data.image?.toInt() ?: R.drawable.ic_cash_on_delivery
                )
        } else
            view.findViewById<ImageView>(R.id.ivPaymentMethod)
                .loadRemoteImage(data.image ?: R.drawable.ic_cash_on_delivery)
    }

    fun setListeners(data: PaymentType) {
        // Both targets report the same PaymentType, so tapping the row or the radio button selects
        // the same entry; the view argument is whichever was tapped.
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
     * Selected look: radio checked, name and card stroke in blueText, stroke 4 px wide.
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
     * Exact reverse of markSelected: unchecked radio, gray text and stroke, stroke width 1 px.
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
     * Narrows BaseDelegate to PaymentType so click callbacks receive the typed item.
     */
    interface Delegate : BaseViewHolder.BaseDelegate<PaymentType>
}
