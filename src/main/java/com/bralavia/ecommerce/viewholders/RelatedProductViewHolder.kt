/*
 * Shows a related product's image, name and price text, and reports taps on the row to a
 * RelatedProductDelegate by product id.
 */
package com.bralavia.ecommerce.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.RelatedProductDelegate
import com.bralavia.ecommerce.model.RelatedProductVo
import com.bralavia.ecommerce.utils.loadRemoteImage

class RelatedProductViewHolder(itemView: View, delegate: RelatedProductDelegate) :
    BaseViewHolder<RelatedProductVo>(itemView) {

    // Holds the delegate passed to the constructor.
    private var mDelegate: RelatedProductDelegate? = delegate

    override fun populateUi(data: RelatedProductVo) {
        with(itemView) {
            findViewById<ImageView>(R.id.ivProduct).loadRemoteImage(data.image)

            // Set text data.
            findViewById<TextView>(R.id.tvProductName).text = data.name
            findViewById<TextView>(R.id.tvPrice).text = data.priceText
        }
    }

    override fun setListeners(data: RelatedProductVo) {
        with(itemView) {
            // The whole row is the tap target, and only data.id reaches the delegate, not the full
            // RelatedProductVo.
            setOnClickListener {
                mDelegate!!.onTapProduct(data.id)
            }
        }
    }
}
