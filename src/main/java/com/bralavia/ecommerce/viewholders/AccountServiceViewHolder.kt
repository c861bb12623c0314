/*
 * Binds an account service item to a list row by putting its name in a text view and loading its
 * optional icon with Glide. Taps on the row or its inner container are sent to the delegate with
 * the item.
 */
package com.bralavia.ecommerce.viewholders

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.AccountServiceDelegate
import com.bralavia.ecommerce.model.AccountServiceModel
import ru.nikartm.support.ImageBadgeView

class AccountServiceViewHolder(
    itemView: View,
    val mDelegate: AccountServiceDelegate
) : BaseViewHolder<AccountServiceModel>(itemView) {


    override fun populateUi(data: AccountServiceModel) {
        with(itemView) {
            findViewById<TextView>(R.id.tvName).text = data.name
            // When iconPath is null, no image is loaded, so the badge view keeps whatever image it
            // already shows.
            data.iconPath?.let {
                Glide.with(this.context).load(it).into(findViewById<ImageBadgeView>(R.id.ivImage))
            }
        }

    }

    override fun setListeners(data: AccountServiceModel) {
        with(itemView) {
            // The container and the whole row both call onTapServiceItem, so a tap on either
            // reaches the delegate with the same item.
            findViewById<LinearLayout>(R.id.containerAccountService).setOnClickListener {
                mDelegate.onTapServiceItem(data)
            }
            setOnClickListener {
                mDelegate.onTapServiceItem(data)
            }
        }
    }
}
