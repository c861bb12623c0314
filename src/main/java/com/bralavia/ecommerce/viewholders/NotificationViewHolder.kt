/*
 * Binds one notification row: summary image, title, time and short description, plus an unread dot
 * driven by the selected flag. A tap on the row hands the row view and the bound NotificationVO to
 * the Delegate.
 */
package com.bralavia.ecommerce.viewholders

import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.notification.NotificationVO
import com.bralavia.ecommerce.utils.loadRemoteImage
import de.hdodenhof.circleimageview.CircleImageView

class NotificationViewHolder(itemView: View, val mContext: Context, val delegate: Delegate) :
    BaseViewHolder<NotificationVO>(itemView) {
    override fun populateUi(data: NotificationVO) {
        // The image is loaded only for a non-empty summaryImagePath; with an empty path the icon
        // view is left as it was.
        if (data.summaryImagePath.isNotEmpty()) {
            itemView.findViewById<CircleImageView>(R.id.cvNotiIconBg).loadRemoteImage(data.summaryImagePath)
        }

        itemView.findViewById<TextView>(R.id.tvNotiTitle).text = data.title
        itemView.findViewById<TextView>(R.id.tvNotiTime).text = data.updatedTime
        itemView.findViewById<TextView>(R.id.tvNotiBody).text = data.shortDescription
        // The unread dot is hidden once the notification is selected
        if (data.selected)
            itemView.findViewById<MaterialCardView>(R.id.cvDot).visibility = View.GONE
        else {
            itemView.findViewById<MaterialCardView>(R.id.cvDot).visibility = View.VISIBLE
        }
    }

    override fun setListeners(data: NotificationVO) {
        itemView.setOnClickListener {
            // The row view is passed first and the data second, the reverse of the argument order
            // in the product Delegates.
            delegate.onItemClicked(itemView, data)
        }
    }

    interface Delegate {
        fun onItemClicked(view: View, data: NotificationVO)
    }
}
