/*
 * Shows one lucky wheel spin record, with the prize image, event title, spin date text and a QR
 * image loaded remotely. Taps on the row are sent to the delegate.
 */
package com.bralavia.ecommerce.viewholders

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.LuckyWheelHistoryDelegate
import com.bralavia.ecommerce.model.LuckyWheelHistoryVO
import com.bralavia.ecommerce.utils.loadRemoteImage

class LuckyWheelHistoryViewHolder(
    private val view: View,
    private val delegate: LuckyWheelHistoryDelegate
) : BaseViewHolder<LuckyWheelHistoryVO>(view) {

    override fun populateUi(data: LuckyWheelHistoryVO) {
        view.apply {
            // Only the prize image gets a placeholder, while the QR image loads with the helper's
            // defaults.
            findViewById<AppCompatImageView>(R.id.ivItem)
                .loadRemoteImage(data.itemImage, placeholder = R.drawable.dummy_package_1_2)
            findViewById<AppCompatTextView>(R.id.tvItemName).text = data.eventTitle
            findViewById<AppCompatTextView>(R.id.tvItemDate).text = data.spinDateTime
            findViewById<AppCompatImageView>(R.id.ivQrCode).loadRemoteImage(data.qrImage)
        }
    }

    override fun setListeners(data: LuckyWheelHistoryVO) {
        // The whole row is the only tap target, and it passes the bound record.
        view.setOnClickListener {
            delegate.onTapItem(data)
        }
    }
}
