/*
 * Shows one popular search term and hands that same string back to the delegate when the row is
 * tapped.
 */
package com.bralavia.ecommerce.viewholders

import android.view.View
import android.widget.TextView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.SearchPreloadDelegate

class SearchPopularViewHolder(
    itemView: View,
    val mDelegate: SearchPreloadDelegate
) : BaseViewHolder<String>(itemView) {

    override fun populateUi(data: String) {
        itemView.findViewById<TextView>(R.id.tvName).text = data
    }

    override fun setListeners(data: String) {
        itemView.setOnClickListener {
            // The displayed text doubles as the id argument, so what the user sees is exactly what
            // gets searched.
            mDelegate.onTapSearchPreload(id = data)
        }
    }
}
