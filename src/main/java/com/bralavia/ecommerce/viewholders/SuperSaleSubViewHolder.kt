/*
 * Binds one sub-item of a super-sale package into its row: it loads the item's image, shows the
 * original price struck through beside the sale price, and hides the plus icon on the last row.
 * Choosing the plus icon reads the adapter's item count, so the holder needs the adapter that owns
 * it. Taps go to the delegate with the bound item.
 */
package com.bralavia.ecommerce.viewholders

import android.graphics.Paint
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.SuperSaleSubItemAdapter
import com.bralavia.ecommerce.delegates.SuperSalePackageDelegate
import com.bralavia.ecommerce.model.SuperSaleSubItemListVO
import com.bralavia.ecommerce.utils.loadRemoteImage

class SuperSaleSubViewHolder(
    val view: View,
    val mDelegate: SuperSalePackageDelegate,
    val mAdapter: SuperSaleSubItemAdapter
) : BaseViewHolder<SuperSaleSubItemListVO>(view) {

    override fun populateUi(data: SuperSaleSubItemListVO) {
        view.findViewById<AppCompatImageView>(R.id.ivPackageOne)
            .loadRemoteImage(data.imagePath, R.drawable.dummy_package_1_2)
        view.findViewById<AppCompatTextView>(R.id.tvNormalPriceOne).text = data.originalPriceText
        view.findViewById<AppCompatTextView>(R.id.tvDiscountPriceOne).text = data.salePriceText
        //strike through
        view.findViewById<AppCompatTextView>(R.id.tvNormalPriceOne).paintFlags =
            view.findViewById<AppCompatTextView>(R.id.tvNormalPriceOne).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        view.findViewById<AppCompatImageView>(R.id.ivPackageOne).clipToOutline = true
        // With itemCount 3, positions 0 and 1 show the plus and position 2 hides it; the else
        // branch restores visibility on recycled rows that were once last.
        if (adapterPosition == mAdapter.itemCount - 1) {
            view.findViewById<AppCompatImageView>(R.id.ivPlusOne).visibility = View.GONE
        } else {
            view.findViewById<AppCompatImageView>(R.id.ivPlusOne).visibility = View.VISIBLE
        }
        val rootView = view.rootView
        // Each bind replaces the listener, so a tap reports the item most recently bound to this
        // holder.
        rootView.setOnClickListener {
            mDelegate.onTapSubItem(data)
        }
    }

    override fun setListeners(data: SuperSaleSubItemListVO) {
    }
}
