package com.bralavia.ecommerce.viewholders

import android.view.View
import android.widget.ImageView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.utils.loadRemoteImage

/**
 * Full-screen image page; the image is shown whole (fitCenter in the layout).
 */
class ZoomableImageViewHolder(itemView: View) : BaseViewHolder<String>(itemView) {

    override fun populateUi(data: String) {
        itemView.findViewById<ImageView>(R.id.ivZoomable).loadRemoteImage(data)
    }

    override fun setListeners(data: String) {
    }
}
